/*
 * Snaps the wheel down to the next row boundary and selects the row after itemIndex; ScrollChecker
 * posts it when more than half a row is left over.
 */
package com.zenleMex.checkin.framework.widget;

class ScrollForwardTask implements Runnable {

    final WheelView.ScrollChecker checker;
    final int offsetInItem;
    final int itemIndex;

    ScrollForwardTask(WheelView.ScrollChecker checker, int offsetInItem, int itemIndex) {
        this.checker = checker;
        this.offsetInItem = offsetInItem;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        // With itemHeight 100, lastScrollY 270 and offsetInItem 70, this scrolls to 300.
        checker.wheelView.smoothScrollTo(0, checker.wheelView.lastScrollY - offsetInItem + checker.wheelView.itemHeight);
        checker.wheelView.selectedPosition = itemIndex + checker.wheelView.offset + 1;
        checker.wheelView.notifyItemSelected();
    }
}
