/*
 * An Android Location with an empty provider name, plus the address text of a fix.
 */
package com.melvenix.android.location;

import android.location.Location;

/**
 * 适配Baidu地址类
 *
 */
public class LocationResult extends Location {

    public String address = "";

    public LocationResult() {
        super("");
    }

}
