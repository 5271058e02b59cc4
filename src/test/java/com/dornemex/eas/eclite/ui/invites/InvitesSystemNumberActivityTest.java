/*
 * Registers a fake contacts provider under the com.android.contacts authority, so the contacts
 * screen reads two fixed rows. The test opens the invite-ways screen as an admin, scrolls until
 * the system-contacts entry is wholly on screen, and taps it. The contacts screen is built from
 * the intent the ways screen started. Once its adapter holds both rows, the second is picked and
 * the invite button is pressed, and the server's store is checked for that invite. The button's
 * label counts the picked contacts, so its return to zero shows the pick list was cleared after
 * sending.
 */
package com.dornemex.eas.eclite.ui.invites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.ui.fragment.PeopleLookupTest;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inviting from the phone's contacts: the screen lists the device's contacts with mobile numbers,
 * one is picked and invited, and the server keeps the invite for that number and name.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitesSystemNumberActivityTest {

    /** The device's contacts: name, mobile number, contact id, index label. */
    public static class DeviceContacts extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection and each row fills them in order. A
            // projection that is not exactly four columns (name, number, id, label) makes addRow
            // throw. Selection and order are ignored, so every query gets both rows.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {"Dan Zhou", "13900000021", 21L, "D"});
            rows.addRow(new Object[] {"Eve Xu", "13900000022", 22L, "E"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Read-only: insert returns no uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        // Set up before any screen opens, so the contacts screen's queries reach this provider.
        Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 phone, where the last way lies below the screen
    public void aPickedContactIsInvited() throws Exception {
        SignedIn.as("13800000001", "alice123");
        // Started directly with IsAdmin set instead of going through the home screen's tab.
        InvitesColleaguesActivity ways = LocalEmpServer.startScreen(InvitesColleaguesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitesColleaguesActivity.class).putExtra("IsAdmin", true));
        View system = ways.findViewById(R.id.system_phone);
        Rect shown = new Rect(); // a finger's drags reach it
        // Stops when the view's visible rect is as tall as the view itself, meaning it is fully
        // shown. The loop is capped at 30 drags so it cannot run forever.
        for (int i = 0; i < 30 && !(system.getGlobalVisibleRect(shown) && shown.height() == system.getHeight()); i++) {
            PeopleLookupTest.drag(ways.findViewById(android.R.id.content));
        }
        SignedIn.touch(system, false);
        InvitesSystemNumberActivity contacts = LocalEmpServer.startScreen(InvitesSystemNumberActivity.class,
                shadowOf(ways).getNextStartedActivity());
        // The adapter is null until the screen has loaded the contacts, hence the null check
        // before the count.
        LocalEmpServer.await("the device's contacts", () -> contacts.contactAdapter != null
                && contacts.contactAdapter.getCount() == 2);
        // Row 1 is Eve Xu because the provider returns her second.
        TextView eve = contacts.contactAdapter.getView(1, null, contacts.mListView).findViewById(R.id.name);
        assertEquals("Eve Xu", eve.getText().toString());

        contacts.mListView.performItemClick(contacts.mListView.getChildAt(1), 1, 1);
        // The button's label carries the number of picked contacts, here one after the single tap.
        assertEquals("邀请(1)", contacts.finishButton.getText().toString());
        contacts.finishButton.performClick();
        LocalEmpServer.await("the invite kept", () -> server.store.find("invites", "phone", "13900000022") != null);
        JsonObject kept = server.store.find("invites", "phone", "13900000022");
        assertEquals("Eve Xu", Store.str(kept, "name"));
        // net1 is the signed-in inviter's company, the same id that the registration tests expect
        // for invites.
        assertEquals("net1", Store.str(kept, "networkId"));
        LocalEmpServer.await("the picked list emptied", () -> "邀请(0)".equals(contacts.finishButton.getText().toString()));
    }
}
