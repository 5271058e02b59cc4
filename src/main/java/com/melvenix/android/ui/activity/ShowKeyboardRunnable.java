/*
 * Shows the soft keyboard for the search field of the input screen, then gives the field focus, in
 * that order, when run.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.UiHelper;

class ShowKeyboardRunnable implements Runnable {
    final SearchConversationInputActivity inputActivity;

    ShowKeyboardRunnable(SearchConversationInputActivity searchConversationInputActivity) {
        this.inputActivity = searchConversationInputActivity;
    }

    @Override
    public void run() {
        UiHelper.showKeyboard(inputActivity, inputActivity.searchEdit);
        inputActivity.searchEdit.requestFocus();
    }
}
