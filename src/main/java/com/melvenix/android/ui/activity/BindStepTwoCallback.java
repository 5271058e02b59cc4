/*
 * Handles the reply to the unbind request. It closes the loading dialog, then calls the activity's
 * unbind success or unbind error handler.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class BindStepTwoCallback extends ResultCallback<BaseResponse2> {
    final MobileBindFrameActivity activity;


     BindStepTwoCallback(MobileBindFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 response) {
        LoadingDialog.getInstance().dismiss();
        // The branch depends only on isSuccessful; the error is read only when the request failed.
        if(response.isSuccessful()){
            activity.onUnbindSuccess();
        }else {
            activity.onUnbindError(response.getError());
        }
    }
}
