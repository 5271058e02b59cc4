/*
 * A click on the fourth tab selects index 3 on the owning view, then calls onFourthTabClick if a
 * tab listener is set at that moment.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class TimelineFourthTabClickListener implements View.OnClickListener {
	final TimelineTypesView tabView;

	TimelineFourthTabClickListener(final TimelineTypesView owner) {
		this.tabView = owner;
	}

	@Override
	public void onClick(View v) {
		tabView.selectTab(3);
		if (tabView.tabListener != null) {
			tabView.tabListener.onFourthTabClick();
		}
	}
};
