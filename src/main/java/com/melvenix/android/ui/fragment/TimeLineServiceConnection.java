/*
 * Binds the office service. On connect it wraps the binder, marks the service bound and hands it
 * to the relay presenter and the adapter when they exist. On disconnect it clears the activity's
 * reference and flag.
 */
package com.melvenix.android.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class TimeLineServiceConnection implements ServiceConnection {
    final TimeLineBodyFragmentActivity timeLineActivity;

    TimeLineServiceConnection(TimeLineBodyFragmentActivity activity) {
        this.timeLineActivity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Stub.asInterface turns the raw binder into the typed AIDL interface.
        timeLineActivity.wpsService = cn.norvavio.moffice.b.OfficeService.Stub.asInterface(binder);
        timeLineActivity.serviceBound = true;
        // The presenter and the adapter may each be null here, so each is checked.
        if (timeLineActivity.relayItemPresenter != null) {
            timeLineActivity.relayItemPresenter.setWpsCallback(timeLineActivity.wpsService);
        }
        if (timeLineActivity.adapter != null) {
            timeLineActivity.adapter.setAttachmentHelper(timeLineActivity.wpsService);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        timeLineActivity.serviceBound = false;
        timeLineActivity.wpsService = null;
    }
}
