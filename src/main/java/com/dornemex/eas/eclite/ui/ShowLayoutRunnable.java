/*
 * Posted with a 3000 ms delay after a load with children, it makes the org list visible again.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ShowLayoutRunnable implements Runnable {
    final OrgPersonsLoadCallback outer;

    ShowLayoutRunnable(OrgPersonsLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.orgListView.setVisibility(View.VISIBLE);
    }
}
