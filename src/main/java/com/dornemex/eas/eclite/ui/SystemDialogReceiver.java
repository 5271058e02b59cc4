/*
 * Broadcast receiver for the preview screen that calls the activity's closeOnSystemDialog when
 * system dialogs are being closed.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SystemDialogReceiver extends BroadcastReceiver
{
  final FilePreviewActivity activity;

  SystemDialogReceiver(FilePreviewActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    // Actions the test does not match fall through with no effect, and the receiver keeps no state
    // between broadcasts.
    String action = intent.getAction();
    // WPS key and save broadcasts are ignored; only closing system dialogs is handled
    if ((!action.equals("com.kingsoft.writer.back.key.down")) && (!action.equals("com.kingsoft.writer.home.key.down"))
        && (!action.equals("cn.norvavio.moffice.file.save"))
        && (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")))
    {
      this.activity.closeOnSystemDialog();
    }
  }
}
