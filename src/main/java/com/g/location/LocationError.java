/*
 * Names the three location providers, each carrying a Chinese description read through getDesc.
 */
package com.g.location;

public enum LocationError {
    AMAP("高德定位"),
    BAIDU("百度定位"),
    TENCENT("腾讯定位");

    String desc;

    LocationError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
