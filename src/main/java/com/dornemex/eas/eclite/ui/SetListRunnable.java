/*
 * Runnable that replaces the search adapter's data with the list given at construction, so the
 * swap can be posted to the thread that owns the list view.
 */
package com.dornemex.eas.eclite.ui;

import java.util.List;

class SetListRunnable implements Runnable {
    final PersonAllSearchActivity activity;
    final List persons;

    SetListRunnable(PersonAllSearchActivity personAllSearchActivity, List list) {
        this.activity = personAllSearchActivity;
        this.persons = list;
    }

    @Override
    public void run() {
        this.activity.adapter.replaceData(this.persons);
    }
}
