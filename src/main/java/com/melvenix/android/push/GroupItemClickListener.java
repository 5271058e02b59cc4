/*
 * List tap handler for the push demo screen. It maps the tapped position to a command name, builds
 * the command body with PushStatus.buildCmd and hands it to PushConnectionProxy.trySendMsg.
 */
package com.melvenix.android.push;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final ActPushDemoActivity activity;
	final List<String> messages;

	GroupItemClickListener(ActPushDemoActivity activity, List<String> messages) {
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes messages directly, so this must be the same list given to the
		// ArrayAdapter.
		String message = messages.get(position);

		String cmdBody = PushStatus.buildCmd(message);
		PushConnectionProxy.getInstance().trySendMsg(cmdBody);

	}
}
