/*
 * Orders reminders by their remind time, so earlier times sort first; for example, "07:45" sorts
 * before "08:30".
 */
package com.zenleMex.checkin.activity;

import com.zenleMex.checkin.attendance.RemindSetting;
import com.dornemex.eas.eclite.ui.util.DateUtils2;

import java.util.Comparator;

class ReminderTimeComparator implements Comparator {

    final MobileSignReminderActivity activity;

    ReminderTimeComparator(MobileSignReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The raw Comparator casts both arguments to RemindSetting, so sorting any other element
        // type throws ClassCastException.
        return compareByRemindTime((RemindSetting) lhs, (RemindSetting) rhs);
    }

    /*
     * 根据提醒时间进行比较
     */
    public int compareByRemindTime(RemindSetting a, RemindSetting b) {
        // Times are parsed as HH:mm, e.g. "08:30"; equal times return 0.
        return DateUtils2.parseTimestamp(a.getRemindTime(), "HH:mm")
                .compareTo(DateUtils2.parseTimestamp(b.getRemindTime(), "HH:mm"));
    }
}
