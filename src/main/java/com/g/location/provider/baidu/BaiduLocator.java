package com.g.location.provider.baidu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.g.location.LocationError;
import com.g.location.LocationErrorCode;
import com.g.location.LocationResult;
import com.g.location.Locator;

/**
 * Locates through the Baidu SDK. While started the client calls back once per scan span; 61 (GPS),
 * 65 (cache) and 161 (network) are fixes, every other type is reported as an error.
 */
public class BaiduLocator extends Locator implements BDLocationListener {

    private static final int SCAN_SPAN = 3000;

    private static BaiduLocator instance;

    private final LocationClient locationClient;

    private BaiduLocator(@NonNull Context context) {
        super(context);
        locationClient = new LocationClient(this.context);
        locationClient.registerLocationListener(this);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setProdName(this.context.getPackageName());
        // gcj02, the coordinates the AMap views of the app expect.
        option.setCoorType("gcj02");
        option.setScanSpan(SCAN_SPAN);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    public static synchronized BaiduLocator getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new BaiduLocator(context);
        }
        return instance;
    }

    @Override
    protected LocationError type() {
        return LocationError.BAIDU;
    }

    @Override
    public void startLocation() {
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    public void stopLocation() {
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            notifyLocationError(LocationErrorCode.UNKNOWN, null);
            return;
        }
        int type = location.getLocType();
        if (type == 61 || type == 65 || type == 161) {
            LocationResult result = new LocationResult(location.getLatitude(), location.getLongitude());
            result.setAddress(location.getAddrStr());
            notifyLocationChanged(result);
        } else if (!hasLocationPermission() || type == 167) {
            // 167: the service could not locate, most often because location is forbidden to the app.
            notifyLocationError(LocationErrorCode.NO_PERMISSION, "locType=" + type);
        } else if (type == 63) {
            // 63: the location server could not be reached.
            notifyLocationError(LocationErrorCode.NET_UNAVAILABLE, "locType=" + type);
        } else {
            notifyLocationError(LocationErrorCode.UNKNOWN, "locType=" + type);
        }
    }

    @Override
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
        // Hot spot state is not a location; listeners are told only results and errors.
    }
}
