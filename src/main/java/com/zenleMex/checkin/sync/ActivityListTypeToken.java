/*
 * Captures the generic type List<ActivityInfo2> so Gson can build a typed list in
 * CheckInDataManager.parseActivityResult.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.ActivityInfo2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ActivityListTypeToken extends TypeToken<List<ActivityInfo2>> {
    final CheckInDataManager manager;

    ActivityListTypeToken(CheckInDataManager manager) {
        this.manager = manager;
    }
}
