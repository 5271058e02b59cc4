/*
 * Dialog key handler that turns a Back press into saving the login info and starting a login
 * request on the enterprise-creation activity. The dialog is closed first, and then the relogin
 * flag may be cleared depending on the invitation value.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final CreateEnterpriseActivity activity;

    BackKeyListener(CreateEnterpriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the down event counts, so one press runs these steps once and not again on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismiss();
            activity.saveLoginInfo();
            activity.requestLogin();
            // && binds tighter than ||, so the flag is cleared when the invitation is "1", or when
            // it is "0" and the current user is admin.
            if ("1".equals(ShellPreferences2.getInstance().getInvitation()) || "0".equals(ShellPreferences2.getInstance().getInvitation()) && CurrentUser.get().isAdmin()) {
                AppSession.needRelogin = false;
            }
        }
        // Returning true consumes every key, Back or not, so the dialog never handles keys on its
        // own.
        return true;
    }
}
