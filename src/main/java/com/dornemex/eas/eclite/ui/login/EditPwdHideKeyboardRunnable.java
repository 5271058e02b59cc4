/*
 * Runnable that hides the soft keyboard for pwdActivity.activity each time it runs, holding no
 * other state.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.UiHelper;

class EditPwdHideKeyboardRunnable implements Runnable {
    final ECEditPwdActivity pwdActivity;

    EditPwdHideKeyboardRunnable(ECEditPwdActivity a) {
        pwdActivity = a;
    }

    @Override
    public void run() {
        UiHelper.hideKeyboard(pwdActivity.activity);
    }
}
