/*
 * Click handler for the disband-group entry: it sets an analytics identifier and, when the group
 * and its id exist, opens a two-button confirmation whose confirm action is a
 * DisbandConfirmListener that sends the request.
 */
package com.dornemex.eas.eclite.ui;

import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class DisbandClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;
    
    DisbandClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        AnalyticsHelper.setUserIdentifier("dialog_grp_disband");
        // A null group or an empty groupId means no dialog opens; the analytics identifier is set
        // either way.
        if (activity.group != null && !TextUtils.isEmpty(activity.group.groupId)) {
            String title = activity.getString(R.string.dissolution_group_tip);
            String cancelText = activity.getString(R.string.cancel);
            String okText = activity.getString(R.string.dissolution_group);
            BaseDialog.OnButtonClickListener handler = new DisbandConfirmListener(this);
            // The handler is passed after the confirm label and null after the cancel label.
            DialogUtils.createTwoButtonDialog(activity, null, title, cancelText, null, okText, handler);
        }
    }
}
