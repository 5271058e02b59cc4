package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class AlertDismissListener
  implements DialogInterface.OnClickListener
{
  final FilePreviewActivity activity;

  AlertDismissListener(FilePreviewActivity paramFilePreviewActivity)
  {
    this.activity = paramFilePreviewActivity;
  }

  /**
   * Pauses rather than cancels, so the temp file is kept and the download can resume.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.activity.downloadTask != null) {
      this.activity.downloadTask.pauseTask();
    }
    this.activity.alertDialog.dismiss();
  }
}
