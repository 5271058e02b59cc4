/*
 * Layout listener for AdapterGridLayout's measuring constructor. On the first pass with no column
 * width set, it unregisters itself, derives the width from the container's measured width, builds
 * the grid and, if asked, sets the container GONE.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class GridHideListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AdapterGridLayout owner;
	final boolean hideAfterLayout;

	GridHideListener(AdapterGridLayout adapterGridLayout, boolean hide) {
		this.owner = adapterGridLayout;
		hideAfterLayout = hide;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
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
			// Example: measured width 480, 4 columns, spacing 10 and no padding give (480 - 30) /
			// 4 = 112, with the half pixel lost to integer division.
			owner.initView();
			if (hideAfterLayout) {
				owner.setVisibility(View.GONE);
			}
		}
	}
}
