/*
 * Tracks the binding to the activity's office service. On connect it marks the activity as bound
 * and wraps the binder in the service's stub interface; on disconnect it clears both, so
 * officeService is null whenever serviceBound is false after a disconnect.
 */
package com.melvenix.android.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DownloadServiceConnection implements ServiceConnection {
    final DownloadAttachmentActivity activity;

    DownloadServiceConnection(DownloadAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.serviceBound = true;
        this.activity.officeService = cn.norvavio.moffice.b.OfficeService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.officeService = null;
        this.activity.serviceBound = false;
    }
}
