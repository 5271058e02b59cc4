/*
 * Button handler for the confirm dialog that LoginCallback stores in the activity's dialog field;
 * a click dismisses that stored dialog.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class DialogButtonDismissListener implements BaseDialog.OnButtonClickListener {
    final LoginCallback loginCallback;

    DialogButtonDismissListener(LoginCallback c) {
        loginCallback = c;
    }

    @Override
    public void onBtnClick(View v) {
        loginCallback.activity.dialog.dismiss();
    }
}
