/*
 * Drives the home screen's apps tab under Robolectric against a local server started fresh for
 * each test, signed in as p1. The static helpers select the tab and lay out its nested
 * RecyclerViews to collect the tiles and their names. They also pass screens started for a result
 * along as Android would, while stored() reads p1's userApps rows from the server store. The main
 * test adds two apps through the add screen, one via its detail screen and one via search. It then
 * reorders them by calling the grid adapter's callback, saves with done and removes one, checking
 * the server's rows and the shown tiles after each step. next peeks at a started-for-result intent
 * and back consumes it, so they are used in pairs.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.portal.AddAppActivity;
import com.dornemex.eas.eclite.ui.portal.AppDetailActivity;
import com.dornemex.eas.eclite.ui.portal.ApplicationAllSearchActivity;
import com.melvenix.android.model.TabItem;
import com.melvenix.android.ui.adapter.ListCallback;
import com.melvenix.android.ui.holder.SectionViewHolder;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The apps tab: the person adds the server's apps from the add screen (one from its detail
 * screen, one found by name), moves one before the other and removes one; the server keeps the
 * person's apps in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class XTApplicationFragmentTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so the userApps rows start from the server's data every
        // time.
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the home screen's apps tab and returns it. */
    public static XTApplicationFragment appsTab(HomeMainFragmentActivity home) throws InterruptedException {
        // Finds the footer item whose TabItem carries the apps string and clicks it at that
        // position.
        GridView tabs = (GridView) home.findViewById(R.id.footer_grid_menu);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (((TabItem) tabs.getAdapter().getItem(i)).itemStrRid == R.string.footer_menu_app) {
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        // The tab's fragment is tagged with the same apps string, so the wait lasts until the
        // fragment manager holds it.
        String tag = home.getString(R.string.footer_menu_app);
        LocalEmpServer.await("the apps tab", () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (XTApplicationFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The tiles of the apps tab. */
    public static List<View> tiles(XTApplicationFragment fragment) {
        List<View> tiles = new ArrayList<View>();
        // Robolectric does not lay views out on its own; measuring with zero specs and laying out
        // at 1080 by 1920 makes the RecyclerView create its child rows.
        RecyclerView sections = fragment.getView().findViewById(R.id.rv_app_sorted_list);
        sections.measure(0, 0);
        sections.layout(0, 0, 1080, 1920);
        for (int i = 0; i < sections.getChildCount(); i++) {
            // Each section row is a SectionViewHolder whose sectionList grid needs its own layout
            // pass before it holds tile views.
            RecyclerView grid = ((SectionViewHolder) sections.getChildViewHolder(sections.getChildAt(i))).sectionList;
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            for (int k = 0; k < grid.getChildCount(); k++) {
                // Tiles are collected section by section, then in grid order, so list positions
                // match the order on screen.
                tiles.add(grid.getChildAt(k));
            }
        }
        return tiles;
    }

    public static List<String> names(XTApplicationFragment fragment) {
        List<String> names = new ArrayList<String>();
        for (View tile : tiles(fragment)) {
            // Reads each tile's ic_app_name text in the same order that tiles returns.
            names.add(((TextView) tile.findViewById(R.id.ic_app_name)).getText().toString());
        }
        return names;
    }

    private List<String> stored() {
        List<String> ids = new ArrayList<String>();
        // Only rows whose personId is p1 are kept, in the store's order; the checks below compare
        // whole lists, so that order is the saved order.
        for (com.google.gson.JsonObject entry : server.store.where("userApps", u -> Store.str(u, "personId").equals("p1"))) {
            ids.add(Store.str(entry, "appId"));
        }
        return ids;
    }

    /** The screen that the activity started for a result, started as Android does. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeking leaves the entry in place so back can consume it later; the assert checks that
        // the expected screen class was requested.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Starts the screen with the very intent that was recorded, so its extras reach the new
        // screen.
        return LocalEmpServer.startScreen(type, intent);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity from, Activity finished) throws InterruptedException {
        // Waits until the finished screen calls finish, so its result code and intent are set.
        LocalEmpServer.await("the screen to finish", finished::isFinishing);
        // Consumes the pending started-for-result entry of from, then delivers the finished
        // screen's code and intent to from.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void theAppsTabShowsNoDoneUntilEditing() throws Exception {
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");
        XTApplicationFragment fragment = appsTab(home);
        // With no apps added, only the add-application tile shows, so the tab holds exactly one
        // tile.
        LocalEmpServer.await("the apps", () -> names(fragment).size() == 1);

        // Before a long press starts editing, no view under the window shows the done text.
        assertFalse(SignedIn.shows(home.getWindow().getDecorView(), home.getString(R.string.done)));
    }

    @Test
    public void appsAreAddedMovedAndRemoved() throws Exception {
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");
        XTApplicationFragment fragment = appsTab(home);
        LocalEmpServer.await("the apps", () -> names(fragment).size() == 1);
        assertEquals(List.of(home.getString(R.string.add_application)), names(fragment));

        tiles(fragment).get(0).performClick();
        AddAppActivity add = next(home, AddAppActivity.class);
        ListView list = (ListView) add.findViewById(R.id.application_list);
        // The server offers five apps; position 1 is Leave.
        LocalEmpServer.await("the company's apps", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        View leave = list.getAdapter().getView(1, null, list);
        assertEquals("Leave", ((TextView) leave.findViewById(R.id.app_name)).getText().toString());
        leave.performClick();
        AppDetailActivity detail = next(add, AppDetailActivity.class);
        assertEquals("Request days off", ((TextView) detail.findViewById(R.id.portal_app_detail_con)).getText().toString());
        detail.findViewById(R.id.add_app_btn).performClick();
        // The nested screens unwind innermost first: detail to add, then add to home.
        back(add, detail);
        back(home, add);
        LocalEmpServer.await("the added app", () -> names(fragment).contains("Leave"));
        // Leave is stored as app 102.
        LocalEmpServer.await("the stored app", () -> stored().equals(List.of("102")));

        // The add tile is found by its name, because added apps now come before it.
        tiles(fragment).get(names(fragment).indexOf(home.getString(R.string.add_application))).performClick();
        add = next(home, AddAppActivity.class);
        add.findViewById(R.id.txtSearchedit).performClick();
        ApplicationAllSearchActivity search = next(add, ApplicationAllSearchActivity.class);
        ((EditText) search.findViewById(R.id.txtSearchedit)).setText("rep");
        search.findViewById(R.id.searchBtn).performClick();
        ListView found = (ListView) search.findViewById(R.id.search_application_list);
        LocalEmpServer.await("the found app", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).findViewById(R.id.list_add_app_btn).performClick();
        back(add, search);
        back(home, add);
        LocalEmpServer.await("the added app", () -> names(fragment).contains("Reports"));
        LocalEmpServer.await("the stored app", () -> stored().equals(List.of("102", "103")));

        // a long press starts editing; the drag helper moves Reports before Leave; done saves the order
        tiles(fragment).get(0).performLongClick();
        // Lays the tab out again after the long press, before the first section's grid is read.
        tiles(fragment);
        RecyclerView sections = fragment.getView().findViewById(R.id.rv_app_sorted_list);
        RecyclerView grid = ((SectionViewHolder) sections.getChildViewHolder(sections.getChildAt(0))).sectionList;
        ((ListCallback) grid.getAdapter()).onRangeChanged(1, 0);
        home.getTabAppEditView().findViewById(R.id.tv_done).performClick();
        LocalEmpServer.await("the stored order", () -> stored().equals(List.of("103", "102")));
        // The add tile stays last after the reordered apps.
        LocalEmpServer.await("the shown order", () -> names(fragment).equals(List.of("Reports", "Leave", home.getString(R.string.add_application))));

        tiles(fragment).get(0).performLongClick();
        // Tile 1 is Leave after the move; removing it leaves only 103 stored, and the expected
        // names hold no add tile.
        tiles(fragment).get(1).findViewById(R.id.local_del_btn).performClick();
        LocalEmpServer.await("the removed app", () -> stored().equals(List.of("103")));
        LocalEmpServer.await("the shown apps", () -> names(fragment).equals(List.of("Reports")));
    }
}
