/*
 * Center-button handler: dismisses the dialog, then calls the dialog's current centerListener if
 * one is set.
 */
package com.melvenix.android.dailog;

import android.view.View;

/**
 * 为中间的按钮添加点击
 */
class ThreeButtonCenterListener implements View.OnClickListener {
    final ThreeButtonDialog dialog;

    ThreeButtonCenterListener(ThreeButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.centerListener != null) {
            dialog.centerListener.onBtnClick(v);
        }
    }
}
