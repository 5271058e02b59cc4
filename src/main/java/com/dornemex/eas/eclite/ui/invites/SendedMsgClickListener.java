/*
 * Dialog button listener that closes its dialog and then shows a toast with the sended_msg_manager
 * string, so the message appears after the dialog is gone.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SendedMsgClickListener implements DialogInterface.OnClickListener {
    final InvitesColleaguesActivity activity;

    SendedMsgClickListener(InvitesColleaguesActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.sended_msg_manager));
    }
}
