/*
 * Confirms the name-edit dialog by trimming the typed text into the fragment's userName and
 * closing both dialog and keyboard. An empty result shows the name tip. Otherwise the name goes to
 * checkNameAndSubmit only when it differs from the label.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.UiHelper;

class NameEditConfirmListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    NameEditConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.userName = this.fragment.mEditText.getText().toString().trim();
        dialog.dismiss();
        UiHelper.hideKeyboard(this.fragment);
        if(CommonUtils.isEmptyOrNull(this.fragment.userName)) {
            this.fragment.showRightNameTip();
        } else {
            // Typing " Ann " while "Ann" is shown trims to the same text, so nothing is submitted.
            if(!this.fragment.usernameText.getText().toString().equals(this.fragment.userName)) {
                this.fragment.checkNameAndSubmit();
            }

        }
    }
}
