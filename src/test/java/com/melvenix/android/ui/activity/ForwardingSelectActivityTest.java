package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.ChatMediaMessagesTest;
import com.dornemex.eas.eclite.ui.ChatSettingActivityTest;
import com.dornemex.eas.eclite.ui.GroupListActivity;
import com.dornemex.eas.eclite.ui.GroupSelectListActivity;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A picture shared from another app through the system's share sheet, which offers the forwarding
 * screen for any file and texts: the forwarding screen lists the recent conversations, the
 * chosen one opens and sends the picture, which the server keeps and the conversation shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardingSelectActivityTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss(); // the app keeps its forward question in a static field, which outlives this test's app
        }
        server.stop();
    }

    /** The share sheet's entry of the forwarding screen for the shared intent, or null. */
    private static Intent sheet(Intent shared) {
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(shared, 0)) {
            if (ForwardingSelectActivity.class.getName().equals(entry.activityInfo.name)) {
                return new Intent(shared).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            }
        }
        return null;
    }

    /** Alice's share sheet offers the forwarding screen the file (of the type); Project Team touched there. */
    private static ChatActivity sharedToTheTeam(File file, String type) throws Exception {
        SignedIn.as("13800000001", "alice123");
        // With the push socket down, the app polls the server for changed conversations.
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        Intent share = sheet(new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)));
        assertNotNull(share);
        ForwardingSelectActivity select = LocalEmpServer.startScreen(ForwardingSelectActivity.class, share);
        ListView conversations = (ListView) select.findViewById(R.id.forwarding_list);
        LocalEmpServer.await("the group touched", () -> { // (the loads may lay the list out again meanwhile)
            if (ChatSettingActivityTest.row(conversations, "Project Team") != null) {
                SignedIn.touch(ChatSettingActivityTest.row(conversations, "Project Team"), false);
            }
            return shadowOf(select).peekNextStartedActivity() != null;
        });
        return LocalEmpServer.startScreen(ChatActivity.class, shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void aSharedPictureIsSentIntoTheChosenConversation() throws Exception {
        File picture = File.createTempFile("shared", ".jpg");
        Bitmap pixels = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        pixels.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            pixels.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertNotNull(sheet(new Intent(Intent.ACTION_SEND).setType("text/plain"))); // a text too
        ChatActivity chat = sharedToTheTeam(picture, "image/jpeg");
        LocalEmpServer.await("the picture stored", () -> server.store.where("messages", m -> !Store.str(m, "fileId").isEmpty()).size() == 1);
        JsonObject stored = server.store.where("messages", m -> !Store.str(m, "fileId").isEmpty()).get(0);
        assertEquals("g1", Store.str(stored, "groupId"));
        assertEquals(4, stored.get("msgType").getAsInt());
        assertTrue(server.store.blob(Store.str(stored, "fileId")).length > 0);
        ListView messages = (ListView) chat.findViewById(R.id.listview);
        LocalEmpServer.await("the picture in the conversation", () -> {
            for (int i = 0; i < messages.getAdapter().getCount(); i++) {
                Object shown = messages.getAdapter().getItem(i);
                if (shown instanceof ChatMessage2 && Store.str(stored, "id").equals(((ChatMessage2) shown).msgId)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * A PDF shared from another app is offered the forwarding screen and sent, within the company's upload limit;
     * one over it is not, and the toast names the limit in megabytes.
     */
    @Test
    public void aSharedPdfIsSentIntoTheChosenConversation() throws Exception {
        File pdf = File.createTempFile("parking-rules", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        sharedToTheTeam(pdf, "application/pdf");
        LocalEmpServer.await("the PDF stored", () -> server.store.find("messages", "msgType", "8") != null);

        File big = new File(Files.createTempDirectory("shared").toFile(), "site-walkthrough-raw.pdf");
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            out.setLength(25L * 1024 * 1024);
        }
        sharedToTheTeam(big, "application/pdf");
        LocalEmpServer.await("the toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(big.getName()));
        assertEquals("site-walkthrough-raw.pdf is over the 20 MB limit and was not sent", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.where("messages", m -> "8".equals(Store.str(m, "msgType"))).size());
    }

    /** Alice's share sheet offers the forwarding screen what another app shares. */
    private static ForwardingSelectActivity offered(Intent shared) throws Exception {
        SignedIn.as("13800000001", "alice123");
        return LocalEmpServer.startScreen(ForwardingSelectActivity.class, sheet(shared));
    }

    /** Two files shared from another app to a person picked under "Contacts" are sent into their chat. */
    @Test
    public void sharedFilesReachThePersonPickedUnderContacts() throws Exception {
        ArrayList<Uri> files = new ArrayList<Uri>();
        for (String name : new String[] {"minutes", "budget"}) {
            File file = File.createTempFile(name, ".pdf");
            Files.write(file.toPath(), "%PDF-1.4".getBytes());
            files.add(Uri.fromFile(file));
        }
        ForwardingSelectActivity select = offered(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, files));
        SignedIn.touch(select.findViewById(R.id.forwarding_contacts), false);
        PersonContactsSelectActivity picker = SignedIn.nextScreen(select, PersonContactsSelectActivity.class);
        SignedIn.touch(picker.findViewById(R.id.search_open), false);
        EditText name = (EditText) picker.findViewById(R.id.idSearchInput);
        name.setText("Bob");
        SignedIn.enter(name);
        ListView found = (ListView) picker.findViewById(R.id.search_list_view);
        LocalEmpServer.await("Bob found", () -> ChatSettingActivityTest.row(found, "Bob Li") != null);
        SignedIn.touch(ChatSettingActivityTest.row(found, "Bob Li").findViewById(R.id.TextName), false); // picks and goes on
        SignedIn.nextScreen(picker, ChatActivity.class);
        LocalEmpServer.await("the chat with Bob", () -> server.store.find("groups", "members", "[\"p1\",\"p2\"]") != null);
        String single = Store.str(server.store.find("groups", "members", "[\"p1\",\"p2\"]"), "id");
        LocalEmpServer.await("both files in it", () -> server.store.where("messages", m -> single.equals(Store.str(m, "groupId"))
                && "8".equals(Store.str(m, "msgType"))).size() == 2);
    }

    /** A text shared from another app to a group picked under "Choose a group" is sent into it. */
    @Test
    public void aSharedTextReachesTheGroupChosenUnderChooseAGroup() throws Exception {
        ForwardingSelectActivity select = offered(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Parking moves to level B2 on Monday"));
        SignedIn.touch(select.findViewById(R.id.forwarding_group), false);
        GroupListActivity groups = SignedIn.nextScreen(select, GroupListActivity.class);
        ListView rows = (ListView) groups.findViewById(R.id.group_list_view);
        LocalEmpServer.await("the group touched", () -> { // (a touch while the list loads is let go)
            if (ChatSettingActivityTest.row(rows, "Project Team") != null) {
                SignedIn.touch(ChatSettingActivityTest.row(rows, "Project Team"), false);
            }
            return shadowOf(groups).peekNextStartedActivity() != null;
        });
        SignedIn.nextScreen(groups, ChatActivity.class);
        LocalEmpServer.await("the text in the group", () -> server.store.where("messages", m -> "g1".equals(Store.str(m, "groupId"))
                && "Parking moves to level B2 on Monday".equals(Store.str(m, "content"))).size() == 1);
    }

    /** A PDF shared to the file transfer assistant is kept in one's chat with it, which My files' top row opens. */
    @Test
    public void aFileSharedToTheFileTransferAssistantIsKeptInOnesConversationWithIt() throws Exception {
        File pdf = File.createTempFile("lease", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        SignedIn.as("13800000001", "alice123");
        ForwardingSelectActivity select = LocalEmpServer.startScreen(ForwardingSelectActivity.class, sheet(new Intent(
                Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf))));
        SignedIn.touch(select.findViewById(R.id.forwarding_file_assistant), false);
        SignedIn.touch(SignedIn.dialog("Send to File transfer assistant").findViewById(R.id.mydialog_btn_right), false);
        LocalEmpServer.startScreen(ChatActivity.class, shadowOf(select).getNextStartedActivity());
        LocalEmpServer.await("the PDF stored", () -> server.store.find("messages", "msgType", "8") != null);
        String assistant = "XT-0060b6fb-b5e9-4764-a36d-e3be66276586";
        String group = Store.str(server.store.find("messages", "msgType", "8"), "groupId");
        assertEquals("[\"p1\",\"" + assistant + "\"]", server.store.find("groups", "id", group).get("members").toString());

        MyFileActivity files = LocalEmpServer.startScreen(MyFileActivity.class,
                new Intent().putExtra("titleName", "My files"));
        SignedIn.touch(files.findViewById(R.id.myfile_topc), false);
        ChatActivity chat = SignedIn.nextScreen(files, ChatActivity.class);
        assertEquals(assistant, chat.getIntent().getStringExtra("userId"));
        LocalEmpServer.await("the PDF in the conversation", () -> SignedIn.text(chat.findViewById(R.id.listview))
                .contains(pdf.getName()));
    }

    /** The share screen's "Contacts" → "Group chats", once Project Team is listed there. */
    private static GroupSelectListActivity groupChatsUnderContacts(ForwardingSelectActivity select) throws Exception {
        SignedIn.touch(select.findViewById(R.id.forwarding_contacts), false);
        PersonContactsSelectActivity picker = SignedIn.nextScreen(select, PersonContactsSelectActivity.class);
        SignedIn.touch(picker.findViewById(R.id.select_group), false);
        GroupSelectListActivity chats = SignedIn.nextScreen(picker, GroupSelectListActivity.class);
        ListView rows = (ListView) chats.findViewById(R.id.group_list_view);
        LocalEmpServer.await("the group", () -> ChatSettingActivityTest.row(rows, "Project Team") != null);
        return chats;
    }

    /** A PDF and a text file shared from another app to a group picked under "Contacts" → "Group chats" are sent into it. */
    @Test
    public void sharedFilesReachTheGroupPickedUnderContactsGroupChats() throws Exception {
        File pdf = File.createTempFile("agenda", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        File notes = File.createTempFile("notes", ".txt");
        Files.write(notes.toPath(), "Bring the site plans".getBytes());
        ArrayList<Uri> files = new ArrayList<Uri>();
        files.add(Uri.fromFile(pdf));
        files.add(Uri.fromFile(notes));
        SignedIn.poll(SignedIn.as("13800000001", "alice123")); // her home's poll stores her groups
        ForwardingSelectActivity select = LocalEmpServer.startScreen(ForwardingSelectActivity.class, sheet(new Intent(
                Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)));
        ListView conversations = (ListView) select.findViewById(R.id.forwarding_list);
        LocalEmpServer.await("her groups", () -> ChatSettingActivityTest.row(conversations, "Project Team") != null);
        GroupSelectListActivity chats = groupChatsUnderContacts(select);
        ListView rows = (ListView) chats.findViewById(R.id.group_list_view);
        SignedIn.touch(ChatSettingActivityTest.row(rows, "Project Team"), false);
        SignedIn.nextScreen(chats, ChatActivity.class);
        LocalEmpServer.await("both files in the group", () -> server.store.where("messages", m -> "g1".equals(Store.str(m, "groupId"))
                && "8".equals(Store.str(m, "msgType"))).size() == 2);
        LocalEmpServer.awaitQuiet("the sends", "ChatActivity", "SendFile", "Upload");
        for (File file : new File[] {pdf, notes}) {
            assertEquals(file.getName(), 1, server.store.where("messages", m -> "g1".equals(Store.str(m, "groupId"))
                    && String.valueOf(m.get("param")).contains(file.getName())).size());
        }
    }

    /** "Choose a group" after the home's poll synced Alice's groups lists them; the text goes once into the one touched. */
    @Test
    public void chooseAGroupListsTheGroupsThatTheHomeSynced() throws Exception {
        SignedIn.poll(SignedIn.as("13800000001", "alice123"));
        LocalEmpServer.await("the groups synced", () -> GroupCacheItem.loadGroup("g1", "") != null);
        ForwardingSelectActivity select = LocalEmpServer.startScreen(ForwardingSelectActivity.class, sheet(new Intent(
                Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Visitors sign in at the front desk")));
        SignedIn.touch(select.findViewById(R.id.forwarding_group), false);
        GroupListActivity groups = SignedIn.nextScreen(select, GroupListActivity.class);
        LocalEmpServer.awaitQuiet("the screen's own fetch", "GroupRemoteManager");
        ListView rows = (ListView) groups.findViewById(R.id.group_list_view);
        assertNotNull("Project Team among: " + SignedIn.text(rows), ChatSettingActivityTest.row(rows, "Project Team"));
        SignedIn.touch(ChatSettingActivityTest.row(rows, "Project Team"), false);
        SignedIn.nextScreen(groups, ChatActivity.class);
        LocalEmpServer.await("the text in the group", () -> server.store.find("messages", "content",
                "Visitors sign in at the front desk") != null);
        LocalEmpServer.awaitQuiet("the send", "ChatActivity", "HttpRemoter");
        assertEquals(1, server.store.where("messages", m -> "g1".equals(Store.str(m, "groupId"))
                && "Visitors sign in at the front desk".equals(Store.str(m, "content"))).size());
    }

    /** The group picker under "Contacts" → "Group chats" gives its groups' list the screen above its Confirm button. */
    @Test
    public void theGroupPickersListReachesItsConfirmButton() throws Exception {
        SignedIn.poll(SignedIn.as("13800000001", "alice123")); // her home's poll stores her groups
        ForwardingSelectActivity select = LocalEmpServer.startScreen(ForwardingSelectActivity.class, sheet(new Intent(
                Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Lunch is at noon")));
        GroupSelectListActivity chats = groupChatsUnderContacts(select);
        ListView rows = (ListView) chats.findViewById(R.id.group_list_view);
        View confirm = chats.findViewById(R.id.confirm_btn); // (shown only when several are picked)
        assertEquals(confirm.isShown() ? confirm.getTop() : ((View) rows.getParent()).getHeight(), rows.getBottom());
    }

    /** Alice's text held in the team's chat → Forward → "Forward (1)": the forward screen. */
    private static ForwardingSelectActivity forwardingTheTeamsWelcome() throws Exception {
        return forwarding(ChatMediaMessagesTest.openChat(), "Welcome to the project team.");
    }

    /** The text held in the chat → Forward: the chat's select mode, the text ticked. */
    private static void selecting(ChatActivity chat, String text) throws Exception {
        LocalEmpServer.awaitQuiet("the chat's loads", "TaskManager");
        SignedIn.touch(ChatSettingActivityTest.row((ListView) chat.findViewById(R.id.listview), text)
                .findViewById(R.id.chatcontent_text), true);
        ArrayList<View> menu = new ArrayList<View>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(menu, "Forward", View.FIND_VIEWS_WITH_TEXT);
        SignedIn.touch(menu.get(0), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the grid's tap
    }

    /** The text held in the chat → Forward → "Forward (1)": the forward screen. */
    private static ForwardingSelectActivity forwarding(ChatActivity chat, String text) throws Exception {
        selecting(chat, text);
        SignedIn.touch(chat.findViewById(R.id.tv_forwarding_delete), false); // "Forward (1)"
        return SignedIn.nextScreen(chat, ForwardingSelectActivity.class);
    }

    /** "Send to Project Team" confirmed: the welcome is in g1 twice (the seeded one and its copy), and nowhere else. */
    private void confirmedIntoTheTeamOnce() throws Exception {
        SignedIn.touch(SignedIn.dialog("Send to Project Team").findViewById(R.id.mydialog_btn_right), false);
        LocalEmpServer.await("the copy", () -> server.store.where("messages", m -> "Welcome to the project team.".equals(Store.str(m, "content"))).size() == 2);
        LocalEmpServer.awaitQuiet("the send", "ShareMessages", "HttpRemoter");
        assertEquals(2, server.store.where("messages", m -> "g1".equals(Store.str(m, "groupId"))
                && "Welcome to the project team.".equals(Store.str(m, "content"))).size());
        assertEquals(2, server.store.where("messages", m -> "Welcome to the project team.".equals(Store.str(m, "content"))).size());
    }

    /** The welcome forwarded → "Choose a group" → Project Team: asked, then one copy there. */
    @Test
    public void aForwardedTextGoesOnceIntoTheGroupTouchedUnderChooseAGroup() throws Exception {
        SignedIn.as("13800000001", "alice123");
        ForwardingSelectActivity select = forwardingTheTeamsWelcome();
        SignedIn.touch(select.findViewById(R.id.forwarding_group), false);
        GroupListActivity groups = SignedIn.nextScreen(select, GroupListActivity.class);
        ListView rows = (ListView) groups.findViewById(R.id.group_list_view);
        LocalEmpServer.await("the group touched", () -> { // (a touch while the list loads is let go)
            if (ChatSettingActivityTest.row(rows, "Project Team") != null) {
                SignedIn.touch(ChatSettingActivityTest.row(rows, "Project Team"), false);
            }
            return SignedIn.dialog("Send to Project Team") != null || shadowOf(groups).peekNextStartedActivity() != null;
        });
        assertNotNull("asked, not the group's chat opened", SignedIn.dialog("Send to Project Team"));
        confirmedIntoTheTeamOnce();
    }

    /** The welcome forwarded → "Contacts" → "Group chats" → Project Team: asked for the group, not its members, then one copy there. */
    @Test
    public void aForwardReachesTheGroupPickedUnderContactsGroupChats() throws Exception {
        SignedIn.poll(SignedIn.as("13800000001", "alice123")); // her home's poll stores her groups
        ForwardingSelectActivity select = forwardingTheTeamsWelcome();
        GroupSelectListActivity chats = groupChatsUnderContacts(select);
        ListView rows = (ListView) chats.findViewById(R.id.group_list_view);
        SignedIn.touch(ChatSettingActivityTest.row(rows, "Project Team"), false);
        LocalEmpServer.await("the question", () -> SignedIn.dialog("Send to Project Team") != null);
        confirmedIntoTheTeamOnce();
    }

    /** The copies of the message that the chat's list holds. */
    public static int times(ListView list, String msgId) {
        int times = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            times += item instanceof ChatMessage2 && msgId.equals(((ChatMessage2) item).msgId) ? 1 : 0;
        }
        return times;
    }

    /** Night Shift Crew with Bob's texts (put in the server's store), the team's chat opened once, then Back: the crew's chat. */
    private ChatActivity theCrewsChatAfterTheTeams(String... texts) throws Exception {
        server.store.add("groups", JsonParser.parseString("{id: 'g2', networkId: 'net1', name: 'Night Shift Crew', type: 2,"
                + " members: ['p1', 'p2'], managers: ['p2']}").getAsJsonObject());
        for (int i = 0; i < texts.length; i++) {
            server.store.add("messages", JsonParser.parseString("{id: 'm" + (9 + i) + "', groupId: 'g2', fromUserId: 'p2', msgType: 2,"
                    + " content: '" + texts[i] + "', sendTime: '2026-12-02 22:0" + i + ":00'}").getAsJsonObject());
        }
        SignedIn.poll(SignedIn.as("13800000001", "alice123"));
        LocalEmpServer.await("her groups synced", () -> GroupCacheItem.loadGroup("g2", "") != null);
        ChatMediaMessagesTest.openChat().finish();
        ChatActivity crew = LocalEmpServer.startScreen(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra("groupId", "g2").putExtra("title", "Night Shift Crew"));
        LocalEmpServer.await("the crew's texts", () -> ChatSettingActivityTest.row((ListView) crew.findViewById(R.id.listview),
                texts[texts.length - 1]) != null);
        return crew;
    }

    /** The forward screen's Project Team row touched, then the question that it asks (showing the text) confirmed. */
    private static void confirmedForTheTeam(ForwardingSelectActivity select, String asked) throws Exception {
        ListView conversations = (ListView) select.findViewById(R.id.forwarding_list);
        LocalEmpServer.await("the question", () -> { // (the loads may lay the list out again meanwhile)
            if (SignedIn.dialog(asked) == null && ChatSettingActivityTest.row(conversations, "Project Team") != null) {
                SignedIn.touch(ChatSettingActivityTest.row(conversations, "Project Team"), false);
            }
            return SignedIn.dialog(asked) != null;
        });
        SignedIn.touch(SignedIn.dialog(asked).findViewById(R.id.mydialog_btn_right), false);
    }

    /** Once the home's poll took the group list that carries the sent message (before the chat is the open one), the chat that the screen started lists it once. */
    private static void theChatShowsOnce(Activity screen, String groupId, String sent) throws Exception {
        LocalEmpServer.await("the group list that carries it", () -> GroupCacheItem.loadGroup(groupId, "") != null
                && sent.equals(GroupCacheItem.loadGroup(groupId, "").lastMsgId));
        ListView shown = (ListView) LocalEmpServer.startScreen(ChatActivity.class, shadowOf(screen).getNextStartedActivity())
                .findViewById(R.id.listview);
        LocalEmpServer.await("it shown", () -> times(shown, sent) > 0);
        LocalEmpServer.awaitQuiet("the chat's loads", "TaskManager");
        assertEquals(1, times(shown, sent));
    }

    /** The team's chat opened once, then Back; the crew's text forwarded → the team's row: the team's chat opens showing the copy, once. */
    @Test
    public void theChatThatAForwardOpensShowsTheCopyOnce() throws Exception {
        ForwardingSelectActivity select = forwarding(theCrewsChatAfterTheTeams("Who covers Friday?"), "Who covers Friday?");
        confirmedForTheTeam(select, "Send to Project Team");
        LocalEmpServer.await("the copy", () -> !server.store.where("messages", m -> "g1".equals(Store.str(m, "groupId"))
                && "Who covers Friday?".equals(Store.str(m, "content"))).isEmpty());
        theChatShowsOnce(select, "g1", Store.str(server.store.where("messages", m -> "g1".equals(Store.str(m, "groupId"))
                && "Who covers Friday?".equals(Store.str(m, "content"))).get(0), "id"));
    }

    /** The team's chat opened once, then Back; two of the crew's texts → "Merge and forward (2)": the forward screen. */
    private ForwardingSelectActivity theCrewsTextsMerged() throws Exception {
        ChatActivity crew = theCrewsChatAfterTheTeams("Who covers Friday?", "I can take it.");
        selecting(crew, "Who covers Friday?");
        SignedIn.touch(ChatSettingActivityTest.row((ListView) crew.findViewById(R.id.listview), "I can take it.")
                .findViewById(R.id.cb_select), false);
        SignedIn.touch(crew.findViewById(R.id.tv_forward_merge), false); // "Merge and forward (2)"
        return SignedIn.nextScreen(crew, ForwardingSelectActivity.class);
    }

    /** The record that the server stored, after it is there; it is in the conversation of the id. */
    private JsonObject theRecordIn(String groupId) throws Exception {
        LocalEmpServer.await("the record", () -> server.store.find("messages", "msgType", "16") != null);
        assertEquals(groupId, Store.str(server.store.find("messages", "msgType", "16"), "groupId"));
        return server.store.find("messages", "msgType", "16");
    }

    /** The crew's two texts merged → the team's row: its chat shows the record, once. */
    @Test
    public void theChatThatAMergedForwardOpensShowsTheRecordOnce() throws Exception {
        ForwardingSelectActivity select = theCrewsTextsMerged();
        confirmedForTheTeam(select, "Who covers Friday?");
        theChatShowsOnce(select, "g1", Store.str(theRecordIn("g1"), "id"));
    }

    /** The crew's two texts merged → "Contacts" → "Group chats" → Project Team, confirmed: its chat shows the record, once. */
    @Test
    public void aMergedForwardReachesTheGroupPickedUnderContactsGroupChats() throws Exception {
        GroupSelectListActivity chats = groupChatsUnderContacts(theCrewsTextsMerged());
        SignedIn.touch(ChatSettingActivityTest.row((ListView) chats.findViewById(R.id.group_list_view), "Project Team"), false);
        LocalEmpServer.await("the question", () -> SignedIn.dialog("Send to Project Team") != null);
        SignedIn.touch(SignedIn.dialog("Send to Project Team").findViewById(R.id.mydialog_btn_right), false);
        theChatShowsOnce(chats, "g1", Store.str(theRecordIn("g1"), "id"));
    }

    /** The crew's two texts merged → Search "Carol" → Carol Wang, confirmed: the record is in her chat with Alice, which opens showing it once. */
    @Test
    public void aMergedForwardReachesThePersonFoundBySearch() throws Exception {
        ForwardingSelectActivity select = theCrewsTextsMerged();
        SignedIn.touch(select.findViewById(R.id.forwarding_search), false);
        SearchCommonActivity search = SignedIn.nextScreen(select, SearchCommonActivity.class);
        EditText input = (EditText) search.findViewById(R.id.txtSearchedit);
        input.setText("Carol");
        SignedIn.enter(input);
        ListView found = (ListView) search.findViewById(R.id.search_listview);
        LocalEmpServer.await("the question", () -> { // (the results may come in and be laid out again meanwhile)
            if (SignedIn.dialog("Send to Carol Wang") == null && ChatSettingActivityTest.row(found, "Carol Wang") != null) {
                SignedIn.touch(ChatSettingActivityTest.row(found, "Carol Wang").findViewById(R.id.common_item_withavatar_tv_name), false);
            }
            return SignedIn.dialog("Send to Carol Wang") != null;
        });
        SignedIn.touch(SignedIn.dialog("Send to Carol Wang").findViewById(R.id.mydialog_btn_right), false);
        LocalEmpServer.await("her chat with Alice", () -> server.store.find("groups", "members", "[\"p1\",\"p3\"]") != null);
        String single = Store.str(server.store.find("groups", "members", "[\"p1\",\"p3\"]"), "id");
        theChatShowsOnce(search, single, Store.str(theRecordIn(single), "id"));
    }
}
