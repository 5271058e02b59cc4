/*
 * Handles a tap on the work circle tab, type 3 of NetworkTypesView: the view is expanded on every
 * tap, a tap on the current type only logs, and a change is reported as onAllSelected.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.Logger;

class WorkCircleTabClickListener implements View.OnClickListener {
    final NetworkTypesView networkTypesView;

    WorkCircleTabClickListener(NetworkTypesView networkTypesView) {
        this.networkTypesView = networkTypesView;
    }

    public void onClick(View view) {
        this.networkTypesView.expand(200);
        if (this.networkTypesView.currentType == 3) {
            Logger.logInfoWithTag("dialog", "已在全部工作圈");
        } else {
            // The type changes before the listener check, so it changes even when nothing is
            // posted.
            this.networkTypesView.setCurrentType(3);
            if (this.networkTypesView.typeListener != null) {
                this.networkTypesView.mHandler.postDelayed(new WorkCircleTabSwitchTask(this), 200);
            }
        }
    }
}
