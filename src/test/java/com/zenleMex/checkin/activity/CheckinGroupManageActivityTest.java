/*
 * Drives the check-in group screens under Robolectric against a ServerMain started before each
 * test and stopped after it, signed in as "p1" through MobileCheckInActivityTest.signIn. Screens
 * are built from the intents the previous screen started, so each test follows the same path a
 * user takes. Results from pickers and the map are mostly handed straight to the editor with
 * receiveResult, without running those screens. Outcomes are checked in two places: the JSON kept
 * in server.store, and what the views show, read with the line and painted helpers. The private
 * helpers wrap the recurring steps: opening a started screen, waiting for the group list, reaching
 * the department picker, and saving the editor.
 */
package com.zenleMex.checkin.activity;

import static com.dornemex.eas.eclite.support.net.SignedIn.touch;
import static com.zenleMex.checkin.activity.MobileCheckInActivityTest.line;
import static com.zenleMex.checkin.activity.MobileCheckInActivityTest.painted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.client.R;
import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.zenleMex.checkin.attendance.WifiInfo2;

import java.util.ArrayList;
import java.util.Arrays;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An admin makes a check-in group from the check-in settings: its name, a department and a new
 * check-in point with its times; the server keeps the group and the point, and the group list
 * shows it; the group is then renamed and deleted from the list. A department that another group
 * holds moves to the new group once the user agrees to the warning. The department picker lists
 * the company on screen; the range screen shows each range below its title bar; the point screen
 * shows each value on the line of its caption and offers no delete while adding. A group row draws
 * its edit and delete buttons, the range screen ticks the chosen range, and a point's delete asks
 * once and says the place was deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinGroupManageActivityTest {

    /**
     * Started anew before each test and stopped after it; tests read its store and seed it
     * directly, as departmentOfAnotherGroupMovesOnceConfirmed does.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        // Signing in needs the running server, so it comes after start; every screen below then
        // talks to it as user p1.
        MobileCheckInActivityTest.signIn(server, "p1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Checks that the intent names the expected class before building, so a wrong next-started
     * screen fails here with both class names rather than later as a missing view. An intent with
     * no component throws a NullPointerException on the first line. setup() takes the activity
     * through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The group list once loaded. */
    private static ListView groupList(CheckinGroupManageActivity screen) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.group_list);
        // More than one item is needed because item 0 is the list's top divider, so a count of 1
        // still means no group rows; an empty store shows the empty container instead.
        LocalEmpServer.await("the loaded groups", () -> list.getAdapter().getCount() > 1
                || screen.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
        return list;
    }

    /** Alice's new group editor, its add-department tapped: the department picker, once it lists the company. */
    private static DepartmentSelectActivity departmentPicker() throws Exception {
        SignedIn.as("13800000001", "alice123"); // the picker asks the chat core for the departments
        // The editor is opened in add mode through the "fromWhere" extra, as the group add screen
        // would start it.
        CheckinGroupAddAndModifyActivity editor = LocalEmpServer.startScreen(CheckinGroupAddAndModifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinGroupAddAndModifyActivity.class).putExtra("fromWhere", "fromAdd"));
        touch(editor.findViewById(R.id.tv_sign_group_add_department), false);
        // The picker is built from the intent the editor started for a result, so it gets the same
        // extras the editor sent.
        DepartmentSelectActivity picker = LocalEmpServer.startScreen(DepartmentSelectActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent);
        ListView list = (ListView) picker.findViewById(R.id.department_list_view);
        // Exactly one row, the company, means the first level of departments has arrived.
        LocalEmpServer.await("the company", () -> list.getAdapter().getCount() == 1);
        return picker;
    }

    /** Taps the title bar's save on the group editor and opens the group list it returns to. */
    private static CheckinGroupManageActivity save(CheckinGroupAddAndModifyActivity editor) throws InterruptedException {
        // btn_right is the editor's save; the group list screen is started only once the server
        // has answered.
        editor.findViewById(R.id.btn_right).performClick();
        // A one-element array, because the lambda below may not assign a local variable.
        Intent[] next = new Intent[1];
        LocalEmpServer.await("the saved group", () -> {
            // Drains the started activities one at a time, skipping any that are not the group
            // list; the loop stops at the first match or an empty queue, and await calls it again
            // until a match turns up.
            for (Intent started; next[0] == null && (started = shadowOf(editor).getNextStartedActivity()) != null; ) {
                next[0] = CheckinGroupManageActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
            }
            return next[0] != null;
        });
        return open(CheckinGroupManageActivity.class, next[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words take their true widths
    public void groupListsAdvancedSettingsButtonShowsItsWordsWhole() throws Exception {
        MobileCheckInManageActivity settings = LocalEmpServer.startScreen(MobileCheckInManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInManageActivity.class));
        settings.findViewById(R.id.sign_group_layout).performClick();
        CheckinGroupManageActivity groups = open(CheckinGroupManageActivity.class, shadowOf(settings).getNextStartedActivity());
        TextView advanced = (TextView) groups.findViewById(R.id.btn_right);
        assertEquals("Advanced settings", advanced.getText().toString());
        // An ellipsis count of 0 on the first line means the label was laid out whole, with no
        // characters cut off.
        assertEquals(0, advanced.getLayout().getEllipsisCount(0));
    }

    @Test
    public void groupIsMadeChangedAndDeleted() throws Exception {
        MobileCheckInManageActivity settings = LocalEmpServer.startScreen(MobileCheckInManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInManageActivity.class));
        settings.findViewById(R.id.sign_group_layout).performClick();
        CheckinGroupManageActivity groups = open(CheckinGroupManageActivity.class, shadowOf(settings).getNextStartedActivity());
        // Waits for the list to load before tapping add, so the new screen is not started while
        // the first load is still running.
        groupList(groups);
        groups.findViewById(R.id.tv_add_sign_group).performClick();
        CheckinGroupAddActivity add = open(CheckinGroupAddActivity.class, shadowOf(groups).getNextStartedActivity());
        // The add screen's btn_fixed starts the group editor for a result, which is taken from the
        // add screen below.
        add.findViewById(R.id.btn_fixed).performClick();
        CheckinGroupAddAndModifyActivity editor = open(CheckinGroupAddAndModifyActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent);

        ((EditText) editor.findViewById(R.id.et_sign_group_name)).setText("Sales Team");
        editor.findViewById(R.id.tv_sign_group_add_department).performClick();
        // The department picker is not run; its result is delivered directly with one department,
        // dep2, under the key the editor reads.
        ShadowActivity.IntentForResult departments = shadowOf(editor).getNextStartedActivityForResult();
        OrgNode sales = new OrgNode();
        sales.setId("dep2");
        sales.setName("Sales");
        ArrayList<OrgNode> picked = new ArrayList<OrgNode>();
        picked.add(sales);
        shadowOf(editor).receiveResult(departments.intent, Activity.RESULT_OK, new Intent().putExtra("intent_select_dept_list", picked));

        // the map screen picks a place and hands it to the point screen, whose result it passes back
        editor.findViewById(R.id.tv_sign_group_add_check_point).performClick();
        ShadowActivity.IntentForResult map = shadowOf(editor).getNextStartedActivityForResult();
        // Only the map screen's intent is checked; the screen itself is never opened, and its
        // request is used later to hand the point back.
        assertEquals(MobileSetCheckPointMapActivity.class.getName(), map.intent.getComponent().getClassName());
        SignLocationConfig place = new SignLocationConfig();
        place.positionName = "Sales Office";
        place.address = "8 Market Street";
        place.lat = 31.24;
        place.lng = 121.49;
        // The point screen is built as the map would start it: add mode, the chosen place, and an
        // empty list of existing points.
        MoBileSignSetCheckPointActivity point = open(MoBileSignSetCheckPointActivity.class,
                new Intent(editor, MoBileSignSetCheckPointActivity.class).putExtra("fromWhere", "fromAdd")
                        .putExtra("setcheckpointinfokey", place).putExtra("SIGN_POINT_LIST_INFOKEY", new ArrayList<>()));
        point.findViewById(R.id.btn_right).performClick();
        LocalEmpServer.await("the saved point", point::isFinishing);
        Intent pointResult = shadowOf(point).getResultIntent();
        // The result code is the point screen's closeKey extra, 0 if absent, and the saved point
        // is passed on under the map's request, so the editor takes it as the map screen's answer.
        shadowOf(editor).receiveResult(map.intent, pointResult.getIntExtra(MoBileSignSetCheckPointActivity.closeKey, 0),
                new Intent().putExtra("setcheckpointinfokey", pointResult.getSerializableExtra("setcheckpointinfokey")));

        groups = save(editor);
        // The first stored group is the one just made, since the store held none before.
        JsonObject group = server.store.list("checkinGroups").get(0);
        assertEquals("Sales Team", Store.str(group, "attendanceSetGroupName"));
        assertEquals("dep2", Store.str(group.getAsJsonArray("depts").get(0).getAsJsonObject(), "id"));
        JsonObject stored = server.store.find("checkinPoints", "id",
                Store.str(group.getAsJsonArray("attendanceSets").get(0).getAsJsonObject(), "attendanceSetId"));
        assertEquals("Sales Office", Store.str(stored, "name"));
        // No times were set on the point, so 08:30 is the start time the point screen shows by
        // default.
        assertEquals("08:30", Store.str(stored, "startTime"));

        ListView list = groupList(groups);
        View row = list.getAdapter().getView(1, null, list); // after the list's top divider
        assertEquals("Sales Team", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());

        row.findViewById(R.id.btn_edit).performClick();
        editor = open(CheckinGroupAddAndModifyActivity.class, shadowOf(groups).getNextStartedActivityForResult().intent);
        ((EditText) editor.findViewById(R.id.et_sign_group_name)).setText("Sales and Service");
        groups = save(editor);
        // Still one group after the rename: saving an existing group changes it rather than adding
        // another.
        assertEquals(1, server.store.list("checkinGroups").size());
        assertEquals("Sales and Service", Store.str(server.store.list("checkinGroups").get(0), "attendanceSetGroupName"));

        list = groupList(groups);
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_remove).performClick();
        // The remove button opens a confirm dialog; its right button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right).performClick(); // confirm
        // groups is reassigned above, so the lambda needs this effectively final copy.
        CheckinGroupManageActivity shown = groups;
        // Waits for both the store and the screen: the group gone from the server and the list
        // showing its empty state.
        LocalEmpServer.await("the deleted group", () -> server.store.list("checkinGroups").isEmpty()
                && shown.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the buttons are drawn as on a device
    public void groupRowsEditAndDeleteButtonsShowAndEditOpensTheGroup() throws Exception {
        CheckinGroupManageActivity groups = MobileCheckInActivityTest.groupListWithHeadOffice(server);
        ListView list = groupList(groups);
        // Runs pending layout so the list's children exist and have been drawn before painted
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt returns the row laid out on screen, unlike getView, so the buttons checked
        // are the ones actually drawn.
        View row = list.getChildAt(1); // after the list's top divider
        assertFalse("a blank delete button", painted(row.findViewById(R.id.btn_remove)).isEmpty());
        assertFalse("a blank edit button", painted(row.findViewById(R.id.btn_edit)).isEmpty());
        touch(row.findViewById(R.id.btn_edit), false);
        CheckinGroupAddAndModifyActivity editor = open(CheckinGroupAddAndModifyActivity.class,
                shadowOf(groups).getNextStartedActivityForResult().intent);
        // "Everyone" is the name of the group set up by groupListWithHeadOffice, so the editor
        // opened on that group.
        assertEquals("Everyone", ((EditText) editor.findViewById(R.id.et_sign_group_name)).getText().toString());
    }

    @Test
    public void departmentOfAnotherGroupMovesOnceConfirmed() throws Exception {
        // A group that already holds dep2 and dep3, with point cp1; the new group will ask for
        // dep2.
        JsonObject old = JsonParser.parseString("{\"id\":\"grp1\",\"networkId\":\"net1\",\"attendanceSetGroupName\":\"Everyone\","
                + "\"depts\":[{\"id\":\"dep2\",\"name\":\"Sales\"},{\"id\":\"dep3\",\"name\":\"Engineering\"}],"
                + "\"attendanceSets\":[{\"attendanceSetId\":\"cp1\",\"positionName\":\"Head Office\"}]}").getAsJsonObject();
        server.store.add("checkinGroups", old);
        // The second group is made in add mode, so saving it has to meet the department already
        // held by grp1.
        CheckinGroupAddAndModifyActivity editor = LocalEmpServer.startScreen(CheckinGroupAddAndModifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinGroupAddAndModifyActivity.class).putExtra("fromWhere", "fromAdd"));
        ((EditText) editor.findViewById(R.id.et_sign_group_name)).setText("Sales Team");
        editor.findViewById(R.id.tv_sign_group_add_department).performClick();
        OrgNode sales = new OrgNode();
        sales.setId("dep2");
        sales.setName("Sales");
        ArrayList<OrgNode> picked = new ArrayList<OrgNode>();
        picked.add(sales);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_select_dept_list", picked));
        editor.findViewById(R.id.tv_sign_group_add_check_point).performClick();
        SignLocationConfig headOffice = new SignLocationConfig();
        headOffice.id = "cp1";
        headOffice.positionName = "Head Office";
        // The result code 37 is given here directly, not read from a point screen as in
        // groupIsMadeChangedAndDeleted.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 37,
                new Intent().putExtra("setcheckpointinfokey", headOffice)); // the point picked on the map

        editor.findViewById(R.id.btn_right).performClick();
        // The warning appears only after the server has answered the save, so the test waits until
        // a dialog with a right button shows.
        LocalEmpServer.await("the warning", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right) != null);
        // The warning names the department that would move.
        assertTrue(SignedIn.shows(ShadowDialog.getLatestDialog(), "Sales"));
        assertTrue(server.store.list("checkinGroups").size() == 1); // nothing saved before the user agrees
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right).performClick();

        LocalEmpServer.await("the new group", () -> server.store.list("checkinGroups").size() == 2);
        // Reads the seeded object itself, so it expects the server to change that same object:
        // dep2 is dropped, leaving only dep3.
        assertEquals("[{\"id\":\"dep3\",\"name\":\"Engineering\"}]", old.get("depts").toString());
        // Index 1 is the new group, stored after the seeded one, and it now holds dep2.
        assertEquals("dep2", Store.str(server.store.list("checkinGroups").get(1).getAsJsonArray("depts").get(0).getAsJsonObject(), "id"));
    }

    @Test
    public void addDepartmentsListsTheCompanyOnScreen() throws Exception {
        DepartmentSelectActivity picker = departmentPicker();
        ListView list = (ListView) picker.findViewById(R.id.department_list_view);
        // Runs layout so the list has a real height and its first row exists as a child.
        shadowOf(Looper.getMainLooper()).idle();
        // A height of 0 would mean the list is hidden behind other views or collapsed, even though
        // its adapter holds the company.
        assertTrue("the list is " + list.getHeight() + " px high", list.getHeight() > 0);
        String row = line(list.getChildAt(0));
        assertTrue(row, row.contains("Northwind Trading"));
    }

    /**
     * Both of the company's departments ticked, the company left and opened again: the select-all icon shows what
     * its tap then does, so a tap turns it over.
     */
    @Test
    public void selectAllIconTurnsOverWhenTappedAfterALevelIsLeft() throws Exception {
        DepartmentSelectActivity picker = departmentPicker();
        ListView list = (ListView) picker.findViewById(R.id.department_list_view);
        // Tapping the company row opens its level, which lists the two departments.
        list.getAdapter().getView(0, null, list).performClick();
        LocalEmpServer.await("its departments", () -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Ticks each department through its check icon, so both are chosen before the level is
            // left.
            list.getAdapter().getView(i, null, list).findViewById(R.id.common_member_item_iv_check).performClick();
        }
        // The left button of the action bar's custom view goes back up one level.
        picker.getSupportActionBar().getCustomView().findViewById(R.id.btn_left).performClick(); // back to the company
        LocalEmpServer.await("the company again", () -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        LocalEmpServer.await("its departments again", () -> list.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = (ImageView) picker.findViewById(R.id.iv_selectAll);
        // The resource id the drawable was made from tells which icon shows; after the tap it must
        // differ from the one before.
        int before = shadowOf(icon.getDrawable()).getCreatedFromResId();
        icon.performClick();
        assertTrue(before != shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void pointScreenCaptionsItsValuesAndOffersNoDeleteWhileAdding() throws Exception {
        SignLocationConfig place = new SignLocationConfig();
        place.positionName = "Sales Office";
        MoBileSignSetCheckPointActivity point = LocalEmpServer.startScreen(MoBileSignSetCheckPointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoBileSignSetCheckPointActivity.class).putExtra("fromWhere", "fromAdd")
                        .putExtra("setcheckpointinfokey", place).putExtra("SIGN_POINT_LIST_INFOKEY", new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();
        // In add mode there is no saved point yet, so the delete row is not shown.
        assertFalse(point.findViewById(R.id.layout_setcheckpoint_delete).isShown());
        // line reads a caption and its value as one line, so each check also shows they sit side
        // by side.
        assertEquals("Work starts 08:30", line(point.findViewById(R.id.tv_setcheckpoint_startfrom)));
        assertEquals("Morning ends 12:00", line(point.findViewById(R.id.tv_setcheckpoint_startto)));
        assertEquals("Afternoon starts 13:30", line(point.findViewById(R.id.tv_setcheckpoint_endfrom)));
        assertEquals("Work ends 18:00", line(point.findViewById(R.id.tv_setcheckpoint_endto)));
        // From 08:30 to 18:00 is 9h30; less the break from 12:00 to 13:30, which is 1h30, that
        // leaves the 8h shown.
        assertEquals("Working hours 8h", line(point.findViewById(R.id.tv_setcheckpoint_worktime)));
        assertEquals("Lunch break 1h30 min", line(point.findViewById(R.id.tv_setcheckpoint_breaktime)));
        // Both choices for check-ins a day, 2 and 4, read on the caption's line.
        assertEquals("Check-ins a day 2 4", line(point.findViewById(R.id.rb_checkin_times_2)));
        View range = point.findViewById(R.id.tv_sign_bound);
        assertEquals("Check-in range 300 m", line(range));
        touch(range, false); // opens the ranges
        // Touching the range row starts the range screen for a result, so its choice comes back to
        // the point screen.
        assertEquals(MobileSignPointBoundActivity.class.getName(),
                shadowOf(point).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void pointDeleteAsksOnceAndSaysDeleted() throws Exception {
        SignLocationConfig place = new SignLocationConfig();
        // An id and edit mode make this a saved point, which is the case where a delete row is
        // offered.
        place.id = "cp1";
        place.positionName = "Head Office";
        MoBileSignSetCheckPointActivity point = LocalEmpServer.startScreen(MoBileSignSetCheckPointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoBileSignSetCheckPointActivity.class).putExtra("fromWhere", "fromEdit")
                        .putExtra("setcheckpointinfokey", place).putExtra("SIGN_POINT_LIST_INFOKEY", new ArrayList<>()));
        touch(point.findViewById(R.id.layout_setcheckpoint_delete), false);
        String asked = SignedIn.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The length minus the length with every "?" removed counts the question marks: a
        // 20-character text with one "?" gives 20 - 19 = 1, so the dialog asks one question, not
        // two.
        assertEquals(asked, 1, asked.length() - asked.replace("?", "").length()); // one question
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right), false); // Delete
        // The toast is the only visible answer to the delete; the result code below tells the
        // editor.
        assertEquals("Check-in place deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(36, shadowOf(point).getResultCode()); // the group editor drops the point
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tick is drawn as on a device
    public void rangeScreenTicksTheChosenRange() throws Exception {
        // "300 m" is passed as the range already chosen, so its row should carry the tick.
        MobileSignPointBoundActivity ranges = LocalEmpServer.startScreen(MobileSignPointBoundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileSignPointBoundActivity.class).putExtra("preboundsvalue", "300 m"));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) ranges.findViewById(R.id.managment_setcheckpointbound_listview);
        // Child 3 is the row for 300 m; row 0 is 50 m, as the next test shows.
        View chosen = list.getChildAt(3);
        assertEquals("300 m", line(chosen));
        assertFalse("a blank tick", painted(chosen.findViewById(R.id.im_sign_bound)).isEmpty());
        // Row 0 is not the chosen range, so its tick icon is not shown.
        assertFalse(list.getChildAt(0).findViewById(R.id.im_sign_bound).isShown());
    }

    @Test
    public void pointPickersListBelowTheTitleBarAndARangeIsPicked() throws Exception {
        MobileSignPointBoundActivity ranges = LocalEmpServer.startScreen(MobileSignPointBoundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileSignPointBoundActivity.class).putExtra("preboundsvalue", "300 m"));
        shadowOf(Looper.getMainLooper()).idle();
        int[] bar = new int[2];
        ranges.getTitleBar().getLocationInWindow(bar);
        ListView list = (ListView) ranges.findViewById(R.id.managment_setcheckpointbound_listview);
        // The range screen lists five rows, all laid out at once.
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            int[] row = new int[2];
            list.getChildAt(i).getLocationInWindow(row);
            // A row's top must be at or below the bar's bottom, the bar's top plus its height; a
            // smaller y means the row is hidden under the bar.
            assertTrue(line(list.getChildAt(i)) + " under the bar", row[1] >= bar[1] + ranges.getTitleBar().getHeight());
        }
        assertEquals("50 m", line(list.getChildAt(0)));
        touch(list.getChildAt(0), false);
        LocalEmpServer.await("the picked range", ranges::isFinishing);
        // The picked range comes back under a key of its own, not the one the screen was given.
        assertEquals("50 m", shadowOf(ranges).getResultIntent().getStringExtra("forresultpreboundsvalue"));

        // the older copy of the screen, on the same layout, keeps the action bar's title bar alone
        Activity older = LocalEmpServer.startScreen(com.melvenix.android.ui.activity.MobileSignPointBoundActivity.class,
                new Intent().putExtra("preboundsvalue", "300 m"));
        // The titlebar inside the content view is not shown, leaving the action bar's title bar as
        // the only one.
        assertEquals(false, older.findViewById(android.R.id.content).findViewById(R.id.titlebar).isShown());

        // the point's Wi-Fi picker, with the same translucent status bar, also lists below its title bar
        WifiInfo2 office = new WifiInfo2();
        office.ssid = "Office-5G";
        MoBileSignSelectWifiActivity wifis = LocalEmpServer.startScreen(MoBileSignSelectWifiActivity.class,
                new Intent().putExtra("checkpointwifikey", new ArrayList<>(Arrays.asList(office))));
        wifis.getTitleBar().getLocationInWindow(bar);
        int[] row = new int[2];
        ((ListView) wifis.findViewById(R.id.managment_setcheckpointwifi_listview)).getChildAt(0).getLocationInWindow(row);
        // The same position check as for the ranges, against the Wi-Fi picker's own title bar.
        assertTrue("Office-5G under the bar", row[1] >= bar[1] + wifis.getTitleBar().getHeight());
    }

    @Test
    public void pointScreenWithoutAPlaceNameSaysTheAddressIsMissing() throws Exception {
        SignLocationConfig place = new SignLocationConfig(); // a spot on the map that has no name
        place.address = "8 Market Street";
        place.lat = 31.24;
        place.lng = 121.49;
        MoBileSignSetCheckPointActivity point = LocalEmpServer.startScreen(MoBileSignSetCheckPointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoBileSignSetCheckPointActivity.class).putExtra("fromWhere", "fromAdd")
                        .putExtra("setcheckpointinfokey", place).putExtra("SIGN_POINT_LIST_INFOKEY", new ArrayList<>()));
        point.findViewById(R.id.btn_right).performClick(); // save, with no remark typed
        // The toast text is compared with the string resource itself, so the check holds in any
        // language.
        assertEquals(point.getString(R.string.checkin_toast_1), ShadowToast.getTextOfLatestToast());
        // The screen stays open, so no point is returned to the editor.
        assertFalse(point.isFinishing());
    }
}
