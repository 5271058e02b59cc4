/*
 * Resets the adapter's popup menu state each time its PopupWindow reports a dismiss.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final PublicAccountHistoryAdapter owner;

    PopupDismissListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter) {
        this.owner = publicAccountHistoryAdapter;
    }

    @Override
    public void onDismiss() {
        this.owner.popupMenu.reset();
    }
}
