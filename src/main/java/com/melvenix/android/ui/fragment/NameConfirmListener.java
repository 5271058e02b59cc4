/*
 * Handles confirmation in the edit-name dialog. It reads the trimmed text, closes the dialog and
 * keyboard, and submits the name only when it is non-empty and differs from the displayed name.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.UiHelper;

class NameConfirmListener implements DialogInterface.OnClickListener {
    final UpdateUserInfoFragment fragment;

    NameConfirmListener(UpdateUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // currentName holds the candidate name. UpdateNameCallback later either displays it or
        // resets it to the displayed text.
        fragment.currentName = fragment.mEditText.getText().toString().trim();
        dialog.dismiss();
        // hide the soft keyboard
        UiHelper.hideKeyboard(fragment);
        // For example, typing "  Ann " stores "Ann". If nameText already shows "Ann", nothing is
        // sent. An empty or blank entry is not sent either.
        if (!CommonUtils.isEmptyOrNull(fragment.currentName)
                && !fragment.nameText.getText().toString()
                        .equals(fragment.currentName)) {
            fragment.validateAndSubmitName();
        }
    }

}
