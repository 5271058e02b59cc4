/*
 * Holds a device name and a selected flag; only setters exist, so nothing in this class reads the
 * values back.
 */
package com.zenleMex.checkin.attendance;

public class DeviceInfo {
    private String deviceName;
    /**
     * 是否选中设备
     */
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
