/*
 * Orders UserInfo objects by the natural ordering of their id fields. compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package com.melvenix.android.ui.fragment;

import java.util.Comparator;

import com.melvenix.android.model.UserInfo;

class IdComparator implements Comparator {

    final MessageFragment outer;

    IdComparator(MessageFragment outer) {
        this.outer = outer;
    }

    public int compareById(UserInfo o1, UserInfo o2) {
        return o1.id.compareTo(o2.id);
    }

    @Override
    public int compare(Object object1, Object object2) {
        return this.compareById((UserInfo) object1, (UserInfo) object2);
    }

}
