package com.melvenix.android.ui.activity;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchConversationInputActivity inputActivity;

    SearchButtonClickListener(SearchConversationInputActivity searchConversationInputActivity) {
        this.inputActivity = searchConversationInputActivity;
    }

    @Override
    public void onClick(View v) {
        // One button serves as both search and cancel, chosen by inputChanged, which
        // SearchInputTextWatcher keeps current.
        if (inputActivity.inputChanged) {
            inputActivity.submitSearch();
        } else {
            inputActivity.finish();
        }
    }
}
