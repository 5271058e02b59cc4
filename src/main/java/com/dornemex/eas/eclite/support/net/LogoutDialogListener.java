/*
 * Dialog click handler that logs the user out. It clears stored login data, then opens
 * registration when no saved user name exists and the embedded login otherwise, and finally
 * finishes the main activity. The button index is never read, so every button wired to this
 * listener acts the same.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;
import android.content.DialogInterface;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;

final class LogoutDialogListener implements DialogInterface.OnClickListener {

    final Activity activity;

    LogoutDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionUtils.clearLoginData();
        String name = ShellPreferences.getInstance().getStringOrEmpty(
                "login_user_name");
        // A blank name, meaning empty or whitespace as StringUtil decides, goes to
        // ECRegisterActivity.
        if (StringUtil.isBlank(name)) {
            ActivityNavigator.startActivitySimple(activity,
                    ECRegisterActivity.class);
        } else {
            ShellUtils.openEmbeddedLogin(activity);
        }
        // Runs after the next screen has been started.
        HomeMainFragmentActivity.finishMainActivity();
    }
}
