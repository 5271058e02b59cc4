/*
 * Response handler for a form post sent from XTLoginActivity. On success it reads the JSON body: a
 * true "success" field shows the reset-by-email message, and anything else shows the failure
 * message. A failed request shows a connection-timeout toast.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class ResetPasswordCallback implements ResponseCallback<FormPostRequest> {
    final XTLoginActivity loginActivity;

    ResetPasswordCallback(XTLoginActivity a) {
        loginActivity = a;
    }

    @Override
    public void onSuccess(int i, FormPostRequest request) {
        // A null JSON body shows nothing. A missing "success" key counts as false through
        // optBoolean.
        if (request.jsonObject != null) {
            if (request.jsonObject.optBoolean("success")) {
                DialogHelper.showMessage(loginActivity.activity, AppUtils.getAppString(R.string.manager_restet_pwd_by_email));
            } else {
                DialogHelper.showMessage(loginActivity.activity, AppUtils.getAppString(R.string.manager_restet_pwd_by_email_faild));
            }
        }
    }

    @Override
    public void onFail(int i, FormPostRequest request, AbsException e) {
        // Every failure, whatever its code or exception, gets the same timeout text.
        ToastUtils.showToast(loginActivity, loginActivity.getResources().getString(R.string.conn_timeout));
    }
}
