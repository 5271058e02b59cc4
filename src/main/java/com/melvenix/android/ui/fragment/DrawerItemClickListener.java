/*
 * Passes a tap on a drawer row to the fragment's selectItem with the row position, and ignores
 * taps while no company list is loaded.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final DrawerContentFragment fragment;
	
	DrawerItemClickListener(DrawerContentFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.fragment.companyList != null) {
			fragment.selectItem(position);
		}
	}
}
