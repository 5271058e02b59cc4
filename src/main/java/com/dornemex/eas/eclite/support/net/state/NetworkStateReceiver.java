/*
 * Reacts to the system connectivity broadcast and to one app-defined connect broadcast. For
 * either, it checks connectivity, passes a flag derived from that check to a static network-status
 * setter, logs the state and sends its own state broadcast for other parts of the app.
 */
package com.dornemex.eas.eclite.support.net.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melvenix.android.ui.agvoice.Agora;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;

public class NetworkStateReceiver extends BroadcastReceiver {

	public static final String TAG = NetworkStateReceiver.class.getSimpleName();

	private boolean connected;
	
	public static Boolean isNetworkConnected() {
		return AppUtils.DeviceUtils.isNetworkConnected();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)
				|| action.equalsIgnoreCase("com.dornemex.network.connect.success")) {// 处理网络状况回调
			DebugLog.info(TAG, "[" + action + "]网络状态改变.");
			connected = !isNetworkConnected();
			Agora.setNetworkStatus(connected);
			if (!isNetworkConnected()) {
				DebugLog.info(TAG, "没有网络连接.");
			} else {
				DebugLog.info(TAG, "网络连接成功.");
			}
			// Sent for both actions, whatever the connection state.
			context.sendBroadcast(new Intent("com.dornemex.xt.net_state"));
		}
	}
}
