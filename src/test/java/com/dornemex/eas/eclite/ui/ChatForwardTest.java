/*
 * Drives the chat's forward flows end to end against a local server that is restarted for each
 * test. The helpers form a chain that has to run in order: long-press a row, pick the menu's relay
 * item to enter select mode, press a forward button, then handle the screen the chat started. The
 * screen-opening helpers each take the next started intent from the shadows, so each must run
 * right after the step that starts its screen. Results are checked in the server's store: message
 * copies, groups created and records looked up by msgType, and also in the rows and screens the
 * app shows.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornemex.eas.eclite.VoicePlayer;
import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.activity.ForwardingSelectActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.MyDialogActivity;
import com.melvenix.client.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages picked in the chat are forwarded to a conversation picked on the forward screen, one
 * by one or merged into a chat record, which opens on the record screen with the messages (and, if
 * its load failed, loads them on a pull; a voice note in it plays on a tap). A forwarded picture shows
 * on its confirm screen. Under "Contacts" each ticked colleague gets a copy in his own chat; a picture
 * from the viewer, their new group.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatForwardTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        // This signs in by phone number and password; later assertions treat the signed-in user as
        // "p1", as in the member lists that start with "p1".
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static View row(ChatActivity chat, String msgId) throws InterruptedException {
        // The adapter's group has to be set as well as the message, so any row built afterwards is
        // built with its group known.
        LocalEmpServer.await("the row of " + msgId + " and the group", () -> chat.messageAdapter.findMessageById(msgId) != null
                && chat.messageAdapter.group != null);
        ChatMessage2 shown = chat.messageAdapter.findMessageById(msgId);
        // The position comes from indexOf on the adapter's own list, so the row matches wherever
        // the message sits, and a null convertView inflates a new row.
        return chat.messageAdapter.getView(chat.messageAdapter.getMessages().indexOf(shown), null, chat.listView);
    }

    /** Long-presses the message and picks "forward": the chat's select mode, with the message picked. */
    private static void startForwarding(ChatActivity chat, String msgId) throws InterruptedException {
        // Called only for its wait; the built row is discarded, and the long press below targets
        // the row that is actually shown.
        row(chat, msgId);
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, msgId).findViewById(R.id.chatcontent_text), true);
        // The long press fills menuItems. Every item whose text is the relay string gets clicked,
        // because the loop does not stop at the first match, and onClick gets null since no view
        // is needed.
        for (ShareOtherDialog.ShareItem item : chat.messageAdapter.menuItems) {
            if (item.textRes == R.string.LONGCLICK_MENU_RELAY) {
                item.clickListener.onClick(null);
            }
        }
    }

    /** Holds the message, touches the menu's "Forward", then "Forward (1)": the contact picker opens. */
    private static void forwardOne(ChatActivity chat, String msgId) throws InterruptedException {
        // Unlike startForwarding, this path goes through the popup window the long press shows and
        // touches only visible TextViews that read exactly "Forward".
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, msgId).findViewById(R.id.chatcontent_text), true);
        for (TextView word : ChatMediaMessagesTest.views(shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView(), TextView.class)) {
            if (word.isShown() && "Forward".equals(word.getText().toString())) {
                SignedIn.touch(word, false); // the menu's Forward
            }
        }
        // Lets the main looper run half a second so the menu's tap is handled before the forward
        // bar is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the grid's tap
        SignedIn.touch(chat.findViewById(R.id.tv_forwarding_delete), false); // "Forward (1)"
    }

    /** Opens the chat as the intent asks, polling for its messages (the push socket being down). */
    private static ChatActivity open(Intent intent) {
        // Used for every chat this class opens, so each chat also starts a polling pass.
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class, intent);
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        return chat;
    }

    /** Picks the conversation on the forward screen that the chat opened; the screen then opens its chat. */
    private static ChatActivity forwardTo(ChatActivity chat) throws InterruptedException {
        // Consumes the chat's next started intent, which must be the forward screen's.
        ForwardingSelectActivity picker = LocalEmpServer.startScreen(ForwardingSelectActivity.class,
                shadowOf(chat).getNextStartedActivity());
        ListView targets = (ListView) picker.findViewById(R.id.forwarding_list);
        // The count must be greater than the headers and footers combined, which means at least
        // one real conversation row has loaded.
        LocalEmpServer.await("the conversations", () -> targets.getAdapter().getCount()
                > targets.getHeaderViewsCount() + targets.getFooterViewsCount());
        // The adapter's positions include the header rows, so the loop starts after them; every
        // row whose group is "g1" gets clicked.
        for (int i = targets.getHeaderViewsCount(); i < targets.getAdapter().getCount(); i++) {
            if ("g1".equals(((GroupInfo) targets.getAdapter().getItem(i)).groupId)) {
                targets.performItemClick(null, i, i);
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right).performClick(); // confirm
        // peek leaves the intent queued so that getNextStartedActivity can take it for open, which
        // also starts a poll in the new chat.
        LocalEmpServer.await("the conversation opened", () -> shadowOf(picker).peekNextStartedActivity() != null);
        return open(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void forwardedAndMergedMessagesArriveAndTheRecordOpens() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();

        // First a single forward of m2 to "g1", then a merged forward of m1 and m2 into the chat
        // that opens.
        startForwarding(chat, "m2");
        chat.findViewById(R.id.rl_forwarding_delete).performClick();
        chat = forwardTo(chat);
        // Two matches are expected, the original m2 and its forwarded copy; index 1 is taken as
        // the copy, which relies on the store keeping insertion order.
        List<JsonObject> copies = server.store.where("messages",
                m -> "Thanks, glad to be here.".equals(Store.str(m, "content")));
        assertEquals(2, copies.size());
        row(chat, Store.str(copies.get(1), "id"));

        // startForwarding picks m1, and ticking m2's box adds the second message, so the merge
        // carries two messages.
        startForwarding(chat, "m1");
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, "m2").findViewById(R.id.cb_select), false); // picks the second
        chat.findViewById(R.id.tv_forward_merge).performClick();
        chat = forwardTo(chat);
        // The store's message with msgType "16" is the one this test treats as the merged record.
        JsonObject record = server.store.find("messages", "msgType", "16");

        row(chat, Store.str(record, "id")).findViewById(R.id.fag_chatting_msg_item_mergemsg).performClick();
        // Copied into a final local because chat is reassigned above and the lambda needs an
        // effectively final variable.
        ChatActivity withRecord = chat;
        LocalEmpServer.await("the record screen", () -> shadowOf(withRecord).peekNextStartedActivity() != null);
        MergeMsgChatRecordActivity screen = LocalEmpServer.startScreen(MergeMsgChatRecordActivity.class,
                shadowOf(chat).getNextStartedActivity());
        LocalEmpServer.await("the merged messages", () -> screen.recordList.size() == 2);
        ListView lines = (ListView) screen.findViewById(R.id.common_listView);
        // Row 0 should show m1 and row 1 m2, each with its sender's name.
        String first = SignedIn.text(lines.getAdapter().getView(0, null, lines));
        String second = SignedIn.text(lines.getAdapter().getView(1, null, lines));
        assertEquals(true, first.contains("Alice Chen") && first.contains("Welcome to the project team."));
        assertEquals(true, second.contains("Bob Li") && second.contains("Thanks, glad to be here."));
    }

    /** m1 and m2 merged and forwarded to the group, the record's card held: its menu shows and no record opens. */
    @Test
    public void holdingAMergedRecordShowsItsMenuAndLeavesTheRecordClosed() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        startForwarding(chat, "m1");
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, "m2").findViewById(R.id.cb_select), false);
        SignedIn.touch(chat.findViewById(R.id.tv_forward_merge), false); // "Merge and forward (2)"
        chat = forwardTo(chat);
        String record = Store.str(server.store.find("messages", "msgType", "16"), "id");
        row(chat, record);
        // Saved so that a popup opened by the long press below can be told apart from any popup
        // shown earlier.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, record).findViewById(R.id.fag_chatting_msg_item_mergemsg), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the card's wait for a second tap
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the record's menu shows", menu != before && menu.isShowing());
        // No started activity means the long press did not also open the record screen.
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded from its true bytes
    public void aForwardedPictureShowsOnTheConfirmScreen() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        // sendPicture returns the stored message, and its id is used to find the picture's row.
        String msgId = Store.str(ChatAttachmentTest.sendPicture(chat, server), "id");
        row(chat, msgId);
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, msgId).findViewById(R.id.chatcontent_image), true);
        // The same relay pick as in startForwarding, but here it follows a long press on the image
        // view instead of the text.
        for (ShareOtherDialog.ShareItem item : chat.messageAdapter.menuItems) {
            if (item.textRes == R.string.LONGCLICK_MENU_RELAY) {
                item.clickListener.onClick(null);
            }
        }
        chat.findViewById(R.id.rl_forwarding_delete).performClick();
        ForwardingSelectActivity picker = LocalEmpServer.startScreen(ForwardingSelectActivity.class,
                ChatMediaMessagesTest.started(ForwardingSelectActivity.class));
        ListView targets = (ListView) picker.findViewById(R.id.forwarding_list);
        LocalEmpServer.await("the conversations", () -> targets.getAdapter().getCount()
                > targets.getHeaderViewsCount() + targets.getFooterViewsCount());
        // The first child after the headers is the first conversation row; unlike forwardTo, this
        // path is a touch and not performItemClick.
        SignedIn.touch(targets.getChildAt(targets.getHeaderViewsCount()), false); // the team's chat, the only one
        MyDialogActivity confirm = LocalEmpServer.startScreen(MyDialogActivity.class,
                ChatMediaMessagesTest.started(MyDialogActivity.class));
        assertEquals("Send picture", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        ImageView picture = (ImageView) confirm.findViewById(R.id.pic);
        // The drawable becomes a BitmapDrawable only once the picture has been decoded, which is
        // why the test runs in native graphics mode.
        LocalEmpServer.await("the picture", () -> picture.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows take their true heights
    public void theForwardBarLeavesTheLastRowsSelectBoxInView() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();

        startForwarding(chat, "m1");
        // Lets the layout settle after select mode shows the forward bar, so the visible
        // rectangles below are final.
        ShadowLooper.idleMainLooper();
        ListView list = chat.listView;
        View last = list.getChildAt(list.getChildCount() - 1);
        // This confirms the last child is m2's row, so the checks below apply to the last message.
        assertEquals("m2", ((ChatMessage2) list.getItemAtPosition(list.getLastVisiblePosition())).msgId);
        View box = last.findViewById(R.id.cb_select);
        Rect shown = new Rect();
        Rect bar = new Rect();
        assertEquals(true, box.getGlobalVisibleRect(shown) && chat.findViewById(R.id.rl_forwarding_delete)
                .getGlobalVisibleRect(bar));
        // A visible height equal to the box's full height means no part of the box is clipped.
        assertEquals(box.getHeight(), shown.height()); // whole, above the bar
        assertEquals(true, shown.bottom <= bar.top);
    }

    /** On the forward screen: "Contacts", the people found by name and ticked, and the picker's confirm. */
    private static PersonContactsSelectActivity tickUnderContacts(String... names) throws Exception {
        ForwardingSelectActivity chats = LocalEmpServer.startScreen(ForwardingSelectActivity.class,
                ChatMediaMessagesTest.started(ForwardingSelectActivity.class));
        SignedIn.touch(chats.findViewById(R.id.forwarding_contacts), false);
        // Takes the contact picker the forward screen started after "Contacts" was touched.
        PersonContactsSelectActivity picker = SignedIn.nextScreen(chats, PersonContactsSelectActivity.class);
        SignedIn.touch(picker.findViewById(R.id.search_open), false);
        EditText field = (EditText) picker.findViewById(R.id.idSearchInput);
        // Each name is searched for separately and ticked by touching its name view; the loop sets
        // the field anew each time.
        for (String name : names) { // a tick empties the search field
            field.setText(name);
            SignedIn.enter(field);
            ListView found = (ListView) picker.findViewById(R.id.search_list_view);
            LocalEmpServer.await(name + " found", () -> ChatSettingActivityTest.row(found, name) != null);
            SignedIn.touch(ChatSettingActivityTest.row(found, name).findViewById(R.id.TextName), false);
        }
        // Confirming asks a question in a dialog; the picker is returned so callers can check
        // which screen it starts next.
        SignedIn.touch(picker.findViewById(R.id.confirm_btn), false);
        return picker;
    }

    @Test
    public void aMessageForwardedToContactsReachesEachOnesOwnChat() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        chat.inputEditText.setText("Minutes are up."); // a message that the app sends, with its param
        SignedIn.touch(chat.sendButton, false);
        LocalEmpServer.await("the sent message", () -> server.store.find("messages", "content", "Minutes are up.") != null);
        String sent = Store.str(server.store.find("messages", "content", "Minutes are up."), "id");
        // Starts a poll so the sent message comes back from the server with its groupId.
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1); // the app's next poll: the row comes back with its group
        // The row must carry groupId "g1" before forwarding, so the forward starts from a message
        // tied to its group.
        LocalEmpServer.await("the row with its group", () -> chat.messageAdapter.findMessageById(sent) != null
                && "g1".equals(chat.messageAdapter.findMessageById(sent).groupId));
        forwardOne(chat, sent);
        PersonContactsSelectActivity picker = tickUnderContacts("Bob Li", "Carol Wang");
        // The dialog is found by the ticked names joined with "、", and its right button confirms.
        SignedIn.touch(SignedIn.dialog("Bob Li、Carol Wang").findViewById(R.id.mydialog_btn_right), false);
        List<String> singles = new ArrayList<String>();
        for (String other : new String[] {"p2", "p3"}) { // their own single chats, one copy in each
            // Groups are matched on the exact members JSON string, so a single chat with the
            // members in the other order would not be found.
            LocalEmpServer.await("the chat with " + other, () -> server.store.find("groups", "members", "[\"p1\",\"" + other + "\"]") != null);
            String single = Store.str(server.store.find("groups", "members", "[\"p1\",\"" + other + "\"]"), "id");
            LocalEmpServer.await("its copy", () -> server.store.where("messages", m -> single.equals(Store.str(m, "groupId"))
                    && "Minutes are up.".equals(Store.str(m, "content"))).size() == 1);
            singles.add(single);
        }
        LocalEmpServer.await("a chat opened", () -> shadowOf(picker).peekNextStartedActivity() != null);
        // Which of the two single chats opens is not fixed; it only has to be one of them.
        assertTrue(singles.contains(shadowOf(picker).getNextStartedActivity().getStringExtra("groupId")));
        // A count of 1 means only the original message is in "g1" and the forward added no copy
        // there.
        assertEquals(1, server.store.where("messages", m -> "g1".equals(Store.str(m, "groupId")) // none in Project Team
                && "Minutes are up.".equals(Store.str(m, "content"))).size());
    }

    /** m1 → Forward → "Contacts" → Bob Li ticked, confirmed, the question cancelled: confirm asks again. */
    @Test
    public void theContactsConfirmAsksAgainAfterItsQuestionWasCancelled() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        row(chat, "m1");
        forwardOne(chat, "m1");
        PersonContactsSelectActivity picker = tickUnderContacts("Bob Li");
        SignedIn.touch(SignedIn.dialog("Bob Li").findViewById(R.id.mydialog_btn_left), false); // Cancel
        // After Cancel no dialog with that text remains.
        assertEquals(null, SignedIn.dialog("Bob Li"));
        SignedIn.touch(picker.findViewById(R.id.confirm_btn), false);
        // A second confirm has to raise the same question again.
        assertTrue("the question shows again", SignedIn.dialog("Bob Li") != null);
    }

    /** Both texts → "Merge and forward (2)" → "Contacts" → Carol Wang ticked, confirmed: one record, in her chat with Alice, which opens. */
    @Test
    public void mergedMessagesForwardedToAContactAreOneRecordInTheirChat() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        startForwarding(chat, "m1");
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, "m2").findViewById(R.id.cb_select), false);
        SignedIn.touch(chat.findViewById(R.id.tv_forward_merge), false); // "Merge and forward (2)"
        PersonContactsSelectActivity picker = tickUnderContacts("Carol Wang");
        SignedIn.touch(SignedIn.dialog("Carol Wang").findViewById(R.id.mydialog_btn_right), false);
        LocalEmpServer.await("her chat with Alice", () -> server.store.find("groups", "members", "[\"p1\",\"p3\"]") != null);
        String single = Store.str(server.store.find("groups", "members", "[\"p1\",\"p3\"]"), "id");
        LocalEmpServer.await("its chat opened", () -> shadowOf(picker).peekNextStartedActivity() != null);
        assertEquals(single, shadowOf(picker).getNextStartedActivity().getStringExtra("groupId"));
        // Exactly one msgType "16" message exists in the whole store, and the next line places it
        // in the single chat with "p3".
        assertEquals(1, server.store.where("messages", m -> "16".equals(Store.str(m, "msgType"))).size());
        assertEquals(single, Store.str(server.store.find("messages", "msgType", "16"), "groupId"));
    }

    @Test
    public void aPictureForwardedFromTheViewerToTwoIsInTheirNewGroup() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        String msgId = Store.str(ChatAttachmentTest.sendPicture(chat, server), "id");
        row(chat, msgId); // the chat's group, which the viewer offers Forward in
        // A short tap, unlike the long presses above, opens the picture viewer.
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, msgId).findViewById(R.id.chatcontent_image), false);
        MultiImagesFrameActivity viewer = SignedIn.nextScreen(chat, MultiImagesFrameActivity.class);
        SignedIn.touch(viewer.findViewById(R.id.btIvSave), false); // "More"
        LocalEmpServer.await("the picture's menu", () -> SignedIn.dialog("Forward") != null);
        // The menu dialog lists its actions in dialog_lv, and the row reading "Forward" is
        // touched.
        SignedIn.touch(ChatSettingActivityTest.row(SignedIn.dialog("Forward").findViewById(R.id.dialog_lv), "Forward"), false);
        PersonContactsSelectActivity picker = tickUnderContacts("Bob Li", "Carol Wang");
        SignedIn.touch(SignedIn.nextScreen(picker, MyDialogActivity.class).findViewById(R.id.mydialog_btn_right), false);
        // Two groups means "g1" plus the new one; get(1) is taken as the new group, relying on
        // insertion order.
        LocalEmpServer.await("the new group", () -> server.store.list("groups").size() == 2);
        String group = Store.str(server.store.list("groups").get(1), "id");
        // The members must be exactly p1, p2 and p3, in that order.
        assertEquals("[\"p1\",\"p2\",\"p3\"]", server.store.list("groups").get(1).get("members").toString());
        LocalEmpServer.await("the picture in it", () -> server.store.where("messages", m -> group.equals(Store.str(m, "groupId"))
                && "4".equals(Store.str(m, "msgType"))).size() == 1);
    }

    @Test
    public void aRecordThatFailedToLoadLoadsOnAPull() throws Exception {
        // Taken first so that only a toast shown after the screen opens counts as the failed
        // load's tip.
        int tips = ShadowToast.shownToastCount();
        MergeMsgChatRecordActivity screen = LocalEmpServer.startScreen(MergeMsgChatRecordActivity.class,
                new Intent().putExtra("mergeId", "r1").putExtra("title", "Project Team"));
        LocalEmpServer.await("the failed load's tip", () -> ShadowToast.shownToastCount() > tips);
        // the record is there now, and a pull loads it
        JsonObject record = JsonParser.parseString("{id: 'r1', msgIds: ['m1', 'm2'], creator: 'p1'}").getAsJsonObject();
        server.store.add("merges", record);
        // The pull reloads from the server, which now has the record whose two ids are m1 and m2.
        MessageMarkTest.pull(screen.findViewById(R.id.common_listView));
        LocalEmpServer.await("the merged messages", () -> screen.recordList.size() == 2);
    }

    /** A record holding Bob's voice note: a tap on its row fetches the note's bytes and plays them. */
    @Test
    public void aVoiceNoteInARecordPlaysOnATap() throws Exception {
        tapTheFirstVoiceNoteOfARecord("r2", "v1");
        // A non-null mediaPlayer is the sign that playback has started.
        LocalEmpServer.await("the voice note playing", () -> VoicePlayer.mediaPlayer != null);
        // The file saved under v1's path must hold exactly the served bytes, which shows the note
        // was fetched and written before playing.
        assertArrayEquals(ChatMediaMessagesTest.VOICE,
                Files.readAllBytes(new File(MessageFileHelper.getFilePath("v1")).toPath()));
    }

    /** When the first of a record's two voice notes has played, the second one plays. */
    @Test
    public void theNextVoiceNoteInARecordPlaysWhenOneEnds() throws Exception {
        tapTheFirstVoiceNoteOfARecord("r3", "v1", "v2");
        // currentMessage turning to "v2" shows that the player moved on to the second note after
        // the first one ended.
        LocalEmpServer.await("the second voice note playing", () -> VoicePlayer.mediaPlayer != null
                && VoicePlayer.currentMessage != null && "v2".equals(VoicePlayer.currentMessage.msgId));
    }

    /** Opens a record of Bob's voice notes of these ids on the record screen and taps the first note's row. */
    private void tapTheFirstVoiceNoteOfARecord(String mergeId, String... ids) throws Exception {
        for (String id : ids) {
            // Every note is a message in "g1" from "p2"; its fileId points to a blob holding the
            // shared voice bytes.
            JsonObject voice = JsonParser.parseString("{id: '" + id + "', groupId: 'g1', fromUserId: 'p2', msgType: 3,"
                    + " msgLen: 2, content: '', sendTime: '2026-12-01 09:00:00'}").getAsJsonObject();
            voice.addProperty("fileId", server.store.putBlob(ChatMediaMessagesTest.VOICE));
            server.store.add("messages", voice);
        }
        // The ids are joined into the record's msgIds list; for ids v1 and v2 that gives ['v1',
        // 'v2'].
        server.store.add("merges", JsonParser.parseString("{id: '" + mergeId + "', msgIds: ['" + String.join("', '", ids)
                + "'], creator: 'p1'}").getAsJsonObject());
        MergeMsgChatRecordActivity screen = LocalEmpServer.startScreen(MergeMsgChatRecordActivity.class,
                new Intent().putExtra("mergeId", mergeId).putExtra("title", "Project Team"));
        ListView lines = (ListView) screen.findViewById(R.id.common_listView);
        // Waits until a row has been laid out for every note after the headers, so that getChildAt
        // below finds the first note's row.
        LocalEmpServer.await("the record's rows", () -> lines.getChildCount() >= lines.getHeaderViewsCount() + ids.length);
        // Each media source is reported as 2000 ms long with no preparation delay, so playback can
        // prepare and then end, which lets the next note start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        SignedIn.touch(lines.getChildAt(lines.getHeaderViewsCount()).findViewById(R.id.chatting_msg_item_voice), false);
    }
}
