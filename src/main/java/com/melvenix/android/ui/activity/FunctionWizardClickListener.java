/*
 * Wizard button handler: when the user opened the wizard it just closes; otherwise it chooses
 * where to go next and then closes.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;

class FunctionWizardClickListener implements View.OnClickListener {
    final FunctionWizardActivity activity;

    FunctionWizardClickListener(FunctionWizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.byUser) {
            this.activity.finish();
        } else {
            String userName = ShellPreferences.getInstance().getString("login_user_name");
            // If the stored token and token secret are both present, a session exists and the user
            // goes straight to home. A saved login user name without tokens leads to the embedded
            // login. With neither, the register screen opens with a right-to-left slide.
            if (StringUtils2.isNotEmpty(UserPrefs.getToken()) && StringUtils2.isNotEmpty(UserPrefs.getTokenSecret())) {
                LoginFlowUtil.getInstance().openHomeMain(this.activity);
            } else if (!StringUtils2.isBlank(userName)) {
                ShellUtils.openEmbeddedLogin(this.activity);
            } else {
                Intent intent = new Intent(this.activity, ECRegisterActivity.class);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

            // This runs after every branch, so the wizard is not left on the back stack.
            this.activity.finish();
        }

    }

}
