/*
 * SearchCallback posts this on an empty result: it hides the result list layout and shows the
 * no-result text, the reverse of ShowResultsPanelRunnable.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;

class ShowEmptyRunnable implements Runnable {
    final SearchCallback outer;

    ShowEmptyRunnable(SearchCallback searchCallback) {
        this.outer = searchCallback;
    }

    @Override
    public void run() {
        this.outer.outer.activity.findViewById(R.id.person_all_list_lay).setVisibility(View.GONE);
        this.outer.outer.activity.noResultText.setVisibility(View.VISIBLE);
    }
}
