/*
 * Merges a fetched page of joined groups into the local store for MyGroupListFragmentActivity.
 * Each group gets its unread count from the session's group statuses and an entry in the
 * activity's message cache. Groups the DAO already holds are updated in place and dropped from the
 * list, and the rest are saved as new. A refresh first clears the DAO and ends with the refresh
 * animation stopped, while a paged load decides whether more pages remain.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.dao.JoinedGroupDao;
import com.melvenix.android.model.Group;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.HashMap;
import java.util.List;

class GroupListCallback implements ResponseCallback<JsonRequest> {
    final MyGroupListFragmentActivity activity;
    final JoinedGroupDao dao;
    final boolean refresh;

    GroupListCallback(MyGroupListFragmentActivity activity, JoinedGroupDao dao, boolean refresh) {
        this.activity = activity;
        this.dao = dao;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int status, JsonRequest request) {
        try {
            final List<Group> groups = Group.constructGroups(request.jsonArray);

            if (refresh) {
                dao.deleteAll();
            }
            HashMap<String, Long> groupStatuses = AppSession.getContacts().getGroup_statuses();

            // The loop runs backwards so that removing index i does not shift the groups not yet
            // visited.
            for (int i=groups.size()-1; i>=0; --i) {
                Group group = groups.get(i);

                Long num = groupStatuses.get(group.getId());
                if (num != null) {
                    group.setUnread(num);
                } else {
                    group.setUnread(0L);
                }

                // info associated with message.
                MessageInfo info = group.convertToMessage((MessageInfo) activity.messageCache.remove(group.getId()));
                activity.messageCache.put(group.getId(), info);

                // update existed records and remove
                if (dao.updateGroup(group)>0) {
                    groups.remove(i);
                }
            }

            // append groups to list and add messages
            if (groups.size()>0) {
                dao.saveAll(groups);
                activity.groupList.setEmptyVisible(false);
            } else {
                dao.notifyChanged();
            }

            if (dao.findAll().size()==0) {
                activity.groupList.setEmptyVisible(true);
            }

            if (refresh) {
                activity.groupList.refreshLayout.setRefreshComplete();
            } else {
                // This counts only the groups that were not already stored, because updated ones
                // were removed: 20 fetched with 5 already known leaves 15, which shows the end.
                if (groups.size()<20) {
                    activity.groupList.showEnd();
                } else {
                    activity.groupList.setLoadedCount(groups.size());
                }
            }
        } catch (WeiboException e) {
            // Parse errors are printed and the list state is settled.
            e.printStackTrace();
            if (refresh) {
                activity.groupList.refreshLayout.setRefreshComplete();
            } else {
                activity.groupList.showEnd();
            }
        }
    }

    @Override
    public void onFailure(int status, JsonRequest request, AbsException e) {
        // A network failure shows a toast and stops the refresh animation, whether the load was a
        // refresh or a paged load.
        ToastUtils.showToastById(activity, R.string.no_connection, 1);
        activity.groupList.refreshLayout.setRefreshComplete();	//返回没网络时停止刷新动画
    }
}
