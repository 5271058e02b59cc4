/*
 * Click handler for work type 3. It calls expand(200) on WorkTypesView every time; then, if type 3
 * is already current, it only writes a log line, and otherwise it selects type 3 and calls
 * onCreateSelected on the listener if one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.Logger;

class WorkTypeInitiatedListener implements View.OnClickListener {
    final WorkTypesView workTypesView;

    WorkTypeInitiatedListener(WorkTypesView workTypesView) {
        this.workTypesView = workTypesView;
    }

    @Override
    public void onClick(View v) {
        workTypesView.expand(200);
        if (workTypesView.currentType == 3) {
            Logger.logInfoWithTag("dialog", "已在我发起");
        } else {
            workTypesView.selectType(3);
            if (workTypesView.listener != null) {
                workTypesView.listener.onCreateSelected();
            }
        }
    }
}
