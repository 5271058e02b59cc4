/*
 * Routes listener registration and start and stop calls to the singleton Locator of the selected
 * provider, looking that locator up again on every call. The provider field is never reassigned,
 * so every call here reaches BaiduLocator. requestLocation wraps a caller's listener so it hears
 * one outcome and is then detached, and it stops the locator once nothing else is listening.
 */
package com.g.location;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.g.location.provider.amap.AmapLocator;
import com.g.location.provider.baidu.BaiduLocator;
import com.g.location.provider.tencent.TencentLocator;

public class LocationManager {

    private Context appContext;

    private static LocationManager instance;

    private LocationError provider = LocationError.BAIDU;

    private LocationManager(@NonNull Context context) {
        // Keeps only the application context, because this singleton outlives any single screen.
        appContext = context.getApplicationContext();
    }

    private Locator selectLocator() {
        Locator locator;
        switch (provider) {
            case AMAP:
                locator = AmapLocator.getInstance(appContext);
                break;
            case BAIDU:
                locator = BaiduLocator.getInstance(appContext);
                break;
            case TENCENT:
                locator = TencentLocator.getInstance(appContext);
                break;
            // Unreachable while the enum has only the three handled values, but Java needs it so
            // that locator is definitely assigned.
            default:
                throw new RuntimeException("Unsupported location type : " + provider);
        }

        return locator;
    }

    public static LocationManager getInstance(@NonNull Context context) {
        // The first call's context is kept; contexts passed by later calls are ignored.
        if(instance == null) {
            instance = new LocationManager(context);
        }

        return instance;
    }

    public void addListener(LocationListener listener) {
        selectLocator().addListener(listener);
    }

    public void startLocation() {
        selectLocator().startLocation();
    }

    public void removeListener(LocationListener listener) {
        selectLocator().removeListener(listener);
    }


    public void stopLocation() {
        selectLocator().stopLocation();
    }

    /**
     * One answer for this listener: it is told the first fix or error and then removed; locating
     * stops again when no other listener is left.
     */
    public void requestLocation(@NonNull final LocationListener listener) {
        final Locator locator = selectLocator();
        locator.addListener(new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull LocationError error, @NonNull LocationResult result) {
                // Removes this wrapper before forwarding, so hasListeners no longer counts it and
                // a second fix cannot reach the caller.
                finish(this);
                listener.onLocationChanged(error, result);
            }

            @Override
            public void onLocationError(@NonNull LocationError locationError, @NonNull LocationErrorCode errorCode, @Nullable String msg) {
                finish(this);
                listener.onLocationError(locationError, errorCode, msg);
            }

            private void finish(LocationListener self) {
                locator.removeListener(self);
                if (!locator.hasListeners()) {
                    locator.stopLocation();
                }
            }
        });
        // Started only after the wrapper is registered, so the wrapper is already attached when
        // locating begins.
        locator.startLocation();
    }
}
