/*
 * Adapts the AMap client to Locator. A single shared instance owns one AMapLocationClient,
 * configured once in the constructor. Each client callback becomes either a LocationResult or a
 * LocationErrorCode notice to the registered listeners. startLocation and stopLocation forward to
 * the client only when its started state differs, so repeated calls change nothing.
 */
package com.g.location.provider.amap;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.g.location.LocationError;
import com.g.location.LocationErrorCode;
import com.g.location.LocationResult;
import com.g.location.Locator;

/**
 * Locates through the AMap location SDK, which calls back once per interval while started. Error
 * code 0 is a fix; the SDK's error info goes to the listeners as the message.
 */
public class AmapLocator extends Locator implements AMapLocationListener {

    /**
     * Milliseconds between callbacks while the client runs.
     */
    private static final long INTERVAL = 3000;

    /**
     * Built on the first getInstance call and then kept; later calls ignore their context
     * argument.
     */
    private static AmapLocator instance;

    private final AMapLocationClient locationClient;

    private AmapLocator(@NonNull Context context) {
        // The superclass keeps the application context, and the client below is built from that
        // rather than from the caller's context.
        super(context);
        locationClient = new AMapLocationClient(this.context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(INTERVAL);
        // Asks the SDK for address fields, which onLocationChanged copies into the result.
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        // Callbacks reach this object only after startLocation starts the client.
        locationClient.setLocationListener(this);
    }

    /**
     * Synchronized so that two threads cannot each build their own client.
     */
    public static synchronized AmapLocator getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AmapLocator(context);
        }
        return instance;
    }

    @Override
    protected LocationError type() {
        return LocationError.AMAP;
    }

    @Override
    public void startLocation() {
        if (!locationClient.isStarted()) {
            locationClient.startLocation();
        }
    }

    @Override
    public void stopLocation() {
        if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null callback has no error info, so the message is null.
        if (location == null) {
            notifyLocationError(LocationErrorCode.UNKNOWN, null);
            return;
        }
        // LOCATION_SUCCESS marks a fix; every other code is mapped to an error below.
        int code = location.getErrorCode();
        if (code == AMapLocation.LOCATION_SUCCESS) {
            LocationResult result = new LocationResult(location.getLatitude(), location.getLongitude());
            result.setProvince(location.getProvince());
            result.setCity(location.getCity());
            result.setDistrict(location.getDistrict());
            result.setStreet(location.getStreet());
            // AMap's POI name fills featureName.
            result.setFeatureName(location.getPoiName());
            result.setAddress(location.getAddress());
            notifyLocationChanged(result);
        } else if (code == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
            notifyLocationError(LocationErrorCode.NO_PERMISSION, location.getErrorInfo());
        } else if (code == AMapLocation.ERROR_CODE_FAILURE_CONNECTION) {
            notifyLocationError(LocationErrorCode.NET_UNAVAILABLE, location.getErrorInfo());
        } else {
            // Every other code becomes UNKNOWN, but the listeners still get the SDK's error text.
            notifyLocationError(LocationErrorCode.UNKNOWN, location.getErrorInfo());
        }
    }
}
