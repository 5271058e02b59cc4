package com.melvenix.android.util;

import com.melvenix.android.model.UserInfo;

import java.util.Comparator;

/**
 * Orders users by id, so that a pair of users always comes out in the same order.
 */
final class UserComparator implements Comparator<UserInfo> {

    @Override
    public int compare(UserInfo u1, UserInfo u2) {
        String id1 = u1.id == null ? "" : u1.id;
        String id2 = u2.id == null ? "" : u2.id;
        return id1.compareTo(id2);
    }
}
