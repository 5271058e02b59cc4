/*
 * Orders groups so the most recent activity comes first. It uses the last message's send time when
 * a last message exists, and lastMsgSendTime otherwise.
 */
package com.dornemex.eas.eclite.ui;

import java.util.Comparator;

import com.dornemex.eas.eclite.model.GroupInfo;

class GroupListComparator implements Comparator {
    final GroupListActivity.GroupListAdapter owner;

    GroupListComparator(GroupListActivity.GroupListAdapter owner) {
        this.owner = owner;
    }

    public int compareGroups(GroupInfo f1, GroupInfo f2) {
        String d1 = f1.lastMsgSendTime;
        if (f1.lastMsg != null) {
            d1 = f1.lastMsg.sendTime;
        }
        String d2 = f2.lastMsgSendTime;
        if (f2.lastMsg != null) {
            d2 = f2.lastMsg.sendTime;
        }
        // A missing time sorts after any present time; two missing times count as equal.
        if (d1 == null) {
            return d2 == null ? 0 : 1;
        }
        if (d2 == null) {
            return -1;
        }
        // Times are compared as strings in reverse. With f1 at "09:30" and f2 at "10:05" the
        // result is positive, which places f2 first; this matches time order only for strings of
        // equal width.
        return d2.compareTo(d1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        final GroupInfo f1 = (GroupInfo) o1;
        final GroupInfo f2 = (GroupInfo) o2;
        return compareGroups(f1, f2);
    }
}
