/*
 * Receives the response of type 11 that follows GroupIdChecker's group-list request. It reports to
 * the checker's callback whether the checker's groupId exists, checking the cache first and then
 * the returned groups. It unregisters the checker's listener after answering, so each registration
 * yields one answer.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class GroupIdCheckListener implements ServiceListener {
    final GroupIdChecker owner;

    GroupIdCheckListener(GroupIdChecker owner) {
        this.owner = owner;
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public void callback(BaseResponse2 response2) {
        boolean isGroupExist = false;
        // A group that is already cached counts as existing, whatever the response holds.
        if (Cache.loadGroup(this.owner.groupId) != null) {
            this.owner.callback.groupIdExist(true);
        } else {
            GroupListResult result = (GroupListResult) response2;
            // A null result, a null group list or an empty list all lead to false.
            if (!(result == null || result.getGroups() == null || result.getGroups().size() <= 0)) {
                for (int i = 0; i < result.getGroups().size(); i++) {
                    // Groups with blank ids are skipped, and the scan stops at the first id equal
                    // to the checker's.
                    if (!StringUtil.isNullOrBlank(((GroupInfo) result.getGroups().get(i)).groupId) && this.owner.groupId.equals(((GroupInfo) result.getGroups().get(i)).groupId)) {
                        isGroupExist = true;
                        break;
                    }
                }
            }
            this.owner.callback.groupIdExist(isGroupExist);
        }
        // This runs on both branches, so the listener never stays registered after an answer.
        MessageServiceHub.unregisterListener(this.owner.groupListener);
    }
}
