package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * Stores the text left in a chat's input as the group's draft, in the background; the key of the
 * task is the text. publicId names the public account the group belongs to, if any.
 */
final class GroupNameSyncTask extends AsyncExecutor.Callback<String> {
    final String publicId;
    final Context context;
    final String groupId;

    GroupNameSyncTask(String publicId, Context context, String groupId) {
        this.publicId = publicId;
        this.context = context;
        this.groupId = groupId;
    }

    @Override
    public void run(String draft) throws AbsException {
        if (groupId == null) {
            return;
        }
        new GroupDao(context, 0, publicId).updateDraft(groupId, draft);
    }

    @Override
    public void success(String draft) {
        LogUtil.debug("GroupNameSyncTask", "draft saved for " + groupId);
    }

    @Override
    public void fail(String draft, AbsException e) {
        LogUtil.error("GroupNameSyncTask", "saving the draft of " + groupId + " failed", e);
    }
}
