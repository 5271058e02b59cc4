package com.melvenix.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signed in with the push socket on, the home screen connects the app to the server's push
 * socket; the app asks for its message time and hands the answer to its push services; when
 * another member sends to a group of the signed-in person, the server pushes the new time and the
 * app's services start a group list sync from it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSocketTest {

    private ServerMain server;

    @After
    public void stopServer() {
        PushUtils.onUserLogout();
        server.stop();
    }

    @Test
    public void messageOfAnotherMemberReachesThePushServices() throws Exception {
        server = new ServerMain(Store.seeded());
        server.listen(ServerMain.HOST, 0);
        ServerConfig.ipAddress = ServerMain.HOST;
        ServerConfig.pushPort = server.push.getPort();
        Application app = RuntimeEnvironment.getApplication();
        ShellPreferences.getInstance().putStringAndCommit("openToken", server.store.signIn(server.store.find("people", "id", "p2")));
        AppSettings.setLogin(true);
        AppSettings.setWebSocketMode(1);

        // The home screen that sign-in opens starts the push connection.
        LocalEmpServer.startScreen(HomeMainFragmentActivity.class, new Intent(app, HomeMainFragmentActivity.class));
        assertEquals("2026-12-01 09:05:00", lastUpdateTimeHandedOn(app));

        String carol = server.store.signIn(server.store.find("people", "id", "p3"));
        HttpURLConnection send = (HttpURLConnection) new URL(server.address() + "/ecLite/convers/send.action").openConnection();
        send.setDoOutput(true);
        send.setRequestProperty("openToken", carol);
        send.getOutputStream().write("groupId=g1&msgType=2&content=Standup+moved+to+ten.".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, send.getResponseCode());
        String stored = server.store.find("messages", "content", "Standup moved to ten.").get("updateTime").getAsString();
        assertEquals(stored, lastUpdateTimeHandedOn(app));
    }

    /**
     * Waits for the pushed text to start OnReceiveMsgService, runs it, and returns the time that
     * it hands on to GetGroupListService.
     */
    private static String lastUpdateTimeHandedOn(Application app) throws Exception {
        Intent[] pushed = new Intent[1];
        LocalEmpServer.await("a pushed message", () -> {
            for (Intent next = shadowOf(app).getNextStartedService(); next != null && pushed[0] == null;
                    next = shadowOf(app).getNextStartedService()) {
                if (next.getComponent().getClassName().equals(OnReceiveMsgService.class.getName())) {
                    pushed[0] = next;
                }
            }
            return pushed[0] != null;
        });
        Robolectric.buildIntentService(OnReceiveMsgService.class, pushed[0]).handleIntent();
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(GetGroupListService.class.getName(), sync.getComponent().getClassName());
        return sync.getStringExtra("lastUpdateTime");
    }
}
