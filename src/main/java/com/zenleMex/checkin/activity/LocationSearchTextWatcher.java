/*
 * Shows the clear button while the search input holds text and hides it when the input is empty;
 * only onTextChanged does any work.
 */
package com.zenleMex.checkin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LocationSearchTextWatcher implements TextWatcher {
    final SearchLocationActivity activity;

    LocationSearchTextWatcher(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = activity.searchInput.getText().toString();
        // The text is read from searchInput rather than from s. Any non-empty text, even a single
        // space, counts as input and shows the button.
        if (keyword != null && keyword.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
