/*
 * Background task started by closeShare. It waits joinTimeout milliseconds on a worker, then
 * clears the session state unless the state-change handler set stopped in the meantime. Either
 * outcome frees requestId, so closeShare can start another.
 */
package com.melvenix.android.util;

import android.os.SystemClock;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.agvoice.Agora;

class ResetShareTask extends AsyncExecutor.Callback<Object> {
	final ShareplayManager owner;

	ResetShareTask(ShareplayManager owner) {
		this.owner = owner;
	}

	public void run(Object data) throws AbsException {
		// Only the worker thread blocks here; the default wait is 6000 ms.
		SystemClock.sleep(owner.joinTimeout);
	}

	@Override
	public void success(Object data) {
		owner.requestId = -1;
		if (owner.stopped) {
			return;
		}
		owner.playing.set(false);
		owner.currentInfo = null;
		if ("我正在共享文件".equals(owner.sharingTip)) {
			owner.setSharingTip("");
		}
		owner.removeInfo(Agora.getInstance().getGroupId());
	}

	@Override
	public void fail(Object data, AbsException exception) {
		owner.requestId = -1;
	}

}
