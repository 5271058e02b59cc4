/*
 * Click handler bound to one footer menu position: it marks that position selected on
 * MyInfoFooterMenuView, then notifies its menuItemListener if one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class FooterMenuClickListener implements View.OnClickListener {

	final MyInfoFooterMenuView footerMenuView;
	final int position;

	FooterMenuClickListener(MyInfoFooterMenuView footerMenu, int position) {
		this.footerMenuView = footerMenu;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		footerMenuView.setSelectedIndex(position);
		if (footerMenuView.menuItemListener != null) {
			footerMenuView.menuItemListener.onMenuItemClick(position);
		}
	}
}
