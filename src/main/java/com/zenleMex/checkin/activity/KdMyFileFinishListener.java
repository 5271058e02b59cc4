package com.zenleMex.checkin.activity;

import android.view.View;

/**
 * Close button: leaves the file list the way the back key does, returning the current selection with result code 1.
 */
class KdMyFileFinishListener implements View.OnClickListener {

    final KdMyFileListActivity activity;

    KdMyFileFinishListener(KdMyFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fileListPresenter.finishWithResult(false, 1);
    }
}
