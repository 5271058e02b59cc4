/*
 * Checks a group voice meeting: before each test a local server starts, the device id is set and
 * the test signs in; the server is stopped after. The test opens g1's chat as a group and starts
 * the unread service with the socket down. Once the messages, the group and the input focus are
 * there, it taps the meeting item of the "+" panel. It catches the meeting screen's intent among
 * the started activities and checks the server stored an mCall with p1 as its organizer. It opens
 * the meeting screen from that intent, waits for the title and close button to be laid out, closes
 * and confirms. Then both the server's mCall and the screen must be gone.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.agvoice.AgoraVoiceActivity;
import com.melvenix.client.R;

import java.util.concurrent.atomic.AtomicReference;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A voice meeting from a group chat's "+" panel: the server starts the group's meeting with the
 * person as its organizer (mCall), the meeting screen opens on its channel, and closing the meeting
 * there ends it on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the title bar's words take their true widths
public class ChatVoiceMeetingTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1c0e2f9b7d4c31"); // the device's id, which the voice sign-in sends
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startAndCloseTheGroupsVoiceMeeting() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("groupId", "g1");
        intent.putExtra("title", "Project Team");
        intent.putExtra("extra_group_type", 2); // as the conversation list opens a group
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class, intent);
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        // The panel item is tapped only after the stored message m2, the group and the input
        // field's focus are all in place.
        LocalEmpServer.await("the stored messages and group", () -> chat.messageAdapter.findMessageById("m2") != null
                && chat.messageAdapter.group != null && chat.inputEditText.hasFocus());

        ChatMediaMessagesTest.panelItem(chat, R.string.multexpression_item_agora).performClick();
        AtomicReference<Intent> started = new AtomicReference<Intent>();
        // Each poll drains one started activity; earlier screens may come first, so only an intent
        // whose component is AgoraVoiceActivity is kept, in an AtomicReference since the lambda
        // cannot assign a local.
        LocalEmpServer.await("the meeting screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && AgoraVoiceActivity.class.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        // The server keeps the meeting as an mCall object inside the group record; its
        // mcallCreator names who started it.
        JsonObject meeting = server.store.find("groups", "id", "g1").getAsJsonObject("mCall");
        assertEquals("p1", Store.str(meeting, "mcallCreator"));

        // The meeting screen is started by hand from the caught intent, since Robolectric only
        // records the start.
        AgoraVoiceActivity screen = LocalEmpServer.startScreen(AgoraVoiceActivity.class, started.get());
        // The title is set after the screen opens, so it is awaited.
        LocalEmpServer.await("the meeting's title", () -> "Voice meeting: Project Team (1)"
                .equals(screen.getTitleBar().getTopTitle()));
        TextView close = (TextView) screen.findViewById(R.id.btn_right);
        View title = screen.findViewById(R.id.tv_title);
        // With native graphics the title bar's layout is real, so the click waits until the close
        // button has its text and no pending layout and the title has a measured width.
        LocalEmpServer.await("the title beside the close button", () -> close.getText().toString()
                .equals(screen.getString(R.string.voicemeeting_close_meeting)) && !close.isLayoutRequested() && title.getWidth() > 0);
        screen.findViewById(R.id.btn_right).performClick();
        // The close button asks for confirmation, and the dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right).performClick();
        // Ending the meeting removes mCall from the stored group, and the screen finishes after
        // that; each is awaited in turn.
        LocalEmpServer.await("the meeting ended", () -> !server.store.find("groups", "id", "g1").has("mCall"));
        LocalEmpServer.await("the screen closed", screen::isFinishing);
        assertFalse(server.store.find("groups", "id", "g1").has("mCall"));
    }
}
