package com.zenleMex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.g.location.provider.baidu.BaiduLocator;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.client.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The check-in screen, opened the way the check-in shortcut opens it, starts locating at once.
 * Location (the Baidu stand-in) hands on to the device's location service. Without a fix the
 * screen says locating failed, lets the button be pressed again and offers the location error
 * dialog instead of signing; with one it signs in at the device's position.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileCheckInActivityTest {

    /** The locators are singletons of the process, and each test has an application of its own. */
    @Before
    public void forgetTheLocators() throws Exception {
        for (Class<?> type : new Class<?>[] {BaiduLocator.class, com.g.location.LocationManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void checkInWithoutALocationFixShowsTheFailure() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setLogin(true);
        UserPrefs.saveToken("token", "secret");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        // the screens ask which task is on top when they resume: this app's, as on a device
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MobileCheckInActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));

        Intent intent = new Intent(app, MobileCheckInActivity.class).putExtra("mobileCheckInFrom", "fromShortCut");
        ActivityController<MobileCheckInActivity> controller = Robolectric.buildActivity(MobileCheckInActivity.class, intent);
        Activity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertFalse(screen.isFinishing());
        TextView state = screen.findViewById(R.id.tv_location_state);
        assertEquals(screen.getString(R.string.mobilesign_type_failed), state.getText().toString());
        assertTrue(screen.findViewById(R.id.ll_checkin).isEnabled());
        assertTrue("no location error dialog", ShadowDialog.getLatestDialog().isShowing());
        controller.destroy(); // leaving the screen stops locating and lets go of the screen
        assertFalse(BaiduLocator.getInstance(app).hasListeners());
    }

    @Test
    public void checkInWithTheDevicesFixSignsThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setLogin(true);
        UserPrefs.saveToken("token", "secret");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        List<String> received = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        String host = ServerConfig.ipAddress;
        int port = ServerConfig.port;
        ServerConfig.ipAddress = "127.0.0.1";
        ServerConfig.port = server.getAddress().getPort();
        try {
            Intent intent = new Intent(app, MobileCheckInActivity.class).putExtra("mobileCheckInFrom", "fromShortCut");
            ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
            top.topActivity = new ComponentName(app, MobileCheckInActivity.class);
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
            ActivityController<MobileCheckInActivity> controller = Robolectric.buildActivity(MobileCheckInActivity.class, intent);
            controller.setup();
            LocalEmpServer.await("the sign-in sent", () -> signRequest(received) != null);
            String sent = signRequest(received);
            assertTrue(sent, sent.contains("latitude=31.2304") && sent.contains("longitude=121.4737"));
            controller.destroy();
        } finally {
            ServerConfig.ipAddress = host;
            ServerConfig.port = port;
            server.stop(0);
        }
    }

    private static String signRequest(List<String> received) {
        synchronized (received) {
            for (String request : received) {
                if (request.split(" ", 2)[0].endsWith("/attendance/sign.json")) {
                    return request;
                }
            }
        }
        return null;
    }
}
