/*
 * Holds a call to startSearching on the activity's runnable field until the queue it is posted to
 * runs it.
 */
package com.dornemex.eas.eclite.ui;

class RefreshSearchRunnable implements Runnable {
    final PersonAllSearchActivity activity;

    RefreshSearchRunnable(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public void run() {
        // Posted runnable that starts the searcher thread.
        this.activity.runnable.startSearching();
    }
}
