/*
 * Runnable that hides the soft keyboard for the set-password activity's activity field, for
 * posting to run later.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.UiHelper;

class HideSoftInputRunnable implements Runnable {
    final ECSetPwdActivity activity;

    HideSoftInputRunnable(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiHelper.hideKeyboard(activity.activity);
    }
}
