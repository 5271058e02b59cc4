/*
 * Carries one channel membership event. The type code decides which fields are filled; the rest
 * stay null or 0.
 */
package com.melvenix.android.ui.agvoice;

public class JoinEvent {
    /**
     * Joined and left users carry an account and uid, TYPE_CHANNEL_USER_LIST carries parallel
     * arrays, and the failed and left-channel types carry channelId and ecode.
     */
    public static final int TYPE_CHANNEL_USER_LIST = 2;
    public static final int TYPE_CHANNEL_USER_LEAVED = 4;
    public static final int TYPE_CHANNEL_USER_JOINED = 3;
    public static final int TYPE_CHANNEL_FAILED = -1;
    public static final int TYPE_CHANNEL_LEAVED = 0;
    public static final int TYPE_CHANNEL_JOINED = 1;
    private String channelId;
    private int ecode;
    private int type;

    private String account;
    private int uid;
    private int[] uids;
    private String[] accounts;


    /**
     * Used with initJoinFailed or initLeaved, which fill the fields afterwards.
     */
    public JoinEvent() {
    }

    public JoinEvent(int type) {
        this.type = type;
    }

    public JoinEvent(int type, String account, int uid) {
        this.type = type;
        this.account = account;
        this.uid = uid;
    }

    public JoinEvent(int type, String channelId) {
        this.type = type;
        this.channelId = channelId;
    }

    /**
     * accounts[i] and uids[i] describe the same user. The arrays are stored as passed in.
     */
    public JoinEvent(String[] accounts, int[] uids) {
        this.type = TYPE_CHANNEL_USER_LIST;
        this.accounts = accounts;
        this.uids = uids;
    }

    public String getAccount() {
        return account;
    }

    public String[] getAccounts() {
        return accounts;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getEcode() {
        return ecode;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int[] getUids() {
        return uids;
    }

    /**
     * Returns this so it can be chained, as in new JoinEvent().initJoinFailed(id, code).
     */
    public JoinEvent initJoinFailed(String channelId, int ecode) {
        type = TYPE_CHANNEL_FAILED;
        this.channelId = channelId;
        this.ecode = ecode;
        return this;

    }

    /**
     * Same as initJoinFailed but sets TYPE_CHANNEL_LEAVED. The ecode is kept even when leaving
     * normally.
     */
    public JoinEvent initLeaved(String channelId, int ecode) {
        type = TYPE_CHANNEL_LEAVED;
        this.channelId = channelId;
        this.ecode = ecode;
        return this;

    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccounts(String[] accounts) {
        this.accounts = accounts;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEcode(int ecode) {
        this.ecode = ecode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUids(int[] uids) {
        this.uids = uids;
    }
}
