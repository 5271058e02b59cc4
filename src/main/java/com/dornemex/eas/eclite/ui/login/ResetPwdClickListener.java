/*
 * Shows a message dialog with the reset-password instruction text; it makes no request and changes
 * no state.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class ResetPwdClickListener implements View.OnClickListener {
    final ECSetPwdActivity activity;

    ResetPwdClickListener(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showMessage(activity.activity, AppUtils.getAppString(R.string.manager_restet_pwd));
    }
}
