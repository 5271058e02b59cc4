/*
 * Receives the broadcast that carries the remote access code, server and connection result, and
 * passes them to the shared callback: first as server info, then as a connect code.
 * ShareplayStarter creates and registers it when constructed and unregisters it on dispose.
 */
package cn.norvavio.moffice.shareplay.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.norvavio.moffice.shareplay.ShareplayController.ShareplayCallback;

class ShareplayAccessReceiver extends BroadcastReceiver {
	private ShareplayCallback callback;
	
	public ShareplayAccessReceiver(ShareplayCallback callback) {
        this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		String accesscode = (String) b.get("cn.norvavio.moffice.shareplay.accesscode");
		String server = (String) b.get("cn.norvavio.moffice.shareplay.server");
		// Bundle.getInt gives 0 when the key is absent, so a broadcast without a result code still
		// reports 0 to onConnectCode.
		int retcode = (int) b.getInt("cn.norvavio.moffice.shareplay.conncode");
		
		// Both callbacks are skipped together when no callback was supplied, so the access info
		// and the result code are never reported apart.
		if(callback != null) {
			callback.onServerInfo(accesscode, server);
			callback.onConnectCode(retcode);
		}
	}
}
