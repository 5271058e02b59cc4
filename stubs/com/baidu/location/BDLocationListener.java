// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves (and whose
// native library runs only on devices). It hands on to Android's own location service: a fix is
// the newest one that android.location.LocationManager has, its address the Geocoder's; without
// one a try reports a location without a fix.
package com.baidu.location;

/**
 * Told each location result of a started LocationClient.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
