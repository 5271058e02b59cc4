/*
 * Timer task scheduled by joinPlay; once the join timeout elapses it asks the manager to close the
 * share, running on the timer thread.
 */
package com.melvenix.android.util;

import java.util.TimerTask;

class JoinTimeoutTask extends TimerTask {
	final ShareplayManager owner;

	JoinTimeoutTask(ShareplayManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.closeShare();
	}

}
