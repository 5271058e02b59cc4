/*
 * Retry button listener that calls FilePreviewActivity.reloadFile, doing the same as
 * FilePreviewReloadListener.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FilePreviewRetryListener implements View.OnClickListener {
    final FilePreviewActivity activity;

    FilePreviewRetryListener(FilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadFile();
    }
}
