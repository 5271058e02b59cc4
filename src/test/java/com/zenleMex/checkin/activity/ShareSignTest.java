/*
 * Checks that a check-in can be shared as a timeline post, using a local server and a fix beside
 * the seeded Head Office. The test signs at the point, waits for the sign to appear as the first
 * row of the day's list, and opens that row's menu. It then taps the share button and the second
 * share target, reads the prefilled post text, and sends it. Finally it checks that the server
 * stored a status with the same text under p1.
 */
package com.zenleMex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.client.R;
import com.zenleMex.checkin.attendance.SignRecord;

import java.util.UUID;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A sign shared as a post: from the day's list, the sign's share button and the post choice open
 * the post screen with the sign's words, and sending it stores it as the person's post.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSignTest {

    /**
     * Started before and stopped after each test; server.store is read to find the stored post.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        AppSession.setNetwork(UUID.randomUUID().toString());
        server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p1");
        // As in OfflineSignTest, recording today's sign date keeps the screen from signing on its
        // own when it opens, so the only sign is the touch below.
        AppSettings.setLastSignDate(System.currentTimeMillis());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "h1600dp") // the day's list shown whole below the check-in button
    public void aSharedSignIsPosted() throws Exception {
        MobileCheckInActivityTest.fixAt(31.2305, 121.4738); // beside the seeded Head Office
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        TextView state = (TextView) screen.findViewById(R.id.tv_location_state);
        // The check-in button is touched only after the place type text has appeared.
        LocalEmpServer.await("the place type", () -> state.getText().length() > 0);
        SignedIn.touch(screen.findViewById(R.id.ll_checkin), false);
        // The sign must have been placed at Head Office before its share text can name it.
        assertEquals("Head Office", MobileCheckInActivityTest.shownPlace(screen));

        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The first row may show something other than a sign at first, so the test waits until
        // position 0 is a SignRecord.
        LocalEmpServer.await("the listed sign", () -> list.getItemAtPosition(0) instanceof SignRecord);
        // getChildAt(0) is the row for position 0 only while the list shows from its top, which
        // the tall screen configuration keeps.
        View row = list.getChildAt(0);
        SignedIn.touch(row.findViewById(R.id.item_layout), false); // its menu
        LocalEmpServer.await("the row's menu", () -> row.findViewById(R.id.im_send_status).isShown());
        SignedIn.touch(row.findViewById(R.id.im_send_status), false);
        GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_other_grid);
        SignedIn.touch(targets.getChildAt(1), false); // Timeline, after Chat
        StatusNewActivity status = SignedIn.nextScreen(screen, StatusNewActivity.class);
        String words = ((EditText) status.findViewById(R.id.status_new_act_content)).getText().toString();
        // For example "Checked in 9:05 at Head Office." matches: any hour digits and two minute
        // digits. The words are passed as the message so a failure shows them.
        assertTrue(words, words.matches("Checked in \\d+:\\d\\d at Head Office\\."));
        status.findViewById(R.id.btn_right).performClick();

        LocalEmpServer.await("the post", () -> !server.store.list("statuses").isEmpty());
        JsonObject stored = server.store.list("statuses").get(0);
        // The first stored status must carry exactly the prefilled words and belong to the
        // signed-in person.
        assertEquals(words, Store.str(stored, "text"));
        assertEquals("p1", Store.str(stored, "userId"));
    }
}
