/*
 * Holds one attendance location read from a JSON object: its names, coordinates, four work-window
 * time strings, offset and range values, address and linked Wi-Fi entries. The JSON constructor
 * fills every field, keeps the raw Wi-Fi array text in wifis and builds one WifiInfo2 per array
 * element into wifiInfo_list, while the no-arg constructor keeps the field defaults.
 */
package com.melvenix.android.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendancePosition implements Serializable {
    public String positionName;
    public String positionNameRemark;
    public String id;
    public double lat;
    public double lng;
    public String startWorkBegin;
    public String startWorkEnd;
    public String endWorkBegin;
    public String endWorkEnd;
    public int offset = 300;
    public int range = 2;
    public String address;
    public String wifis;
    public ArrayList<WifiInfo2> wifiInfo_list = new ArrayList<WifiInfo2>();

    public AttendancePosition() {
    }

    public AttendancePosition(JSONObject jAttendancePosition) {
        positionName = jAttendancePosition.optString("positionName");
        positionNameRemark = jAttendancePosition.optString("alias");
        id = jAttendancePosition.optString("id");
        startWorkBegin = jAttendancePosition.optString("startWorkBegin");
        startWorkEnd = jAttendancePosition.optString("startWorkEnd");
        endWorkBegin = jAttendancePosition.optString("endWorkBegin");
        endWorkEnd = jAttendancePosition.optString("endWorkEnd");
        address = jAttendancePosition.optString("address");

        // optDouble yields NaN when the key is absent, so a missing coordinate shows up as NaN
        // rather than zero.
        lat = jAttendancePosition.optDouble("lat");
        lng = jAttendancePosition.optDouble("lng");

        // optInt returns 0 for absent keys, so the defaults of 300 and 2 survive only when the
        // no-arg constructor is used.
        offset = jAttendancePosition.optInt("offset");
        range = jAttendancePosition.optInt("range");

        if (jAttendancePosition.optJSONArray("wifis") != null) {
            wifis = jAttendancePosition.optJSONArray("wifis").toString();
            JSONArray wifis = jAttendancePosition.optJSONArray("wifis");
            for (int i = 0; i < wifis.length(); i++) {
                JSONObject tempWifi = wifis.optJSONObject(i);
                WifiInfo2 wifiInfo = new WifiInfo2(tempWifi);
                wifiInfo_list.add(wifiInfo);
            }
        }
    }
}
