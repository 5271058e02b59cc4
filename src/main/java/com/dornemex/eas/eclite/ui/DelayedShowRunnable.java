/*
 * Makes the NavOrgActivity's org list visible; OrgLoadCallback posts it with a 3000 ms delay.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class DelayedShowRunnable implements Runnable {
    final OrgLoadCallback owner;

    DelayedShowRunnable(OrgLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.orgListView.setVisibility(View.VISIBLE);
    }
}
