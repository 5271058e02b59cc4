/*
 * Click handler for the search button: reads the activity's search field, trims leading and
 * trailing whitespace and passes the text to searchApps.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    SearchButtonListener(ApplicationAllSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String key = activity.searchEdit.getText().toString().trim();
        activity.searchApps(key);//去搜索
    }

    final ApplicationAllSearchActivity activity;
}
