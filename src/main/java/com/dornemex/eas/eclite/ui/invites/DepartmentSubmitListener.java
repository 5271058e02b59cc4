/*
 * Click handler whose only action is to move the department picker up one level through
 * goBackOneLevel.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

/**
 * 按钮点击监听器。
 *
 * 点击后调用 goBackOneLevel()。
 */
class DepartmentSubmitListener implements View.OnClickListener {

    final DepartmentSelectActivity activity;

    DepartmentSubmitListener(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBackOneLevel();
    }
}
