package com.dornemex.eas.eclite.ui.portal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the apps again as the key is typed; an empty key sends nothing (searchApps).
 */
class SearchTextWatcher implements TextWatcher {
    final ApplicationAllSearchActivity activity;

    SearchTextWatcher(ApplicationAllSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.searchApps(s.toString());
    }
}
