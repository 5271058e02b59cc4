/*
 * Answers asynchronously, through GroupIdExistCallback, whether a group id exists. A blank id is
 * answered false at once, and a cached group is answered true at once. Otherwise the checker
 * registers its GroupIdCheckListener and asks GroupRemoteManager for the group list changed since
 * the account's last fetch time. The listener then gives the answer when the response arrives.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.service.GroupRemoteManager;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellSession;

public class GroupIdChecker {
    GroupIdExistCallback callback;
    String groupId;
    ServiceListener groupListener = new GroupIdCheckListener(this);

    public GroupIdChecker(GroupIdExistCallback callback, String groupId) {
        this.callback = callback;
        this.groupId = groupId;
    }

    /**
     * The early answers use this parameter, while the listener compares the response against the
     * groupId field set in the constructor.
     */
    public void checkGroupExist(String groupId) {
        if (StringUtil.isNullOrBlank(groupId)) {
            this.callback.groupIdExist(false);
            return;
        }
        if (Cache.loadGroup(groupId) != null) {
            this.callback.groupIdExist(true);
            return;
        }
        // The listener is registered before the request goes out, so the response cannot arrive
        // with no listener in place.
        MessageServiceHub.registerListener(this.groupListener);
        String lastFetchTime = Cache.getGroupLastFetchTime(ShellSession.getInstance().getAccountId());
        // An id ending in ServerConfig.fileExtension triggers a full list sync; any other id loads
        // the list for the current user's open_eid.
        if (groupId.endsWith(ServerConfig.fileExtension)) {
            GroupRemoteManager.getInstance().syncGroupList(lastFetchTime);
        } else {
            GroupRemoteManager.getInstance().loadGroupList(CurrentUser.get().open_eid, lastFetchTime);
        }
    }
}
