/*
 * Starts the search when the keyboard's search action is pressed, and consumes every other editor
 * action without doing anything.
 */
package com.melvenix.android.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchConversationInputActivity inputActivity;

    SearchEditorActionListener(SearchConversationInputActivity searchConversationInputActivity) {
        this.inputActivity = searchConversationInputActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                inputActivity.submitSearch();
                break;
            default:
                break;
        }
        // Returning true consumes every editor action, including those the switch ignores, so the
        // default handling does not run for them.
        return true;
    }
}
