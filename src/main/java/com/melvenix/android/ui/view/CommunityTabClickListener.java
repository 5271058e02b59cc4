/*
 * Handles a tap on the community tab, type 1 of NetworkTypesView: the view is expanded on every
 * tap, a tap on the current type only logs, and a change reaches the type listener 200 ms later.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.Logger;

class CommunityTabClickListener implements View.OnClickListener {
    final NetworkTypesView networkTypesView;

    CommunityTabClickListener(NetworkTypesView networkTypesView) {
        this.networkTypesView = networkTypesView;
    }

    public void onClick(View view) {
        this.networkTypesView.expand(200);
        if (this.networkTypesView.currentType == 1) {
            Logger.logInfoWithTag("dialog", "已在社区");
        } else {
            this.networkTypesView.setCurrentType(1);
            // Without a listener the type still changes, but nothing is posted.
            if (this.networkTypesView.typeListener != null) {
                this.networkTypesView.mHandler.postDelayed(new CommunityTabSwitchTask(this), 200);
            }
        }
    }
}
