/*
 * Completes the join-default-company step started by PhoneInviteClickListener. When the response
 * carries an eid, or on error 2050 using the key already held in SessionState, it stores that id
 * in the shell manager with the phone number and password and then starts the connection. Any
 * other error is shown as a toast.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.text.TextUtils;

import com.melvenix.android.util.SessionState;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.message.openaccess.EidResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class EidCallback extends ResultCallback<BaseResponse2> {
    final PhoneInviteClickListener owner;

    EidCallback(PhoneInviteClickListener owner) {
        super();
        this.owner = owner;
    }

    public void callback(BaseResponse2 baseResponse2) {
        if (!owner.network.isFinishing()) {
            if (baseResponse2.isSuccessful()) {
                String eid = ((EidResponse) baseResponse2).eid;
                // A successful response with a null eid does nothing: no connection is started and
                // no message is shown.
                if (eid != null) {
                    SessionState.getInstance().setSessionKey(eid);
                    owner.network.shellManager.putExtra("eid", eid);
                    owner.network.shellManager.setAccountId(eid);
                    owner.network.shellManager.setUserName(owner.network.phoneNumber);
                    owner.network.shellManager.setCredential(owner.network.password);
                    owner.network.startConnection();
                }
            } else if (baseResponse2.getErrorCode() == 2050) {
                String sessionKey = SessionState.getInstance().getSessionKey();
                if (sessionKey != null) {
                    owner.network.shellManager.putExtra("eid", sessionKey);
                    owner.network.shellManager.setAccountId(sessionKey);
                    owner.network.shellManager.setUserName(owner.network.phoneNumber);
                    owner.network.shellManager.setCredential(owner.network.password);
                    owner.network.startConnection();
                }
            } else {
                String error = baseResponse2.getError();
                String message = error;
                // Null or empty server text is replaced by a fixed message saying the service
                // can't be reached for now.
                if (TextUtils.isEmpty(error)) {
                    message = "暂时无法连接服务";
                }
                ToastUtils.showToast(owner.network, message);
            }
        }
    }
}
