/*
 * Converts the invite response into messages for SystemNumberHandler. There, code 18 shows the
 * success dialog and resets the selection, and code 20 carries the server error text that is shown
 * as a toast.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

/**
 * 系统通讯录邀请结果回调。
 *
 * 服务器返回邀请结果后，根据是否成功发送对应的消息。
 */
class SystemNumberInviteCallback extends ResultCallback<BaseResponse2> {

    final InvitesSystemNumberActivity activity;

    SystemNumberInviteCallback(InvitesSystemNumberActivity activity) {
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
