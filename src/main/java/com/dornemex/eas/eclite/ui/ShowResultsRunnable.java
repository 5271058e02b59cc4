/*
 * Runnable that calls showSearchInput on the activity, so the call can be posted instead of made
 * inline.
 */
package com.dornemex.eas.eclite.ui;

class ShowResultsRunnable implements Runnable {
    final PersonAllSearchActivity activity;

    ShowResultsRunnable(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public void run() {
        this.activity.showSearchInput();
    }
}
