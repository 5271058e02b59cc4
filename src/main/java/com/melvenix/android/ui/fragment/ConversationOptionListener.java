/*
 * Carries out the action picked in the long-press dialog by matching its label text against the
 * string resources that ConversationLongClickListener used. Each action logs an analytics event
 * and updates the group locally through the fragment's DAO. It then sends a request whose reply
 * callback does nothing, so the local change stands whatever the server answers.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.ConvAckResponse;
import com.dornemex.eas.eclite.message.DeleteGroupRequest;
import com.dornemex.eas.eclite.message.PortalResponse;
import com.dornemex.eas.eclite.message.ToggleGroupTopRequest;
import com.dornemex.eas.eclite.message.UpdateGroupStateRequest;
import com.dornemex.eas.eclite.message.UpdateGroupStateResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class ConversationOptionListener implements DialogInterface.OnClickListener {
    final ConversationLongClickListener outer;
    final String[] options;
    final GroupInfo group;

    ConversationOptionListener(ConversationLongClickListener outer, String[] options, GroupInfo group) {
        this.outer = outer;
        this.options = options;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the same array the dialog displayed, so it maps back to one of the shown
        // labels.
        String operation = options[which];

        if (operation.equals(outer.fragment.getString(R.string.quxiaozhiding))
                || operation.equals(outer.fragment.getString(R.string.zhidinghuihua))) {
            String logStr;
            int status;

            // The status is taken from isTop() before setTop() runs: a pinned group sends 0 and an
            // unpinned group sends 1.
            if (group.isTop()) {
                status = 0;
                logStr = "session_top_cancel";
            } else {
                status = 1;
                logStr = "session_top_set";
            }

            AnalyticsHelper.logEvent(outer.fragment.mActivity, logStr);
            ToggleGroupTopRequest request = new ToggleGroupTopRequest();
            request.setGroupId(group.groupId);
            request.setStatus(status);
            group.setTop();
            outer.fragment.groupDao.updateGroup(group);
            RequestHelper.send(request, new ConvAckResponse(), new TopCallback(this));
        } else if (operation.equals(outer.fragment.getString(R.string.shanchuhuihua))) {
            AnalyticsHelper.logEvent(outer.fragment.mActivity, "session_del");
            if (group != null) {
                // The group is removed locally and the recent-contacts broadcast goes out before
                // the delete request is sent, so the local list no longer depends on the server's
                // answer.
                outer.fragment.groupDao.deleteGroup(group);
                // 有参与人时更新第一个参与人的最近使用时间
                if (group.paticipant != null && group.paticipant.size() > 0) {
                    PersonCacheItem
                            .updateLastUseTimeById(group.paticipant.get(0).id);
                }
                outer.fragment.sendRecentContactsBroadcast();

                DeleteGroupRequest request = new DeleteGroupRequest();
                request.setGroupId(group.groupId);
                RequestHelper.send(request, new PortalResponse(),
                        new DeleteCallback(this));
            }
        } else if (operation.equals(outer.fragment.getString(R.string.biaojiyidu))) {
            AnalyticsHelper.logEvent(outer.fragment.mActivity, "session_mark_read");
            // With an unread count of zero, nothing is changed or sent.
            if (group.unreadCount != 0) {
                UpdateGroupStateRequest request = new UpdateGroupStateRequest();
                request.setGroupId(group.groupId);

                {
                    // The unread count, the stored group and the cached messages are all cleared
                    // before the request is sent, and MarkReadCallback does nothing to undo them.
                    group.unreadCount = 0;
                    outer.fragment.groupDao.updateGroup(group);
                    MsgCacheItem.markAllAsRead(group.groupId);
                }

                RequestHelper.send(request,
                        new UpdateGroupStateResponse(),
                        new MarkReadCallback(this));
            }
        }
    }
}
