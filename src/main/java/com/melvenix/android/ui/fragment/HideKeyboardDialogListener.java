/*
 * Dialog button handler that hides the soft keyboard for the fragment before dismissing the
 * dialog, so the keyboard does not stay open over the screen.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.util.UiHelper;

class HideKeyboardDialogListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    HideKeyboardDialogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiHelper.hideKeyboard(this.fragment);
        dialog.dismiss();
    }
}
