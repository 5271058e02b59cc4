package com.dornemex.eas.eclite.ui.util.network;

import com.melvenix.android.util.DeviceInfo;

/**
 * Connectivity as seen from the application context.
 */
public class NetworkHelper {

	/** Whether a network is connected now. */
	public static boolean isConnected() {
		return DeviceInfo.isNetworkAvailable(DeviceInfo.getAppContext());
	}
}
