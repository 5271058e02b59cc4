/*
 * Click listener that hides the soft keyboard for loginActivity.activity on any click, whichever
 * view it is attached to.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.UiHelper;

class XTLoginHideKeyboardListener implements View.OnClickListener {
    final XTLoginActivity loginActivity;

    XTLoginHideKeyboardListener(XTLoginActivity a) {
        loginActivity = a;
    }

    @Override
    public void onClick(View v) {
        UiHelper.hideKeyboard(loginActivity.activity);
    }
}
