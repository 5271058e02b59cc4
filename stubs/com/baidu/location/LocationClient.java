// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves (and whose
// native library runs only on devices). It hands on to Android's own location service: a fix is
// the newest one that android.location.LocationManager has, its address the Geocoder's; without
// one a try reports a location without a fix.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device and tells the registered listeners, once per start or, from a scan span of
 * 1000 ms on, once per span until stopped. A fix of the GPS provider is of type 61, any other of
 * type 161; without a fix the type is {@link BDLocation#TypeCriteriaException}, and 167 where the
 * app may not locate. While started it asks the enabled providers for updates, so that a device
 * has a fix to give, and a new fix is told at once.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Context context;
    private final LocationManager locationManager;
    private LocationClientOption option;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation result = currentLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(result);
            }
            int span = option != null ? option.getScanSpan() : 0;
            if (started && span >= 1000) {
                handler.postDelayed(this, span);
            }
        }
    };

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                handler.removeCallbacks(locate);
                handler.post(locate);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    private BDLocation currentLocation() {
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return new BDLocation(167, Double.NaN, Double.NaN, null);
        }
        if (newest == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.NaN, Double.NaN, null);
        }
        int type = LocationManager.GPS_PROVIDER.equals(newest.getProvider()) ? 61 : 161;
        return new BDLocation(type, newest.getLatitude(), newest.getLongitude(), addressOf(newest));
    }

    private String addressOf(Location location) {
        if (option == null || !option.isNeedAddress() || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getAddressLine(0);
        } catch (IOException e) {
            return null;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            try {
                for (String provider : locationManager.getProviders(true)) {
                    locationManager.requestLocationUpdates(provider, 1000, 0, updates, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // each try then tells type 167
                Log.w("LocationClient", "may not locate", e);
            }
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
        locationManager.removeUpdates(updates);
    }
}
