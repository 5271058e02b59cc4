package com.melvenix.android.util;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * Clears the unread count of a group in the background once its chat was opened or read; the key
 * of the task is the group id.
 */
final class ErrorNotifyTask extends AsyncExecutor.Callback<String> {
    final GroupDao groupDao;

    ErrorNotifyTask(GroupDao groupDao) {
        this.groupDao = groupDao;
    }

    @Override
    public void run(String groupId) throws AbsException {
        groupDao.clearUnreadCount(groupId);
    }

    @Override
    public void success(String groupId) {
        LogUtil.debug("ErrorNotifyTask", "unread cleared: " + groupId);
    }

    @Override
    public void fail(String groupId, AbsException e) {
        LogUtil.error("ErrorNotifyTask", "clearing unread of " + groupId + " failed", e);
    }
}
