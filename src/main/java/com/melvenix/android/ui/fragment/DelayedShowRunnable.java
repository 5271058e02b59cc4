/*
 * When run, makes DiscussTaskFragment's message panel visible and does nothing else.
 */
package com.melvenix.android.ui.fragment;

class DelayedShowRunnable implements Runnable {

    final DiscussTaskFragment fragment;

    DelayedShowRunnable(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    @Override
    public void run() {
        fragment.messagePanel.setPanelVisible(true);
    }
}
