/*
 * A click on the third tab selects index 2 on the owning view, then calls onThirdTabClick if a tab
 * listener is set at that moment.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class TimelineThirdTabClickListener implements View.OnClickListener {
	final TimelineTypesView tabView;

	TimelineThirdTabClickListener(final TimelineTypesView owner) {
		this.tabView = owner;
	}

	@Override
	public void onClick(View v) {
		tabView.selectTab(2);
		if (tabView.tabListener != null) {
			tabView.tabListener.onThirdTabClick();
		}
	}
};
