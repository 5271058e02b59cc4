package com.g.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * One location SDK behind LocationManager. Every registered listener hears each result and each
 * error until it is removed; locating runs from startLocation until stopLocation.
 */
public abstract class Locator {

    protected final Context context;

    private final List<LocationListener> listeners = new ArrayList<LocationListener>();

    protected Locator(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The constant naming this SDK, passed to every listener call.
     */
    protected abstract LocationError type();

    public abstract void startLocation();

    public abstract void stopLocation();

    public void addListener(LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /**
     * Listeners may remove themselves while being told, so a copy is walked.
     */
    protected void notifyLocationChanged(@NonNull LocationResult result) {
        for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
            listener.onLocationChanged(type(), result);
        }
    }

    protected void notifyLocationError(@NonNull LocationErrorCode code, @Nullable String msg) {
        for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
            listener.onLocationError(type(), code, msg);
        }
    }

    /**
     * True when the app holds the fine or the coarse location permission.
     */
    protected boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
