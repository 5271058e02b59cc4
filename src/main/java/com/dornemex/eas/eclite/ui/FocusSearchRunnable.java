/*
 * Posted by SearchButtonListener with a 500 ms delay, it makes the search field focusable and
 * gives it focus once the search view is showing.
 */
package com.dornemex.eas.eclite.ui;

class FocusSearchRunnable implements Runnable {
    final SearchButtonListener listener;

    FocusSearchRunnable(SearchButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.searchEdit.setFocusable(true);
        this.listener.activity.searchEdit.requestFocus();
    }
}
