/*
 * Turns the invite response into messages for the phone-number page's handler. Success posts code
 * 18, and failure posts code 20 with the server error text as the message object, so the UI work
 * runs where the handler processes them.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

/**
 * 手机号邀请结果回调。
 *
 * 服务器返回邀请结果后，根据是否成功发送对应的消息。
 */
class PhoneNumberInviteCallback extends ResultCallback<BaseResponse2> {

    final InvitesPhoneNumberActivity activity;

    PhoneNumberInviteCallback(InvitesPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (!response.isSuccessful()) {
            activity.handler.obtainMessage(20, response.getError()).sendToTarget();
        } else {
            activity.handler.obtainMessage(18).sendToTarget();
        }
    }
}
