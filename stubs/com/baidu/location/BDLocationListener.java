// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves (and whose
// native library runs only on devices). It answers as a device where the Baidu location service
// cannot be reached: every start reports a location without a fix.
package com.baidu.location;

/**
 * Told each location result of a started LocationClient.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
