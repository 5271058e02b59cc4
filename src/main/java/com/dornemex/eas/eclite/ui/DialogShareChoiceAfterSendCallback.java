/*
 * Result callback for a follow-up send from DialogShareChoiceActivity. On success it records the
 * returned message id under "lastMsgId" in the activity's bundle and opens the success page; on
 * failure it only closes the loading dialog.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class DialogShareChoiceAfterSendCallback extends ResultCallback<BaseResponse2> {
    final DialogShareChoiceActivity activity;

    DialogShareChoiceAfterSendCallback(DialogShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccessful()) {
            // The note is the last message sent.
            if (activity.bundle == null) {
                // The bundle is created lazily so the put below never runs on null.
                activity.bundle = new android.os.Bundle();
            }
            // The cast holds only if the request filled a MsgUnreadCountResponse; any other
            // BaseResponse2 subtype throws ClassCastException here.
            activity.bundle.putString("lastMsgId", ((MsgUnreadCountResponse) response).getMsgId());
            activity.openSuccessPage();
        } else {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}
