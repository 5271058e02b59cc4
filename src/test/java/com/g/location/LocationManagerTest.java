package com.g.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Location goes through the Baidu SDK, here its stand-in, which hands on to Android's location
 * service: while that has no fix (type 62) the listener must hear an error, once, with the reason
 * the locator makes of it; once the device has a fix the listener hears it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    /** The locators are singletons of the process, and each test has an application of its own. */
    @Before
    public void forgetTheLocators() throws Exception {
        for (Class<?> type : new Class<?>[] {com.g.location.provider.baidu.BaiduLocator.class, LocationManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private final List<String> heard = new ArrayList<String>();

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(LocationError error, LocationResult result) {
            heard.add("fix " + error + " " + result.getLatitude() + "," + result.getLongitude());
        }

        @Override
        public void onLocationError(LocationError error, LocationErrorCode code, String msg) {
            heard.add(error + " " + code + " " + msg);
        }
    };

    @Test
    public void requestLocationAnswersOnceThenStops() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = LocationManager.getInstance(app);

        manager.requestLocation(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of("BAIDU NO_PERMISSION locType=62"), heard);

        // With the permission, "no fix" is an unknown error; a listener that stays is told once
        // per scan span (3 s) until locating stops.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        heard.clear();
        manager.addListener(listener);
        manager.startLocation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        manager.stopLocation();
        manager.removeListener(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of("BAIDU UNKNOWN locType=62", "BAIDU UNKNOWN locType=62",
                "BAIDU UNKNOWN locType=62"), heard);

        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(120.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        heard.clear();
        manager.requestLocation(listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of("fix BAIDU 30.5,120.25"), heard);
    }
}
