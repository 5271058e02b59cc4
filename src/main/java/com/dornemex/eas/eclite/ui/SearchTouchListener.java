/*
 * Touch handler that hides both the soft keyboard and the dial pad panel, sets the toggle button
 * icon to match keyboardVisible, and copies keyboardVisible into t9Keyboard.
 */
package com.dornemex.eas.eclite.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;

class SearchTouchListener implements View.OnTouchListener {
    final PersonAllSearchActivity activity;

    SearchTouchListener(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.hideSoftInput();
        this.activity.hideKeyboardPanel();
        if (this.activity.keyboardVisible) {
            this.activity.hideKeyboardButton.setImageResource(R.drawable.search_system);
        } else {
            this.activity.hideKeyboardButton.setImageResource(R.drawable.search_design);
        }
        // ToggleSearchModeRunnable branches on t9Keyboard, so its next run brings back the system
        // keyboard when keyboardVisible was true and the dial pad when it was false.
        this.activity.t9Keyboard = this.activity.keyboardVisible;
        // Returning false leaves the touch for the view to handle as well.
        return false;
    }
}
