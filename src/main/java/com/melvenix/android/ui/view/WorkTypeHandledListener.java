/*
 * Click handler for work type 1. It calls expand(200) on WorkTypesView every time; then, if type 1
 * is already current, it only writes a log line, and otherwise it selects type 1 and calls
 * onDoneSelected on the listener if one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.Logger;

class WorkTypeHandledListener implements View.OnClickListener {
    final WorkTypesView workTypesView;

    WorkTypeHandledListener(WorkTypesView workTypesView) {
        this.workTypesView = workTypesView;
    }

    @Override
    public void onClick(View v) {
        workTypesView.expand(200);
        if (workTypesView.currentType == 1) {
            Logger.logInfoWithTag("dialog", "已在已处理");
        } else {
            workTypesView.selectType(1);
            if (workTypesView.listener != null) {
                workTypesView.listener.onDoneSelected();
            }
        }
    }
}
