/*
 * A click on the first tab selects index 0 on the owning view, then calls onFirstTabClick if a tab
 * listener is set at that moment.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class TimelineFirstTabClickListener implements View.OnClickListener {
	final TimelineTypesView tabView;

	TimelineFirstTabClickListener(final TimelineTypesView owner) {
		this.tabView = owner;
	}

	@Override
	public void onClick(View v) {
		tabView.selectTab(0);
		if (tabView.tabListener != null) {
			tabView.tabListener.onFirstTabClick();
		}
	}
};
