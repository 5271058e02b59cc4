/*
 * Click handler that closes the search screen after setting RESULT_OK with no data, so the caller
 * receives a success code.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {

    final SearchCommonActivity activity;

    SearchCloseClickListener(SearchCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
