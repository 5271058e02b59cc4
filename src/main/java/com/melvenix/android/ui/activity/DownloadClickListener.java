/*
 * Click handler in MyFileActivity that calls shareFile with the R.string.my_download text and then
 * logs the analytics event "myfile_download" after shareFile returns.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

class DownloadClickListener implements View.OnClickListener {
    final MyFileActivity activity;

    DownloadClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareFile(activity.getResources().getString(R.string.my_download));
        AnalyticsHelper.logEvent(activity, "myfile_download");
    }
}
