/*
 * Resets the action popup menu's state whenever its popup window closes, whether after a menu
 * choice or otherwise.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.PopupWindow;

class FileShareDismissListener implements PopupWindow.OnDismissListener {
    final FileShareActivity activity;

    FileShareDismissListener(FileShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.actionPopupMenu.reset();
    }
}
