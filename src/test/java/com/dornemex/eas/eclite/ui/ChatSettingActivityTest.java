/*
 * Exercises a group's settings screens end to end against a local server, signed in through the
 * home screen so that its conversation list can be long-pressed. poll starts GetUnreadService with
 * connected false to fetch changed conversations. poll(group) also waits until the account's
 * cached group fetch time equals the group's updateTime, which tells the test that the app has
 * seen a change made on the server. Screens started for a result are opened by hand from the
 * shadow's recorded intent, and their results are returned with receiveResult. The public row and
 * tile helpers find shown children by text or by participant id.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.activity.SelectReplyContactActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.client.R;

import java.time.Duration;
import java.util.List;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group's manager sticks the group to the top of the home list, turns its push off on the group
 * settings screen, its QR code off on the manager settings and at last dissolves it: the server
 * stores each, and the screens show it when they open again after the next fetch of the
 * conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {

    /**
     * A new server for each test; tests change its store objects, such as g1's members and
     * managers, before the app fetches them.
     */
    private ServerMain server;
    /**
     * The home screen that the sign-in returns; firstMenuItem long-presses its conversation list.
     */
    private HomeMainFragmentActivity home;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        home = SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's poll for changed conversations (the push socket being down). */
    private static void poll() {
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
    }

    /** The poll, until the app has fetched the group's last change. */
    private static void poll(JsonObject group) throws InterruptedException {
        poll();
        // A poll that has not finished leaves the old cached time, so the wait goes on until the
        // group's new updateTime is stored.
        LocalEmpServer.await("the changed group fetched", () -> Store.str(group, "updateTime")
                .equals(Cache.getGroupLastFetchTime(ShellSession.getInstance().getAccountId())));
    }

    /** The group's row of the home list, long-pressed: its menu's first item. */
    private String firstMenuItem() throws InterruptedException {
        ListView conversations = (ListView) home.findViewById(R.id.list_group);
        // position returns -1 until g1 is in the adapter.
        LocalEmpServer.await("the group's row", () -> position(conversations.getAdapter()) >= 0);
        int at = position(conversations.getAdapter());
        // The long-click listener is called directly, with a null view and g1's position passed as
        // both position and id.
        conversations.getOnItemLongClickListener().onItemLongClick(conversations, null, at, at);
        // The label of the first item of the latest alert dialog, the menu that the long-press
        // opened.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getItems()[0].toString();
    }

    /**
     * Every row is scanned; rows that are not a GroupInfo, or that hold another group, are
     * skipped, and -1 means g1 is not listed.
     */
    private static int position(ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GroupInfo && "g1".equals(((GroupInfo) adapter.getItem(i)).groupId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens g1's settings directly, without going through a chat.
     */
    private static ChatSettingActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class);
        intent.putExtra("groupId", "g1");
        return LocalEmpServer.startScreen(ChatSettingActivity.class, intent);
    }

    private static ChatManagerSettingActivity openManagerSettings(ChatSettingActivity settings) {
        // The click must start the manager settings; the recorded intent is then used to start
        // that screen.
        settings.findViewById(R.id.chat_setting).performClick();
        return LocalEmpServer.startScreen(ChatManagerSettingActivity.class,
                shadowOf(settings).getNextStartedActivity());
    }

    private static int shownImage(View view) {
        // The drawable is identified by the resource id it was created from, so it can be compared
        // with R.drawable.check_on and check_off.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void topMuteQrCodeAndDissolveAreStoredAndShownAgain() throws Exception {
        // The waits below read tops, muted, qrCode and dissolved from this same object after the
        // app's requests.
        JsonObject group = server.store.find("groups", "id", "g1");
        poll();
        // Before any change the first item is the zhidinghuihua string; after poll(group) below it
        // must be quxiaozhiding.
        assertEquals(home.getString(R.string.zhidinghuihua), firstMenuItem());
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        // p1 appearing in tops is the server's record that the group is pinned for this user.
        LocalEmpServer.await("the group on top", () -> String.valueOf(group.get("tops")).contains("p1"));

        ChatSettingActivity settings = openSettings();
        // One click on enable_push must turn push off, which the server records by adding p1 to
        // muted.
        settings.findViewById(R.id.enable_push).performClick();
        LocalEmpServer.await("the group muted", () -> String.valueOf(group.get("muted")).contains("p1"));
        ChatManagerSettingActivity manager = openManagerSettings(settings);
        // The QR code starts shown as check_on; the click on its row must store qrCode false.
        assertEquals(R.drawable.check_on, shownImage(manager.findViewById(R.id.enable_group_erweima)));
        manager.findViewById(R.id.ll_group_erweima).performClick();
        LocalEmpServer.await("the QR code off", () -> "false".equals(String.valueOf(group.get("qrCode"))));

        // The wait holds until the app has fetched the changed updateTime, so the screens reopened
        // below read what the server stored.
        poll(group);
        assertEquals(home.getString(R.string.quxiaozhiding), firstMenuItem());
        settings = openSettings();
        assertEquals(R.drawable.check_on, shownImage(settings.findViewById(R.id.enable_push_icon))); // push refused
        assertEquals(R.drawable.check_off,
                shownImage(openManagerSettings(settings).findViewById(R.id.enable_group_erweima)));

        // Dissolving asks for confirmation; the dialog's right button must carry the dissolve
        // label before it is clicked.
        settings.findViewById(R.id.dissolveGroup).performClick();
        TextView dissolve = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right);
        assertEquals(settings.getString(R.string.dissolution_group), dissolve.getText().toString());
        dissolve.performClick();
        LocalEmpServer.await("the group dissolved", () -> group.has("dissolved"));
        // Fetched again before the chat opens, so the chat reads the group as dissolved.
        poll(group);
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("groupId", "g1"));
        assertEquals(View.GONE, chat.findViewById(R.id.xt_chat_ll_bottom).getVisibility()); // no more messages
    }

    @Test
    public void groupQrCodeHoldsTheUrlTheServerGives() throws Exception {
        poll();
        // Waits until g1 is in the cache before the settings open.
        LocalEmpServer.await("the group", () -> Cache.loadGroup("g1") != null);
        ChatSettingActivity settings = openSettings();
        // btn_right starts the QR code screen for a result, and its recorded intent opens that
        // screen.
        settings.findViewById(R.id.btn_right).performClick();
        GroupQRCodeActivity code = LocalEmpServer.startScreen(GroupQRCodeActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent);
        ImageView image = (ImageView) code.findViewById(R.id.qrcode_image);
        LocalEmpServer.await("the drawn code", () -> image.getDrawable() != null);
        JsonObject kept = server.store.find("groupQrCodes", "groupId", "g1");
        assertEquals("p1", Store.str(kept, "invitedBy"));
        // The server keeps each issued code with its inviter; the expected URL joins the server's
        // address, the fixed invite path and the stored code.
        assertEquals(server.address() + "/invite/c/innerGroupQrcode/" + Store.str(kept, "code"),
                ((QrCodePresenter) code.qrcodeTask).qrCodeUrl);
        // The description must start with the fixed prefix given here.
        assertEquals(true, ((TextView) code.findViewById(R.id.qrcode_desc)).getText().toString().startsWith("该二维码7天内("));
    }

    @Test
    public void theManagerPicksTheNewManagerOnceTheMembersHaveLoaded() throws Exception {
        poll();
        LocalEmpServer.await("the group", () -> Cache.loadGroup("g1") != null);
        ChatManagerSettingActivity manager = openManagerSettings(openSettings());
        // The change-manager row starts the member chooser for a result.
        SignedIn.touch(manager.findViewById(R.id.ll_change_manager), false);
        SelectReplyContactActivity chooser = LocalEmpServer.startScreen(SelectReplyContactActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent);
        ListView members = (ListView) chooser.findViewById(R.id.nearest_listview);
        LocalEmpServer.await("Bob listed", () -> row(members, "Bob Li") != null);

        // Checked only after Bob's row is listed: by then the latest dialog must not show the
        // loading text.
        assertFalse(SignedIn.shows(ShadowDialog.getLatestDialog(), "Loading members"));
        SignedIn.touch(row(members, "Bob Li"), false);
        GridView picked = (GridView) chooser.findViewById(R.id.gridView_header);
        // Touching Bob's row adds exactly one tile to the header grid of picked people.
        LocalEmpServer.await("Bob picked", () -> picked.getAdapter().getCount() == 1);
        SignedIn.touch(chooser.findViewById(R.id.finish), false);
        assertTrue(chooser.isFinishing());
        // The chooser hands the pick over through TempDataHolder as a list whose first element is
        // Bob's PersonDetail.
        assertEquals("Bob Li", ((PersonDetail) ((List<?>) TempDataHolder.getInstance().getData()).get(0)).name);
    }

    /** The shown row of the list that shows the text. */
    public static View row(ListView list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view gives null; the first
        // child whose text contains the words is returned, even on a partial match.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The member grid's shown tile of the participant id ("+add", "-del" or a member). */
    public static View tile(ChatSettingActivity settings, String id) {
        // The main looper runs for 100 ms first, so the grid's children match the adapter after a
        // change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the grid laid out anew
        GridView grid = (GridView) settings.findViewById(R.id.groupParticipantView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Child i shows item firstVisiblePosition + i; with the first visible item at 3, child
            // 0 is item 3. Ids are compared, so the +add and -del tiles are found by those ids.
            if (id.equals(((PersonDetail) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i)).id)) {
                return grid.getChildAt(i);
            }
        }
        // Throws rather than returning null, so a missing tile fails with its id in the message.
        throw new AssertionError("no shown tile " + id);
    }

    /** The person picker that the settings started (the home screen's starts passed over). */
    private static ShadowActivity.IntentForResult picker(ChatSettingActivity settings) throws Exception {
        // A lambda cannot assign a local variable, so the match is kept in an AtomicReference
        // across the wait's repeated calls.
        AtomicReference<ShadowActivity.IntentForResult> picker = new AtomicReference<>();
        LocalEmpServer.await("the person picker", () -> {
            // Takes started-for-result intents off the queue until one is for
            // PersonContactsSelectActivity or none is left; the intents passed over are consumed.
            for (ShadowActivity.IntentForResult next; picker.get() == null
                    && (next = shadowOf(settings).getNextStartedActivityForResult()) != null; ) {
                if (PersonContactsSelectActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    picker.set(next);
                }
            }
            return picker.get() != null;
        });
        return picker.get();
    }

    /** The picker that the settings started: the person's row touched, the pick confirmed and handed back. */
    private static void pick(ChatSettingActivity settings, String name) throws Exception {
        ShadowActivity.IntentForResult started = picker(settings);
        // A controller rather than a started screen, so the picker can be paused before its result
        // is handed over, then stopped and destroyed.
        ActivityController<PersonContactsSelectActivity> picker = LocalEmpServer.screen(
                PersonContactsSelectActivity.class, started.intent);
        ListView people = (ListView) picker.get().findViewById(R.id.person_list_view);
        LocalEmpServer.await(name + " listed", () -> row(people, name) != null);
        // The person is picked through the row's widget41 child; confirm then finishes the picker
        // with a result.
        SignedIn.touch(row(people, name).findViewById(R.id.widget41), false);
        SignedIn.touch(picker.get().findViewById(R.id.confirm_btn), false);
        picker.pause();
        // The result goes back to the settings with the same intent they started, so they take it
        // as the answer to that request.
        shadowOf(settings).receiveResult(started.intent, shadowOf(picker.get()).getResultCode(),
                shadowOf(picker.get()).getResultIntent());
        picker.stop().destroy();
    }

    @Test
    @Config(qualifiers = "h1600dp") // the picker's rows shown whole
    public void theManagerRemovesAMemberAddsHimAgainAndStartsANewGroupWithNobodyLocked() throws Exception {
        for (String id : new String[] {"p2", "p3"}) { // Alice's favourites, which the picker lists
            // The single quotes are accepted because Gson's parseString reads JSON leniently.
            server.store.add("favoritePeople", JsonParser.parseString(
                    "{'ownerId': 'p1', 'personId': '" + id + "'}").getAsJsonObject());
        }
        poll();
        // Exactly two favourites must be in the app's cache before the settings open.
        LocalEmpServer.await("the favourites synced", () -> Cache.loadFavoritePersons().size() == 2);
        JsonObject group = server.store.find("groups", "id", "g1");
        ChatSettingActivity settings = openSettings();
        // p1's tile is the manager's; the -del tile must start at or below its bottom.
        View manager = tile(settings, "p1");
        assertTrue(SignedIn.shows(manager, "Manager"));
        assertTrue(tile(settings, "-del").getTop() >= manager.getBottom()); // the second row below the first's tallest
        SignedIn.touch(tile(settings, "-del"), false); // the grid's second row
        LocalEmpServer.await("the delete mode", settings.participantAdapter::isDelete);
        View delete = tile(settings, "p2").findViewById(R.id.deleteBtn);
        Rect shown = new Rect();
        assertEquals(delete.getHeight(), delete.getGlobalVisibleRect(shown) ? shown.height() : 0); // not under the grid's edge
        SignedIn.touch(delete, false);
        // Both must agree: the server's members, now p1 then p3, and a grid of two items.
        LocalEmpServer.await("Bob removed", () -> group.get("members").toString().equals("[\"p1\",\"p3\"]")
                && settings.participantAdapter.getCount() == 2);
        SignedIn.touch(tile(settings, "p3").findViewById(R.id.photo), false); // a touch on a member
        LocalEmpServer.await("the delete mode ended", () -> !settings.participantAdapter.isDelete());
        SignedIn.touch(tile(settings, "+add"), false);
        // The server appends the re-added p2 after p3, so the order awaited is p1, p3, p2.
        pick(settings, "Bob Li");
        LocalEmpServer.await("Bob added again", () -> group.get("members").toString().equals("[\"p1\",\"p3\",\"p2\"]"));

        TextView newGroup = (TextView) settings.findViewById(R.id.chatSettingLR);
        assertEquals("New group with these members", newGroup.getText().toString());
        SignedIn.touch(newGroup, false);
        // A second picker is found the same way; the one from the earlier pick has already been
        // consumed.
        PersonContactsSelectActivity picker = LocalEmpServer.startScreen(PersonContactsSelectActivity.class,
                picker(settings).intent);
        ListView people = (ListView) picker.findViewById(R.id.person_list_view);
        LocalEmpServer.await("Bob listed", () -> row(people, "Bob Li") != null);
        assertEquals(R.drawable.file_img_tick_normal, // not locked as chosen by the earlier pick
                shownImage(row(people, "Bob Li").findViewById(R.id.common_member_item_iv_lefticon)));
    }

    @Test
    @Config(qualifiers = "h1600dp") // every tile shown
    public void deleteModeKeepsEveryMemberAfterTheGroupRefreshes() throws Exception {
        JsonObject group = server.store.find("groups", "id", "g1");
        // The whole array is replaced, giving seven ids with p1 first and p2 and p3 last.
        group.remove("members");
        group.add("members", JsonParser.parseString("['p1', 'p5', 'p6', 'p7', 'p8', 'p2', 'p3']"));
        // Seeds p5 to p8 in net1 and dep3, each with a name and phone built from i; the unquoted
        // keys also rely on lenient parsing.
        for (int i = 5; i <= 8; i++) {
            server.store.add("people", JsonParser.parseString("{id: 'p" + i + "', networkId: 'net1', departmentId:"
                    + " 'dep3', name: 'Member " + i + "', phone: '1380000000" + i + "'}").getAsJsonObject());
        }
        poll();
        LocalEmpServer.await("the group of seven", () -> Cache.loadGroup("g1") != null
                && Cache.loadGroup("g1").paticipant.size() == 6); // all but Alice
        ChatSettingActivity settings = openSettings();
        // Delete mode is entered before the refresh, so the poll below refills the grid while that
        // mode is on.
        SignedIn.touch(tile(settings, "-del"), false);
        LocalEmpServer.await("the delete mode", settings.participantAdapter::isDelete);
        poll(); // the group list fetched again: the grid refilled, without "+" and "-"
        // Fewer than 9 items marks the refill: seven members plus the + and - tiles make nine
        // before it, and seven after.
        LocalEmpServer.await("the refresh", () -> settings.participantAdapter.getCount() < 9);
        // Each member but p1 must still show its delete button after the refill.
        for (String id : new String[] {"p2", "p3", "p5", "p6", "p7", "p8"}) {
            assertTrue(id + " with Delete", tile(settings, id).findViewById(R.id.deleteBtn).isShown());
        }
    }

    @Test
    public void aMemberWhoIsNoManagerLeavesTheGroup() throws Exception {
        JsonObject group = server.store.find("groups", "id", "g1");
        // The first manager becomes p2, so p1 is only a member of g1.
        group.getAsJsonArray("managers").set(0, new JsonPrimitive("p2")); // Bob manages it, Alice is a member
        poll();
        LocalEmpServer.await("the group fetched", () -> Cache.loadGroup("g1") != null);
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("groupId", "g1"));
        chat.openChatSetting("g1", "", false); // the title bar's settings button
        ChatSettingActivity settings = LocalEmpServer.startScreen(ChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent);
        // Leaving must remove p1 on the server, leaving p2 and p3, and then the settings finish.
        settings.findViewById(R.id.logoutGroup).performClick();
        LocalEmpServer.await("Alice out of the group", () -> group.get("members").toString().equals("[\"p2\",\"p3\"]"));
        LocalEmpServer.await("the settings closed", settings::isFinishing);
    }

    @Test
    public void settingsOfAChatWithAPersonNotYetKnownHereClose() {
        // Only a user id is given, and u-peer is not seeded as a person.
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "u-peer"));
        // A null group id with the user id; the settings screen is finishing as soon as it has
        // started.
        chat.openChatSetting(null, "u-peer", false);
        ChatSettingActivity settings = LocalEmpServer.startScreen(ChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent);
        assertTrue(settings.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words take their true widths
    public void searchMessagesShowsWhole() throws Exception {
        poll();
        LocalEmpServer.await("the group", () -> Cache.loadGroup("g1") != null);
        ChatSettingActivity settings = openSettings();
        TextView search = (TextView) settings.findViewById(R.id.chat_search_content);
        Rect shown = new Rect();
        // true means some part of the view is on screen; the height check then needs all of it.
        assertEquals(true, search.getGlobalVisibleRect(shown));
        assertEquals(search.getHeight(), shown.height()); // not cut by its row
        // The laid-out text, padding excluded, must fit within the view's height, so no line is
        // clipped.
        assertEquals(true, search.getLayout().getHeight() <= search.getHeight() - search.getPaddingTop()
                - search.getPaddingBottom());
    }
}
