/*
 * Runnable posted to the UI thread by DialogShareChoiceSendTextTask when sending text fails; it
 * shows the share-failed toast and then closes the activity's loading dialog if it is showing.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class DialogShareChoiceTextFailedTask implements Runnable {
    final DialogShareChoiceSendTextTask task;

    DialogShareChoiceTextFailedTask(DialogShareChoiceSendTextTask sendTextTask) {
        this.task = sendTextTask;
    }

    @Override
    public void run() {
        AppUtils.showShortToast(task.activity.getResources().getString(R.string.share_failed));
        if (task.activity.loadingDialog != null && task.activity.loadingDialog.isShowing()) {
            task.activity.loadingDialog.dismiss();
        }
    }
}
