/*
 * On click, records a marker through AnalyticsHelper and shows the quite_chat confirm dialog. The
 * confirm and cancel handlers receive this listener so they can reach the activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class QuitGroupClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    QuitGroupClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.setUserIdentifier("dialog_grp_quit");
        // Nothing is removed here; leaving happens only through QuitGroupConfirmListener.
        DialogUtils.showConfirm(activity, activity.getResources()
                        .getString(R.string.quite_chat),
                new QuitGroupConfirmListener(this),
                new QuitGroupCancelListener(this));
    }
}
