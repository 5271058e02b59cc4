/*
 * Simulates a tap on the download button so that its click listener picks the action; it does
 * nothing while the button is null.
 */
package com.dornemex.eas.eclite.ui;

class ClickDownloadButtonRunnable
  implements Runnable
{
  final FilePreviewActivity activity;

  ClickDownloadButtonRunnable(FilePreviewActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    if (this.activity.downloadButton != null) {
      this.activity.downloadButton.performClick();
    }
  }
}
