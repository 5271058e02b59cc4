/*
 * Dialog button handler that closes the clicked dialog and performs no other login action.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnClickListener {
    final XTLoginActivity loginActivity;

    LoginDismissListener(XTLoginActivity a) {
        loginActivity = a;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // Dismisses the dialog that fired the click, whichever button index arrives in which.
        dialog.dismiss();
    }
}
