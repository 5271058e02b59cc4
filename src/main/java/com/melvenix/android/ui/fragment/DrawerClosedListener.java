/*
 * Records on the drawer fragment that the sliding drawer has closed, by setting its isDrawerClosed
 * flag to true.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.MultiDirectionSlidingDrawer;

class DrawerClosedListener implements MultiDirectionSlidingDrawer.DrawerCloseListener {
	final DrawerContentFragment fragment;
	
	DrawerClosedListener(DrawerContentFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onDrawerClosed() {
		fragment.isDrawerClosed = true;
	}
}
