/*
 * Orders the Long keys of the controller's group TreeMap by time, ascending, so firstKey is the
 * oldest group and lastKey the newest; keys are loaded into two reused Date fields and compared.
 */
package com.melvenix.android.ui.view;

import java.util.Comparator;
import java.util.Date;

class TimeKeyComparator implements Comparator {
    Date dateA = new Date();
    Date dateB = new Date();
    final SessionMessageController controller;

    TimeKeyComparator(SessionMessageController sessionMessageController) {
        this.controller = sessionMessageController;
    }

    public int compareTimes(Long first, Long second) {
        this.dateA.setTime(first.longValue());
        this.dateB.setTime(second.longValue());
        return this.dateA.compareTo(this.dateB);
    }

    @Override
    public int compare(Object obj, Object other) {
        return compareTimes((Long) obj, (Long) other);
    }
}
