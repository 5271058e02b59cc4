/*
 * Dialog button handler whose click method is empty, so pressing the button triggers no action
 * from this class.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class IgnoreDialogButtonListener implements BaseDialog.OnButtonClickListener {
    final SettingFragment fragment;

    IgnoreDialogButtonListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(View view) {
    }
}
