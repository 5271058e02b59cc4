/*
 * Runs two member actions on the check-in setup screen against a fresh server signed in as p2,
 * each ending in a toast and a store check. Without check-in point cp1, clicking the automatic
 * wifi row brings a no-sign-place dialog whose confirm sends a notice to the admin. Clicking the
 * device id row and the dialog's negative button records a device binding for p2.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The check-in setup screen of a member: where the company has no check-in point, the member asks
 * its admins to set one up; the device id's dialog binds the account to this device.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileCheckInSetupNotifyAndBindTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p2");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberAsksTheAdminsForACheckInPoint() throws Exception {
        // Removes cp1 from the store before the screen opens, so the screen's request finds it
        // gone.
        server.store.remove("checkinPoints", server.store.find("checkinPoints", "id", "cp1"));
        // Opened through openSetup, so the running-task setup matches the other setup tests.
        MobileCheckInSetupActivity setup = MobileCheckInSetupActivityTest.openSetup().get();
        setup.findViewById(R.id.wifiauto_layout).performClick();
        // The dialog follows a server answer, so the test polls until it shows the no-sign-place
        // text.
        LocalEmpServer.await("the answer", () -> SignedIn.shows(ShadowDialog.getLatestDialog(), setup.getString(R.string.no_sign_place)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LocalEmpServer.await("the toast", () -> setup.getString(R.string.notify_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject notice = server.store.find("adminNotices", "fromUserId", "p2");
        assertEquals("p1", Store.str(notice, "adminId")); // the company's admin
    }

    @Test
    public void theDeviceIdDialogBindsTheAccountToThisDevice() throws Exception {
        MobileCheckInSetupActivity setup = MobileCheckInSetupActivityTest.openSetup().get();
        setup.findViewById(R.id.deviceid_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        LocalEmpServer.await("the toast", () -> setup.getString(R.string.bind_success).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one binding for p2 is expected; a second binding for the same user would fail
        // this.
        assertEquals(1, server.store.where("deviceBindings", b -> Store.str(b, "userId").equals("p2")).size());
    }
}
