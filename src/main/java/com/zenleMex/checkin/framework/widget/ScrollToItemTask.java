/*
 * Scrolls the wheel to a real item index, selects it, notifies the listener and recolors rows at
 * once for the target position; setSelectedIndex posts it.
 */
package com.zenleMex.checkin.framework.widget;

class ScrollToItemTask implements Runnable {

    final WheelView view;
    final int index;

    ScrollToItemTask(WheelView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        view.smoothScrollTo(0, index * view.itemHeight);
        view.selectedPosition = index + view.offset;
        view.notifyItemSelected();
        view.updateTextColors(index * view.itemHeight);
    }
}
