/*
 * Seeds an announcement for group g1 and signs in as Carol. It then walks from the discover tab to
 * the group list and on to that group's details. A fresh server runs for each test, so the seeded
 * notice is the only one in its store. Every step waits for the next screen or for asynchronously
 * loaded data before acting on it.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.model.TabItem;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Discover's "My group": the groups the person is in, each row with its picture, name and
 * announcement; a touch on the group's picture opens the group's details, with the group's latest
 * announcement.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupListFragmentActivityTest {

    /**
     * Started before and stopped after each test, so store contents never carry over between
     * tests.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void myGroupListsTheGroupsOneIsIn() throws Exception {
        // Written straight into the server's "notices" store with groupId g1, so the details
        // screen has an announcement to show for that group.
        JsonObject notice = new JsonObject(); // as a manager's publish keeps it
        notice.addProperty("noticeId", server.store.newId());
        notice.addProperty("groupId", "g1");
        notice.addProperty("title", "Friday");
        notice.addProperty("content", "Release on Friday");
        server.store.add("notices", notice);
        HomeMainFragmentActivity home = SignedIn.as("13800000003", "carol123");
        GridView tabs = (GridView) home.findViewById(R.id.footer_grid_menu);
        // The tab is matched by its string resource id rather than by a fixed position, and every
        // matching entry is clicked.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (((TabItem) tabs.getAdapter().getItem(i)).itemStrRid == R.string.footer_menu_discovery) {
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        String tag = home.getString(R.string.footer_menu_discovery);
        // The discover fragment's tag is the tab's title string, and the fragment appears only
        // after the click is handled.
        LocalEmpServer.await("the discover tab", () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        home.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.discover_layout_group)
                .performClick();

        MyGroupListFragmentActivity groups = SignedIn.nextScreen(home, MyGroupListFragmentActivity.class);
        ListView list = groups.groupList.listView;
        // The list is filled from the server asynchronously; the wait requires exactly one group.
        LocalEmpServer.await("the groups", () -> groups.groupList.adapter.getCount() == 1);
        // getView with a null convertView builds a fresh row from the adapter, independent of what
        // is currently laid out.
        TextView name = (TextView) groups.groupList.adapter.getView(0, null, list).findViewById(R.id.message_item_tv_name);
        assertEquals("Project Team", name.getText().toString());

        // Header views come first among the list's children, so the first data row's child index
        // equals the header count; the wait ensures that row is laid out.
        LocalEmpServer.await("the shown row", () -> list.getChildCount() > list.getHeaderViewsCount());
        // The touch goes to the row's picture, not the whole row; that is what opens the details.
        SignedIn.touch(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.message_item_iv_photo1), false);
        GroupDetailsFragmentActivity details = SignedIn.nextScreen(groups, GroupDetailsFragmentActivity.class);
        assertEquals("Release on Friday", ((TextView) details.findViewById(R.id.group_details_bulletin)).getText().toString());
    }
}
