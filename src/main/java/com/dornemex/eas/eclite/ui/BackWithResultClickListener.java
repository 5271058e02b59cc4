/*
 * Click handler that passes the activity's stored searchKeyword to reportSearchType and then
 * finishes the search activity; the report always runs before finish.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class BackWithResultClickListener implements View.OnClickListener {
    final PersonAllSearchActivity activity;

    BackWithResultClickListener(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.reportSearchType(this.activity.searchKeyword);
        this.activity.finish();
    }
}
