/*
 * Left-button handler: dismisses the dialog, then calls the dialog's current leftListener if one
 * is set, so the callback runs after the dialog is gone.
 */
package com.melvenix.android.dailog;

import android.view.View;

/**
 * 为左边的按钮添加点击
 */
class ThreeButtonLeftListener implements View.OnClickListener {
    final ThreeButtonDialog dialog;

    ThreeButtonLeftListener(ThreeButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.leftListener != null) {
            dialog.leftListener.onBtnClick(v);
        }
    }
}
