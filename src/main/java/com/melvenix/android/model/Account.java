/*
 * A serializable record of one account the user can switch to. It holds a display name, an avatar
 * url, an open id and token pair, and a team-account flag. The getters and setters only store and
 * return values, with no checks.
 */
package com.melvenix.android.model;

import java.io.Serializable;

/**
 * An account the user can switch to: the master account or one of its team accounts.
 */
public class Account implements Serializable {
    /**
     * A fixed serialVersionUID keeps streams written earlier readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String headerUrl;
    private String openId;
    private String openToken;
    /**
     * false for the master account and true for a team account.
     */
    private boolean teamAccount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenToken() {
        return openToken;
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

    public boolean isTeamAccount() {
        return teamAccount;
    }

    public void setTeamAccount(boolean teamAccount) {
        this.teamAccount = teamAccount;
    }
}
