/*
 * Touching the search field switches to system keyboard mode: the dial pad panel is hidden if it
 * is shown, the cursor appears, keyboardVisible becomes true, t9Keyboard becomes false, and the
 * toggle button gets the search_design icon.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;

class SearchFocusTouchListener implements View.OnTouchListener {
    final PersonAllSearchActivity activity;

    SearchFocusTouchListener(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 8 is View.GONE, so hideKeyboardPanel runs only when the panel is not already gone.
        if (this.activity.keyboardLayout.getVisibility() != 8) {
            this.activity.hideKeyboardPanel();
        }
        this.activity.searchInput.setCursorVisible(true);
        this.activity.keyboardVisible = true;
        this.activity.t9Keyboard = false;
        this.activity.hideKeyboardButton.setImageResource(R.drawable.search_design);
        // Returning false lets the field still handle the touch, so focus and the soft keyboard
        // behave as usual.
        return false;
    }
}
