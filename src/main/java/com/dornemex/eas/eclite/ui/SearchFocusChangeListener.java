/*
 * When the search field gains focus, the cursor moves to the end of its text, so typing and
 * key-event deletion continue from the end; losing focus changes nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final PersonAllSearchActivity activity;

    SearchFocusChangeListener(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.searchInput.setSelection(this.activity.searchInput.getText().length());
        }
    }
}
