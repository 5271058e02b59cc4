/*
 * Click handler for the preview screen's main button. A non-empty avatar URL in the shell session
 * takes priority and opens a light app with that URL. Otherwise the button's label picks
 * startDownload, stopDownload or openFile.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class FilePreviewButtonClickListener
  implements View.OnClickListener
{
  final FilePreviewActivity activity;

  FilePreviewButtonClickListener(FilePreviewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    // The URL check runs before any label test, so while the URL is set, the download actions
    // cannot be reached from this button.
    if ((ShellSession.getInstance().getAvatarUrl() != null) && (ShellSession.getInstance().getAvatarUrl().length() > 0))
    {
      LightAppLauncher.openLightApp(this.activity, ShellSession.getInstance().getAvatarUrl(), this.activity.getResources().getString(R.string.btn_back), this.activity.getResources().getString(R.string.preview_file));
      return;
    }
    // otherwise the button's current label decides the action
    if (this.activity.downloadButton.getText().toString().equals(this.activity.getResources().getString(R.string.download)))
    {
      this.activity.startDownload();
      return;
    }
    if (this.activity.downloadButton.getText().toString().equals(this.activity.getResources().getString(R.string.undownload)))
    {
      this.activity.stopDownload();
      return;
    }
    // A label that matches none of the three strings leaves the tap with no effect.
    if (this.activity.downloadButton.getText().toString().equals(this.activity.getResources().getString(R.string.open_file)))
    {
      this.activity.openFile();
      return;
    }
  }
}
