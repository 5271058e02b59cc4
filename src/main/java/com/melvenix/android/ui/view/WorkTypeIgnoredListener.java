/*
 * Click handler for work type 2. It calls expand(200) on WorkTypesView every time; then, if type 2
 * is already current, it only writes a log line, and otherwise it selects type 2 and calls
 * onIgnoreSelected on the listener if one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.Logger;

class WorkTypeIgnoredListener implements View.OnClickListener {
    final WorkTypesView workTypesView;

    WorkTypeIgnoredListener(WorkTypesView workTypesView) {
        this.workTypesView = workTypesView;
    }

    @Override
    public void onClick(View v) {
        workTypesView.expand(200);
        if (workTypesView.currentType == 2) {
            Logger.logInfoWithTag("dialog", "已在忽略");
        } else {
            workTypesView.selectType(2);
            if (workTypesView.listener != null) {
                workTypesView.listener.onIgnoreSelected();
            }
        }
    }
}
