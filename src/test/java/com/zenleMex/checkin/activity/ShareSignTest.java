package com.zenleMex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.client.R;

import java.util.UUID;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A sign shared as a post: from the day's list, the sign's share button and the post choice open
 * the post screen with the sign's words, and sending it stores it as the person's post.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSignTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        AppSession.setNetwork(UUID.randomUUID().toString());
        server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p1");
        AppSettings.setLastSignDate(System.currentTimeMillis());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSharedSignIsPosted() throws Exception {
        MobileCheckInActivityTest.fixAt(31.2305, 121.4738); // beside the seeded Head Office
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        TextView state = (TextView) screen.findViewById(R.id.tv_location_state);
        LocalEmpServer.await("the place type", () -> state.getText().length() > 0);
        screen.findViewById(R.id.ll_checkin).performClick();
        assertEquals("Head Office", MobileCheckInActivityTest.shownPlace(screen));

        ListView list = (ListView) screen.findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.im_send_status).performClick();
        GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_other_grid);
        int post = 0;
        while (!screen.getString(R.string.invite_link_share_dy).equals(((TextView) targets.getAdapter()
                .getView(post, null, targets).findViewById(R.id.tv_name)).getText().toString())) {
            post++;
        }
        targets.performItemClick(null, post, post);
        Intent write = shadowOf(screen).getNextStartedActivity();
        while (!StatusNewActivity.class.getName().equals(write.getComponent().getClassName())) {
            write = shadowOf(screen).getNextStartedActivity();
        }
        StatusNewActivity status = LocalEmpServer.startScreen(StatusNewActivity.class, write);
        String words = ((EditText) status.findViewById(R.id.status_new_act_content)).getText().toString();
        assertTrue(words, words.contains("Head Office"));
        status.findViewById(R.id.btn_right).performClick();

        LocalEmpServer.await("the post", () -> !server.store.list("statuses").isEmpty());
        JsonObject stored = server.store.list("statuses").get(0);
        assertEquals(words, Store.str(stored, "text"));
        assertEquals("p1", Store.str(stored, "userId"));
    }
}
