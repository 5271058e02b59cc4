/*
 * Auto-scrolls a DragGridView while the dragged item sits below its lower border or above its
 * upper border, reposting itself every 25 ms until the pointer is back between the borders.
 */
package com.melvenix.android.ui.view;

class DragScrollRunnable implements Runnable {
    final DragGridView view;

    DragScrollRunnable(DragGridView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int speed = 0;

        if (this.view.moveY > this.view.downScrollBorder) {
            speed = 20;
            this.view.mHandler.postDelayed(this.view.mScrollRunnable, 25);
        } else if (this.view.moveY < this.view.upScrollBorder) {
            speed = -20;
            this.view.mHandler.postDelayed(this.view.mScrollRunnable, 25);
        } else {

            this.view.mHandler.removeCallbacks(this.view.mScrollRunnable);
        }
        this.view.updateDragPosition(this.view.moveX, this.view.moveY);
        // The speed is 20 px down, 20 px up, or 0 between the borders, and the drag position is
        // refreshed before scrolling either way.
        this.view.smoothScrollBy(speed, 10);

    }
}
