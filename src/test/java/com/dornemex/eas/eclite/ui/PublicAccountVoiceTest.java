/*
 * Each test runs against a freshly started local server whose store is seeded with one voice
 * message of the account pub1, its bytes kept as a blob. The first test signs in as the manager,
 * reaches the account's conversation through the subscription list, plays the seeded note and
 * checks the downloaded file against the blob. It then records a note, checks that the server
 * keeps it with the same bytes, and checks that a subscriber's chat shows it. The second test has
 * a reader record a note, removes the local copy, and has the manager play it and answer by voice,
 * which the reader then sees. Both tests record through the shared record helper.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.ui.activity.NewMsgActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.OpinionFragmentTest;
import com.melvenix.client.R;

import java.io.File;
import java.nio.file.Files;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * In the public account's conversation its manager plays the account's voice note (its bytes from
 * public/getFile) and records one, which the server keeps as the account's (public/sendFile) and a subscriber's chat
 * with the account shows; in a reader's conversation with the account, the reader's, and the manager's voice answer
 * shows in the reader's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = ChatMediaMessagesTest.RecordingMediaRecorder.class)
public class PublicAccountVoiceTest {

    /**
     * The seeded note's content, compared byte for byte with the file the client writes when the
     * note is played.
     */
    private static final byte[] EARLIER = "#!AMR\n the account's earlier voice note".getBytes();

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        // The message is seeded before any test runs, so it is the first of the msgType 3 messages
        // that the first test later counts.
        JsonObject m = new JsonObject();
        m.addProperty("id", "pm1");
        m.addProperty("pubaccId", "pub1");
        m.addProperty("groupId", "pub1");
        m.addProperty("msgType", 3);
        m.addProperty("msgLen", 2);
        m.addProperty("content", "");
        // The blob's key goes in fileId so that fetching the note's file returns exactly these
        // bytes.
        m.addProperty("fileId", server.store.putBlob(EARLIER));
        m.add("param", new JsonObject());
        m.addProperty("sendTime", "2026-12-01 09:00:00");
        server.store.add("publicMessages", m);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends one MotionEvent at (10,10) with the given action, so a press can be held between a
     * separate DOWN and UP; recycle hands the event back to the pool after dispatch.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theManagerPlaysAndRecordsVoiceNotes() throws Exception {
        // Adds p2 to pub1's subscribers before anything is sent, so the subscriber who signs in at
        // the end is already subscribed when the manager's note goes out.
        server.store.find("publicAccounts", "id", "pub1").getAsJsonArray("subscribers").add("p2");
        SignedIn.as("13800000001", "alice123");
        PublicSubscriptionActivity subscriptions = LocalEmpServer.startScreen(PublicSubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicSubscriptionActivity.class));
        LocalEmpServer.await("the subscribed account", () -> subscriptions.adapter.getCount() == 1);
        subscriptions.adapter.getView(0, null, null).findViewById(R.id.iv_app_layout).performClick();
        NewMsgActivity account = SignedIn.nextScreen(subscriptions, NewMsgActivity.class);
        ListView list = (ListView) account.findViewById(R.id.list_group);
        // Footer views are subtracted, so the conversation count covers real rows only; exactly
        // one is expected.
        LocalEmpServer.await("the account's conversation", () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatActivity chat = SignedIn.nextScreen(account, ChatActivity.class);
        LocalEmpServer.await("the voice note", () -> chat.messageAdapter.findMessageById("pm1") != null);

        // The shadow player needs media info for whatever source it is given; this reports a 2000
        // ms note with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, "pm1").findViewById(R.id.chatcontent_voice), false);
        LocalEmpServer.await("the voice note playing", () -> chat.messageAdapter.findMessageById("pm1").status == 4);
        // Playing stored the note at its message path, and the bytes there must equal the seeded
        // EARLIER bytes.
        assertArrayEquals(EARLIER, Files.readAllBytes(new File(MessageFileHelper.getFilePath("pm1")).toPath()));

        record(chat);
        // Two msgType 3 messages means the seeded one plus the new recording; the second match is
        // taken as the new note.
        LocalEmpServer.await("the account's new voice note", () -> server.store.where("publicMessages",
                m -> "3".equals(Store.str(m, "msgType"))).size() == 2);
        JsonObject sent = server.store.where("publicMessages", m -> "3".equals(Store.str(m, "msgType"))).get(1);
        String sentId = Store.str(sent, "id");
        LocalEmpServer.await("the sent note in the chat", () -> chat.messageAdapter.findMessageById(sentId) != null);
        // The recording kept on the device and the blob the server kept must be identical.
        assertArrayEquals(Files.readAllBytes(new File(MessageFileHelper.getFilePath(sentId)).toPath()),
                server.store.blob(Store.str(sent, "fileId")));

        HomeMainFragmentActivity bobs = SignedIn.as("13800000002", "bob123"); // a subscriber
        SignedIn.poll(bobs);
        ChatActivity read = PublicAccountConversationsTest.subscribed(bobs, "Company News", ChatActivity.class);
        // The subscriber's chat with the account must hold exactly one message, the manager's new
        // note, and its voice view must be visible.
        LocalEmpServer.await("the account's voice note", () -> read.messageAdapter.getMessages().size() == 1);
        assertTrue(ChatMediaMessagesTest.shownRow(read, read.messageAdapter.getMessages().get(0).msgId)
                .findViewById(R.id.chatcontent_voice).isShown());
    }

    /** A reader's voice note in his conversation with IT Help Desk (the drawer's Assistant) plays for its manager. */
    @Test
    public void theManagerPlaysAReadersVoiceNote() throws Exception {
        HomeMainFragmentActivity home = PublicAccountConversationsTest.carolsAssistant(server);
        record(SignedIn.nextScreen(home, ChatActivity.class));
        LocalEmpServer.await("the reader's voice note", () -> server.store.find("messages", "msgType", "3") != null);
        JsonObject note = server.store.find("messages", "msgType", "3");
        File file = new File(MessageFileHelper.getFilePath(Store.str(note, "id")));
        // The test waits until the reader's file has been written before deleting it, so that no
        // later write brings the file back.
        LocalEmpServer.await("the note's file kept", file::exists);
        // With the file gone, playing the note on the manager's side has to fetch it again.
        file.delete(); // the manager's is another device

        NewMsgActivity account = PublicAccountConversationsTest.subscribed(SignedIn.as("13800000001", "alice123"),
                "IT Help Desk", NewMsgActivity.class);
        ListView list = (ListView) account.findViewById(R.id.list_group);
        // The lookup and the touch are retried together: a missing row or an AssertionError from
        // the touch returns false, so await tries again.
        LocalEmpServer.await("the reader's conversation touched", () -> {
            View row = ChatSettingActivityTest.row(list, "Carol Wang");
            if (row == null) {
                return false;
            }
            try {
                SignedIn.touch(row, false);
                return true;
            } catch (AssertionError e) {
                return false; // the list laid its rows out again between the lookup and the touch
            }
        });
        ChatActivity chat = SignedIn.nextScreen(account, ChatActivity.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, Store.str(note, "id")).findViewById(R.id.chatcontent_voice),
                false);
        // The file existing again shows it was downloaded; status 4 is the state the first test
        // also waits for.
        LocalEmpServer.await("the voice note playing", () -> file.exists()
                && chat.messageAdapter.findMessageById(Store.str(note, "id")).status == 4);
        assertArrayEquals(server.store.blob(Store.str(note, "fileId")), Files.readAllBytes(file.toPath()));

        record(chat); // the manager's voice answer
        // The answer is found as the message sent from pub2, the account the manager answers as.
        LocalEmpServer.await("the voice answer", () -> server.store.find("messages", "fromUserId", "pub2") != null);
        String answer = Store.str(server.store.find("messages", "fromUserId", "pub2"), "id");
        // The reader signs in again and opens the Assistant entry from the drawer to see the
        // manager's answer in her own chat.
        SignedIn.as("13800000003", "carol123");
        HomeMainFragmentActivity carols = OpinionFragmentTest.homeWithTheDrawerOpen();
        SignedIn.touch(ChatSettingActivityTest.row((ListView) carols.findViewById(R.id.drawer_menu_list), "Assistant"), false);
        ChatActivity hers = SignedIn.nextScreen(carols, ChatActivity.class);
        assertTrue(ChatMediaMessagesTest.shownRow(hers, answer).findViewById(R.id.chatcontent_voice).isShown());
    }

    /** Two seconds held on the chat's talk button, after the keyboard button turned it up. */
    private static void record(ChatActivity chat) throws InterruptedException {
        // The keyboard button switches the input bar to the talk button, which is looked up
        // afterwards.
        SignedIn.touch(chat.findViewById(R.id.chat_bottom_btn_keyboard), false);
        View talk = chat.findViewById(R.id.chat_bottom_btn_voice_send);
        touch(talk, MotionEvent.ACTION_DOWN);
        // The hold is timed in wall-clock time, and await polls until two seconds have passed
        // before the press is released.
        long end = System.currentTimeMillis() + 2000;
        LocalEmpServer.await("two seconds of recording", () -> System.currentTimeMillis() > end);
        touch(talk, MotionEvent.ACTION_UP);
    }
}
