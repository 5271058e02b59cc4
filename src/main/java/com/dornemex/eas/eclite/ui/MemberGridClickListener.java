/*
 * Handles taps in the group member grid. Entries with id "+add" open contact selection, "-del"
 * opens member deletion, and any other entry opens the participant view in
 * SelectReplyContactActivity.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.ui.activity.SelectReplyContactActivity;
import com.dornemex.eas.eclite.model.PersonDetail;

class MemberGridClickListener implements AdapterView.OnItemClickListener {
	final ChatSettingActivity activity;
	
	MemberGridClickListener(ChatSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PersonDetail item = (PersonDetail) activity.participantAdapter.getItem(position);
		// A null item at the tapped position is ignored.
		if (item != null) {
			if ("+add".equals(item.id)){	
				// Group type 2 opens selection with mode 2; every other type uses mode 1.
				if(activity.group.groupType == 2){
					activity.openContactSelect(2);
				}else{
					activity.openContactSelect(1);
				}
			} else if ("-del".equals(item.id)){
			    Intent intent = new Intent();
			    intent.setClass(activity, SelectReplyContactActivity.class);
			    intent.putExtra("intent_from_chatsetting_delete_member", true);
			    intent.putExtra("groupId", activity.group.groupId);
			    intent.putExtra("intent_from_chatsetting_userid", activity.userId);
			    // deleteMemberRequestCode versus changeGroupRequestCode lets the activity tell the
			    // two results apart in its result handling.
			    activity.startActivityForResult(intent,activity.deleteMemberRequestCode);
			} else{
			    Intent intent = new Intent();
			    intent.setClass(activity, SelectReplyContactActivity.class);
			    // Same target and extras as the delete case, except the flag key and the request
			    // code.
			    intent.putExtra("intent_from_chatsetting_showgroupparticitpan", true);
			    intent.putExtra("groupId", activity.group.groupId);
			    intent.putExtra("intent_from_chatsetting_userid", activity.userId);
			    activity.startActivityForResult(intent,activity.changeGroupRequestCode);
			}
		}
	}
}
