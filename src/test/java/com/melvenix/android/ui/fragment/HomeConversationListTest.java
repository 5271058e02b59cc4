/*
 * Each test signs a person in, fetches the home screen's messages tab and drives it against a
 * fresh local server, checking the rows, badge, chat screen or contact card. The position,
 * messagesTab and badge helpers locate rows, the tab fragment and the unread badge, and fromBob
 * writes messages straight into the server's store. Network results arrive asynchronously, so
 * every check first waits with LocalEmpServer.await on a condition read from live views or
 * adapters. Row indexes from position are adapter indexes and are shifted by the list's header
 * count before a touch or click.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.MessageMarkTest;
import com.google.gson.JsonParser;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * After sign-in through the login screen the home screen's messages tab lists the signed-in
 * person's conversations that the app fetched from the server, each with its last message and
 * unread count; a single chat is listed and titled under the other person's name.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeConversationListTest {

    /**
     * A new server is started before each test and stopped after it; tests read and write its
     * store directly to seed data and to check what the app sent.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Scans the adapter linearly and returns the first item whose groupId matches, or -1 when none
     * does, so await conditions such as position(...) >= 0 wait for the row to appear.
     */
    static int position(NewMsgFragment tab, String groupId) {
        for (int i = 0; i < tab.messageAdapter.getCount(); i++) {
            // Calling equals on the argument means an item with a null groupId never matches
            // rather than throwing; a null argument would throw.
            if (groupId.equals(((GroupInfo) tab.messageAdapter.getItem(i)).groupId)) {
                return i;
            }
        }
        return -1;
    }

    /** Signs Alice in, runs the poll that the home screen starts and gives its messages tab. */
    static NewMsgFragment messagesTab() throws InterruptedException {
        return messagesTab("13800000001", "alice123");
    }

    /** The same for the person of the phone. */
    static NewMsgFragment messagesTab(String phone, String password) throws InterruptedException {
        HomeMainFragmentActivity home = SignedIn.as(phone, password);
        // The poll runs before the fragment lookup, so the returned tab already has the fetch
        // under way.
        SignedIn.poll(home);
        NewMsgFragment messages = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The ternary keeps the last NewMsgFragment among the manager's fragments; if there is
            // none the method returns null and callers fail on first use.
            messages = f instanceof NewMsgFragment ? (NewMsgFragment) f : messages;
        }
        return messages;
    }

    /** The messages tab's unread badge, once shown. */
    static View badge(NewMsgFragment tab) throws InterruptedException {
        GridView tabs = (GridView) tab.getActivity().findViewById(R.id.footer_grid_menu);
        // The first footer cell is taken as the messages tab, and its badge is the BadgeView
        // stored as the tag of that cell's details view; the wait holds until such a tag exists
        // and is shown, and the tag is read again afterwards.
        LocalEmpServer.await("the badge", () -> tabs.getChildAt(0).findViewById(R.id.footer_menu_item_ll_details)
                .getTag() instanceof BadgeView && ((View) tabs.getChildAt(0).findViewById(R.id
                .footer_menu_item_ll_details).getTag()).isShown());
        return (View) tabs.getChildAt(0).findViewById(R.id.footer_menu_item_ll_details).getTag();
    }

    @Test
    public void messagesTabListsConversationsWithLastMessageAndUnreadCount() throws Exception {
        NewMsgFragment tab = messagesTab();
        // getView with a null convert view builds a fresh row from the adapter's current data on
        // each check, so the wait sees the unread count as soon as the adapter holds it.
        LocalEmpServer.await("the conversation row with its unread count", () -> position(tab, "g1") >= 0
                && "1".equals(((TextView) tab.messageAdapter.getView(position(tab, "g1"), null, tab.groupListView)
                        .findViewById(R.id.common_item_withavatar_tv_unread)).getText().toString()));
        View row = tab.messageAdapter.getView(position(tab, "g1"), null, tab.groupListView);
        assertEquals("Project Team", ((TextView) row.findViewById(R.id.common_item_withavatar_tv_name)).getText().toString());
        assertEquals("Bob Li:Thanks, glad to be here.", ((TextView) row.findViewById(R.id.common_item_withavatar_tv_department))
                .getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.common_item_withavatar_tv_unread)).getText().toString());
        // sent on 1 December, more than a week ago: the row shows its date
        assertEquals("12/1", ((TextView) row.findViewById(R.id.common_item_withavatar_tv_time)).getText().toString());
    }

    /** A message from Bob in the team's chat, stored as his send stores it. */
    private void fromBob(String content) {
        // sendTime keeps only the first 19 characters, up to the seconds, while updateTime keeps
        // the milliseconds of the same instant.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // readBy holds only Bob, so the message is unread for Alice; content is spliced between
        // single quotes, so it must hold no single quote for the JSON to parse.
        server.store.add("messages", JsonParser.parseString("{id: '" + server.store.newId() + "', groupId: 'g1', fromUserId:"
                + " 'p2', msgType: 2, content: '" + content + "', sendTime: '" + now.substring(0, 19) + "', updateTime: '"
                + now + "', readBy: ['p2']}").getAsJsonObject());
    }

    /**
     * Read past a page of unread (the chat shows the newest 20, then Back), it counts only what came after; opened
     * again, it scrolls up to its first message.
     */
    @Test
    public void aChatReadPastItsNewestPageCountsOnlyWhatCameAfter() throws Exception {
        // 22 new messages on top of the one unread message already in g1 give the 23 awaited
        // below.
        for (int i = 0; i < 22; i++) {
            fromBob("Update " + i);
        }
        NewMsgFragment tab = messagesTab();
        LocalEmpServer.await("23 unread", () -> position(tab, "g1") >= 0
                && ((GroupInfo) tab.messageAdapter.getItem(position(tab, "g1"))).unreadCount == 23);
        // Adapter index plus header count gives the list position, and subtracting the first
        // visible position gives the index among the laid-out children, so the row must be on
        // screen.
        int at = position(tab, "g1") + tab.groupListView.getHeaderViewsCount();
        SignedIn.touch(tab.groupListView.getChildAt(at - tab.groupListView.getFirstVisiblePosition()), false);
        ChatActivity chat = SignedIn.nextScreen(tab.getActivity(), ChatActivity.class);
        // Update 21 is the last message added, so its appearance shows the newest page is loaded
        // before Back is pressed.
        LocalEmpServer.await("the newest page", () -> SignedIn.text(chat.findViewById(R.id.listview)).contains("Update 21"));
        SignedIn.touch(chat.findViewById(R.id.btn_left), false);
        fromBob("One more");
        SignedIn.poll((HomeMainFragmentActivity) tab.getActivity());
        // Only One more arrived after the chat was read, so the count must fall from 23 to 1
        // rather than to 23 minus a page.
        LocalEmpServer.await("1 unread", () -> ((GroupInfo) tab.messageAdapter.getItem(position(tab, "g1"))).unreadCount == 1);
        at = position(tab, "g1") + tab.groupListView.getHeaderViewsCount();
        SignedIn.touch(tab.groupListView.getChildAt(at - tab.groupListView.getFirstVisiblePosition()), false);
        View list = SignedIn.nextScreen(tab.getActivity(), ChatActivity.class).findViewById(R.id.listview);
        LocalEmpServer.await("the newest", () -> SignedIn.text(list).contains("One more"));
        // Each pull asks for an older page and then waits for EarlierMsgLoadTask to go quiet; the
        // loop stops once the first message shows, and 20 pulls bound it so the assertion after it
        // reports failure instead of looping forever.
        for (int i = 0; i < 20 && !SignedIn.text(list).contains("Welcome to the project team."); i++) {
            MessageMarkTest.pull(list);
            LocalEmpServer.awaitQuiet("the older page", "EarlierMsgLoadTask");
        }
        assertTrue(SignedIn.text(list).contains("Welcome to the project team."));
    }

    @Test
    public void messagesTabShowsItsUnreadBadgeWholeOnTheTab() throws Exception {
        NewMsgFragment tab = messagesTab();
        GridView tabs = (GridView) tab.getActivity().findViewById(R.id.footer_grid_menu);
        View badge = badge(tab);
        Rect shown = new Rect();
        Rect onTab = new Rect();
        // getGlobalVisibleRect returns false when a view has no visible part, so this also asserts
        // both the badge and the tab cell are on screen.
        assertTrue(badge.getGlobalVisibleRect(shown) && tabs.getChildAt(0).getGlobalVisibleRect(onTab));
        assertTrue(shown.height() >= badge.getBackground().getMinimumHeight()); // whole, not squeezed
        assertTrue(shown + " on " + onTab, onTab.contains(shown));
    }

    @Test
    public void messagesTabsDotSitsOnItsOwnIcon() throws Exception {
        NewMsgFragment tab = messagesTab();
        GridView tabs = (GridView) tab.getActivity().findViewById(R.id.footer_grid_menu);
        View badge = badge(tab);
        Rect dot = new Rect();
        Rect messages = new Rect();
        badge.getGlobalVisibleRect(dot);
        tabs.getChildAt(0).findViewById(R.id.footer_menu_item_icon).getGlobalVisibleRect(messages);
        // Intersects rather than contains: the dot only has to overlap the icon, not lie inside
        // it.
        assertTrue(dot + " on " + messages, Rect.intersects(dot, messages));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the badge is drawn as on a device
    public void messagesTabsUnreadDotShowsNoCount() throws Exception {
        View badge = badge(messagesTab());
        Bitmap drawn = Bitmap.createBitmap(badge.getWidth(), badge.getHeight(), Bitmap.Config.ARGB_8888);
        badge.draw(new Canvas(drawn));
        // Reference colour for the check below: an opaque pixel of 0xf55958 differs by 2+0+1 = 3
        // and passes, while a white figure pixel would differ by hundreds and fail.
        int red = Color.parseColor("#f35959");
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                // the dot's colour alone (to the rounding of blended edges): no figure shows on it
                assertTrue(x + "," + y + ": " + Integer.toHexString(pixel), Color.alpha(pixel) < 255
                        || Math.abs(Color.red(pixel) - Color.red(red)) + Math.abs(Color.green(pixel) - Color.green(red))
                        + Math.abs(Color.blue(pixel) - Color.blue(red)) <= 6);
            }
        }
        Rect dot = MobileCheckInActivityTest.painted(badge);
        assertEquals(dot.toShortString(), dot.width(), dot.height()); // a round dot
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title bar's words take their true widths
    public void aTappedConversationOpensWithItsHistory() throws Exception {
        NewMsgFragment tab = messagesTab();
        LocalEmpServer.await("the conversation row", () -> position(tab, "g1") >= 0);
        int at = position(tab, "g1") + tab.groupListView.getHeaderViewsCount();
        // The list's own adapter counts header views, so getView and performItemClick both take
        // the header-shifted position at.
        tab.groupListView.performItemClick(tab.groupListView.getAdapter().getView(at, null, tab.groupListView), at, at);

        ChatActivity chat = SignedIn.nextScreen(tab.getActivity(), ChatActivity.class);
        TextView back = (TextView) chat.findViewById(R.id.btn_left);
        assertEquals("Messages", back.getText().toString()); // the tab's name, whole
        // An ellipsis count of 0 on the first line means the back button's text is not truncated.
        assertEquals(0, back.getLayout().getEllipsisCount(0));
        ListView messages = (ListView) chat.findViewById(R.id.listview);
        // Subtracting the header views leaves the stored messages; the item one past the headers
        // is the second, later of the two.
        LocalEmpServer.await("the stored messages", () -> messages.getAdapter().getCount() - messages.getHeaderViewsCount() == 2);
        assertEquals("Thanks, glad to be here.", ((ChatMessage2) messages.getItemAtPosition(messages.getHeaderViewsCount() + 1)).content);
    }

    @Test
    public void aSingleChatIsListedAndTitledAfterTheOtherPerson() throws Exception {
        SignedIn.as("13800000002", "bob123");
        XTUserInfoFragmentActivity card = LocalEmpServer.startScreen(XTUserInfoFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XTUserInfoFragmentActivity.class).putExtra("userId", "p3"));
        LocalEmpServer.await("Carol's card", () -> card.findViewById(R.id.send_msg).isEnabled());
        SignedIn.touch(card.findViewById(R.id.send_msg), false);
        ChatActivity bobs = SignedIn.nextScreen(card, ChatActivity.class);
        ((EditText) bobs.findViewById(R.id.chat_bottom_edit_input)).setText("Lunch at noon?");
        SignedIn.touch(bobs.findViewById(R.id.chat_bottom_btn_send), false);
        LocalEmpServer.await("the sent message", () -> server.store.find("messages", "content", "Lunch at noon?") != null);
        // The chat's group id is taken from the message as stored by the server, since the single
        // chat is created by this send.
        String groupId = Store.str(server.store.find("messages", "content", "Lunch at noon?"), "groupId");

        // Carol signs in on the same device after Bob, so her tab must list the chat Bob started
        // with her.
        NewMsgFragment tab = messagesTab("13800000003", "carol123");
        LocalEmpServer.await("the single chat's row", () -> position(tab, groupId) >= 0);
        int at = position(tab, groupId) + tab.groupListView.getHeaderViewsCount();
        View row = tab.groupListView.getChildAt(at - tab.groupListView.getFirstVisiblePosition());
        assertEquals("Bob Li", ((TextView) row.findViewById(R.id.common_item_withavatar_tv_name)).getText().toString());
        SignedIn.touch(row, false);
        ChatActivity carols = SignedIn.nextScreen(tab.getActivity(), ChatActivity.class);
        assertEquals("Bob Li", carols.getTitleBar().getTopTitleView().getText().toString());
    }

    @Test
    public void aFavouriteTappedBeforeTheCardLoadsLetsTheCardLoad() throws Exception {
        SignedIn.as("13800000002", "bob123");
        XTUserInfoFragmentActivity card = LocalEmpServer.startScreen(XTUserInfoFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XTUserInfoFragmentActivity.class).putExtra("userId", "p3"));
        // The favourite is touched while the card's fetch is still pending; the test then asserts
        // the card still fills in its name.
        SignedIn.touch(card.findViewById(R.id.detail_collection_img), false); // before the server has answered
        LocalEmpServer.await("Carol's card", () -> card.findViewById(R.id.send_msg).isEnabled());
        assertEquals("Carol Wang", ((TextView) card.findViewById(R.id.user_name)).getText().toString());
    }
}
