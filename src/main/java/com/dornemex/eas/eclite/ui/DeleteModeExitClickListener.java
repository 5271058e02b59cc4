/*
 * Leaves the participant grid's delete mode. It rebuilds the adapter from the filtered group
 * members and restores the participant actions.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class DeleteModeExitClickListener implements View.OnClickListener {
	final ChatSettingActivity activity;
	
	DeleteModeExitClickListener(ChatSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Does nothing unless delete mode is on.
		if (activity.participantAdapter.isDelete()){
			activity.participantAdapter.setDelete(false);
			activity.participantAdapter.init(activity.filterVisibleParticipants(activity.group, activity.group.paticipant));
			activity.addParticipantActions();
		}
	}
}
