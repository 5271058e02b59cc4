/*
 * A Runnable that makes person_select_list_view and select_clear_btn visible; because it calls
 * findViewById, it must run on the UI thread after the layout is set.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;

class ContactsSelectShowListRunnable implements Runnable {

    final PersonContactsSelectActivity activity;

    ContactsSelectShowListRunnable(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.person_select_list_view).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.select_clear_btn).setVisibility(View.VISIBLE);
    }
}
