/*
 * Contract for location lookups that report through a LocationCallback, which is set before
 * startLocation and cleared by nothing here.
 */
package com.melvenix.android.location;

/**
 * 地址提供服务
 *
 */
public interface LocationProvider {

    public void setCallback(LocationCallback callback);
    
    public boolean isStarted();
    
    public void startLocation();

    public void stopLocation();

    //设置定位模式
    public void setLocationMode(int mode);
}
