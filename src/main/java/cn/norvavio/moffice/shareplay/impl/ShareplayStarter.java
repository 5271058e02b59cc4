/*
 * Launches the presenter side of a share by starting the third-party shareplay activity with the
 * local file path and the server. The share's access code comes back later as a broadcast.
 * Construction registers a ShareplayAccessReceiver bound to the callback, so a start's access info
 * is delivered only from construction until dispose. Each instance must be disposed exactly once,
 * since dispose unregisters that receiver.
 */
package cn.norvavio.moffice.shareplay.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.norvavio.moffice.shareplay.ShareplayController.ShareplayCallback;
import cn.norvavio.moffice.shareplay.ShareplaySession;
import cn.norvavio.moffice.shareplay.exception.ShareplayException;

/**
 * 实现主讲者开始演播
 * 
 */
public class ShareplayStarter implements ShareplaySession {
	private Context mContext;
	private ShareplayAccessReceiver accessReceiver;

	public ShareplayStarter(Context context, ShareplayCallback callback) {
		this.accessReceiver = new ShareplayAccessReceiver(callback);
		mContext = context;
		// The receiver is registered before startShareplay can be called, so an access-code
		// broadcast sent in reply to a start finds a listener.
		this.registerAccessReceiver();
	}

	private void registerAccessReceiver() {

		IntentFilter filter = new IntentFilter(
				"cn.norvavio.moffice.shareplay.accesscode_server.action");
		mContext.registerReceiver(accessReceiver, filter);
	}

	private void unregisterAccessReceiver() {
		// Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so a second dispose on the same instance throws.
		mContext.unregisterReceiver(accessReceiver);
	}

	@Override
	public void startShareplay(String path, String server)
			throws ShareplayException {
		Intent intent = new Intent(
				"cn.norvavio.moffice.shareplay.intent.action.THIRD_SHAREDPLAY_ACTION");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The presenter launch is told apart from the join in ShareplayJoinerImpl by
		// ppt_sharedplay with mode 1 and a FILEPATH extra, and it carries no access code.
		intent.putExtra("ppt_sharedplay", true);
		intent.putExtra("pt_sharedplay_trigger_point","third_app_start_shareplay");
		intent.putExtra("ppt_sharedplay_mode", 1);
		intent.putExtra("FILEPATH", path);
		intent.putExtra("ppt_sharedplayConnect_serverCode", server);

		// As in the joiner, any failure to start the activity is rethrown as a ShareplayException
		// with the original message.
		try {
			mContext.startActivity(intent);
		} catch (Throwable t) {
			throw new ShareplayException(t.getMessage());
		}
	}

	@Override
	public void dispose() {
		this.unregisterAccessReceiver();
	}

}
