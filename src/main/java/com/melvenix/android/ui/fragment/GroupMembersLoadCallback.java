/*
 * Handles the response to a group member page request by parsing users from the JSON and either
 * appending them or, when reset is set, replacing the list. It updates the hasMore and page fields
 * that GroupMembersScrollListener reads. Both success and failure end by completing the
 * pull-to-refresh and setting the activity idle, and both show the empty view only when the
 * adapter holds no rows.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.List;

import org.json.JSONObject;

class GroupMembersLoadCallback implements ResponseCallback<JsonRequest> {
    final GroupMembersFragmentActivity activity;
    /**
     * True for a fresh load that replaces the current members; false for a next-page load that
     * appends to them.
     */
    final boolean reset;

    GroupMembersLoadCallback(GroupMembersFragmentActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onSuccess(int requestCode, JsonRequest request) {
        JSONObject retJsonObj = request.jsonObject;
        Logger.logInfoWithTag("GroupMembers", "loadGroupMembers == " + retJsonObj.toString());

        try {
            List<UserInfo> users = UserInfo.constructUser(retJsonObj.toString());
            if ((users != null) && (users.size() > 0)) {
                activity.noDataView.setVisibility(View.GONE);
                int newMembers = users.size();
                // A page shorter than 20 entries is treated as the last one: 20 results keep
                // hasMore true, while 7 results set it false.
                if (newMembers < 20) {
                    activity.hasMore = false;
                } else {
                    activity.hasMore = true;
                }
                if (reset) {
                    activity.members.clear();
                    // page counts the members received so far. A reset with 20 users sets it to
                    // 20, and a following page of 7 raises it to 27.
                    activity.page = newMembers;
                } else {
                    activity.page += newMembers;
                }

                activity.members.addAll(users);
                activity.membersAdapter.notifyDataSetChanged();
            } else {
                activity.hasMore = false;//没有更多成员
                if (activity.membersAdapter.getCount() > 0) {
                    activity.noDataView.setVisibility(View.GONE);
                } else {
                    activity.noDataView.setVisibility(View.VISIBLE);
                }
            }
        } catch (final WeiboException e) {
            // A parse failure only prints the stack trace, and the refresh still completes below.
            e.printStackTrace();
        }
        activity.refreshLayout.setRefreshComplete();
        activity.setIdleState();
    }

    @Override
    public void onFail(int requestCode, JsonRequest req, AbsException error) {
        Logger.logInfoWithTag("GroupMembers", "loadGroupMembers == onFail == " + error.msg);
        ToastUtils.showToastRes(activity, R.string.refresh_list_failed);
        activity.refreshLayout.setRefreshComplete();
        activity.setIdleState();
        if (activity.membersAdapter.getCount() > 0) {
            activity.noDataView.setVisibility(View.GONE);
        } else {
            activity.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
