/*
 * Serializes the runtime object's fields to JSON with Gson, writing dates as weekday, month, day,
 * time, zone and year.
 */
package com.melvenix.android.base2;

import com.google.gson.GsonBuilder;

public class JsonModel {
    public String toJson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("EEE MMM dd HH:mm:ss z yyyy");
        return gsonBuilder.create().toJson(this);
    }
}
