package com.melvenix.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.model.TabItem;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signed in and on another tab of the home screen, a message that another member sends reaches
 * the app through the server's push socket: the app syncs its group list from the pushed time and
 * sets the unread badge of the messages tab and of the launcher icon to the new count (the app
 * shows a notification only for the vendor push services, stand-ins here that never deliver).
 */
@RunWith(RobolectricTestRunner.class)
public class PushBadgeTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        PushUtils.onUserLogout();
        server.stop();
    }

    @Test
    public void messageOfAnotherMemberSetsTheBadge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");
        GridView tabs = (GridView) home.findViewById(R.id.footer_grid_menu);
        TabItem messages = (TabItem) tabs.getAdapter().getItem(0);
        // the seeded message from Carol, pushed when the socket opens
        LocalEmpServer.await("the first unread", () -> runPushServices(app) && messages.unReadCount == 1
                && launcherBadge(app) == 1);
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        LocalEmpServer.await("another tab", () -> !home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.footer_menu_message)).getView().isShown());

        String carol = server.store.signIn(server.store.find("people", "id", "p3"));
        HttpURLConnection send = (HttpURLConnection) new URL(server.address() + "/ecLite/convers/send.action")
                .openConnection();
        send.setDoOutput(true);
        send.setRequestProperty("openToken", carol);
        send.getOutputStream().write("groupId=g1&msgType=2&content=Standup+moved+to+ten.".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, send.getResponseCode());

        LocalEmpServer.await("the new unread", () -> runPushServices(app) && messages.unReadCount == 2
                && launcherBadge(app) == 2);
    }

    /** Runs the push services that the app started, as Android runs them; true. */
    private static boolean runPushServices(Application app) {
        for (Intent next = shadowOf(app).getNextStartedService(); next != null;
                next = shadowOf(app).getNextStartedService()) {
            String service = next.getComponent().getClassName();
            if (service.equals(OnReceiveMsgService.class.getName())) {
                Robolectric.buildIntentService(OnReceiveMsgService.class, next).handleIntent();
            } else if (service.equals(GetGroupListService.class.getName())) {
                Robolectric.buildIntentService(GetGroupListService.class, next).handleIntent();
            }
        }
        return true;
    }

    /** The count of the last launcher badge that the app set, or -1. */
    private static int launcherBadge(Application app) {
        int count = -1;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                count = sent.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }
}
