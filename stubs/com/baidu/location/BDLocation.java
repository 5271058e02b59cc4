// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves (and whose
// native library runs only on devices). It hands on to Android's own location service: a fix is
// the newest one that android.location.LocationManager has, its address the Geocoder's; without
// one a try reports a location without a fix.
package com.baidu.location;

/**
 * A location result. getLocType tells what it is: 61 (GPS), 65 (cache) and 161 (network) are
 * fixes; other types are errors, and then there are no coordinates or address.
 */
public class BDLocation {

    /**
     * The type of a result without a fix: no location source could be used.
     */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    public BDLocation(int locType, double latitude, double longitude, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
