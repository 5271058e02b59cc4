/*
 * Back button handler that finishes CreateEnterpriseUserNameActivity.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class UserNameBackClickListener implements View.OnClickListener {
    final CreateEnterpriseUserNameActivity userNameActivity;

    UserNameBackClickListener(CreateEnterpriseUserNameActivity a) {
        userNameActivity = a;
    }

    @Override
    public void onClick(View v) {
        userNameActivity.finish();
    }
}
