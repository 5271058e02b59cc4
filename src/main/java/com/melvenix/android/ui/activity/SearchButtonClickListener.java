package com.melvenix.android.ui.activity;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchConversationInputActivity inputActivity;

    SearchButtonClickListener(SearchConversationInputActivity searchConversationInputActivity) {
        this.inputActivity = searchConversationInputActivity;
    }

    @Override
    public void onClick(View v) {
        // One button serves as both search and cancel, chosen by hasInput, which
        // SearchInputTextWatcher keeps current.
        if (inputActivity.hasInput) {
            inputActivity.submitSearch();
        } else {
            inputActivity.finish();
        }
    }
}
