/*
 * Dialog button handler that only dismisses the dialog. It keeps a reference to its
 * UpdateUserInfoFragment.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class UserInfoDialogDismissListener implements DialogInterface.OnClickListener {
    final UpdateUserInfoFragment fragment;

    UserInfoDialogDismissListener(UpdateUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
