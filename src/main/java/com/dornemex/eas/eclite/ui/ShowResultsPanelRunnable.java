/*
 * SearchCallback posts this when results exist: it shows the result list layout and hides the
 * no-result text, undoing an earlier ShowEmptyRunnable.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;

class ShowResultsPanelRunnable implements Runnable {
    final SearchCallback outer;

    ShowResultsPanelRunnable(SearchCallback searchCallback) {
        this.outer = searchCallback;
    }

    @Override
    public void run() {
        this.outer.outer.activity.findViewById(R.id.person_all_list_lay).setVisibility(View.VISIBLE);
        this.outer.outer.activity.noResultText.setVisibility(View.GONE);
    }
}
