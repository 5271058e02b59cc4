package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a tapped menu row to an action on the menu's owner. The rows depend on owner.canShare. With
 * it set there are three rows: load the image at owner.imageUrl, handle the scan result, and
 * close. Without it there are two rows: handle the scan result, and close. Each handled row
 * dismisses the menu.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final DialogListView menu;

    MenuItemClickListener(DialogListView menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with canShare true, position 1 calls onScanResult. With canShare false, the
        // same action sits at position 0.
        if (this.menu.owner.canShare) {
            switch (position) {
                case 0:
                    this.menu.owner.loadImageFromUrl(this.menu.owner.imageUrl);
                    this.menu.dismiss();
                    return;
                case 1:
                    this.menu.owner.onScanResult();
                    this.menu.dismiss();
                    return;
                case 2:
                    this.menu.dismiss();
                    return;
                // Positions outside the known rows do nothing and leave the menu open.
                default:
                    return;
            }
        } else {
            switch (position) {
                case 0:
                    this.menu.owner.onScanResult();
                    this.menu.dismiss();
                    return;
                case 1:
                    this.menu.dismiss();
                    return;
                default:
                    return;
            }
        }
    }
}
