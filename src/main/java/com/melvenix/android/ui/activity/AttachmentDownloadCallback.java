/*
 * Handles the outcome of an attachment download for DownloadAttachmentActivity, reading and
 * writing that activity's package-visible fields directly. On success it moves the finished file
 * from its temporary localPath to attachmentDir plus storedFileName and shows 100 percent. It then
 * starts background saving and preparation, scrambles or encrypts the file depending on the shell
 * preference and file type, and asks the activity to open it. On error it shows a retry message,
 * re-enables the download control and deletes the partial file at localPath.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.FileCrypto;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import app.support.FeatureFlags;

import java.io.File;

final class AttachmentDownloadCallback implements ResponseCallback<FileDownloadRequest> {

    AttachmentDownloadCallback(DownloadAttachmentActivity activity) {
        downloadActivity = activity;
    }

    @Override
    public void onSuccess(int reqId, FileDownloadRequest request) {
        // renameFile takes the old temporary localPath as its source, so this call must come
        // before localPath is reassigned on the next line.
        downloadActivity.renameFile(downloadActivity.localPath,
                FileUtil.attachmentDir + downloadActivity.storedFileName);
        downloadActivity.localPath = FileUtil.attachmentDir + downloadActivity.storedFileName;

        // Disabling the download layout keeps a second download from starting for a file that is
        // already complete.
        downloadActivity.downloadLayout.setEnabled(false);
        downloadActivity.progressBar.setProgress(100);

        // A file name containing .mp4 anywhere, such as clip.MP4 after lowercasing, selects the
        // video label; a null attachment falls through to the generic percentage label.
        if ((downloadActivity.attachment != null)
                && downloadActivity.attachment.getFileName().toLowerCase().lastIndexOf(".mp4") != -1) {
            downloadActivity.progressText.setText(downloadActivity.getResources().getString(
                    R.string.video_loading)
                    + "   100%");
        } else {
            downloadActivity.progressText.setText(downloadActivity.getResources().getString(
                    R.string.download_pecent)
                    + " 100%");
        }

        // saveAttachmentInBackground receives localPath after it has been pointed at the final
        // location in attachmentDir.
        downloadActivity.saveAttachmentInBackground(downloadActivity.attachment,
                downloadActivity.comeFrom, downloadActivity.localPath, downloadActivity.timelineId);
        downloadActivity.prepareFileInBackground();

        // There are three outcomes: in WPS open mode a non-WPS file is scrambled and renamed with
        // the package name; outside that mode a non-WPS file is encrypted with the fixed argument
        // "temp"; a WPS file is left as is. Failures are only printed, so openDownloadedFile below
        // still runs.
        if (ShellPreferences2.getInstance().isWpsOpenMode()
                && !FeatureFlags.isWpsFile(downloadActivity.localPath)) {
            try {
                FileCrypto.scrambleFileAndRename(downloadActivity.localPath,
                        downloadActivity.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!FeatureFlags.isWpsFile(downloadActivity.localPath)) {
            try {
                FileCrypto.encryptFile(downloadActivity.localPath, "temp");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        downloadActivity.openDownloadedFile();
    }

    @Override
    public void onError(int reqId, FileDownloadRequest request, AbsException ex) {
        // The failure text depends on whether the attachment is a video and on
        // NetworkUtils.isCmwapConnected; alertDialog is dismissed only in the non-video branch.
        if ((downloadActivity.attachment != null)
                && downloadActivity.attachment.getFileName().toLowerCase().lastIndexOf(".mp4") != -1) {
            if (NetworkUtils.isCmwapConnected(downloadActivity)) {
                downloadActivity.progressText.setText(downloadActivity.getResources().getString(
                        R.string.video_download_fail_retry_load));
            } else {
                downloadActivity.progressText.setText(downloadActivity.getResources().getString(
                        R.string.download_fail_retry_load));
            }
        } else {
            if (NetworkUtils.isCmwapConnected(downloadActivity)) {
                downloadActivity.progressText.setText(downloadActivity.getResources().getString(
                        R.string.download_fail_retry_load));
            } else {
                downloadActivity.progressText.setText(downloadActivity.getResources().getString(
                        R.string.download_fail_retry_load));
            }

            if (downloadActivity.alertDialog != null) {
                downloadActivity.alertDialog.dismiss();
            }
        }

        // Re-enabling the layout lets the user start another attempt after a failure.
        downloadActivity.downloadLayout.setEnabled(true);

        // 下载错误，将不完整的文件删除
        File file = new File(downloadActivity.localPath);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Back-reference to the owning activity; every widget and path this callback touches is read
     * from it at call time.
     */
    final DownloadAttachmentActivity downloadActivity;

}
