/*
 * Handles a choice in the title bar's pop-up menu: it closes the pop-up, and the unbind item
 * starts the verify-code request.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.dailog.ActionPopupWindow;
import com.melvenix.android.ui.baseview.impl.TimelineMenuItem;
import com.melvenix.client.R;

class UnbindMenuItemListener
        implements ActionPopupWindow.ItemSelectListener<TimelineMenuItem> {
    final MobileBindReplacePhoneActivity activity;


     UnbindMenuItemListener(MobileBindReplacePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onitemclick(TimelineMenuItem item) {
        // The pop-up is dismissed before the title is checked, so every item closes it.
        activity.mTitleBar.getPopUpWindow().dismiss();
        // Items are matched by their title string resource. Items other than unbind do nothing
        // after the pop-up closes.
        switch (item.titleRes) {
            case R.string.titlebar_popupwinodw_item_unbind:
                activity.requestVerifyCode();
                break;
        }
    }
}
