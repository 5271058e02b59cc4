/*
 * Dialog button handler for CreateEnterpriseActivity. It closes the dialog, saves the login info,
 * starts a login request, and then may clear AppSession.needRelogin based on the stored invitation
 * value.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.DialogInterface;

import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

class CreateEnterpriseConfirmListener implements DialogInterface.OnClickListener {
    final CreateEnterpriseActivity createActivity;

    CreateEnterpriseConfirmListener(CreateEnterpriseActivity ca) {
        createActivity = ca;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        createActivity.saveLoginInfo();
        createActivity.requestLogin();
        // An invitation of "1" always clears needRelogin. "0" clears it only when the current user
        // is an admin. Any other value, including null, leaves it unchanged.
        if ("1".equals(ShellPreferences2.getInstance().getInvitation())) {
            AppSession.needRelogin = false;
        } else if ("0".equals(ShellPreferences2.getInstance().getInvitation())) {
            if (CurrentUser.get().isAdmin()) {
                AppSession.needRelogin = false;
            }
        }
    }
}
