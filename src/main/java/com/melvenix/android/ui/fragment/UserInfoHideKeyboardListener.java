/*
 * Dialog button handler for UpdateUserInfoFragment that hides the soft keyboard and then dismisses
 * the dialog.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.util.UiHelper;

class UserInfoHideKeyboardListener implements DialogInterface.OnClickListener {
    final UpdateUserInfoFragment fragment;

    UserInfoHideKeyboardListener(UpdateUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden first so it does not stay open after the dialog that raised it is
        // gone.
        UiHelper.hideKeyboard(fragment);
        dialog.dismiss();
    }

}
