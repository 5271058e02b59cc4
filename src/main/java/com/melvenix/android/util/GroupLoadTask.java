package com.melvenix.android.util;

import android.app.Activity;

import com.dornemex.eas.eclite.model.GroupInfo;
import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.exception.AbsException;

/**
 * As GroupOpenTask, for a group opened from a public account managed by the user: the account's
 * own group (the target) is loaded too, and its public id is the chat's when none is given.
 */
final class GroupLoadTask extends GroupOpenTask {
    final GroupInfo targetGroup;

    GroupLoadTask(Activity activity, GroupDao groupDao, String personId, GroupInfo targetGroup) {
        super(null, activity, groupDao,
                personId != null || targetGroup == null ? personId : targetGroup.publicId);
        this.targetGroup = targetGroup;
    }

    @Override
    public void run(GroupInfo group) throws AbsException {
        loadMembers(group);
        loadMembers(targetGroup);
    }
}
