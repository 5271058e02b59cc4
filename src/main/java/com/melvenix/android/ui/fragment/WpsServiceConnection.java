/*
 * Tracks the fragment's binding to a bound service. On connect it records the bound flag and the
 * service interface, hands the interface to the adapter and redraws the rows on the UI thread. On
 * disconnect it clears both.
 */
package com.melvenix.android.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class WpsServiceConnection implements ServiceConnection {

    final TimeLineFragment fragment;

    WpsServiceConnection(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.serviceBound = true;
        fragment.officeHelper = cn.norvavio.moffice.b.OfficeService.Stub.asInterface(service);

        // If the adapter does not exist yet, the interface is only kept on the fragment and no
        // redraw is posted.
        if (fragment.timelineAdapter != null) {
            fragment.timelineAdapter.setAttachmentHelper(fragment.officeHelper);
            fragment.getActivity().runOnUiThread(new AdapterNotifyRunnable(this));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.officeHelper = null;
        fragment.serviceBound = false;
    }
}
