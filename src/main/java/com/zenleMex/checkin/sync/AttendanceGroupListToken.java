/*
 * Captures the generic type List<AttendanceGroup> for Gson deserialization and holds the
 * ListCallback passed at construction.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AttendanceGroupListToken extends TypeToken<List<AttendanceGroup>> {
    final ListCallback listCallback;

    AttendanceGroupListToken(ListCallback listCallback) {
        this.listCallback = listCallback;
    }
}
