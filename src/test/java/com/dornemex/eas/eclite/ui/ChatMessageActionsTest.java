package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message's long-press menu in an open chat: copy puts its text on the clipboard, recall takes
 * one's own message back (the server keeps a recall notice in its place), delete picks the
 * message and the bar's confirm deletes it for the signed-in person.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageActionsTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Long-presses the message's text and taps the menu item. */
    private static void tapMenu(ChatActivity chat, String msgId, int item) {
        int position = chat.messageAdapter.getMessages().indexOf(chat.messageAdapter.findMessageById(msgId));
        chat.messageAdapter.getView(position, null, chat.listView).findViewById(R.id.chatcontent_text).performLongClick();
        for (ShareOtherDialog.ShareItem shown : chat.messageAdapter.menuItems) {
            if (shown.textRes == item) {
                shown.clickListener.onClick(null);
                return;
            }
        }
        throw new AssertionError("no menu item " + chat.getString(item));
    }

    @Test
    public void copyRecallAndDeleteFromTheLongPressMenu() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("groupId", "g1");
        intent.putExtra("title", "Project Team");
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class, intent);
        // With the push socket down, the app polls the server for changed conversations.
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        LocalEmpServer.await("the stored messages and group", () -> chat.messageAdapter.findMessageById("m2") != null
                && chat.messageAdapter.group != null);

        tapMenu(chat, "m2", R.string.LONGCLICK_MENU_COPY);
        assertEquals("Thanks, glad to be here.", ((ClipboardManager) chat.getSystemService("clipboard"))
                .getPrimaryClip().getItemAt(0).getText().toString());

        tapMenu(chat, "m1", R.string.LONGCLICK_MENU_CANCELMSG);
        LocalEmpServer.await("the recalled message", () -> chat.messageAdapter.findMessageById("m1") == null);
        assertNull(server.store.find("messages", "id", "m1"));
        JsonObject notice = server.store.find("messages", "sourceMsgId", "m1");
        assertEquals(13, notice.get("msgType").getAsInt());

        tapMenu(chat, "m2", R.string.LONGCLICK_MENU_DELETE);
        chat.messageAdapter.menuItems.clear(); // in delete mode the rows' bubbles are covered: a long press opens nothing
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, "m2").findViewById(R.id.chatcontent_text), true);
        assertTrue(chat.messageAdapter.menuItems.isEmpty());
        chat.findViewById(R.id.rl_forwarding_delete).performClick();
        LocalEmpServer.await("the deleted message", () -> server.store.find("messages", "id", "m2").has("deletedFor"));
        assertEquals("[\"p1\"]", server.store.find("messages", "id", "m2").get("deletedFor").toString());
        assertNull(chat.messageAdapter.findMessageById("m2"));
    }
}
