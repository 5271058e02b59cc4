/*
 * Dialog button handler that abandons a download: it closes the activity's alert, cancels any
 * task, resets the progress views and deletes the partial temp file for the activity's docInfo.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;
import android.view.View;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.client.R;

import java.io.File;

class CancelDownloadListener
  implements DialogInterface.OnClickListener
{
  final FilePreviewActivity activity;

  CancelDownloadListener(FilePreviewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.alertDialog.dismiss();
    // Restoring the download label and enabling the button lets FilePreviewButtonClickListener
    // send the next tap to startDownload.
    this.activity.downloadButton.setText(R.string.download);
    this.activity.downloadButton.setEnabled(true);
    if (this.activity.downloadTask != null) {
      this.activity.downloadTask.cancelTask();
    }
    this.activity.downloadProgress.setProgress(0);
    this.activity.downloadProgress.setVisibility(View.GONE);
    this.activity.downloadLayout.setVisibility(View.GONE);
    // File.delete returns false without throwing when no temp file exists.
    new File(ApiRequests.getTempFilePath(this.activity.docInfo)).delete();
  }
}
