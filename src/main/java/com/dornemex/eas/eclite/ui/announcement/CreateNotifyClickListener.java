/*
 * Handles the popup's create button: it records the "dialog_grp_notify_create" identifier through
 * AnalyticsHelper, then opens the popup's announcement editor.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class CreateNotifyClickListener implements View.OnClickListener {

    final AnnouncementPopupWindow popupWindow;

    CreateNotifyClickListener(AnnouncementPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {

        AnalyticsHelper.setUserIdentifier("dialog_grp_notify_create");

        popupWindow.openEditor();
    }
}
