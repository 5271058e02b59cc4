/*
 * Defers footer.setState to a later run, so that setStateDelayed can post a fixed target state
 * through the footer view.
 */
package com.melvenix.android.ui.view;

class FooterStateRunnable implements Runnable {
    final LoadingFooter footer;
    final LoadingFooter.FooterState state;

    FooterStateRunnable(LoadingFooter footer, LoadingFooter.FooterState state2) {
        this.footer = footer;
        this.state = state2;
    }

    @Override
    public void run() {
        footer.setState(state);
    }
}
