/*
 * Switches the person search between the system keyboard and the dial pad panel, based on
 * t9Keyboard. When it is true, the cursor and search input are shown, keyboardVisible becomes
 * true, the panel and the back hint are hidden, and the icon becomes search_design. When it is
 * false, the cursor and soft keyboard are hidden, the panel is shown, and the icon becomes
 * search_system.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;

class ToggleSearchModeRunnable implements Runnable {
    final PersonAllSearchActivity activity;

    ToggleSearchModeRunnable(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public void run() {
        if (this.activity.t9Keyboard) {
            this.activity.searchInput.setCursorVisible(true);
            this.activity.keyboardVisible = true;
            this.activity.hideKeyboardPanel();
            this.activity.showSearchInput();
            this.activity.hideKeyboardButton.setImageResource(R.drawable.search_design);
            this.activity.backHintLayout.setVisibility(View.GONE);
        } else {
            this.activity.searchInput.setCursorVisible(false);
            this.activity.hideSoftInput();
            this.activity.keyboardVisible = false;
            this.activity.showKeyboardPanel();
            this.activity.hideKeyboardButton.setImageResource(R.drawable.search_system);
        }
        // Both branches read the old value, so the flip has to come last; it makes consecutive
        // runs alternate between the two modes.
        this.activity.t9Keyboard = !this.activity.t9Keyboard;
    }
}
