/*
 * Result handler for binding an email: it dismisses the shared loading dialog first, whatever the
 * outcome, then reports success or passes the response's error to the activity.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class EmailBindCallback extends ResultCallback<BaseResponse2> {
    final EmailBindActivity activity;

    EmailBindCallback(EmailBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        LoadingDialog.getInstance().dismiss();
        if (response.isSuccessful()) {
            activity.onBindSuccess();
        } else {
            activity.showBindError(response.getError());
        }
    }
}
