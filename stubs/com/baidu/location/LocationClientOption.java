// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves (and whose
// native library runs only on devices). It hands on to Android's own location service: a fix is
// the newest one that android.location.LocationManager has, its address the Geocoder's; without
// one a try reports a location without a fix.
package com.baidu.location;

/**
 * How a LocationClient locates: sources, coordinate type, interval and whether to look up the
 * address.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving
    }

    private boolean openGps;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String prodName;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private boolean cacheEnabled = true;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Below 1000 ms a client locates once per start; from 1000 ms on it locates again at that
     * interval until stopped.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void disableCache(boolean disable) {
        this.cacheEnabled = !disable;
    }
}
