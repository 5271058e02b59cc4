/*
 * Confirms cancelling a download: it closes the dialog, stops the task with downloadTaskId through
 * the network manager's task manager, deletes any file already written at localPath, shows a short
 * stop toast and finishes the activity.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;

final class DownloadCancelConfirmListener implements DialogInterface.OnClickListener {

    DownloadCancelConfirmListener(DownloadAttachmentActivity activity) {
        downloadActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        downloadActivity.alertDialog.dismiss();
        downloadActivity.networkManager.getTaskManager().stopTask(downloadActivity.downloadTaskId, true);

        // The emptiness check means nothing is deleted when no download path was ever set.
        if (StringUtils2.isNotEmpty(downloadActivity.localPath)) {
            File file = new File(downloadActivity.localPath);
            if (file != null && file.exists()) {
                file.delete();
            }
        }

        ToastUtils.showToastWithDuration(downloadActivity, downloadActivity.getResources()
                .getString(R.string.stop_download), Toast.LENGTH_SHORT);

        downloadActivity.finish();
    }

    final DownloadAttachmentActivity downloadActivity;

}
