/*
 * Each list item gets its own instance with the position fixed at creation. A click selects that
 * position in the list and then reports it to the item listener, if one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class TopDownItemClickListener implements View.OnClickListener {
	final TopDownListView listView;
	final int position;

	TopDownItemClickListener(final TopDownListView lv, int pos) {
		listView = lv;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		listView.selectItem(position);
		if (listView.itemListener != null) {
			listView.itemListener.onItemSelected(position);
		}
	}
}
