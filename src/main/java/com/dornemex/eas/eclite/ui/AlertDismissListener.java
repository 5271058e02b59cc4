/*
 * Dialog button handler that pauses any running download task and then dismisses the activity's
 * alertDialog, not the dialog passed in.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class AlertDismissListener
  implements DialogInterface.OnClickListener
{
  final FilePreviewActivity activity;

  AlertDismissListener(FilePreviewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    if (this.activity.downloadTask != null) {
      this.activity.downloadTask.pauseTask();
    }
    this.activity.alertDialog.dismiss();
  }
}
