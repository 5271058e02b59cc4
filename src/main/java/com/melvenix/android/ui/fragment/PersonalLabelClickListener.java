/*
 * Opens the personal settings screen from the drawer, passing a source tag that marks the drawer's
 * personal label as the caller.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class PersonalLabelClickListener implements View.OnClickListener {
	final DrawerContentFragment fragment;
	
	PersonalLabelClickListener(DrawerContentFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		ActivityNavigator.openPersonalSettings(fragment.mActivity, "personal_label_drawer");
	}
}
