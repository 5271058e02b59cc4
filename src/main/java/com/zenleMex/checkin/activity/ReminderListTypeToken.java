/*
 * Subclasses TypeToken so that getType yields List<RemindSetting> for Gson parsing; the outer
 * reference is never read.
 */
package com.zenleMex.checkin.activity;

import com.zenleMex.checkin.attendance.RemindSetting;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReminderListTypeToken extends TypeToken<List<RemindSetting>> {

    final ReminderListCallback outer;

    ReminderListTypeToken(ReminderListCallback outer) {
        this.outer = outer;
    }
}
