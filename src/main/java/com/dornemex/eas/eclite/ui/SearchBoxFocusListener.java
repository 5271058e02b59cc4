/*
 * When the search input gains focus, the caret moves to the end of its text, so text of length 5
 * puts it at index 5; losing focus does nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SearchBoxFocusListener implements View.OnFocusChangeListener {
    final PersonContactsSelectActivity activity;

    SearchBoxFocusListener(PersonContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            CharSequence text = activity.searchInput.getText();
            activity.searchInput.setSelection(text.length());
        }
    }
}
