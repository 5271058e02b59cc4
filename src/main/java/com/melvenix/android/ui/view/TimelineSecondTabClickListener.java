/*
 * A click on the second tab selects index 1 on the owning view, then calls onSecondTabClick if a
 * tab listener is set at that moment.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class TimelineSecondTabClickListener implements View.OnClickListener {
	final TimelineTypesView tabView;

	TimelineSecondTabClickListener(final TimelineTypesView owner) {
		this.tabView = owner;
	}

	@Override
	public void onClick(View v) {
		tabView.selectTab(1);
		if (tabView.tabListener != null) {
			tabView.tabListener.onSecondTabClick();
		}
	}
};
