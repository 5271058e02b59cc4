/*
 * Hides the keyboard on every touch of the search input screen, and closes the screen when a touch
 * ends before any search result has been shown.
 */
package com.melvenix.android.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.android.util.UiHelper;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final SearchConversationInputActivity inputActivity;

    HideKeyboardOnTouchListener(SearchConversationInputActivity searchConversationInputActivity) {
        this.inputActivity = searchConversationInputActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // keyboardShown turns true on the first search result, so after that, lifting or
        // cancelling a touch no longer finishes the activity.
        if ((event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) && !inputActivity.keyboardShown) {
            inputActivity.finish();
        }
        UiHelper.hideKeyboard(inputActivity);
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
