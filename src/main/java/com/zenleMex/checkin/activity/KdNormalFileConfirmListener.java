/*
 * The send button of the normal file list calls the same finishWithResult as the cancel button,
 * but with RESULT_OK instead of code 1.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.view.View;

/**
 * Send button: returns the selected files with RESULT_OK.
 */
class KdNormalFileConfirmListener implements View.OnClickListener {

    final KdNormalFileListActivity activity;

    KdNormalFileConfirmListener(KdNormalFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fileListPresenter.finishWithResult(Activity.RESULT_OK);
    }
}
