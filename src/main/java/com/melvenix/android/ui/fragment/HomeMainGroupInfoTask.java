/*
 * Fetches one group's details by id in the background, stores the group locally and then opens
 * ChatActivity with the given bundle. run sends the request and fills the groupInfoResponse field,
 * which success reads afterwards. The chat screen opens only when that response reports success,
 * and fail does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.message.GroupInfoRequest;
import com.dornemex.eas.eclite.message.GroupResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @remark 加载群信息
 */

class HomeMainGroupInfoTask extends AsyncExecutor.Callback<Object> {
    final HomeMainFragmentActivity activity;
    final Bundle bundle;
    /**
     * HttpRemoter.send fills this during run and success reads it, so the two calls share this one
     * instance.
     */
    GroupResponse groupInfoResponse = new GroupResponse();
    final String groupId;

    HomeMainGroupInfoTask(HomeMainFragmentActivity activity, Bundle bundle, String groupId) {
        this.activity = activity;
        this.bundle = bundle;
        this.groupId = groupId;
    }

    @Override
    public void success(Object param) {
        if (groupInfoResponse.isSuccessful()) {

            GroupDao groupDao = new GroupDao(activity);
            if (groupInfoResponse.getGroup() != null) {
                // The single group is wrapped in a list because both save methods take a list of
                // groups.
                List<GroupInfo> groups = new ArrayList<GroupInfo>();
                groups.add(groupInfoResponse.getGroup());
                groupDao.saveGroups(groups, true);
                groupDao.saveAndNotify(groups, true);
            }
            // The chat screen opens on any successful response, including one that carries no
            // group.
            ActivityNavigator.startActivityWithBundle(activity, ChatActivity.class, bundle);
        }

    }

    @Override
    public void run(Object param) throws AbsException {
        GroupInfoRequest messageGroupRequest = new GroupInfoRequest();
        messageGroupRequest.setGroupId(groupId);
        HttpRemoter.send(messageGroupRequest, groupInfoResponse);
    }

    @Override
    public void fail(Object param, AbsException exception) {

    }
}
