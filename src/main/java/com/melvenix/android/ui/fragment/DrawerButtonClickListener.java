/*
 * Opens or closes the drawer through the fragment's toggle, holding this listener's lock while it
 * does so.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class DrawerButtonClickListener implements View.OnClickListener {
	final DrawerContentFragment fragment;
	
	DrawerButtonClickListener(DrawerContentFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		synchronized (this) {
			fragment.toggleDrawer();

		}
	}
}
