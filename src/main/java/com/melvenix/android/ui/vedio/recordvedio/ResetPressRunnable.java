/*
 * Delayed task that clears the activity's pressing flag, letting the record button accept new
 * presses.
 */
package com.melvenix.android.ui.vedio.recordvedio;

class ResetPressRunnable implements Runnable {

	final RecordTouchListener owner;

	ResetPressRunnable(RecordTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.pressing = false;
	}
}
