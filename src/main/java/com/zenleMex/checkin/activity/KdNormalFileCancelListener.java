package com.zenleMex.checkin.activity;

import android.view.View;

/**
 * Close button: leaves the whole file list at once, whatever folder is open, with result code 1.
 */
class KdNormalFileCancelListener implements View.OnClickListener {

    final KdNormalFileListActivity activity;

    KdNormalFileCancelListener(KdNormalFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fileListPresenter.finishWithResult(1);
    }
}
