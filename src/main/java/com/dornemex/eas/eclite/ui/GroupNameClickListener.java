/*
 * Click handler that sets the analytics user identifier for group-name editing and then asks the
 * settings activity to open the name editor.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class GroupNameClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;
    
    GroupNameClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        AnalyticsHelper.setUserIdentifier("dialog_grp_name_modify");
        activity.openGroupNameModify();
    }
}
