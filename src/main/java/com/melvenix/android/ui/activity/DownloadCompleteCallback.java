/*
 * Handles the outcome of a download started from a URI and treated as an installable package. On
 * success it moves the file to attachmentDir plus fileName, shows 100 percent and checks it with
 * DownloadAttachmentActivity.isArchiveValid. A valid file may be scrambled in WPS open mode and is
 * then handed to ApkInstaller; an invalid one is reported, deleted and the activity finished. On
 * error it dismisses the dialog, shows a retry message, re-enables the download control and
 * deletes the partial file.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.UriDownloadRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ApkInstaller;
import com.melvenix.android.util.FileCrypto;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import app.support.FeatureFlags;

import java.io.File;

final class DownloadCompleteCallback implements ResponseCallback<UriDownloadRequest> {

    DownloadCompleteCallback(DownloadAttachmentActivity activity) {
        downloadActivity = activity;
    }

    @Override
    public void onSuccess(int reqId, UriDownloadRequest request) {
        // The rename uses the old localPath as source, so it must precede the reassignment below;
        // unlike the attachment callback, this target is built from fileName.
        downloadActivity.renameFile(downloadActivity.localPath,
                FileUtil.attachmentDir + downloadActivity.fileName);
        downloadActivity.localPath = FileUtil.attachmentDir + downloadActivity.fileName;

        downloadActivity.downloadLayout.setEnabled(false);
        downloadActivity.progressBar.setProgress(100);
        downloadActivity.progressText.setText(downloadActivity.getResources().getString(
                R.string.download_pecent) + " 100%");

        // The check runs on the final renamed path, and the File created next is used by both the
        // install and the delete branch.
        boolean valid = DownloadAttachmentActivity.isArchiveValid(downloadActivity, downloadActivity.localPath);
        File file = new File(downloadActivity.localPath);
        if (valid) {
            ApkInstaller installer = new ApkInstaller();
            if (downloadActivity.alertDialog != null) {
                downloadActivity.alertDialog.dismiss();
            }
            // Only WPS open mode has a step here; outside it a valid file goes straight to
            // install. A scramble failure is only printed, and install still runs.
            if (ShellPreferences2.getInstance().isWpsOpenMode()
                    && !FeatureFlags.isWpsFile(downloadActivity.localPath)) {
                try {
                    FileCrypto.scrambleFileAndRename(downloadActivity.localPath,
                            downloadActivity.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            installer.install(downloadActivity.fileName, file, downloadActivity, null);
        } else {
            // An invalid package is not kept: the user is told, the file is removed and the screen
            // closes, so this branch offers no retry.
            ToastUtils.showToast(
                    downloadActivity,
                    downloadActivity.getResources().getString(R.string.downloaded_apk_wrong));
            if (file != null && file.exists()) {
                file.delete();
            }
            if (downloadActivity.alertDialog != null) {
                downloadActivity.alertDialog.dismiss();
            }
            downloadActivity.finish();
        }
    }

    @Override
    public void onError(int reqId, UriDownloadRequest request, AbsException ex) {
        if (downloadActivity.alertDialog != null) {
            downloadActivity.alertDialog.dismiss();
        }

        // The message here depends only on the connection check, not on the file type.
        if (NetworkUtils.isCmwapConnected(downloadActivity)) {
            downloadActivity.progressText.setText(downloadActivity.getResources().getString(
                    R.string.video_download_fail_retry_load));
        } else {
            downloadActivity.progressText.setText(downloadActivity.getResources().getString(
                    R.string.download_fail_retry_load));
        }
        // Re-enabling the layout allows another attempt.
        downloadActivity.downloadLayout.setEnabled(true);

        File file = new File(downloadActivity.localPath);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    final DownloadAttachmentActivity downloadActivity;

}
