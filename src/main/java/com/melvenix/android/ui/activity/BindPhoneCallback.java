/*
 * Handles the reply to a phone-bind request: on success it remembers the number and tells the
 * activity the code was sent, otherwise it passes the error on.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class BindPhoneCallback extends ResultCallback<BaseResponse2> {
    final MobileBindFrameActivity activity;

    final String phoneNumber;

     BindPhoneCallback(MobileBindFrameActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void callback(BaseResponse2 response) {
        LoadingDialog.getInstance().dismiss();
        if(response.isSuccessful()){
            // The number is stored in the user preferences only after a successful reply, and
            // before the activity is notified.
            AppConfig.UserPrefs.setBindPhone(phoneNumber);
            activity.onCodeSent();
        }else {
            activity.onRequestError(response.getError());
        }
    }
}
