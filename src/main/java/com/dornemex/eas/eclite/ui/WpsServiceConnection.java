/*
 * Service connection that keeps the activity's wpsService and wpsBound in step with the bound
 * office service. On connect it wraps the binder and sets both fields; on disconnect it clears
 * both.
 */
package com.dornemex.eas.eclite.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class WpsServiceConnection
  implements ServiceConnection
{
  final FilePreviewActivity activity;

  WpsServiceConnection(FilePreviewActivity activity)
  {
    this.activity = activity;
  }

  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.activity.wpsService = cn.norvavio.moffice.b.OfficeService.Stub.asInterface(binder);
    this.activity.wpsBound = true;
  }

  public void onServiceDisconnected(ComponentName name)
  {
    this.activity.wpsService = null;
    this.activity.wpsBound = false;
  }
}
