/*
 * On any editor action, this stores the input text as the activity's keyword, restarts paging at
 * page 1 and searches around activity.location. It then hides the keyboard and returns true to
 * mark the event consumed.
 */
package com.zenleMex.checkin.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.melvenix.android.util.UiHelper;

class LocationSearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchLocationActivity activity;

    LocationSearchEditorActionListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.keyword = activity.searchInput.getText().toString();
        activity.pageIndex = 1;
        activity.searchLocations(activity.location, true);
        UiHelper.hideKeyboard(activity);
        return true;
    }
}
