/*
 * Runs a keyword search over the group's cached messages for the search input screen. run reads
 * the field's text, queries the cache into the activity's list, then polls until
 * PreloadChatMsgInputTask sets isSearching. success, on the UI thread, shows the hits or a
 * nothing-found message and then empties the field.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;

class SearchContentTask extends AsyncExecutor.Callback<Object> {

    final SearchConversationInputActivity inputActivity;

    SearchContentTask(SearchConversationInputActivity searchConversationInputActivity) {
        this.inputActivity = searchConversationInputActivity;
    }

    @Override
    public void run(Object param) throws AbsException {
        String keywords;
        // The keyword is the field's text at the moment run executes.
        keywords = inputActivity.searchEdit.getText().toString();
        // The query result is stored on the activity, and success reads it from there.
        inputActivity.list = Cache.queryMsgByContentKey(inputActivity.groupId, keywords);
        // wait until the chat messages have been preloaded
        while (!inputActivity.isSearching) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Restores the thread's interrupt status and stops waiting instead of polling on.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Override
    public void fail(Object group, AbsException exception) {

    }

    @Override
    public void success(Object group) {
        // The first result swaps the background once. keyboardShown, set then, also stops
        // HideKeyboardOnTouchListener from closing the screen.
        if (!inputActivity.keyboardShown) {
            inputActivity.chatLayout.setBackgroundResource(R.color.common_all_bg);
            inputActivity.keyboardShown = true;
        }
        // The footer is refreshed on every result, before the list content changes.
        inputActivity.refreshFooter();
        if (inputActivity.searchContentView.getVisibility() != View.VISIBLE) {
            inputActivity.searchContentView.setVisibility(View.VISIBLE);
        }
        if (inputActivity.searchAdapter != null) {
            // Null and empty results are handled alike: the adapter is emptied and the two
            // nothing-found strings are shown on separate lines.
            if (inputActivity.list == null || inputActivity.list.isEmpty()) {
                inputActivity.searchAdapter.clearMessages();
                inputActivity.searchContentView.setText(inputActivity.getResources()
                        .getString(R.string.search_nothing)
                        + "\n"
                        + inputActivity.getResources().getString(
                        R.string.try_another_keyword));
            } else {
                inputActivity.searchAdapter.replaceMessages(inputActivity.list);
                // Jumps back to the first hit for each new search.
                inputActivity.mListView.setSelection(0);
                // Example: a search for hello shows the search label, a full-width colon, then
                // hello in double quotes.
                inputActivity.searchContentView.setText(inputActivity
                        .getResources().getString(R.string.search)
                        + "："
                        + "\""
                        + inputActivity.searchEdit.getText().toString()
                        + "\"");
                // The keyboard is hidden only when there are hits; with none it stays open for
                // another keyword.
                UiHelper.hideKeyboard(inputActivity);
            }
            // Cleared after every result, whether hits were found or not. Through
            // SearchInputTextWatcher this sets inputChanged false and the button back to cancel.
            inputActivity.searchEdit.setText("");
        }
    }
}
