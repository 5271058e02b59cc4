/*
 * Robolectric test that seeds one announcement of group g1 into a fresh local server's store and
 * then signs in. It opens the group's list as its manager and binds the listed row by hand so that
 * its click starts the detail screen. It checks the detail's title, content and publisher. It then
 * deletes the announcement through the title bar and the confirm dialog, and expects the server's
 * notices to be empty.
 */
package com.dornemex.eas.eclite.ui.announcement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An announcement read from the group's list: the detail shows its title, text and publisher, and
 * the group's manager deletes it there, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementDetailActivityTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
        // Seeded before any screen opens, so the list's first load already holds it; createTime is
        // the current time.
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", "n1");
        notice.addProperty("groupId", "g1");
        notice.addProperty("creator", "Alice Chen");
        notice.addProperty("title", "Office move");
        notice.addProperty("content", "We move to the fifth floor on Monday.");
        notice.addProperty("createTime", System.currentTimeMillis());
        server.store.add("notices", notice);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(AnnouncementDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheAnnouncementAndItsManagerDeletesIt() throws Exception {
        // Group g1 with the manager flag set, put in the intent under the params class's name as
        // the extra key.
        AnnouncementParams params = new AnnouncementParams();
        params.setGroupId("g1");
        params.setManager(true);
        AnnouncementListActivity list = LocalEmpServer.startScreen(AnnouncementListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnnouncementListActivity.class)
                        .putExtra(AnnouncementParams.class.getName(), params));
        LocalEmpServer.await("the notice listed", () -> list.adapter.getItemCount() == 1);
        // The holder is created with a null parent and bound to position 0 directly, so the test
        // does not depend on the RecyclerView laying out rows.
        AnnouncementAdapter.AnnouncementViewHolder row = list.adapter.createItemHolder(null, 0);
        list.adapter.bindItem(row, 0);
        row.itemView.performClick();

        AnnouncementDetailActivity detail = LocalEmpServer.startScreen(AnnouncementDetailActivity.class,
                shadowOf(list).getNextStartedActivity());
        assertEquals("Office move", text(detail, R.id.announcement_title));
        assertEquals("We move to the fifth floor on Monday.", text(detail, R.id.announcement_content));
        assertEquals("Alice Chen", text(detail, R.id.announcement_publisher));

        // The title bar's right button opens a confirm dialog, and its right button confirms the
        // delete.
        detail.getTitleBar().getTopRightBtn().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right).performClick();
        // The screen finishes once the delete is done, and only then is the server's store checked
        // for zero notices.
        LocalEmpServer.await("the announcement deleted", detail::isFinishing);
        assertEquals(0, server.store.list("notices").size());
    }
}
