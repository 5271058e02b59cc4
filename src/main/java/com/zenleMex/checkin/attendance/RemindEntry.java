/*
 * Holds one reminder record whose weekdays are kept as raw strings. fromCursor rebuilds it with
 * Gson from the JSON text in a cursor's "json" column, and Gson fills the private fields by name,
 * so the JSON keys must match id, remindTime, weekDays, weekMarks and isRemind.
 */
package com.zenleMex.checkin.attendance;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;

import java.io.Serializable;

public class RemindEntry extends JsonModel implements Serializable {

    public static RemindEntry fromCursor(Cursor cursor) {
        // The cursor must already be positioned on a row, and a null json value makes Gson return
        // null instead of an entry.
        String json = cursor.getString(cursor.getColumnIndex("json"));
        Gson gson = new Gson();
        return gson.fromJson(json, RemindEntry.class);
    }

    private String id;
    private String remindTime;
    private String weekDays;
    private String weekMarks;
    private boolean isRemind;

    public String getId() {
        return id;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public String getWeekMarks() {
        return weekMarks;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    public void setRemindTime(String remindTime) {

        this.remindTime = remindTime;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public void setWeekMarks(String weekMarks) {
        this.weekMarks = weekMarks;
    }
}
