/*
 * Any touch on the search box hides the custom keyboard layout if it is shown, makes the cursor
 * visible, sets searchKeyboardFlag true and lastKeyboardFlag false, and swaps the button icon.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;

class SearchBoxTouchListener implements View.OnTouchListener {
    final PersonContactsSelectActivity activity;

    SearchBoxTouchListener(PersonContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.keyboardLayout.getVisibility() != View.GONE) {
            activity.hideKeyboardLayout();
        }
        activity.searchInput.setCursorVisible(true);
        activity.searchKeyboardFlag = true;
        activity.lastKeyboardFlag = false;
        activity.hideKeyboardButton.setImageResource(R.drawable.search_design);
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
