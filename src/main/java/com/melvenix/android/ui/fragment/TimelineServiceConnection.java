/*
 * Tracks the bound office service for the timeline fragment. On connect it wraps the binder
 * through OfficeService.Stub.asInterface, stores it as adapterFilter, sets serviceBound, and gives
 * it to the adapter when one exists. On disconnect both fields are cleared.
 */
package com.melvenix.android.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class TimelineServiceConnection implements ServiceConnection {

	final UserInfoTimelineFragment fragment;

	TimelineServiceConnection(UserInfoTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName arg0, IBinder arg1) {
		fragment.adapterFilter = cn.norvavio.moffice.b.OfficeService.Stub.asInterface(arg1);
		fragment.serviceBound = true;
		// If the adapter does not exist yet, only the fragment field holds the interface.
		if (fragment.timelineAdapter != null)
			fragment.timelineAdapter.setOfficeHandler(fragment.adapterFilter);
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		fragment.adapterFilter = null;
		fragment.serviceBound = false;
	}
}
