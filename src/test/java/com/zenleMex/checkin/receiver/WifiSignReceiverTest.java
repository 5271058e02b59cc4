package com.zenleMex.checkin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;
import com.zenleMex.checkin.share2.WifiSignManager;

import java.util.Calendar;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * With Wi-Fi auto sign on, the device connecting to the Wi-Fi tied to a check-in point signs the
 * start of work there on its own, within the start window, and tells so in a notification; it
 * does so once a day. Another Wi-Fi signs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSignReceiverTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p2");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.calypso), new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The device joins the Wi-Fi (or, ssid null, a mobile network), and Android tells the app. */
    public static void connect(String ssid, String bssid) {
        Application app = RuntimeEnvironment.getApplication();
        boolean wifi = ssid != null;
        if (wifi) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID(bssid);
            WifiManager wifiManager = app.getSystemService(WifiManager.class);
            wifiManager.setWifiEnabled(true);
            shadowOf(wifiManager).setConnectionInfo(info);
        }
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
                0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void connectingToThePointsWifiSignsTheStartOfWork() throws Exception {
        server.store.find("checkinPoints", "id", "cp1").add("wifis", JsonParser.parseString(
                "[{\"ssid\":\"Office-5G\",\"bssid\":\"a0:b1:c2:d3:e4:f5\",\"type\":0}]"));
        UserPrefs.setWifiSignOpen(true);
        // a start window around now (the app reads "HH:mm" leniently, so it may reach past midnight)
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        UserPrefs.setWifiAutoSignStartFromTime(hhmm(minute - 5));
        UserPrefs.setWifiAutoSignStartToTime(hhmm(minute + 60));

        // a café's Wi-Fi, away from every point, signs nothing (the server finds its Wi-Fi tied to no
        // point, the app signs again with its fix, which is at none either)
        MobileCheckInActivityTest.fixAt(30.5, 120.25);
        connect("Cafe", "10:20:30:40:50:60");
        shadowOf(Looper.getMainLooper()).idle();
        WifiSignManager manager = WifiSignManager.getInstance(RuntimeEnvironment.getApplication());
        LocalEmpServer.await("the café's answer", () -> !manager.getSigning());
        assertTrue(server.store.list("signs").isEmpty());

        connect("Office-5G", "a0:b1:c2:d3:e4:f5");

        LocalEmpServer.await("the auto sign", () -> !server.store.list("signs").isEmpty());
        JsonObject sign = server.store.list("signs").get(0);
        assertEquals("auto", Store.str(sign, "clockInType"));
        assertEquals("Office-5G", Store.str(sign, "ssid"));
        assertEquals("1", Store.str(sign, "status"));
        assertEquals("Head Office", Store.str(sign, "featurename"));
        // the first auto sign is shared with its text
        LocalEmpServer.await("the share text", () -> sign.has("content"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mobilewifisign_first), Store.str(sign, "content"));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        LocalEmpServer.await("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkin_wifi_auto_3),
                shadowOf(shown).getContentText().toString());

        // connecting again the same day signs no more (a sign under way stays so until its answer)
        connect("Office-5G", "a0:b1:c2:d3:e4:f5");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.getSigning());
        assertEquals(1, server.store.list("signs").size());
    }

    private static String hhmm(int minute) {
        return String.format("%02d:%02d", Math.floorDiv(minute, 60), Math.floorMod(minute, 60));
    }
}
