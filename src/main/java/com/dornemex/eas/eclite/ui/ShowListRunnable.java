/*
 * Makes the search result layout and the clear button visible together; unlike
 * ShowResultsPanelRunnable, it does not change the no-result text.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;

class ShowListRunnable implements Runnable {
    final PersonAllSearchActivity activity;

    ShowListRunnable(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public void run() {
        this.activity.findViewById(R.id.person_all_list_lay).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.search_clear_btn).setVisibility(View.VISIBLE);
    }
}
