/*
 * Binds the activity to a remote office service. On connect it wraps the binder as the service
 * interface and marks the activity bound. It then hands the interface to the timeline item holder
 * and the adapter when they exist. On disconnect it clears the interface and the flag without
 * updating the holder or the adapter.
 */
package com.melvenix.android.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Connection to the WPS Office service */
class WpsServiceConnection implements ServiceConnection {
    final StatusNewActivity activity;
    
    WpsServiceConnection(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface converts the raw binder into the typed interface the holder and the adapter
        // are given.
        activity.wpsAdapter = cn.norvavio.moffice.b.OfficeService.Stub.asInterface(service);
        activity.serviceBound = true;
        // The holder and the adapter may not exist yet at connect time, so each is updated only
        // when non-null.
        if(activity.timelineItemHolder != null) activity.timelineItemHolder.setWpsCallback(activity.wpsAdapter);
        if(activity.timelineAdapter != null) activity.timelineAdapter.setAttachmentHelper(activity.wpsAdapter);
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.wpsAdapter = null;
        activity.serviceBound = false;
    }
}
