/*
 * A serializable holder of unread counters for the current network. It parses nothing; counts
 * arrive through setters, and the two maps are filled through the live references their getters
 * return. Only hasPublicStatus derives anything, from public_statuses.
 */
package com.melvenix.android.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Unread counts of the current network: new statuses, direct messages, inbox, invitations, to-dos,
 * unread statuses per group and notices per network (by sub-domain).
 */
public class CommunityInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Counts are longs that stay 0 until set.
     */
    private long followers;
    private long dm;
    private long new_status;
    private long public_statuses;
    private long friends_statuses;
    private long group_statuses_count;
    private long inbox_count;
    /**
     * invite_count, latestInboxMsgContent, latestInboxMsgDate and latestGroupMsgContent have
     * getters but no setters in this class.
     */
    private long invite_count;
    private long todo_unread;
    /**
     * Both maps start empty. Their getters return the maps themselves, so entries callers add or
     * remove change this object; neither map has a setter.
     */
    private HashMap<String, Long> group_statuses = new HashMap<String, Long>();
    /**
     * Per the class comment, keys are network sub-domains and values are notice counts.
     */
    private HashMap<String, Integer> communityNotices = new HashMap<String, Integer>();
    private String latestInboxMsgContent;
    private long latestInboxMsgDate;
    private String latestGroupMsgContent;
    private long latestGroupMsgDate;
    /**
     * false until setTokenExpired(true) is called.
     */
    private boolean tokenExpired;

    /**
     * Any positive count gives true; 0 or a negative value gives false.
     */
    public boolean hasPublicStatus() {
        return public_statuses > 0;
    }

    public long getFollowers() {
        return followers;
    }

    public void setFollowers(long followers) {
        this.followers = followers;
    }

    public long getDm() {
        return dm;
    }

    public void setDm(long dm) {
        this.dm = dm;
    }

    public long getNew_status() {
        return new_status;
    }

    public void setNew_status(long new_status) {
        this.new_status = new_status;
    }

    public long getPublic_statuses() {
        return public_statuses;
    }

    public void setPublic_statuses(long public_statuses) {
        this.public_statuses = public_statuses;
    }

    public long getFriends_statuses() {
        return friends_statuses;
    }

    public void setFriends_statuses(long friends_statuses) {
        this.friends_statuses = friends_statuses;
    }

    public long getGroup_statuses_count() {
        return group_statuses_count;
    }

    public void setGroup_statuses_count(long group_statuses_count) {
        this.group_statuses_count = group_statuses_count;
    }

    public long getInbox_count() {
        return inbox_count;
    }

    public void setInbox_count(long inbox_count) {
        this.inbox_count = inbox_count;
    }

    public long getInvite_count() {
        return invite_count;
    }

    public long getTodo_unread() {
        return todo_unread;
    }

    public void setTodo_unread(long todo_unread) {
        this.todo_unread = todo_unread;
    }

    /**
     * The returned map is the field, not a copy.
     */
    public HashMap<String, Long> getGroup_statuses() {
        return group_statuses;
    }

    public HashMap<String, Integer> getCommunityNotices() {
        return communityNotices;
    }

    public String getLatestInboxMsgContent() {
        return latestInboxMsgContent;
    }

    public long getLatestInboxMsgDate() {
        return latestInboxMsgDate;
    }

    public String getLatestGroupMsgContent() {
        return latestGroupMsgContent;
    }

    public long getLatestGroupMsgDate() {
        return latestGroupMsgDate;
    }

    public void setLatestGroupMsgDate(long latestGroupMsgDate) {
        this.latestGroupMsgDate = latestGroupMsgDate;
    }

    public boolean isTokenExpired() {
        return tokenExpired;
    }

    public void setTokenExpired(boolean tokenExpired) {
        this.tokenExpired = tokenExpired;
    }
}
