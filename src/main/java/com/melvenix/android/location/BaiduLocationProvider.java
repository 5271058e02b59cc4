/*
 * Runs a Baidu SDK location client and reports one fix or one failure to a LocationCallback per
 * run. The constructor creates the client, registers the inner listener and applies the options.
 * startLocation records the start time and starts the client, and the listener then receives
 * periodic updates until it accepts or rejects one, at which point it stops the client.
 * setCallback should be called before startLocation, because fixes are only counted while a
 * callback is set.
 */
package com.melvenix.android.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;

public class BaiduLocationProvider implements LocationProvider {

    private LocationClient locationClient = null;
    private BaiduLocationListener locationListener = new BaiduLocationListener();
    private Context context;
    private LocationCallback callback;
    /**
     * This fallback window is in milliseconds, measured from startTime. With minFixCount at 1, the
     * first accepted fix already ends the run, so the window only matters if minFixCount is
     * raised.
     */
    private long timeoutMillis = 30000;
    private long startTime = 0;
    private static int minFixCount = 1;
    private int fixCount  = 0;
    private BDLocation lastLocation;
    /**
     * Shared by all instances. It holds the last non-null address from a successful fix and is
     * kept after stopLocation.
     */
    public static String lastAddress;

    public BaiduLocationProvider(Context context) {
        this.context = context;
        initClient();
    }

    private void initClient() {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        configureOption();
    }

    private void configureOption() {
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);

        // 1 selects high accuracy and 0 selects battery saving; any other value leaves the SDK's
        // default mode.
        int mode = AppSettings.getLocationMode();

        if(mode == 1){
        	option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        }else if(mode == 0){
        	option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        }
        
        option.setProdName(context.getPackageName());

        option.setCoorType("gcj02");

        // Requests an update every 1000 ms, so the listener keeps being called until it stops the
        // client itself.
        option.setScanSpan(1000);

        option.setIsNeedAddress(true);

        option.disableCache(true);

        locationClient.setLocOption(option);
    }

    public static LocationResult toLocationResult(BDLocation result) {
        LocationResult locationResult = new LocationResult();

        locationResult.setLatitude(result.getLatitude());
        locationResult.setLongitude(result.getLongitude());
        // getAddrStr may give null, which replaces the empty default address.
        locationResult.address = result.getAddrStr();

        return locationResult;
    }

    @Override
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isStarted(){
    	return locationClient.isStarted();
    }
    
    @Override
    public void startLocation() {
        startTime = System.currentTimeMillis();
        locationClient.start();
    }

    @Override
    public void stopLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @Override
    public void setLocationMode(int mode){
    	if(locationClient != null){
    		// Edits the mode on the option object the client already holds, using the same 1/0
    		// mapping as configureOption; other values change nothing.
    		LocationClientOption option = locationClient.getLocOption();
    		if(option != null){
    			if(mode == 1){
    				option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    			}else if(mode == 0){
    				option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
    			}
    		}
    	}
    }
    
    public class BaiduLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 161、61、65 视为定位成功的类型
            if (location == null || (location.getLocType() != 161 && location.getLocType() != 61 && location.getLocType() != 65)) {
                // 0 is reported when no location object arrived at all; otherwise the SDK's type
                // code is passed through. Any rejected update ends the run, even one that follows
                // earlier accepted updates.
                int errorCode = 0;
                if(location != null){
                    errorCode = location.getLocType();
                }
                if (callback != null) {
                    callback.locationFail(errorCode, context.getString(R.string.location));// 定位失败原因
                }
                stopLocation();
                return;
            } else {
                if(callback != null){
                    lastLocation = location;
                    fixCount  ++;
                }
            }

            if (lastLocation != null) {
                if (fixCount >= minFixCount
                        || System.currentTimeMillis() - startTime > timeoutMillis) {
                	// Reset so that a later startLocation counts fixes from zero.
                	fixCount = 0;

                    //保存上次成功的地址
                    if (lastLocation.getAddrStr() != null) {
                        lastAddress = lastLocation.getAddrStr();
                    }
                    callback.locationSuccess(toLocationResult(lastLocation));
                    stopLocation();
                    return;
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }
}
