/*
 * Each test starts ServerMain and signs in as person p1 through MobileCheckInActivityTest's
 * helper, then drives the check-in point screens and reads the server's store to see the effect.
 * The first adds a point through this package's set-point screen and expects it stored and shown
 * as the second list row. The second opens the seeded point from the list in the zenleMex editor,
 * deletes it, hands the editor's result back to the list, and expects the empty view and the point
 * gone from the store. The third fetches the seeded point, adds a Wi-Fi entry, ticks it in the
 * picker, saves, and checks the stored Wi-Fi.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.model.AttendancePosition;
import com.melvenix.android.model.WifiInfo2;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.json.JSONObject;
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
 * leaves the list and the server. A Wi-Fi ticked for a point in the Wi-Fi picker is kept with it.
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
        // The test expects the feature extra to become the stored point's name and the address
        // extra its address; the from-where value puts the screen in its admin mode.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), MoBileSignSetCheckPointActivity.class)
                .putExtra(MoBileSignSetCheckPointActivity.FROM_WHERE_KEY, "adminSetPoint")
                .putExtra(MoBileSignSetCheckPointActivity.LATITUDE_KEY, 31.25)
                .putExtra(MoBileSignSetCheckPointActivity.LONGITUDE_KEY, 121.5)
                .putExtra(MoBileSignSetCheckPointActivity.FEATURE_KEY, "Warehouse")
                .putExtra("address", "5 Dock Street");
        MoBileSignSetCheckPointActivity screen = LocalEmpServer.startScreen(MoBileSignSetCheckPointActivity.class, add);
        screen.findViewById(R.id.btn_right).performClick(); // the title bar's save
        // The save reaches the server off the test's thread, so the test polls the store for the
        // new point by name.
        LocalEmpServer.await("the stored point", () -> server.store.find("checkinPoints", "name", "Warehouse") != null);
        JsonObject point = server.store.find("checkinPoints", "name", "Warehouse");
        assertEquals("5 Dock Street", Store.str(point, "address"));
        // Doubles are compared with a tolerance of 1e-9.
        assertEquals(31.25, point.get("latitude").getAsDouble(), 1e-9);
        // No time is picked, so the start time the screen shows must be the one saved.
        assertEquals(((TextView) screen.findViewById(R.id.tv_setcheckpoint_startfrom)).getText().toString(),
                Store.str(point, "startTime"));

        MobileCheckPointManagmentActivity list = LocalEmpServer.startScreen(MobileCheckPointManagmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckPointManagmentActivity.class));
        ListView points = (ListView) list.findViewById(R.id.managment_setcheckpoint_listview);
        // The adapter appears once the list loads from the server; a count of 2 is the seeded
        // point plus the new one, which row 1 is expected to hold.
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
        // Clicking the row's own view is expected to start the editor for a result, read on the
        // next line.
        points.getAdapter().getView(0, null, points).performClick();

        // Robolectric records the start without launching it, so the editor is built by hand from
        // the recorded intent.
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        com.zenleMex.checkin.activity.MoBileSignSetCheckPointActivity editor = Robolectric.buildActivity(
                com.zenleMex.checkin.activity.MoBileSignSetCheckPointActivity.class, edit.intent).setup().get();
        assertEquals("1 Harbour Road", ((TextView) editor.findViewById(R.id.tv_setcheckpoint)).getText().toString());
        editor.findViewById(R.id.layout_setcheckpoint_delete).performClick();
        // Delete first shows a dialog; its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right).performClick(); // confirm
        // Built activities do not pass results to each other, so the editor's result code and data
        // are handed to the list by hand; the empty view is then checked at once, before waiting
        // for the server to drop the point.
        shadowOf(list).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_nocheckpoint).getVisibility());
        LocalEmpServer.await("the deleted point", () -> server.store.find("checkinPoints", "id", "cp1") == null);
    }

    @Test
    public void wifiPickedForAPointIsKeptWithIt() throws Exception {
        // Declares the device as having Wi-Fi before the editor and picker start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        JSONObject[] found = new JSONObject[1];
        // Fetches the seeded point's settings through AttendanceApi; the callback keeps the data
        // object for building the AttendancePosition.
        NetworkManager.getInstance().getLimitedEngine().execute(AttendanceApi.findAttendSetForEdit("cp1"),
                RuntimeEnvironment.getApplication(), new ResponseCallback<FormPostRequest>() {
                    @Override
                    public void onSuccess(int id, FormPostRequest request) {
                        found[0] = request.jsonObject.optJSONObject("data");
                    }
                });
        LocalEmpServer.await("the point", () -> found[0] != null);
        // the admin's Wi-Fi setup opens the point with the Wi-Fi the device is on
        AttendancePosition point = new AttendancePosition(found[0]);
        WifiInfo2 office = new WifiInfo2();
        office.ssid = "Office-5G";
        office.bssid = "a0:b1:c2:d3:e4:f5";
        office.type = 1;
        // The added entry is what the picker shows at row 0 below.
        point.wifiInfo_list.add(office);
        MoBileSignSetCheckPointActivity editor = LocalEmpServer.startScreen(MoBileSignSetCheckPointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoBileSignSetCheckPointActivity.class)
                        .putExtra(MoBileSignSetCheckPointActivity.FROM_WHERE_KEY, "managment")
                        .putExtra(MoBileSignSetCheckPointActivity.INFO_KEY, point));

        editor.findViewById(R.id.layout_wifi).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // Like the editor above, the picker is built from the recorded intent, since Robolectric
        // does not launch it.
        MoBileSignSelectWifiActivity picker = Robolectric.buildActivity(MoBileSignSelectWifiActivity.class, pick.intent).setup().get();
        ListView wifis = (ListView) picker.findViewById(R.id.managment_setcheckpointwifi_listview);
        View row = wifis.getAdapter().getView(0, null, wifis);
        assertEquals("Office-5G", ((TextView) row.findViewById(R.id.tv_select_wifi)).getText().toString());
        // Position 0 and id 0 tick the first row.
        wifis.performItemClick(row, 0, 0); // tick it
        picker.getSupportActionBar().getCustomView().findViewById(R.id.btn_left).performClick(); // the title bar's back
        // The picker's back set its result; handing it to the editor shows the ticked network's
        // SSID.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Office-5G", ((TextView) editor.findViewById(R.id.tv_wifi_ssid)).getText().toString());

        editor.findViewById(R.id.btn_right).performClick(); // save
        JsonObject stored = server.store.find("checkinPoints", "id", "cp1");
        // The poll reads this one stored object again and again rather than calling find each
        // time.
        LocalEmpServer.await("the point's Wi-Fi", () -> stored.has("wifis") && stored.getAsJsonArray("wifis").size() == 1);
        JsonObject wifi = stored.getAsJsonArray("wifis").get(0).getAsJsonObject();
        assertEquals("a0:b1:c2:d3:e4:f5", Store.str(wifi, "bssid"));
        // The entry was added with type 1; the test expects "0" stored.
        assertEquals("0", Store.str(wifi, "type")); // tied
        // Saving the Wi-Fi leaves the seeded point's name as it was.
        assertEquals("Head Office", Store.str(stored, "name"));
    }
}
