/*
 * Handles a click on one footer tab. It holds the menu and that tab's fixed index, selects the tab
 * in the menu, then calls the menu's listener if one is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class FooterMenuItemClickListener implements View.OnClickListener {
    final FooterMenuView menu;
    final int position;

    FooterMenuItemClickListener(FooterMenuView menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The selection changes even when no listener is set.
        menu.selectItem(position);

        if (menu.menuItemListener != null) {
            menu.menuItemListener.onMenuItemClick(position);
        }
    }
}
