/*
 * Switches the search input between the system soft keyboard and the custom keypad layout, based
 * on activity.lastKeyboardFlag. It updates cursor, focus, searchKeyboardFlag and the button icon
 * to match, then flips the flag.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;

class ContactsSelectToggleSearchModeRunnable implements Runnable {

    final PersonContactsSelectActivity activity;

    ContactsSelectToggleSearchModeRunnable(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void run() {
        if (activity.lastKeyboardFlag) {
            activity.searchInput.setCursorVisible(true);
            activity.searchInput.requestFocus();
            // ContactsSelectKeypadClickListener reads this flag to decide whether delete is sent as a key
            // event.
            activity.searchKeyboardFlag = true;
            activity.hideKeyboardLayout();
            activity.showKeyboard();
            activity.hideKeyboardButton.setImageResource(R.drawable.search_design);
        } else {
            activity.searchInput.setCursorVisible(false);
            activity.hideKeyboard();
            activity.searchKeyboardFlag = false;
            activity.showKeyboardLayout();
            activity.hideKeyboardButton.setImageResource(R.drawable.search_system);
        }
        // Flipping at the end makes successive runs alternate. Example: true shows the system
        // keyboard and leaves false, so the next run restores the keypad.
        activity.lastKeyboardFlag = !activity.lastKeyboardFlag;
    }
}
