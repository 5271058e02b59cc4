package com.dornemex.eas.eclite.ui;

class ScrollDownRunnable
  implements Runnable
{
  final FilePreviewActivity activity;

  ScrollDownRunnable(FilePreviewActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Posted to run after layout. It moves focus within the scroll view once.
   */
  public void run()
  {
    this.activity.scrollView.arrowScroll(66);
  }
}
