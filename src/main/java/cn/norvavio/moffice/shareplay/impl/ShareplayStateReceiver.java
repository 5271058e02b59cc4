/*
 * Turns a shareplay state broadcast into an onStateChanged call on the callback it was built with.
 * ShareplayControllerImpl registers it for SHAREPLAY_RETURNSTATE_ACTION.
 */
package cn.norvavio.moffice.shareplay.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.norvavio.moffice.shareplay.ShareplayController.ShareplayCallback;

public class ShareplayStateReceiver extends BroadcastReceiver {
	private ShareplayCallback callback;
	/**
	 * 接收演播状态广播并通知回调
	 * @param callback
	 */
	public ShareplayStateReceiver(ShareplayCallback callback) {
		super();
		this.callback = callback;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		// A missing state extra reads as 0, so the callback cannot tell it apart from a real state
		// of 0.
		int state = b.getInt("cn.norvavio.moffice.shareplay_state");
		if(callback!=null){
			callback.onStateChanged(state);
		}
	}

}
