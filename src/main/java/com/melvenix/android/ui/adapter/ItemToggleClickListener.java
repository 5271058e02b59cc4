/*
 * Toggles a row's slide-out menu. Tapping the open row closes it; tapping another row closes the
 * open one and then opens the tapped row.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class ItemToggleClickListener implements View.OnClickListener {
	final CheckinRecordAdapter adapter;
	final int position;
	final View itemView;

	ItemToggleClickListener(CheckinRecordAdapter adapter, int position,
			View itemView) {
		this.adapter = adapter;
		this.position = position;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.openPosition != position) {
			if (adapter.openPosition != -1) {
				adapter.closeItemMenu(adapter.openPosition);
			}
			// This must come before openMenu, which sizes the menu from height.
			adapter.height = arg0.getHeight();
			adapter.openPosition = position;
			adapter.openMenu(position, null, itemView);
		} else {
			adapter.closeItemMenu(adapter.openPosition);
			adapter.openPosition = -1;
		}
	}
}
