/*
 * Click handler that sets an analytics identifier, then opens GroupQRCodeActivity for the current
 * group, passing its id as intent_groupId.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class QrCodeClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;
    
    QrCodeClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        AnalyticsHelper.setUserIdentifier("dialog_grp_qrcode");
        Intent intent = new Intent();
        // activity.group must be non-null here; it is not checked before groupId is read.
        intent.putExtra("intent_groupId", activity.group.groupId);
        intent.setClass(activity, GroupQRCodeActivity.class);
        activity.startActivity(intent);
    }
}
