/*
 * Lets the keyboard's Done action submit the password form after validating it.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorDoneActionListener implements TextView.OnEditorActionListener {
    final ECSetPwdActivity activity;

    EditorDoneActionListener(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            if (activity.validatePassword(false)) {
                activity.saveAndProceed();
            }
            // Done is consumed even when validation fails, so the keyboard's default Done handling
            // does not run; other actions return false.
            return true;
        }
        return false;
    }
}
