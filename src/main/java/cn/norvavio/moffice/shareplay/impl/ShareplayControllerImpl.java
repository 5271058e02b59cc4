/*
 * Gathers the presenter and attendee entry points behind one controller and forwards each call to
 * them. startShareplay goes to a ShareplayStarter, joinShareplay goes to a ShareplayJoinerImpl,
 * and the remaining calls send plain action broadcasts through the stored context. Construction
 * registers two receivers: the starter's access receiver and a state receiver on
 * SHAREPLAY_RETURNSTATE_ACTION. State replies to checkShareplayState therefore reach the
 * callback's onStateChanged. dispose must be the last call, because it clears the context every
 * broadcast method uses.
 */
package cn.norvavio.moffice.shareplay.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.norvavio.moffice.shareplay.ShareplayController;
import cn.norvavio.moffice.shareplay.ShareplayJoiner;
import cn.norvavio.moffice.shareplay.ShareplaySession;
import cn.norvavio.moffice.shareplay.exception.ShareplayException;

public class ShareplayControllerImpl implements ShareplayController {

	private ShareplayJoiner joiner = null;

	private ShareplaySession session = null;

	private ShareplayCallback callback = null;
	
	private Context context = null;
	
	/**
	 * Kept so dispose can unregister the same instance that the constructor registered.
	 */
	ShareplayStateReceiver stateReceiver = null;

	/**
	 * @param context
	 *            应用程序上下文
	 * @param cb
	 *            回调对象
	 */
	public ShareplayControllerImpl(Context context, ShareplayCallback cb) {
		this.context = context;
		this.session = new ShareplayStarter(context, cb);
		this.joiner = new ShareplayJoinerImpl(context);
		this.callback = cb;
		stateReceiver = new ShareplayStateReceiver(cb);
		IntentFilter filter = new IntentFilter("SHAREPLAY_RETURNSTATE_ACTION");
		// Registering here means state broadcasts reach the callback from construction on, before
		// any session is started.
		context.registerReceiver(stateReceiver, filter);
	}

	@Override
	public void startShareplay(String path, String server)
			throws ShareplayException {
		this.session.startShareplay(path, server);
	}

	@Override
	public void joinShareplay(String accesscode, String server)
			throws ShareplayException {
		this.joiner.joinShareplay(accesscode, server);
	}

	@Override
	public void dispose() {
		// The session goes first so the access receiver is released while the context is still
		// set, and the state receiver follows before the context is cleared.
		this.session.dispose();
		context.unregisterReceiver(stateReceiver);
		this.context = null;
		this.session = null;
		this.joiner = null;
		this.callback = null;
	}

	@Override
	public void stopFileDeletion() {
		// The three broadcast methods send an Intent with only an action and no extras, so a
		// listener can react only to the action name.
		Intent intent = new Intent();
		intent.setAction("SHAREDPLAY_FILE_DEL_STOP_ACTION");
		context.sendBroadcast(intent);
	}

	@Override
	public void bringToFront() {
		Intent intent = new Intent();
		intent.setAction("SHAREPLAY_GO_FRONT_ACTION");
		context.sendBroadcast(intent);
	}
	
	@Override
	public void checkShareplayState() {
		Intent intent = new Intent();
		intent.setAction("SHAREPLAY_CHECKSTATE_ACTION");
		context.sendBroadcast(intent);
	}

}
