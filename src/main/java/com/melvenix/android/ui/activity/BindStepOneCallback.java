/*
 * Handles the reply to the verification step of binding. It closes the loading dialog, then routes
 * to the activity's success or verify-error handler based on the response.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class BindStepOneCallback extends ResultCallback<BaseResponse2> {
    final MobileBindFrameActivity activity;


     BindStepOneCallback(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        LoadingDialog.getInstance().dismiss();
        // On failure, the response's error object is passed to the activity unchanged.
        if(response.isSuccessful()){
            activity.onBindSuccess();
        }else {
            activity.onVerifyError(response.getError());
        }
    }
}
