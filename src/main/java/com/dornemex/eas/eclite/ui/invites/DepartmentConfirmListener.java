/*
 * Handles the confirm button of the department picker. When the page was opened with
 * fromSelectOrgs set, a two-button prompt appears first and only its confirm button finishes with
 * the result. Otherwise the page finishes straight away.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

/**
 * 确认按钮点击监听器。
 *
 * fromSelectOrgs 为 true 时先弹出确认对话框，
 * 确认后执行 finishWithResult() 将选择结果返回给上层页面。
 */
class DepartmentConfirmListener implements View.OnClickListener {

    final DepartmentSelectActivity activity;

    DepartmentConfirmListener(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is given a listener here; the cancel slot passes null.
        if (activity.fromSelectOrgs) {
            // 弹出提示对话框确认
            DialogUtils.createTwoButtonDialog(activity, activity.getString(R.string.warm_tip),
                activity.getString(R.string.contact_make_sure_to_move_colleague_dept),
                activity.getString(R.string.cancel), null, activity.getString(R.string.confirm),
                new DepartmentConfirmDialogListener(this));
        } else {
            // 直接完成并返回结果
            activity.finishWithResult();
        }
    }
}
