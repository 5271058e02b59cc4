/*
 * Updates the password screen for complex-password mode by replacing the input hint and showing
 * the complexity message in the tip view. It touches views, so it must run on the UI thread, which
 * SetPwdCallback arranges.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.widget.TextView;

import com.melvenix.client.R;

class ShowCodeHintRunnable implements Runnable {
    final SetPwdCallback parent;
    final String message;

    ShowCodeHintRunnable(SetPwdCallback p, String message) {
        this.parent = p;
        this.message = message;
    }

    @Override
    public void run() {
        parent.activity.passwordInput.setHint(parent.activity.getResources().getString(R.string.xtlogin_input_code_title_txt));
        parent.activity.findViewById(R.id.complex_set_pwd_tip).setVisibility(View.VISIBLE);
        ((TextView) parent.activity.findViewById(R.id.complex_set_pwd_tip)).setText(message);
    }
}
