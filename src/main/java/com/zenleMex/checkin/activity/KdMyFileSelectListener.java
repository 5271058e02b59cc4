/*
 * The send button of the my-files list passes the choice on to the presenter.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

/**
 * Send button: returns the selected files with RESULT_OK.
 */
class KdMyFileSelectListener implements View.OnClickListener {

    final KdMyFileListActivity activity;

    KdMyFileSelectListener(KdMyFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The presenter builds and returns the result; this listener only passes false.
        activity.fileListPresenter.sendFiles(false);
    }
}
