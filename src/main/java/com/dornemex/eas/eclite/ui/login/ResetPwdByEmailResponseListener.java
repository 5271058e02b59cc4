/*
 * Shows the result of the email password-reset request: a dialog saying whether the server
 * reported success, or a timeout toast when the request itself fails.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;

class ResetPwdByEmailResponseListener implements ResponseCallback<FormPostRequest> {
    final ResetPwdByEmailClickListener parent;

    ResetPwdByEmailResponseListener(ResetPwdByEmailClickListener p) {
        this.parent = p;
    }

    @Override
    public void onSuccess(int i, FormPostRequest request) {
        // Without a parsed JSON body nothing is shown; a missing success field reads as false
        // through optBoolean, which gives the failure message.
        if (request.jsonObject != null) {
            boolean ok = request.jsonObject.optBoolean("success");
            if (ok)
                DialogHelper.showMessage(parent.activity.activity, AppUtils.getAppString(R.string.manager_restet_pwd_by_email));
            else
                DialogHelper.showMessage(parent.activity.activity, AppUtils.getAppString(R.string.manager_restet_pwd_by_email_faild));
        }
    }

    @Override
    public void onFail(int i, FormPostRequest request, AbsException e) {
        // Every transport failure is reported as a connection timeout, whatever the exception.
        ToastUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.conn_timeout));
    }
}
