/*
 * Right-button handler: dismisses the dialog, then calls rightListener if one is set. In edit mode
 * it first stores the edited text as the clicked view's tag, so the callback can read it with
 * getTag().
 */
package com.melvenix.android.dailog;

import android.view.View;

/**
 * 为右边的按钮添加点击
 */
class ThreeButtonRightListener implements View.OnClickListener {
    final ThreeButtonDialog dialog;

    ThreeButtonRightListener(ThreeButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        if (dialog.rightListener != null) {
            // 如果是编辑模式，返回一个用户编辑的文字给界面
            if (dialog.editMode && dialog.editText != null) {
                v.setTag(dialog.editText.getText().toString());
            }
            dialog.rightListener.onBtnClick(v);
        }
    }
}
