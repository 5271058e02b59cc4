package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.UiHelper;

class HideKeyboardRunnable3 implements Runnable {
    final ECEditPwdActivity pwdActivity;

    HideKeyboardRunnable3(ECEditPwdActivity a) {
        pwdActivity = a;
    }

    @Override
    public void run() {
        UiHelper.hideKeyboard(pwdActivity.activity);
    }
}
