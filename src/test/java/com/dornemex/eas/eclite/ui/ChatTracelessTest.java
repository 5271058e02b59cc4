/*
 * Checks a traceless message from a colleague: it is seeded in the server store before each test,
 * then the test signs in. The chat for g1 is opened and the unread service is started with the
 * socket marked down. Once the message and its group are loaded, the client's copy must lack the
 * hidden text. Pressing the traceless icon on a freshly built row must show the text in an
 * overlay. Lifting must hide the overlay, mark the message deleted for the reader only on the
 * server and drop it from the adapter. The DeviceKeyboard shadow makes hiding an unshown keyboard
 * answer false.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * A traceless message that a colleague sent: the chat lists it without its text; held down for a
 * second, it shows its text (notrace/msgInfo), and let go, it goes from the chat and from the
 * reader's conversation on the server (notrace/delMsg).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatTracelessTest.DeviceKeyboard.class)
public class ChatTracelessTest {

    /** As on a device, hiding a keyboard that is not shown answers false (Robolectric's answers true). */
    @Implements(InputMethodManager.class)
    public static class DeviceKeyboard extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
            // Visibility is read before calling super, because after super hides the keyboard it
            // would always read as hidden; so the answer is true only when a keyboard was really
            // shown.
            boolean shown = isSoftInputVisible();
            super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
            return shown;
        }
    }

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        // The readable text goes only into the nested param object, while the message's own
        // content is a placeholder; the test later checks that the client's param does not carry
        // that text.
        JsonObject param = new JsonObject();
        param.addProperty("msgType", 2);
        param.addProperty("content", "The safe code is 4711");
        JsonObject m = new JsonObject();
        m.addProperty("id", "m-t");
        m.addProperty("groupId", "g1");
        // The sender is p2, not the reader p1 who signs in below, so the deletion later applies to
        // the reader alone.
        m.addProperty("fromUserId", "p2");
        m.addProperty("msgType", 14);
        m.addProperty("content", "[traceless]");
        m.add("param", param);
        m.addProperty("sendTime", "2026-12-01 09:10:00");
        // The message is stored before sign-in and before the chat opens, so the chat's first load
        // already includes it.
        server.store.add("messages", m);
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static View row(ChatActivity chat, String msgId) {
        // Finds the message's position in the adapter's list by id, then asks the adapter for a
        // brand-new row view at that position (null convertView), independent of what the list has
        // laid out.
        int position = chat.messageAdapter.getMessages().indexOf(chat.messageAdapter.findMessageById(msgId));
        return chat.messageAdapter.getView(position, null, chat.listView);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One event with equal down and event times, at (1,1) inside the view and no meta state,
        // sent straight to the view rather than through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void holdToReadThenItIsGone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("groupId", "g1");
        intent.putExtra("title", "Project Team");
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class, intent);
        // With connected set to false, the service polls the server for changed conversations,
        // which is how the seeded message reaches the chat.
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        LocalEmpServer.await("the traceless message and its group", () -> chat.messageAdapter.findMessageById("m-t") != null
                && chat.messageAdapter.group != null);
        // Before the hold, the client's copy of the message must not contain the hidden text.
        assertFalse(chat.messageAdapter.findMessageById("m-t").paramJson.contains("4711"));

        View icon = row(chat, "m-t").findViewById(R.id.chatting_msg_item_traceless);
        touch(icon, MotionEvent.ACTION_DOWN);
        View overlay = chat.findViewById(R.id.message_traceless);
        // The text arrives from the server after the press, so the overlay is awaited rather than
        // checked at once.
        LocalEmpServer.await("the shown text", () -> overlay.getVisibility() == View.VISIBLE);
        assertEquals("The safe code is 4711",
                ((TextView) overlay.findViewById(R.id.message_traceless_content)).getText().toString());

        touch(icon, MotionEvent.ACTION_UP);
        // Hiding the overlay on lift happens straight away, so this check needs no wait.
        assertEquals(View.GONE, overlay.getVisibility());
        // The server marks the message rather than removing its record, so the test waits for a
        // deletedFor field to appear.
        LocalEmpServer.await("the message gone on the server", () -> server.store.find("messages", "id", "m-t")
                .has("deletedFor"));
        // deletedFor holds only the reader p1, so the sender's copy is kept and only the reader's
        // conversation loses it.
        assertEquals("[\"p1\"]", server.store.find("messages", "id", "m-t").get("deletedFor").toString());
        // The chat has also dropped the message from its adapter.
        assertNull(chat.messageAdapter.findMessageById("m-t"));
    }
}
