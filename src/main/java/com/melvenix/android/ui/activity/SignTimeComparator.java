/*
 * Comparator that orders check-in records by datetime, newest first, for the merged server and
 * offline list.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.CheckinRecord;

import java.util.Comparator;

class SignTimeComparator implements Comparator {
    final SignListCallback owner;

    SignTimeComparator(SignListCallback owner) {
        this.owner = owner;
    }

    public int compareByDatetime(CheckinRecord object1, CheckinRecord object2) {
        // Example: datetimes 200 and 100 give -1, placing 200 before 100; equal values give 0.
        return object1.datetime < object2.datetime ? 1 : (object1.datetime > object2.datetime ? -1 : 0);
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByDatetime((CheckinRecord) object1, (CheckinRecord) object2);
    }
}
