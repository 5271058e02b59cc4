/*
 * Handles a tap on the team tab, type 2 of NetworkTypesView: the view is expanded on every tap, a
 * tap on the current type only logs, and a change reaches the type listener 200 ms later.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.Logger;

class TeamTabClickListener implements View.OnClickListener {
    final NetworkTypesView networkTypesView;

    TeamTabClickListener(NetworkTypesView networkTypesView) {
        this.networkTypesView = networkTypesView;
    }

    public void onClick(View view) {
        this.networkTypesView.expand(200);
        if (this.networkTypesView.currentType == 2) {
            Logger.logInfoWithTag("dialog", "已在团队");
        } else {
            this.networkTypesView.setCurrentType(2);
            if (this.networkTypesView.typeListener != null) {
                this.networkTypesView.mHandler.postDelayed(new TeamTabSwitchTask(this), 200);
            }
        }
    }
}
