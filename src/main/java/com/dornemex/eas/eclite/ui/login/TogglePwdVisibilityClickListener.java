/*
 * Flips the stored "pwd_show" preference, with a missing key read as false, and then asks
 * ECEditPwdActivity to update how the password fields are shown.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.dornemex.emp.shell.prefs.ShellPreferences;

class TogglePwdVisibilityClickListener implements View.OnClickListener {
    final ECEditPwdActivity pwdActivity;

    TogglePwdVisibilityClickListener(ECEditPwdActivity a) {
        pwdActivity = a;
    }

    @Override
    public void onClick(View v) {
        // Toggle password visibility
        boolean currentShow = ShellPreferences.getInstance().getBooleanOrFalse("pwd_show");
        // The new value is committed before togglePwdVisibility() runs, so the activity can read
        // the updated flag from preferences.
        ShellPreferences.getInstance().putBooleanAndCommit("pwd_show", !currentShow);
        pwdActivity.togglePwdVisibility();
    }
}
