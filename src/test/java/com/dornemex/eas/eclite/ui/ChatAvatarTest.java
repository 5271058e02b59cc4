/*
 * Checks that tapping the avatar on another member's message opens that member's card. Each test
 * starts a fresh local server and signs in as "p1". The test then opens group "g1", starts the
 * unread service so the stored messages are fetched, and taps the photo on the second row. The
 * intent that tap starts must target the user-info screen for "p2". That screen is then started
 * from the same intent, and the test waits for its name field.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In a conversation, a tap on the avatar of another member's message opens that member's card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAvatarTest {

    private ServerMain server;

    /**
     * Runs before each test, so every test gets its own server and a signed-in session; the
     * sign-in helper is given the server and the user id.
     */
    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        ChatSendTest.signIn(server, "p1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void avatarOfAMessageOpensItsSendersCard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("groupId", "g1");
        intent.putExtra("title", "Project team");
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class, intent);
        // With "connected" false the service polls the server instead of relying on a push
        // connection, and that poll is what fills the adapter the await below watches.
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        LocalEmpServer.await("the stored messages", () -> chat.messageAdapter.getCount() >= 2);

        // Position 1 is the second stored message, the one the assertions expect from "p2";
        // passing a null convertView makes the adapter inflate a fresh row.
        View bobsMessage = chat.messageAdapter.getView(1, null, chat.listView);
        bobsMessage.findViewById(R.id.photo).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so it can be
        // read only once.
        Intent card = shadowOf(chat).getNextStartedActivity();
        assertEquals(XTUserInfoFragmentActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("p2", card.getStringExtra("userId"));
        XTUserInfoFragmentActivity shown = LocalEmpServer.startScreen(XTUserInfoFragmentActivity.class, card);
        TextView name = (TextView) shown.findViewById(R.id.user_name);
        LocalEmpServer.await("Bob's card", () -> "Bob Li".equals(name.getText().toString()));
    }
}
