/*
 * Checks sharing into a conversation through DialogShareChoiceActivity, with a fresh local server
 * around each test. The first test shares a text from another app. It picks g1 from the recent
 * conversations and adds a note. It expects the server to keep the text and then the note, the
 * success page to name the app and open home, and the chat to show the text. The second test opens
 * the dialog directly for a light app's card and expects one stored message. The third shares a
 * check-in into Project Team and waits for the polled group list to carry both new messages. It
 * then confirms into the chat, which must show the card and the note once each. stored() and
 * position() are the shared helpers that read the server and the list.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.ui.activity.ForwardingSelectActivity;
import com.melvenix.android.ui.activity.ForwardingSelectActivityTest;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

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
import org.robolectric.annotation.Config;

/**
 * A text another app shares: the conversation is chosen from the recent ones, the share dialog
 * shows the text and sends it with a note into that conversation, where the server keeps both; the
 * success page follows, and the conversation shows the text.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogShareChoiceActivityTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What Alice sent into the group after its seeded first message. */
    private List<JsonObject> stored() {
        // Keeps g1's messages from p1 in the order the store returns them, then drops the first,
        // the seeded one; with the seed plus a text and a note, size 3 becomes 2, with the text at
        // 0. With none at all, subList(1, 0) throws, so the seeded message must be there.
        List<JsonObject> sent = server.store.where("messages", m -> Store.str(m, "groupId").equals("g1")
                && Store.str(m, "fromUserId").equals("p1"));
        return sent.subList(1, sent.size());
    }

    private static int position(ListView list, String groupId) {
        // Rows start after the list's headers; the returned index counts those headers, as
        // performItemClick expects, and is -1 when g1 is not listed.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (groupId.equals(((GroupInfo) list.getAdapter().getItem(i)).groupId)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aSharedTextIsSentIntoTheChosenConversation() throws Exception {
        // The share starts from a signed-in session, and the service below needs it to poll.
        SignedIn.as("13800000001", "alice123");
        // With the push socket down, the app polls the server for changed conversations.
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        // These extras make up a text share from the app named "Expenses"; that name comes back on
        // the success page.
        Intent share = new Intent(RuntimeEnvironment.getApplication(), ForwardingSelectActivity.class)
                .putExtra("appId", "app1").putExtra("appName", "Expenses").putExtra("shareType", "1")
                .putExtra("text", "Claim 42 was approved.");
        ForwardingSelectActivity select = LocalEmpServer.startScreen(ForwardingSelectActivity.class, share);
        ListView conversations = (ListView) select.findViewById(R.id.forwarding_list);
        // The recent conversations load asynchronously, so the position is looked up again once g1
        // is listed.
        LocalEmpServer.await("the group among the recent conversations", () -> position(conversations, "g1") > 0);
        int team = position(conversations, "g1");
        // The click is given a freshly built row view and passes the position as both position and
        // id.
        conversations.performItemClick(conversations.getAdapter().getView(team, null, conversations), team, team);

        // The select screen's choice starts the dialog, which is started here from that recorded
        // intent.
        DialogShareChoiceActivity dialog = LocalEmpServer.startScreen(DialogShareChoiceActivity.class,
                shadowOf(select).getNextStartedActivity());
        assertEquals("Claim 42 was approved.", ((TextView) dialog.findViewById(R.id.share_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.share_edit)).setText("FYI");
        dialog.findViewById(R.id.share_send).performClick();
        // Sending stores two messages, the shared text and then the note, so the count is awaited
        // before their order is checked.
        LocalEmpServer.await("the share stored", () -> stored().size() == 2);
        assertEquals("Claim 42 was approved.", Store.str(stored().get(0), "content"));
        assertEquals("FYI", Store.str(stored().get(1), "content"));

        // The success page starts only after sending finishes; peek waits without using up the
        // intent, which the next line then takes.
        LocalEmpServer.await("the success page", () -> shadowOf(dialog).peekNextStartedActivity() != null);
        DialogShareSuccessActivity success = LocalEmpServer.startScreen(DialogShareSuccessActivity.class,
                shadowOf(dialog).getNextStartedActivity());
        // The back button's label is built from the appName extra of the share.
        assertEquals(success.getString(R.string.back_to_who, "Expenses"),
                ((Button) success.findViewById(R.id.back_to_applications)).getText().toString());
        // The stay button leads to the home screen.
        success.findViewById(R.id.stay_in_paper).performClick();
        assertEquals(HomeMainFragmentActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());

        // A fresh chat for g1 must load the shared text from the server.
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("groupId", "g1"));
        LocalEmpServer.await("the shared text in the conversation", () -> {
            for (ChatMessage2 shown : chat.messageAdapter.getMessages()) {
                if ("Claim 42 was approved.".equals(shown.content)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A light app's share that names no page and no callback: its card is sent into the conversation all the same. */
    @Test
    public void aLightAppsShareWithoutAPageIsSent() throws Exception {
        SignedIn.as("13800000001", "alice123");
        // This share comes straight in with its groupId, so no conversation is chosen first.
        DialogShareChoiceActivity dialog = LocalEmpServer.startScreen(DialogShareChoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DialogShareChoiceActivity.class).putExtra("shareType", "4")
                        .putExtra("appId", "app1").putExtra("appName", "Expenses").putExtra("title", "Claim 42")
                        .putExtra("lightAppId", "la1").putExtra("groupId", "g1"));
        dialog.findViewById(R.id.share_send).performClick();
        // A light app's share stores one card, and its content is the title extra.
        LocalEmpServer.await("the card stored", () -> stored().size() == 1);
        assertEquals("Claim 42", Store.str(stored().get(0), "content"));
    }

    /**
     * Alice's sign shared → "Chat" → Project Team (whose chat she opened once, then Back) → Send with a note: once the home's
     * poll took the group list that carries them, the success page's Confirm opens the chat, which shows the card and the note once.
     */
    @Test
    @Config(qualifiers = "h1600dp") // the day's list shown whole below the check-in button
    public void theChatThatASharedSignsConfirmOpensShowsItOnce() throws Exception {
        // Signing in is passed to SignedIn.poll, so the home's polling runs for this session.
        SignedIn.poll(SignedIn.as("13800000001", "alice123"));
        // The chat is opened once and finished, as the method's doc describes.
        ChatMediaMessagesTest.openChat().finish();
        AppSettings.setLastSignDate(System.currentTimeMillis()); // signed today: opening check-in does not sign by itself
        MobileCheckInActivityTest.fixAt(31.2305, 121.4738); // beside the seeded Head Office
        MobileCheckInActivity checkIn = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        // The check-in button is touched once the location is fixed, before sharing the sign.
        SignedIn.touch(checkIn.findViewById(R.id.ll_checkin), false);
        ForwardingSelectActivity select = MobileCheckInActivityTest.shareToChat(server, "p1", checkIn);
        ListView groups = (ListView) select.findViewById(R.id.forwarding_list);
        // The groups to choose from load asynchronously, so the Project Team row is awaited before
        // it is touched.
        LocalEmpServer.await("the group", () -> ChatSettingActivityTest.row(groups, "Project Team") != null);
        SignedIn.touch(ChatSettingActivityTest.row(groups, "Project Team"), false);
        DialogShareChoiceActivity choice = SignedIn.nextScreen(select, DialogShareChoiceActivity.class);
        ((EditText) choice.findViewById(R.id.share_edit)).setText("On site all day");
        SignedIn.touch(choice.findViewById(R.id.share_send), false);
        DialogShareSuccessActivity success = SignedIn.nextScreen(choice, DialogShareSuccessActivity.class);
        // The share stores the card and then the note, so their ids are read in that order.
        assertEquals(2, stored().size());
        String card = Store.str(stored().get(0), "id");
        String note = Store.str(stored().get(1), "id");
        // Confirm is pressed only once the cached group's last message is the note, so the chat
        // opens with a group list that already carries both messages.
        LocalEmpServer.await("the group list that carries them", () -> note.equals(GroupCacheItem.loadGroup("g1", "").lastMsgId));
        SignedIn.touch(success.findViewById(R.id.stay_in_paper), false); // Confirm
        ChatActivity chat = SignedIn.nextScreen(success, ChatActivity.class);
        ListView shown = (ListView) chat.findViewById(R.id.listview);
        // messageAdapter may still be null while the chat is starting, so it is checked before
        // counting rows.
        LocalEmpServer.await("both shown", () -> chat.messageAdapter != null
                && ForwardingSelectActivityTest.times(shown, card) > 0 && ForwardingSelectActivityTest.times(shown, note) > 0);
        // Counting waits for the chat's loads to settle, so that any later reload that repeated a
        // row would already be on screen.
        LocalEmpServer.awaitQuiet("the chat's loads", "TaskManager");
        // Each message must appear exactly once, not just at least once as awaited above.
        assertEquals(1, ForwardingSelectActivityTest.times(shown, card));
        assertEquals(1, ForwardingSelectActivityTest.times(shown, note));
    }
}
