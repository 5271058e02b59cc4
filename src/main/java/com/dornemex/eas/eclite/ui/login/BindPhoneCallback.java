/*
 * Handles the reply to a phone-binding request. On success it stores the number, tells the user,
 * broadcasts a bind-succeeded action and closes the verification screen. On failure it shows the
 * server's error text.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class BindPhoneCallback extends ResultCallback<BaseResponse2> {

    final ECVerificationCodeActivity activity;

    BindPhoneCallback(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(BaseResponse2 bindResponse) {
        if (bindResponse.isSuccessful()) {
            // The bound phone number is saved through setLegacyToken on the activity's config
            // store.
            activity.configStore.setLegacyToken(activity.phoneNumber);

            AppUtils.showShortToast(activity.getResources().getString(
                    R.string.bind_phone_success));

            Intent loginSuc = new Intent();
            loginSuc.setAction("com.dornemex.xt.bind_succeed");
            // LoginBaseReceiver and LoginBaseReceiver2 finish their activity when they receive
            // this action.
            activity.sendBroadcast(loginSuc);

            activity.finish();
        } else {
            AppUtils.showShortToast(bindResponse.getError());
        }
    }
}
