/*
 * Runnable posted to the UI thread by DialogShareChoiceSendImageTask when an image share fails; it
 * shows the share-failed toast using the task's activity resources.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class DialogShareChoiceImageFailedTask implements Runnable {
    final DialogShareChoiceSendImageTask task;

    DialogShareChoiceImageFailedTask(DialogShareChoiceSendImageTask sendImageTask) {
        this.task = sendImageTask;
    }

    @Override
    public void run() {
        AppUtils.showShortToast(task.activity.getResources().getString(R.string.share_failed));
    }
}
