/*
 * Shows the install tip as a long toast, with the helper's outer activity as context; run it on a
 * thread with a Looper, as Toast requires.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.client.R;

class InstallWpsTipRunnable
  implements Runnable
{
  final FilePreviewActivity.InstallTipHelper owner;

  InstallWpsTipRunnable(FilePreviewActivity.InstallTipHelper helper)
  {
    this.owner = helper;
  }

  public void run()
  {
    Toast.makeText(this.owner.outer, R.string.install_wps_tip, Toast.LENGTH_LONG).show();
  }
}
