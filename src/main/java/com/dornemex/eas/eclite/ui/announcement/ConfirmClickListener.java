/*
 * Opens the announcement detail from the popup window, but only once the popup holds both its
 * params and an announcement; otherwise the click does nothing.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final AnnouncementPopupWindow popupWindow;

    ConfirmClickListener(AnnouncementPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow.params != null && popupWindow.announcement != null) {
            popupWindow.openDetail();
        }
    }
}
