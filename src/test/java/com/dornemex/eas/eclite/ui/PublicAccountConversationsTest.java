package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.model.TabItem;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.activity.NewMsgActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.OpinionFragmentTest;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A public account's manager opens the account from the subscriptions: its conversations
 * (public/groupList) list the one its messages went to, and that conversation opens with the
 * account's messages (public/msgList); a reader's question to the account is one of them, and the
 * manager's answer reaches the reader's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountConversationsTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        MessageServiceHub.destroy(); // as a logout does: the next test's screens alone hear the syncs
        server.stop();
    }

    private void sentAsTheAccount(String id, String content, String sendTime) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("pubaccId", "pub1");
        m.addProperty("groupId", "pub1");
        m.addProperty("msgType", 2);
        m.addProperty("content", content);
        m.add("param", new JsonObject());
        m.addProperty("sendTime", sendTime);
        server.store.add("publicMessages", m);
    }

    @Test
    public void theManagerSeesTheAccountsConversationAndItsMessages() throws Exception {
        sentAsTheAccount("pm1", "Welcome to Company News.", "2026-12-01 09:00:00");
        sentAsTheAccount("pm2", "Quarterly results are out.", "2026-12-01 10:00:00");
        NewMsgActivity account = subscribed(SignedIn.as("13800000001", "alice123"), "Company News", NewMsgActivity.class);
        ListView list = (ListView) account.findViewById(R.id.list_group);
        LocalEmpServer.await("the row's last message", () -> ChatSettingActivityTest.row(list, "Quarterly results") != null);
        // sent in the second of the list's answer, after it: the next list carries it
        sentAsTheAccount("pm3", "The call is at noon.", "2026-12-01 10:00:00");
        LocalEmpServer.await("the row's new last message", () -> ChatSettingActivityTest.row(list, "at noon") != null);

        ChatActivity chat = open(account, "Company News");
        // a new sign-in's chat shows the conversation's messages, not its last one alone
        LocalEmpServer.await("the account's messages", () -> shown(chat).equals(
                List.of("Welcome to Company News.", "Quarterly results are out.", "The call is at noon.")));
    }

    /**
     * A new account (no message yet) lists its own conversation to its manager, who sends its first message there and
     * a file of her files (sent without the account's id, her upload in a chat that the reader is not in); both
     * reach a subscribed reader's chat with the account, opened from its tile after his home's poll, where he downloads the file.
     */
    @Test
    public void aNewAccountsManagerSendsItsFirstMessage() throws Exception {
        server.store.find("publicAccounts", "id", "pub1").getAsJsonArray("subscribers").add("p2");
        ChatActivity chat = open(subscribed(SignedIn.as("13800000001", "alice123"), "Company News", NewMsgActivity.class),
                "Company News");
        chat.inputEditText.setText("Welcome to Company News.");
        SignedIn.touch(chat.sendButton, false);
        LocalEmpServer.await("the account's first message", () -> server.store.find("publicMessages", "content",
                "Welcome to Company News.") != null);
        uploadedInAChat(server);
        sentFromMyFiles(chat, "plan.pdf");
        LocalEmpServer.await("the account's file", () -> server.store.find("publicMessages", "msgType", "8") != null);
        SignedIn.touch(chat.findViewById(R.id.btn_left), false);

        HomeMainFragmentActivity bobs = SignedIn.as("13800000002", "bob123");
        SignedIn.poll(bobs);
        ChatActivity read = subscribed(bobs, "Company News", ChatActivity.class);
        LocalEmpServer.await("the account's messages", () -> shown(read).equals(List.of("Welcome to Company News.",
                "[File] plan.pdf")));
        ChatAttachmentTest.downloaded(read, read.messageAdapter.getMessages().get(1).msgId);
    }

    /** Alice's plan.pdf, sent in her chat with the other Bob Li (p4), so among her files. */
    static void uploadedInAChat(ServerMain server) {
        server.store.add("groups", JsonParser.parseString("{id: 'g9', networkId: 'net1', name: '', type: 1, members:"
                + " ['p1', 'p4'], managers: []}").getAsJsonObject());
        server.store.add("messages", JsonParser.parseString("{id: 'm9', groupId: 'g9', fromUserId: 'p1', msgType: 8,"
                + " content: '[File] plan.pdf', fileId: '" + server.store.putBlob(new byte[11]) + "', param: {name:"
                + " 'plan.pdf', size: 11}, sendTime: '2026-12-02 10:00:00'}").getAsJsonObject());
    }

    /** Her file of that name (plan.pdf) sent in the chat: "+", File, My files, My upload, the file, Send. */
    static void sentFromMyFiles(ChatActivity chat, String name) throws InterruptedException {
        SignedIn.touch(ChatMediaMessagesTest.panelItem(chat, R.string.multexpression_item_file), false);
        chosenInMyFiles(chat, name);
    }

    /**
     * Her file of that name chosen in the My files that the screen opened (after a look in its preview mode: My upload,
     * the file, Send), handed back.
     */
    static void chosenInMyFiles(Activity opener, String name) throws InterruptedException {
        ShadowActivity.IntentForResult choosing = shadowOf(opener).getNextStartedActivityForResult();
        MyFileActivity myFiles = LocalEmpServer.startScreen(MyFileActivity.class, choosing.intent);
        SignedIn.touch(myFiles.mTitleBar.getTopRightBtn(), false); // "Preview mode" hides the send bar
        assertEquals(false, myFiles.findViewById(R.id.myfile_sendFileBtn).isShown());
        SignedIn.touch(myFiles.mTitleBar.getTopRightBtn(), false); // and "Send mode" shows it again
        SignedIn.touch(myFiles.findViewById(R.id.myfile_upload), false);
        ShadowActivity.IntentForResult browsing = shadowOf(myFiles).getNextStartedActivityForResult();
        FileShareActivity uploads = LocalEmpServer.startScreen(FileShareActivity.class, browsing.intent);
        ListView uploaded = (ListView) uploads.findViewById(R.id.fileListView);
        LocalEmpServer.await(name, () -> ChatSettingActivityTest.row(uploaded, name) != null);
        SignedIn.touch(ChatSettingActivityTest.row(uploaded, name).findViewById(R.id.fileName), false);
        LocalEmpServer.await(name + " ticked", () -> !uploads.fileListAdapter.getSelectedPositions().isEmpty());
        SignedIn.touch(uploads.findViewById(R.id.sendFileBtn), false);
        shadowOf(myFiles).receiveResult(browsing.intent, shadowOf(uploads).getResultCode(), shadowOf(uploads).getResultIntent());
        shadowOf(opener).receiveResult(choosing.intent, shadowOf(myFiles).getResultCode(), shadowOf(myFiles).getResultIntent());
    }

    /** A picture that the manager sends as the account is drawn in her own row too (from the account's message). */
    @Test
    public void theManagersPictureAsTheAccountIsDrawn() throws Exception {
        ChatActivity chat = open(subscribed(SignedIn.as("13800000001", "alice123"), "Company News", NewMsgActivity.class),
                "Company News");
        LocalEmpServer.await("the input focused", chat.inputEditText::hasFocus);
        ChatAttachmentTest.choosePicture(chat);
        LocalEmpServer.await("the account's picture", () -> server.store.find("publicMessages", "msgType", "4") != null);
        ImageView image = (ImageView) ChatMediaMessagesTest.shownRow(chat, Store.str(server.store.find("publicMessages",
                "msgType", "4"), "id")).findViewById(R.id.chatcontent_image);
        LocalEmpServer.await("the picture", () -> image.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * A reader's question in the drawer's Assistant (IT Help Desk) is kept in his conversation with the
     * account (opened again from the Assistant, before and after the home's poll, it shows it), which its manager
     * lists, opens (so reads) and answers into, and a second manager opens with the answer; the answer reaches the
     * reader's chat, opened again from her Messages tab after the home's poll took it, which reads as the account's
     * conversation (its title bar's button opens the account's page).
     */
    @Test
    public void aReadersQuestionReachesTheManagerAndTheAnswerTheReader() throws Exception {
        HomeMainFragmentActivity home = carolsAssistant(server);
        LocalEmpServer.await("the chat", () -> shadowOf(home).peekNextStartedActivity() != null);
        ActivityController<ChatActivity> chat = LocalEmpServer.screen(ChatActivity.class, shadowOf(home).getNextStartedActivity());
        ChatActivity asked = chat.get();
        asked.inputEditText.setText("My laptop won't start.");
        SignedIn.touch(asked.sendButton, false);
        LocalEmpServer.await("the question kept", () -> server.store.find("messages", "content", "My laptop won't start.") != null);
        chat.pause().resume(); // its read list (ResumeSyncRunnable) fetched again, now after the question
        // its count, which the row reads as "Unread" while the chat has no group yet (an account's shows none)
        LocalEmpServer.await("the question unread", () -> !asked.messageAdapter.unreadCounts.isEmpty());
        chat.pause().stop(); // she leaves it open
        HomeMainFragmentActivity again = OpinionFragmentTest.homeWithTheDrawerOpen();
        SignedIn.touch(ChatSettingActivityTest.row((ListView) again.findViewById(R.id.drawer_menu_list), "Assistant"), false);
        ChatActivity early = SignedIn.nextScreen(again, ChatActivity.class); // before the home's poll stored her conversation
        LocalEmpServer.await("the question", () -> shown(early).equals(List.of("My laptop won't start.")));
        SignedIn.touch(early.findViewById(R.id.btn_left), false);
        SignedIn.poll(again);
        LocalEmpServer.await("her conversation listed", () -> ChatSettingActivityTest.row((ListView) again.findViewById(
                R.id.list_group), "My laptop won't start.") != null);
        SignedIn.touch(ChatSettingActivityTest.row((ListView) again.findViewById(R.id.drawer_menu_list), "Assistant"), false);
        ChatActivity kept = SignedIn.nextScreen(again, ChatActivity.class);
        LocalEmpServer.await("the question", () -> shown(kept).equals(List.of("My laptop won't start.")));
        SignedIn.touch(kept.findViewById(R.id.btn_left), false);

        ChatActivity managers = open(subscribed(SignedIn.as("13800000001", "alice123"), "IT Help Desk", NewMsgActivity.class),
                "Carol Wang");
        LocalEmpServer.await("the question", () -> shown(managers).equals(List.of("My laptop won't start.")));
        managers.inputEditText.setText("Hold the power button for ten seconds.");
        SignedIn.touch(managers.sendButton, false);
        LocalEmpServer.await("the answer kept", () -> server.store.find("messages", "content",
                "Hold the power button for ten seconds.") != null);
        assertEquals("pub2", Store.str(server.store.find("messages", "content", "Hold the power button for ten seconds."),
                "fromUserId"));
        SignedIn.touch(managers.findViewById(R.id.btn_left), false); // (one app here: an open chat's group is synced on a poll)
        JsonObject helpDesk = server.store.find("publicAccounts", "id", "pub2"); // Bob, a second manager, opens it too
        helpDesk.getAsJsonArray("managers").add("p2");
        helpDesk.getAsJsonArray("subscribers").add("p2");
        ChatActivity bobs = open(subscribed(SignedIn.as("13800000002", "bob123"), "IT Help Desk", NewMsgActivity.class),
                "Carol Wang");
        LocalEmpServer.await("the question and the answer", () -> shown(bobs).equals(List.of("My laptop won't start.",
                "Hold the power button for ten seconds.")));
        SignedIn.touch(bobs.findViewById(R.id.btn_left), false);

        HomeMainFragmentActivity carols = SignedIn.as("13800000003", "carol123");
        SignedIn.poll(carols);
        ChatActivity answered = open(carols, "Hold the power button for ten seconds."); // the row shows what the poll took
        LocalEmpServer.await("the answer", () -> shown(answered).contains("Hold the power button for ten seconds."));
        SignedIn.touch(answered.findViewById(R.id.btn_right), false);
        SignedIn.nextScreen(answered, PublicInfoActivity.class);
        chat.restart().start().resume(); // the chat that she left open: the question counts no unread reader
        LocalEmpServer.await("the question read", () -> asked.messageAdapter.unreadCounts.isEmpty());
    }

    /** Carol's question to Company News and each of the 25 answers after it are reached by scrolling up her chat. */
    @Test
    public void aReaderScrollsUpToHerQuestionAndEachAnswer() throws Exception {
        server.store.find("publicAccounts", "id", "pub1").getAsJsonArray("subscribers").add("p3");
        ChatActivity asked = subscribed(SignedIn.as("13800000003", "carol123"), "Company News", ChatActivity.class);
        asked.inputEditText.setText("When is the party?");
        SignedIn.touch(asked.sendButton, false);
        LocalEmpServer.await("the question kept", () -> server.store.find("messages", "content", "When is the party?") != null);
        LocalEmpServer.awaitQuiet("her chat's load", "MessageListFetchCallback");
        SignedIn.touch(asked.findViewById(R.id.btn_left), false);
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 25; i++) { // as public/send keeps Alice's answers, a second apart
            String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now + i * 1000));
            server.store.add("messages", JsonParser.parseString("{id: '" + server.store.newId() + "', pubaccId: 'pub1', groupId: '"
                    + Store.str(server.store.find("messages", "content", "When is the party?"), "groupId") + "', fromUserId: 'pub1',"
                    + " msgType: 2, content: 'Answer " + i + "', param: {}, sendTime: '" + at.substring(0, 19) + "', updateTime: '"
                    + at + "'}").getAsJsonObject());
        }
        HomeMainFragmentActivity again = SignedIn.as("13800000003", "carol123");
        SignedIn.poll(again);
        ChatActivity answered = open(again, "Answer 25");
        List<String> all = new ArrayList<String>(List.of("When is the party?"));
        for (int i = 1; i <= 25; i++) {
            all.add("Answer " + i);
        }
        for (int i = 0; i < 20 && !shown(answered).equals(all); i++) {
            LocalEmpServer.awaitQuiet("the chat's loads", "MessageListFetchCallback", "EarlierMsgLoadTask");
            MessageMarkTest.pull(answered.listView);
        }
        assertEquals(all, shown(answered));
    }

    /** Alice manages IT Help Desk; Carol touches the drawer's Assistant (the account) on her home, which it returns. */
    static HomeMainFragmentActivity carolsAssistant(ServerMain server) throws InterruptedException {
        JsonObject helpDesk = server.store.find("publicAccounts", "id", "pub2");
        helpDesk.add("managers", new JsonArray());
        helpDesk.getAsJsonArray("managers").add("p1");
        helpDesk.getAsJsonArray("subscribers").add("p1");
        SignedIn.as("13800000003", "carol123");
        HomeMainFragmentActivity home = OpinionFragmentTest.homeWithTheDrawerOpen();
        SignedIn.touch(ChatSettingActivityTest.row((ListView) home.findViewById(R.id.drawer_menu_list), "Assistant"), false);
        return home;
    }

    /**
     * The screen that the subscribed account opens (its manager's conversations, a reader's chat): the Colleagues
     * tab's public accounts row touched, then the account.
     */
    static <T extends Activity> T subscribed(HomeMainFragmentActivity home, String name, Class<T> opened)
            throws InterruptedException {
        GridView tabs = (GridView) home.findViewById(R.id.footer_grid_menu);
        LocalEmpServer.await("the Colleagues tab touched", () -> {
            View cell = null;
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (((TabItem) tabs.getAdapter().getItem(i)).itemStrRid == R.string.footer_menu_college) {
                    cell = tabs.getChildAt(i);
                }
            }
            if (cell == null || !cell.isShown() || !cell.getGlobalVisibleRect(new Rect())) {
                return false;
            }
            try {
                SignedIn.touch(cell, false);
                return true;
            } catch (AssertionError e) {
                return false; // the home laid its tabs out again between the lookup and the touch
            }
        });
        LocalEmpServer.await("the public accounts row", () -> home.findViewById(R.id.public_account_layout) != null
                && home.findViewById(R.id.public_account_layout).isShown());
        SignedIn.touch(home.findViewById(R.id.public_account_layout), false);
        PublicSubscriptionActivity subscriptions = SignedIn.nextScreen(home, PublicSubscriptionActivity.class);
        // the screen asks for the list twice, and each answer loads the first tab on a thread of its own
        LocalEmpServer.awaitQuiet("the first tab's loads", "SubscriptionLoadRunnable", "ActivityCallback");
        GridView grid = (GridView) subscriptions.findViewById(R.id.user_main_gridview);
        View[] account = new View[1];
        LocalEmpServer.await("the account's cell", () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                account[0] = SignedIn.shows(grid.getChildAt(i), name) ? grid.getChildAt(i) : account[0];
            }
            return account[0] != null;
        });
        SignedIn.touch(account[0].findViewById(R.id.iv_app_layout), false);
        return SignedIn.nextScreen(subscriptions, opened);
    }

    /** The conversation's row (showing the words) of the account's conversations or the Messages tab touched. */
    private static ChatActivity open(Activity screen, String name) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.list_group);
        LocalEmpServer.await("the conversation's row", () -> ChatSettingActivityTest.row(list, name) != null);
        SignedIn.touch(ChatSettingActivityTest.row(list, name), false);
        return SignedIn.nextScreen(screen, ChatActivity.class);
    }

    private static List<String> shown(ChatActivity chat) {
        List<String> shown = new ArrayList<String>();
        for (ChatMessage2 m : chat.messageAdapter.getMessages()) {
            shown.add(m.content);
        }
        return shown;
    }
}
