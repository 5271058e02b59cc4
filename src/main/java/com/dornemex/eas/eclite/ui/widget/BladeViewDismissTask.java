/*
 * Runnable that dismisses the popup window held by a BladeView, and does nothing if there is none.
 */
package com.dornemex.eas.eclite.ui.widget;

class BladeViewDismissTask implements Runnable {
    final BladeView view;

    BladeViewDismissTask(BladeView m) {
        view = m;
    }

    @Override
    public void run() {

        if (view.popupWindow != null) {
            view.popupWindow.dismiss();
        }

    }
}
