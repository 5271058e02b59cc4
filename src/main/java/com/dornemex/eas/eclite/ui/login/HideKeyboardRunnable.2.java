package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.UiHelper;

/**
 * Hides the soft keyboard when run, the same as HideSoftInputRunnable.
 */
class HideKeyboardRunnable implements Runnable {
    final ECSetPwdActivity activity;

    HideKeyboardRunnable(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiHelper.hideKeyboard(activity.activity);
    }
}
