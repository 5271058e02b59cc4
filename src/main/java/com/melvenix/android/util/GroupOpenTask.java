package com.melvenix.android.util;

import android.app.Activity;

import com.dornemex.eas.eclite.model.GroupInfo;
import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * Opens a group's chat once its members are known: members not yet in memory are loaded from the
 * store in the background. personId is the public account the chat belongs to, if any.
 */
class GroupOpenTask extends AsyncExecutor.Callback<GroupInfo> {
    final GroupInfo groupInfo;
    final Activity activity;
    final GroupDao groupDao;
    final String personId;

    GroupOpenTask(GroupInfo groupInfo, Activity activity, GroupDao groupDao, String personId) {
        this.groupInfo = groupInfo;
        this.activity = activity;
        this.groupDao = groupDao;
        this.personId = personId;
    }

    @Override
    public void run(GroupInfo group) throws AbsException {
        loadMembers(group);
    }

    @Override
    public void success(GroupInfo group) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }
        ActivityNavigator.openChatByGroup(activity, group, groupDao, personId);
    }

    @Override
    public void fail(GroupInfo group, AbsException e) {
        // Without the stored members the chat still opens; it loads them itself.
        success(group);
    }

    static void loadMembers(GroupInfo group) {
        if (group != null && (group.paticipant == null || group.paticipant.isEmpty())) {
            group.paticipant = GroupDao.loadPaticipant(group.groupId);
        }
    }
}
