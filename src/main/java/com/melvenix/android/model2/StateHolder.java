package com.melvenix.android.model2;

import com.melvenix.android.model.CommunityInfo;

/**
 * Bus event carrying the current unread counts.
 */
public class StateHolder {
    private CommunityInfo contacts;

    public StateHolder(CommunityInfo contacts) {
        this.contacts = contacts;
    }

    public CommunityInfo getContacts() {
        return this.contacts;
    }
}
