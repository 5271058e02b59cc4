/*
 * Orders the ChatSession2 messages of a DiscussTaskFragment by their mCreate time, earliest first.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.ChatSession2;

import java.util.Comparator;
import java.util.Date;

class CreateTimeComparator implements Comparator {
    final DiscussTaskFragment fragment;

    /**
     * These two Dates are reused on every compare, so one instance must not serve sorts that run
     * at the same time.
     */
    Date firstDate;
    Date secondDate;

    CreateTimeComparator( final DiscussTaskFragment fragment ) {
        this.fragment = fragment;
        firstDate = new Date();
        secondDate = new Date();
    }

    public int compare( Object arg0, Object arg1 ) {
        ChatSession2 info1 = (ChatSession2) arg0;
        ChatSession2 info2 = (ChatSession2) arg1;
        return compareCreateTime(info1, info2);
    }

    /**
     * 比较创建时间
     */
    public int compareCreateTime( ChatSession2 info1, ChatSession2 info2 ) {
        // Loading each mCreate into the reused Dates gives the same order as the raw times. For
        // example, 100 against 200 returns -1.
        firstDate.setTime(info1.mCreate);
        secondDate.setTime(info2.mCreate);
        return firstDate.compareTo(secondDate);
    }
}
