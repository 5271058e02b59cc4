/*
 * Handles the group list response. It matches the current groupId and replaces the activity's
 * group.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 从返回的群列表中找到当前群，更新后刷新界面
 */
class GroupInfoCallback implements ServiceListener {
     final ChatSettingActivity activity;
	
	GroupInfoCallback(ChatSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void callback(BaseResponse2 response) {
		GroupListResult gr = (GroupListResult) response;
    	// On failure, or when no group matches, the activity's group is left unchanged and no
    	// refresh runs.
    	if (gr.isSuccessful()) {
    			for (GroupInfo group : gr.getGroups()) {
    			    if (group.groupId.equals(activity.groupId)){
    			        activity.group = group;
    			        // The refresh runs through runOnUiThread so view work happens on the main
    			        // thread whichever thread delivers the response. The return stops at the
    			        // first match.
    			        activity.runOnUiThread(new RefreshGroupRunnable(this));
    			        return;
    			    }
    			}
    	}
		
	};

	@Override
	public int getType() {
		// A fixed type code passed back through ServiceListener.
		return 2;
	};
}
