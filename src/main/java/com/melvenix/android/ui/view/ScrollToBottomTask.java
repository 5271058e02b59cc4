/*
 * Posted by refreshList to move the list to its end by asking for Integer.MAX_VALUE, a position
 * past any real row.
 */
package com.melvenix.android.ui.view;

class ScrollToBottomTask implements Runnable {
    final SessionMessageController controller;

    ScrollToBottomTask(SessionMessageController sessionMessageController) {
        this.controller = sessionMessageController;
    }

    public void run() {
        this.controller.listView.setSelection(Integer.MAX_VALUE);
    }
}
