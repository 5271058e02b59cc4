/*
 * Handles code 6 by setting the sync worker's foreground flag, which postpones syncs of the
 * current group, then passing the message to SendMessageCallback; the finally block clears the
 * flag even if sending throws.
 */
package com.dornemex.eas.eclite.service;

import com.melvenix.android.network.AsyncExecutor;
import com.dornemex.eas.eclite.cache.MsgCacheItem;

public class SendWorker extends ServiceWorkerThread {

	@Override
	void handleMessage(WorkerMessage m) {
		switch(m.what){
		case 6:
				MessageServiceHub.setSyncInForeground(true);
				try{		
					sendMessage(m);
				}finally{
					MessageServiceHub.setSyncInForeground(false);
				}
			break;
		}
	}
	@Override
	public void shutdown() {
		super.shutdown();
		//清理发送文件的状态
		MsgCacheItem.cancelAllSending();
	}
	public void sendMessage(WorkerMessage m){
		AsyncExecutor.executeDefault(null, new SendMessageCallback(this, m));
	}
}
