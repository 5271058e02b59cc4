/*
 * Dialog button handler with an empty body, so clicking the button runs no code of its own here.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class EmptyDialogButtonListener implements BaseDialog.OnButtonClickListener {
    final SettingFragment fragment;

    EmptyDialogButtonListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(View view) {

    }
}
