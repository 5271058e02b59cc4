/*
 * Flips the saved pwd_show preference, which counts as false when unset, and then asks the
 * activity to redraw the password field. The preference is written before togglePwdVisibility
 * runs.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.dornemex.emp.shell.prefs.ShellPreferences;

class TogglePwdVisibilityListener implements View.OnClickListener {
    final ECSetPwdActivity activity;

    TogglePwdVisibilityListener(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isShowPwd = ShellPreferences.getInstance().getBooleanOrFalse("pwd_show");
        ShellPreferences.getInstance().putBoolean("pwd_show", !isShowPwd);
        activity.togglePwdVisibility();
    }
}
