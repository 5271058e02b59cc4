/*
 * Applies per-group unread counts from a CommunityInfo result to the MessageInfo entries in the
 * message cache of MyGroupListFragmentActivity, then redraws the group list. The executor's run
 * hook writes the counts and its success hook refreshes the adapter; fail goes to an onError that
 * does nothing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.CommunityInfo;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.HashMap;

class GroupStatusCallback extends AsyncExecutor.Callback {
    final MyGroupListFragmentActivity activity;

    GroupStatusCallback(MyGroupListFragmentActivity activity) {
        this.activity = activity;
    }

    public void onError(CommunityInfo t, AbsException e) {

    }


    public void refreshAdapter(CommunityInfo t) {
        activity.groupList.adapter.notifyDataSetChanged();
    }

    public void applyGroupStatuses(CommunityInfo t) throws AbsException {
        // The keys are copied into an array first, and ids with no status keep their previous
        // mTipNum.
        String[] groupIds = new String[activity.messageCache.size()];
        activity.messageCache.keySet().toArray(groupIds);
        HashMap<String, Long> groupStatuses = t.getGroup_statuses();
        for (int i=0; i<groupIds.length; ++i) {
            Long num = groupStatuses.get(groupIds[i]);
            if (num != null)
                ((MessageInfo) activity.messageCache.get(groupIds[i])).mTipNum = num;
        }
    }

    @Override
    public void fail(Object result, AbsException e) {
        onError((CommunityInfo) result, e);
    }

    @Override
    public void run(Object result) throws AbsException {
        applyGroupStatuses((CommunityInfo) result);
    }

    @Override
    public void success(Object result) {
        refreshAdapter((CommunityInfo) result);
    }
}
