/*
 * On the first layout pass with no column width set, it unregisters itself and derives
 * AdapterGridLayout's width from the measured width minus padding and inter-column spacing. It
 * then reports the width to columnWidthCallback if one is set and builds the grid.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class GridWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AdapterGridLayout owner;

	GridWidthListener(AdapterGridLayout owner) {
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// If a width was already set, every pass returns here and the listener stays registered.
		if (owner.columnWidth <= 0) {
			if (Build.VERSION.SDK_INT == 16) {
				owner.container.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
			} else {
				owner.container.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			}
			// 求得列宽
			owner.columnWidth = (owner.container.getMeasuredWidth()
					- (owner.columnCount - 1) * owner.horizontalSpacing
					- owner.container.getPaddingLeft() - owner.container
					.getPaddingRight()) / owner.columnCount;
			// The callback sees the width before any cell is built.
			if (owner.columnWidthCallback != null) {
				owner.columnWidthCallback.onColumnWidth(owner.columnWidth);
			}
			owner.initView();

		}

	}
}
