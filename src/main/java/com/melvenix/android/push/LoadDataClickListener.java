/*
 * Click handler for the demo screen's right title button. Each click calls
 * AsyncExecutor.executeDefault with null data and a new LoadDataCallback.
 */
package com.melvenix.android.push;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;

class LoadDataClickListener implements View.OnClickListener {

	final ActPushDemoActivity activity;

	LoadDataClickListener(ActPushDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		AsyncExecutor.executeDefault(null, new LoadDataCallback(this));

	}

}
