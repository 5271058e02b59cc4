/*
 * Begins a drag on a DragGridView: it marks the grid as dragging, vibrates for 50 ms, hides the
 * pressed item and starts drawing its bitmap at the touch-down point.
 */
package com.melvenix.android.ui.view;

import android.view.View;

// 开始拖动
class DragStartRunnable implements Runnable {
    final DragGridView view;

    DragStartRunnable(DragGridView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.isDragging = true;
        // 震动
        this.view.vibrator.vibrate(50);

        view.dragItemView.setVisibility(View.INVISIBLE); // 隐藏该item
        view.startDrag(this.view.dragBitmap, this.view.downX, this.view.downY);
    }
}
