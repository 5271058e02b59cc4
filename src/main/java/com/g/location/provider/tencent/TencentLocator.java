/*
 * Serves the Tencent slot with the platform LocationManager, as one shared instance. startLocation
 * checks permission, then registers this object for updates from each enabled provider (network,
 * then GPS) on the main looper. The started flag records that at least one registration happened,
 * and stopLocation removes them all at once. Each platform fix becomes a coordinates-only
 * LocationResult. When the last enabled provider is turned off, updates stop and the listeners get
 * an error.
 */
package com.g.location.provider.tencent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.g.location.LocationError;
import com.g.location.LocationErrorCode;
import com.g.location.LocationResult;
import com.g.location.Locator;

/**
 * The Tencent slot of LocationManager. No Tencent location SDK is served to this build, so it
 * locates with the platform's own network and GPS providers. Their fixes carry coordinates only
 * (WGS-84), no address.
 */
public class TencentLocator extends Locator implements android.location.LocationListener {

    /**
     * Minimum milliseconds between updates; the distance passed with it is 0 meters, so lack of
     * movement never holds updates back.
     */
    private static final long MIN_TIME = 3000;

    private static TencentLocator instance;

    /**
     * May be null; startLocation checks for that, and other methods use it only while started is
     * true, which needs a non-null manager.
     */
    private final android.location.LocationManager systemManager;

    /**
     * True from a successful startLocation until stopLocation; it keeps updates from being
     * registered twice.
     */
    private boolean started;

    private TencentLocator(@NonNull Context context) {
        super(context);
        systemManager = (android.location.LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocator getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new TencentLocator(context);
        }
        return instance;
    }

    @Override
    protected LocationError type() {
        return LocationError.TENCENT;
    }

    /**
     * The permission lint is silenced because hasLocationPermission is checked before any request.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void startLocation() {
        if (started) {
            return;
        }
        // Nothing is registered and started stays false, so a later call tries again.
        if (!hasLocationPermission()) {
            notifyLocationError(LocationErrorCode.NO_PERMISSION, null);
            return;
        }
        boolean requested = false;
        // Each enabled provider is registered with the same listener, so with both on, fixes can
        // arrive from either.
        for (String provider : new String[]{android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER}) {
            if (systemManager != null && systemManager.isProviderEnabled(provider)) {
                systemManager.requestLocationUpdates(provider, MIN_TIME, 0, this, Looper.getMainLooper());
                requested = true;
            }
        }
        // No provider on: an error is reported and started stays false.
        if (!requested) {
            notifyLocationError(LocationErrorCode.UNKNOWN, "no location provider enabled");
            return;
        }
        started = true;
    }

    @Override
    public void stopLocation() {
        if (started) {
            // One removeUpdates drops this listener's registrations for both providers.
            systemManager.removeUpdates(this);
            started = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Platform fixes carry no address, so only the coordinates are passed on.
        notifyLocationChanged(new LocationResult(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Only fixes and failures reach the listeners; a status change is neither.
    }

    @Override
    public void onProviderEnabled(String provider) {
        // A provider turned on delivers through onLocationChanged once it has a fix.
    }

    @Override
    public void onProviderDisabled(String provider) {
        // With one provider still on, updates go on from it and nothing is reported.
        if (started && !systemManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                && !systemManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            // Updates are removed first, so started is already false when the listeners hear the
            // error.
            stopLocation();
            notifyLocationError(LocationErrorCode.UNKNOWN, "location provider disabled: " + provider);
        }
    }
}
