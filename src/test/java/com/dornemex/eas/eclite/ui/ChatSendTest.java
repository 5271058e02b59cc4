/*
 * Checks the chat screen's sending path against a local server, signing in as p1 before each test
 * and querying the server's store directly. openChat builds the intent and returns a controller,
 * so tests can replay lifecycle steps or deliver a new intent. Most tests type into inputEditText,
 * click sendButton and wait on the store or on the message adapter. The refused-send test holds
 * the store's monitor so the server answers only when the test releases it, and it waits with
 * hold, which only sleeps on the test thread. The last test fills the adapter with hand-made
 * messages and inspects the layout of each row.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A text message typed and sent from the chat screen (or the push feedback it sends on opening)
 * goes to the server's send action and shows in the message list; a refused send marks the row
 * failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {

    /**
     * Every chat opens with peer u-peer and title Peer; feedback may be null, and a non-null value
     * is the push feedback text that the pushFeedback tests expect at the server once the chat
     * opens.
     */
    private static ActivityController<ChatActivity> openChat(String groupId, String feedback) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("userId", "u-peer");
        intent.putExtra("title", "Peer");
        intent.putExtra("push_feedback", feedback);
        return LocalEmpServer.screen(ChatActivity.class, intent);
    }

    /**
     * The row is built fresh from the adapter with no recycled view, so it reflects the adapter's
     * current message rather than what the list last drew.
     */
    private static View row(ChatActivity chat, int position) {
        return chat.messageAdapter.getView(position, null, chat.listView);
    }

    /** Signs the seeded person in as the login leaves it: the server's token and the current user. */
    public static void signIn(ServerMain server, String personId) {
        JsonObject person = server.store.find("people", "id", personId);
        HttpRemoter.setOpenToken(server.store.signIn(person));
        CurrentUser.get().id = personId;
        CurrentUser.get().name = Store.str(person, "name");
    }

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        signIn(server, "p1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void openedChatShowsStoredMessagesAndSendsText() throws Exception {
        ChatActivity chat = openChat("g1", null).get();
        // With the push socket down, the app polls the server for changed conversations.
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        // At least two rows; row 1 holds the stored reply whose text is read next.
        LocalEmpServer.await("the stored messages", () -> chat.messageAdapter.getCount() >= 2);
        assertEquals("Thanks, glad to be here.", ((TextView) row(chat, 1).findViewById(R.id.chatcontent_text))
                .getText().toString());

        chat.inputEditText.setText("hello there");
        chat.sendButton.performClick();
        // The input box is already empty right after the click, before any answer from the server
        // is awaited.
        assertEquals("", chat.inputEditText.getText().toString());

        // The store is searched by content, because the message id exists only once the server has
        // stored the message.
        LocalEmpServer.await("the stored message", () -> server.store.find("messages", "content", "hello there") != null);
        JsonObject stored = server.store.find("messages", "content", "hello there");
        assertEquals("g1", Store.str(stored, "groupId"));
        assertEquals("p1", Store.str(stored, "fromUserId"));
        // The pending local row is replaced by the server's confirmed message.
        LocalEmpServer.await("the confirmed row", () -> chat.messageAdapter.findMessageById(Store.str(stored, "id")) != null);
        ChatMessage2 shown = chat.messageAdapter.findMessageById(Store.str(stored, "id"));
        assertEquals(1, shown.status);
        // The row is rebuilt at the confirmed message's current index in the adapter rather than
        // at a fixed position.
        View row = row(chat, chat.messageAdapter.getMessages().indexOf(shown));
        assertEquals("hello there", ((TextView) row.findViewById(R.id.chatcontent_text)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.resendBtn).getVisibility());
    }

    @Test
    public void openedChatOffersPlusAndSendOnlyOnceTextIsTyped() {
        ChatActivity chat = openChat("g1", null).get();
        // With empty input the plus button shows and send is hidden; any typed text swaps the two.
        assertEquals(false, chat.sendButton.isShown());
        assertEquals(true, chat.moreButton.isShown());
        chat.inputEditText.setText("hi");
        assertEquals(true, chat.sendButton.isShown());
        assertEquals(false, chat.moreButton.isShown());
    }

    @Test
    public void pushFeedbackIsSentAsTheChatOpens() throws Exception {
        // Opening with push_feedback is enough for the server to receive it; nothing is typed.
        openChat("g1", "Push info: on").get();
        LocalEmpServer.await("the feedback at the server", () -> server.store.find("messages", "content", "Push info: on") != null);
    }

    @Test
    public void feedbackIsNotSentAgainWhenTheChatIsReopenedFromANewIntent() throws Exception {
        ActivityController<ChatActivity> screen = openChat("g1", "Push info: on");
        LocalEmpServer.await("the feedback at the server", () -> server.store.find("messages", "content", "Push info: on") != null);
        // The new intent has no push_feedback extra, and the count below must stay at one.
        screen.newIntent(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("groupId", "g1").putExtra("userId", "u-peer").putExtra("title", "Peer"));
        ChatActivity chat = screen.get();
        // A typed message is sent and awaited first, so a second feedback started by the new
        // intent would have had the same time to reach the store before the count.
        chat.inputEditText.setText("after the push");
        chat.sendButton.performClick();
        LocalEmpServer.await("the typed message", () -> server.store.find("messages", "content", "after the push") != null);
        // The matching messages are counted rather than found, so a repeated feedback fails the
        // check.
        assertEquals(1, server.store.where("messages", m -> "Push info: on".equals(Store.str(m, "content"))).size());
    }

    /** Waits for the app's background threads with the main looper held; fails after 30 s. */
    public static void hold(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 000 ms from now; met keeps the last result of the condition, so a
        // condition that becomes true on the final pass still passes.
        long end = System.currentTimeMillis() + 30_000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            // A plain sleep on the test thread, so Robolectric's main looper does not run while
            // waiting.
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, met);
    }

    @Test
    public void refusedSendMarksTheRowFailedWithResend() throws Exception {
        ActivityController<ChatActivity> screen = openChat("g-none", null); // a group the server does not hold
        ChatActivity chat = screen.get();
        synchronized (server.store) { // the server answers once the test lets it
            screen.pause().stop().restart().start().resume(); // the user leaves and comes back
        }
        // The first page is fetched; the back load's cache read waits on the looper.
        hold("the first page", () -> chat.needsBackLoad && !LocalEmpServer.running("TaskManager"));
        // The monitor is taken again: the send goes out inside the block, but the server's answer
        // waits until the block ends.
        synchronized (server.store) {
            chat.inputEditText.setText("will fail");
            chat.sendButton.performClick();
            // hold rather than await, so the main looper stays still while the monitor is held and
            // the send callback is reported running.
            hold("the send at the server", () -> LocalEmpServer.running("service.SendMessageCallback"));
        }
        // After the monitor is released, the test waits until no TaskManager task is reported
        // running.
        hold("the refusal", () -> !LocalEmpServer.running("TaskManager"));
        // The back load reads the pending row before the refusal; the row shown must end failed.
        String id = chat.messageAdapter.getMessages().get(0).msgId;
        // A status of 5 is what the test waits for as the failed state; the wait allows the row to
        // pass through other states first.
        LocalEmpServer.await("the failed state", () -> chat.messageAdapter.findMessageById(id).status == 5);
        View row = row(chat, chat.messageAdapter.getMessages().indexOf(chat.messageAdapter.findMessageById(id)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.resendBtn).getVisibility());
    }

    /**
     * msgLen 12 is what the voice row shows as 12", and the last digit of sendTime is the id's
     * length, so s, t1, t22, v333 and f4444 get seconds 1 to 5, each different.
     */
    private static ChatMessage2 message(String id, int type, int direction, String content, ChatMessage attachment) {
        ChatMessage2 m = new ChatMessage2();
        m.msgId = id;
        m.msgType = type;
        m.direction = direction;
        m.content = content;
        m.msgLen = 12;
        m.status = 1;
        m.sendTime = "2026-12-14 20:00:0" + id.length();
        // Only the file message passes an attachment, which becomes the single item of param.
        if (attachment != null) {
            m.param = new ArrayList<ChatMessage>(Collections.singletonList(attachment));
        }
        return m;
    }

    @Test
    public void messageListShowsARowPerMessageKind() {
        ChatActivity chat = openChat("g-kinds", null).get();
        ChatMessage file = new ChatMessage();
        file.type = "pdf";
        file.name = "plan.pdf";
        file.value = "2048";
        // Five rows in this order: a system line (type 1), others' text (type 2, direction 0), own
        // text (type 2, direction 1), voice (type 3) and a file (type 8).
        chat.messageAdapter.setMessages(new ArrayList<ChatMessage2>(Arrays.asList(
                message("s", 1, 0, "Ann joined", null), message("t1", 2, 0, "hi", null),
                message("t22", 2, 1, "hello", null), message("v333", 3, 0, "", null),
                message("f4444", 8, 1, "[file]", file))));

        View system = row(chat, 0);
        assertEquals(View.VISIBLE, system.findViewById(R.id.tv_systemmsg).getVisibility());
        assertEquals(View.GONE, system.findViewById(R.id.chatlayout).getVisibility());
        int shown = 0; // the system line alone shows the text, the hidden bubble holds the other copy
        for (TextView text : ChatMediaMessagesTest.views(system, TextView.class)) {
            boolean visible = "Ann joined".contentEquals(text.getText());
            // The walk goes from the text view up to the row, so a copy inside a hidden parent,
            // such as the GONE bubble, is not counted.
            for (View v = text; visible && v != system; v = (View) v.getParent()) {
                visible = v.getVisibility() == View.VISIBLE;
            }
            shown += visible ? 1 : 0;
        }
        assertEquals(1, shown);
        // Others' messages use the left layout, one's own the right one.
        assertEquals(1, chat.messageAdapter.getItemViewType(1));
        assertEquals(0, chat.messageAdapter.getItemViewType(2));
        assertEquals("hello", ((TextView) row(chat, 2).findViewById(R.id.chatcontent_text)).getText().toString());
        View voice = row(chat, 3);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.chatcontent_voice).getVisibility());
        // The seconds label is msgLen, 12, followed by a double quote.
        assertEquals("12\"", ((TextView) voice.findViewById(R.id.chatcontent_voice_seconds)).getText().toString());
        View fileRow = row(chat, 4);
        assertEquals(View.VISIBLE, fileRow.findViewById(R.id.layout_sharefile).getVisibility());
        // The file row shows the attachment's name, not the message's content "[file]".
        assertEquals("plan.pdf", ((TextView) fileRow.findViewById(R.id.fileName)).getText().toString());
    }
}
