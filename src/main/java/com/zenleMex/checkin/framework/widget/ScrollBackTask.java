/*
 * Snaps the wheel up to the row boundary above where scrolling stopped, marks that row selected
 * and notifies the listener; ScrollChecker posts it when at most half a row is left over.
 */
package com.zenleMex.checkin.framework.widget;

class ScrollBackTask implements Runnable {

    final WheelView.ScrollChecker checker;
    final int offsetInItem;
    final int itemIndex;

    ScrollBackTask(WheelView.ScrollChecker checker, int offsetInItem, int itemIndex) {
        this.checker = checker;
        this.offsetInItem = offsetInItem;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        checker.wheelView.smoothScrollTo(0, checker.wheelView.lastScrollY - offsetInItem);
        checker.wheelView.selectedPosition = itemIndex + checker.wheelView.offset;
        checker.wheelView.notifyItemSelected();
    }
}
