/*
 * Handles the reply to assigning a group administrator. On success it shows a toast, and when the
 * reply carries manager ids it stores them on the group, saves the group through GroupDao and
 * rebuilds the participant list so the change shows.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.GroupManagersResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class AssignAdminCallback extends ResultCallback<BaseResponse2> {
    final ChatSettingActivity activity;
    
    AssignAdminCallback(ChatSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccess()) {
            // Only a successful reply is cast, and the request must have been sent with a
            // GroupManagersResponse or this cast throws.
            GroupManagersResponse managerResponse = (GroupManagersResponse) response;
            Toast.makeText(activity, activity.getResources().getString(R.string.assigned_administrator), Toast.LENGTH_SHORT).show();
            if (managerResponse.managerIds != null && managerResponse.managerIds.size() > 0) {
                // Only the list's first entry is kept as the group's managerIds; a null or empty
                // list leaves the group, the database and the list as they were.
                activity.group.managerIds = managerResponse.managerIds.get(0);
                new GroupDao(activity).updateGroup(activity.group);
                // The adapter is given the filtered participants, the action entries are added,
                // and only then does notifyDataSetChanged redraw, so one redraw shows both.
                activity.participantAdapter.init(activity.filterVisibleParticipants(activity.group, activity.group.paticipant));
                activity.addParticipantActions();
                activity.participantAdapter.notifyDataSetChanged();
            }
        } else {
            // On failure the server's error text is shown as it came.
            Toast.makeText(activity, response.getError(), Toast.LENGTH_SHORT).show();
        }
    }
}
