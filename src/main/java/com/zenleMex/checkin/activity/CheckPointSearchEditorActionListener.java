/*
 * Passes the current text of searchInput to the activity's searchPoi whenever an editor action
 * fires. actionId is not checked, so any action triggers the search, and returning true marks the
 * event consumed.
 */
package com.zenleMex.checkin.activity;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

class CheckPointSearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchCheckPointActivity activity;
    final EditText searchInput;

    CheckPointSearchEditorActionListener(SearchCheckPointActivity activity, EditText searchInput) {
        this.activity = activity;
        this.searchInput = searchInput;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = searchInput.getText().toString();
        activity.searchPoi(keyword);
        return true;
    }
}
