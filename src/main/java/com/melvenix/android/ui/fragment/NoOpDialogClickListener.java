/*
 * Button listener for a BaseDialog that takes no action on click and only holds a reference to the
 * fragment.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class NoOpDialogClickListener implements BaseDialog.OnButtonClickListener {
    final SettingFragment fragment;

    NoOpDialogClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(View view) {
    }
}
