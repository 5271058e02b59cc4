/*
 * Receives controller callbacks and writes their results into the owning ShareplayManager's shared
 * fields: playing, currentInfo, sharingTip, the join timer and the pending reset id. Server info
 * starts a session and notifies the listener, while connect codes and state changes end it.
 */
package com.melvenix.android.util;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.agvoice.Agora;

class PlayEventHandler implements cn.norvavio.moffice.shareplay.ShareplayController.ShareplayCallback {
	final ShareplayManager owner;

	PlayEventHandler(ShareplayManager owner) {
		this.owner = owner;
	}

	// Receives the access code and password of the current share
	@Override
	public void onServerInfo(String code, String psw) {
		// A null code is ignored and state stays unchanged.
		if (code != null) {
			owner.playing.set(true);
			owner.currentInfo = owner.new PlayInfo();
			owner.currentInfo.accessCode = code;
			owner.currentInfo.password = psw;
			if (owner.playListener != null) {
				owner.playListener.onJoinSuccess(Agora.getInstance()
						.getGroupId(), code, psw);
			}
		}
	}

	@Override
	public void onConnectCode(int key) {
		// Code 1 ends the session without any listener call, code 0 marks it playing, and any
		// other code changes nothing.
		if (key == 1) {
			owner.playing.set(false);
			owner.currentInfo = null;
			// The tip is cleared only while it holds the sharing text, so other tips set by
			// callers survive.
			if ("我正在共享文件".equals(owner.sharingTip)) {
				owner.setSharingTip("");
			}
		} else if (key == 0) {
			owner.playing.set(true);
		}
	}

	@Override
	public void onStateChanged(int key) {
		// Every state change first sets stopped, so a running ResetShareTask skips its cleanup. It
		// also cancels the join timeout and the pending reset, whatever the key.
		owner.stopped = true;
		if (owner.mTimer != null) {
			owner.mTimer.cancel();
			owner.mTimer = null;
		}
		AsyncExecutor.getInstance().getWorkerPool().cancel(owner.requestId, true);
		owner.requestId = -1;
		// Key 3 stops here. Key 2 also removes the stored info for the current group, key 4 keeps
		// it, and any other key only gets the cancellation above.
		if (key == 3) {
			return;
		}
		if (key == 2) {
			// The end callback fires only while a session is playing, and playing is then cleared,
			// so a repeated end event does not notify twice.
			if (owner.playing.get()) {
				if (owner.playListener != null) {
					owner.playListener.onSharePlayEnd(
							Agora.getInstance().getGroupId(), owner.currentInfo);
				}
				owner.playing.set(false);
				owner.removeInfo(Agora.getInstance().getGroupId());
			}
			owner.currentInfo = null;
			if ("我正在共享文件".equals(owner.sharingTip)) {
				owner.setSharingTip("");
			}
		} else if (key == 4) {
			if (owner.playing.get()) {
				if (owner.playListener != null) {
					owner.playListener.onSharePlayEnd(Agora.getInstance()
							.getGroupId(), owner.currentInfo);
				}
				owner.playing.set(false);
			}
			owner.currentInfo = null;
			if ("我正在共享文件".equals(owner.sharingTip)) {
				owner.setSharingTip("");
			}
		}
	}

}
