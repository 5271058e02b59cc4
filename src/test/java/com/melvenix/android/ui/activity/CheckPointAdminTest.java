package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * An admin adds a check-in point at a picked place with its times; the server keeps it and the
 * check-in point list shows it beside the seeded one. A point opened from the list and deleted
 * leaves the list and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckPointAdminTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void addedCheckPointIsStoredAndListed() throws Exception {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), MoBileSignSetCheckPointActivity.class)
                .putExtra(MoBileSignSetCheckPointActivity.FROM_WHERE_KEY, "adminSetPoint")
                .putExtra(MoBileSignSetCheckPointActivity.LATITUDE_KEY, 31.25)
                .putExtra(MoBileSignSetCheckPointActivity.LONGITUDE_KEY, 121.5)
                .putExtra(MoBileSignSetCheckPointActivity.FEATURE_KEY, "Warehouse")
                .putExtra("address", "5 Dock Street");
        MoBileSignSetCheckPointActivity screen = LocalEmpServer.startScreen(MoBileSignSetCheckPointActivity.class, add);
        screen.findViewById(R.id.btn_right).performClick(); // the title bar's save
        LocalEmpServer.await("the stored point", () -> server.store.find("checkinPoints", "name", "Warehouse") != null);
        JsonObject point = server.store.find("checkinPoints", "name", "Warehouse");
        assertEquals("5 Dock Street", Store.str(point, "address"));
        assertEquals(31.25, point.get("latitude").getAsDouble(), 1e-9);
        assertEquals(((TextView) screen.findViewById(R.id.tv_setcheckpoint_startfrom)).getText().toString(),
                Store.str(point, "startTime"));

        MobileCheckPointManagmentActivity list = LocalEmpServer.startScreen(MobileCheckPointManagmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckPointManagmentActivity.class));
        ListView points = (ListView) list.findViewById(R.id.managment_setcheckpoint_listview);
        LocalEmpServer.await("the listed points", () -> points.getAdapter() != null && points.getAdapter().getCount() == 2);
        assertEquals("Warehouse", ((TextView) points.getAdapter().getView(1, null, points)
                .findViewById(R.id.tv_setcheckpoint)).getText().toString());
    }

    @Test
    public void deletedCheckPointLeavesTheListAndTheServer() throws Exception {
        MobileCheckPointManagmentActivity list = LocalEmpServer.startScreen(MobileCheckPointManagmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckPointManagmentActivity.class));
        ListView points = (ListView) list.findViewById(R.id.managment_setcheckpoint_listview);
        LocalEmpServer.await("the listed point", () -> points.getAdapter() != null && points.getAdapter().getCount() == 1);
        points.getAdapter().getView(0, null, points).performClick();

        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        com.zenleMex.checkin.activity.MoBileSignSetCheckPointActivity editor = Robolectric.buildActivity(
                com.zenleMex.checkin.activity.MoBileSignSetCheckPointActivity.class, edit.intent).setup().get();
        assertEquals("1 Harbour Road", ((TextView) editor.findViewById(R.id.tv_setcheckpoint)).getText().toString());
        editor.findViewById(R.id.layout_setcheckpoint_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right).performClick(); // confirm
        shadowOf(list).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_nocheckpoint).getVisibility());
        LocalEmpServer.await("the deleted point", () -> server.store.find("checkinPoints", "id", "cp1") == null);
    }
}
