/*
 * Drives the check-in setup screen against a freshly started local server, signed in as p2. A
 * first tap on the Wi-Fi auto sign row only brings up the no-Wi-Fi message. A Wi-Fi is then added
 * to check-in point cp1 directly in the server's store, and a second tap starts the setting screen
 * for a result. That screen is built from the captured intent, switched on and left through its
 * left title-bar button. Its result is handed back to the setup screen, whose status text must
 * change from the close string to the open string.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonParser;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The check-in setup screen opens the Wi-Fi auto sign setting only once a check-in point of the
 * company has a Wi-Fi; there the person switches it on, and the setup screen shows it on.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiAutoSignSettingActivityTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        // The sign-in takes the server as an argument, so it has to come after the server is
        // started.
        MobileCheckInActivityTest.signIn(server, "p2");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void wifiAutoSignOpensOnceAPointHasAWifi() throws Exception {
        MobileCheckInSetupActivity setup = MobileCheckInSetupActivityTest.openSetup().get();
        TextView status = (TextView) setup.findViewById(R.id.tv_wifi_status);
        // Before any check-in point has a Wi-Fi, the status text is the close string.
        assertEquals(setup.getString(R.string.close), status.getText().toString());
        setup.findViewById(R.id.wifiauto_layout).performClick();
        // At this point cp1 has no Wi-Fi, so the tap must end in a dialog showing the no-Wi-Fi
        // message.
        LocalEmpServer.await("the answer", () -> SignedIn.shows(ShadowDialog.getLatestDialog(), setup.getString(R.string.sign_place_no_wifi)));

        // the admin ties the office Wi-Fi to the Head Office
        server.store.find("checkinPoints", "id", "cp1").add("wifis", JsonParser.parseString(
                "[{\"ssid\":\"Office-5G\",\"bssid\":\"a0:b1:c2:d3:e4:f5\",\"type\":0}]"));
        // The first tap's dialog is closed before tapping again, because the second tap must now
        // find cp1 with its Wi-Fi.
        ShadowDialog.getLatestDialog().dismiss();
        setup.findViewById(R.id.wifiauto_layout).performClick();
        // A one-element array lets the lambda below keep the started intent, since a captured
        // local must be effectively final. getNextStartedActivityForResult takes the intent off
        // the queue, so the first one found has to be kept, and the condition stays true
        // afterwards.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        LocalEmpServer.await("the Wi-Fi auto sign setting",
                () -> next[0] != null || (next[0] = shadowOf(setup).getNextStartedActivityForResult()) != null);
        // The setting screen is built from the exact intent the setup screen started, so it gets
        // the same extras.
        WifiAutoSignSettingActivity auto = Robolectric.buildActivity(WifiAutoSignSettingActivity.class, next[0].intent).setup().get();
        auto.findViewById(R.id.status_layout).performClick(); // on
        auto.getSupportActionBar().getCustomView().findViewById(R.id.btn_left).performClick();
        // Robolectric does not carry results between activities by itself, so the setting screen's
        // result code and intent are passed to the setup screen by hand. They are keyed by the
        // intent the setup screen started.
        shadowOf(setup).receiveResult(next[0].intent, shadowOf(auto).getResultCode(), shadowOf(auto).getResultIntent());
        assertEquals(setup.getString(R.string.open), status.getText().toString());
    }
}
