/*
 * Click handler that sets ECEditPwdActivity's confirm-password field to empty text only when
 * StringUtil.isBlank judges its content blank; non-blank text is left unchanged.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.dornemex.eas.eclite.ui.util.StringUtil;

class ClearPwdFieldOneClickListener implements View.OnClickListener {
    final ECEditPwdActivity pwdActivity;

    ClearPwdFieldOneClickListener(ECEditPwdActivity a) {
        pwdActivity = a;
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isBlank(pwdActivity.confirmPwdInput.getText().toString())) {
            pwdActivity.confirmPwdInput.setText("");
        }
    }
}
