/*
 * Text watcher that acts only after each edit, turning the activity's login button on or off from
 * the field's current length.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The login button can be pressed only while a password is entered.
 */
class PasswordWatcher implements TextWatcher {
    final XTLoginActivity activity;

    PasswordWatcher(XTLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the whole text rather than the change, so emptying the field by any means,
        // including setText(""), disables the button again.
        activity.loginButton.setEnabled(s.length() > 0);
    }
}
