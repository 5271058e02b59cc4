/*
 * Runnable that hides the soft keyboard through UiHelper, using the verification activity's
 * activity field, each time it runs.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.UiHelper;

class VerificationHideKeyboardRunnable implements Runnable {

    final ECVerificationCodeActivity activity;

    VerificationHideKeyboardRunnable(ECVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiHelper.hideKeyboard(activity.activity);
    }
}
