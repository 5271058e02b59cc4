/*
 * Click handler that sets an analytics identifier and then calls the settings activity's
 * setCollectStatus to change the group's collect state.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class ImportantSettingClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;
    
    ImportantSettingClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        AnalyticsHelper.setUserIdentifier("dialog_grp_set_important");
        activity.setCollectStatus();
    }
}
