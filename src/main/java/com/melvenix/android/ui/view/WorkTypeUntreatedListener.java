/*
 * Click handler for work type 0. It calls expand(200) on WorkTypesView every time; then, if type 0
 * is already current, it only writes a log line, and otherwise it selects type 0 and calls
 * onTodoSelected on the listener if one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.Logger;

class WorkTypeUntreatedListener implements View.OnClickListener {
    final WorkTypesView workTypesView;

    WorkTypeUntreatedListener(WorkTypesView workTypesView) {
        this.workTypesView = workTypesView;
    }

    @Override
    public void onClick(View v) {
        workTypesView.expand(200);
        if (workTypesView.currentType == 0) {
            Logger.logInfoWithTag("dialog", "已在未处理");
        } else {
            workTypesView.selectType(0);
            if (workTypesView.listener != null) {
                workTypesView.listener.onTodoSelected();
            }
        }
    }
}
