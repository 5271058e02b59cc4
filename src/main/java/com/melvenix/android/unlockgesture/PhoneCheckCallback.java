/*
 * Result handler for the verification-code request: a failed response shows its error as a short
 * toast and stops there, while success moves on to the verification screen through startRegister.
 */
package com.melvenix.android.unlockgesture;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class PhoneCheckCallback extends ResultCallback<BaseResponse2> {
    
    final UnlockGesturePasswordActivity activity;
    
    PhoneCheckCallback(UnlockGesturePasswordActivity arg) {
        super();
        activity = arg;
    }
    @Override
    public void callback(BaseResponse2 rt) {
        if (!rt.isSuccessful()) {
            activity.showError(rt.getError());
            return;
        }
        activity.startRegister();
    }

    
}
