/*
 * Click handler in MyFileActivity that calls shareFile with the R.string.my_upload text and then
 * logs the analytics event "app_dochelper_myupload" after shareFile returns.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

class UploadClickListener implements View.OnClickListener {
    final MyFileActivity activity;

    UploadClickListener(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareFile(activity.getResources().getString(R.string.my_upload));
        AnalyticsHelper.logEvent(activity, "app_dochelper_myupload");

    }
}
