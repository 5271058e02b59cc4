/*
 * Click handler in MyFileActivity that calls shareFile with the R.string.my_favorites text and
 * then logs the analytics event "myfile_favorite" after shareFile returns.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

class FavoritesClickListener implements View.OnClickListener {
    final MyFileActivity activity;

    FavoritesClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareFile(activity.getResources().getString(R.string.my_favorites));
        AnalyticsHelper.logEvent(activity, "myfile_favorite");
    }
}
