/*
 * Runnable that, when run, sets the stored view to GONE, hiding it and removing it from layout.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class HideViewTask implements Runnable {
    final PublicAccountHistoryAdapter owner;
    final View view;

    HideViewTask(PublicAccountHistoryAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
