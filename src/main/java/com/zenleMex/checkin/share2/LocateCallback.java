/*
 * Handles the location result asked for by WifiSignManager.requestLocation. On a fix it copies the
 * coordinates into the manager, tells the listener (code 16) and resubmits the sign as manual. On
 * failure it reports code 33 or 34 by sign type and ends the attempt. It writes the manager's
 * package-visible fields directly.
 */
package com.zenleMex.checkin.share2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleMex.checkin.AbstractLocationCallback;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.g.location.LocationError;
import com.g.location.LocationErrorCode;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.melvenix.client.R;

class LocateCallback extends AbstractLocationCallback {

    final WifiSignManager manager;

    LocateCallback(WifiSignManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onLocationReady(@NonNull LocationError error, @NonNull LocationInfo locationInfo) {
        // The sign coordinates and the located coordinates get the same fix, so the next request
        // sends one position in both pairs.
        manager.mLat = locationInfo.getLatitude();
        manager.mLon = locationInfo.getLongitude();
        manager.locLat = locationInfo.getLatitude();
        manager.locLon = locationInfo.getLongitude();

        if (manager.callback2 != null) {
            manager.callback2.onSuccess(16, AppUtils.getAppString(R.string.locate_success));
        }

        manager.submitWifiSign(true);
    }

    @Override
    public void onLocationError(@NonNull LocationError error, @NonNull LocationErrorCode errorCode, @Nullable String sdkErrorMsg) {

        String errorMsg = "定位失败，原因:errorCode=" + error.getDesc() + ";errorMessage :" + sdkErrorMsg;

        if (manager.callback2 != null) {
            switch (manager.signType) {
                case 1:
                    //第一次定位错误
                    manager.callback2.onFailure(33, errorMsg);
                    break;
                case 2:
                    //第二次定位错误
                    manager.callback2.onFailure(34, errorMsg);
                    break;
            }
        }
        // Resetting signing and signType ends the attempt. If signType was neither 1 nor 2, no
        // failure goes out, but the reset still happens.
        manager.signing = false;
        manager.signType = -1;

    }
}
