/*
 * Click listener that dismisses the EmoticonPopupMenu it was built with; the popup attaches it to
 * its close view.
 */
package com.melvenix.android.ui.viewmodel;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
        final EmoticonPopupMenu popupMenu;

        PopupDismissListener(EmoticonPopupMenu popupMenu) {
            this.popupMenu = popupMenu;
        }

        @Override
        public void onClick(View v) {
            this.popupMenu.dismiss();
        }
    }
