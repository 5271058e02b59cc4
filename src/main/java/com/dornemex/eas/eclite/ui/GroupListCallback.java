/*
 * Receives the group list response and filters it by the activity's tag before passing the result
 * on through sendGroupsMessage. On failure, an error toast is posted to the list view, but only
 * while the app reports an activity as visible.
 */
package com.dornemex.eas.eclite.ui;

import java.util.LinkedList;
import java.util.List;

import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class GroupListCallback implements ServiceListener {
    final GroupListActivity.GroupLoader owner;

    GroupListCallback(GroupListActivity.GroupLoader owner) {
        this.owner = owner;
    }

    @Override
    public void callback(BaseResponse2 response) {
        final GroupListResult res = (GroupListResult) response;
        if (!res.isSuccessful()) {
            if (EContactApplication.isActivityVisible()) {
                // post queues the error toast on the list view's UI thread.
                owner.activity.groupListView.post(new GroupListErrorRunnable(this, res));
            }
        } else {
            List<GroupInfo> groups = res.getGroups();
            List<GroupInfo> groupList = new LinkedList<GroupInfo>();
            if (!StringUtil.isBlank(owner.activity.tag)) {
                for (GroupInfo g : groups) {
                    // A match needs the tag wrapped in single spaces. For tag "work", " work home
                    // " matches, but "work home" does not, because "work" has no leading space
                    // there.
                    if (g.tag.indexOf(" " + owner.activity.tag + " ") >= 0) {
                        groupList.add(g);
                    }
                }
            } else {
                for (GroupInfo g : groups) {
                    // With no tag set on the activity, only groups whose own tag is blank are
                    // kept.
                    if (StringUtil.isBlank(g.tag)) {
                        groupList.add(g);
                    }
                }
            }
            owner.sendGroupsMessage(groupList);
        }
    }

    @Override
    public int getType() {
        // This callback reports type code 2 to the service layer.
        return 2;
    }
}
