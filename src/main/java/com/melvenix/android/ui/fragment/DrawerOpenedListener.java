/*
 * Records on the drawer fragment that the sliding drawer has opened, by setting its isDrawerClosed
 * flag to false.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.MultiDirectionSlidingDrawer;

class DrawerOpenedListener implements MultiDirectionSlidingDrawer.DrawerOpenListener {
	final DrawerContentFragment fragment;
	
	DrawerOpenedListener(DrawerContentFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onDrawerOpened() {
		fragment.isDrawerClosed = false;
	}
}
