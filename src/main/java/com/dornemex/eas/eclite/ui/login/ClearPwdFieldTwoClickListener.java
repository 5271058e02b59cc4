/*
 * Click handler that sets ECEditPwdActivity's new-password field to empty text only when
 * StringUtil.isBlank judges its content blank; non-blank text stays as it is.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.dornemex.eas.eclite.ui.util.StringUtil;

class ClearPwdFieldTwoClickListener implements View.OnClickListener {
    final ECEditPwdActivity pwdActivity;

    ClearPwdFieldTwoClickListener(ECEditPwdActivity a) {
        pwdActivity = a;
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isBlank(pwdActivity.newPwdInput.getText().toString())) {
            pwdActivity.newPwdInput.setText("");
        }
    }
}
