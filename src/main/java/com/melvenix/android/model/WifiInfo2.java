/*
 * Holds one Wi-Fi entry read from JSON: BSSID, SSID, type and last-used text.
 */
package com.melvenix.android.model;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.client.R;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Wifi信息。 <br>
 */
public class WifiInfo2 implements Serializable {
    public String bssid;
    public String ssid;
    public boolean isRepeat;
    public int type;
    public String lastUsedDate;

    public WifiInfo2() {
    }

    public WifiInfo2(JSONObject wifi) {
        bssid = wifi.optString("bssid");
        ssid = wifi.optString("ssid");
        // An SSID ending with the localized same_name string is flagged as a repeat and its last
        // three characters are cut off, which assumes that suffix is three characters long.
        if (ssid.endsWith(EContactApplication.getContext().getResources().getString(R.string.same_name))) {
            isRepeat = true;
            ssid = ssid.substring(0, ssid.length() - 3);
        }
        lastUsedDate = wifi.optString("lastUsedDate");
        type = wifi.optInt("type");
    }

}
