/*
 * Keeps the input screen's inputChanged flag and its single button label in step with whether the
 * field holds text; only afterTextChanged acts. SearchButtonClickListener reads the flag to choose
 * between search and close. When SearchContentTask empties the field after a result, this watcher
 * puts the button back into its cancel state.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.client.R;

/**
 * Keeps inputChanged in step with the field and relabels the single button: cancel when empty, search
 * otherwise.
 */
class SearchInputTextWatcher implements TextWatcher {
    final SearchConversationInputActivity inputActivity;

    SearchInputTextWatcher(SearchConversationInputActivity searchConversationInputActivity) {
        this.inputActivity = searchConversationInputActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A length can never be negative, so this is the empty check. Example: deleting "ab" down
        // to "" sets the flag false and the label to cancel.
        if (s.length() <= 0) {
            inputActivity.inputChanged = false;
            inputActivity.searchButton.setText(inputActivity.getResources().getString(R.string.cancel));
        } else {
            inputActivity.inputChanged = true;
            inputActivity.searchButton.setText(inputActivity.getResources().getString(R.string.search));
        }
    }
}
