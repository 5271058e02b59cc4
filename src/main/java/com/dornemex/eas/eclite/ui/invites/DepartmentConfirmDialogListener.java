/*
 * Confirm-button handler for the move-department prompt: it reaches the activity through the
 * parent listener and finishes it with the selection as result.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * 确认对话框的按钮点击监听器。
 *
 * 用户在提示对话框中点击确认后，关闭页面并返回选择结果。
 */
class DepartmentConfirmDialogListener implements BaseDialog.OnButtonClickListener {

    final DepartmentConfirmListener parentListener;

    DepartmentConfirmDialogListener(DepartmentConfirmListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onBtnClick(View v) {
        parentListener.activity.finishWithResult();
    }
}
