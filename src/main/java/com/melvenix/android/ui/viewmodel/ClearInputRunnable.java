/*
 * Runnable that, when run, replaces the host voice meeting presenter's top bar tip with empty
 * text.
 */
package com.melvenix.android.ui.viewmodel;

class ClearInputRunnable implements Runnable {
    final VoiceMeetingPresenter host;

    ClearInputRunnable(VoiceMeetingPresenter client) {
        this.host = client;
    }

    @Override
    public void run() {
        this.host.topBarPresenter.showTip("");
    }
}
