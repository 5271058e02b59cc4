package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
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
import com.google.gson.JsonPrimitive;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.activity.SelectReplyContactActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.client.R;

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

    private ServerMain server;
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
        LocalEmpServer.await("the changed group fetched", () -> Store.str(group, "updateTime")
                .equals(Cache.getGroupLastFetchTime(ShellSession.getInstance().getAccountId())));
    }

    /** The group's row of the home list, long-pressed: its menu's first item. */
    private String firstMenuItem() throws InterruptedException {
        ListView conversations = (ListView) home.findViewById(R.id.list_group);
        LocalEmpServer.await("the group's row", () -> position(conversations.getAdapter()) >= 0);
        int at = position(conversations.getAdapter());
        conversations.getOnItemLongClickListener().onItemLongClick(conversations, null, at, at);
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getItems()[0].toString();
    }

    private static int position(ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GroupInfo && "g1".equals(((GroupInfo) adapter.getItem(i)).groupId)) {
                return i;
            }
        }
        return -1;
    }

    private static ChatSettingActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class);
        intent.putExtra("groupId", "g1");
        return LocalEmpServer.startScreen(ChatSettingActivity.class, intent);
    }

    private static ChatManagerSettingActivity openManagerSettings(ChatSettingActivity settings) {
        settings.findViewById(R.id.chat_setting).performClick();
        return LocalEmpServer.startScreen(ChatManagerSettingActivity.class,
                shadowOf(settings).getNextStartedActivity());
    }

    private static int shownImage(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void topMuteQrCodeAndDissolveAreStoredAndShownAgain() throws Exception {
        JsonObject group = server.store.find("groups", "id", "g1");
        poll();
        assertEquals(home.getString(R.string.zhidinghuihua), firstMenuItem());
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        LocalEmpServer.await("the group on top", () -> String.valueOf(group.get("tops")).contains("p1"));

        ChatSettingActivity settings = openSettings();
        settings.findViewById(R.id.enable_push).performClick();
        LocalEmpServer.await("the group muted", () -> String.valueOf(group.get("muted")).contains("p1"));
        ChatManagerSettingActivity manager = openManagerSettings(settings);
        assertEquals(R.drawable.check_on, shownImage(manager.findViewById(R.id.enable_group_erweima)));
        manager.findViewById(R.id.ll_group_erweima).performClick();
        LocalEmpServer.await("the QR code off", () -> "false".equals(String.valueOf(group.get("qrCode"))));

        poll(group);
        assertEquals(home.getString(R.string.quxiaozhiding), firstMenuItem());
        settings = openSettings();
        assertEquals(R.drawable.check_on, shownImage(settings.findViewById(R.id.enable_push_icon))); // push refused
        assertEquals(R.drawable.check_off,
                shownImage(openManagerSettings(settings).findViewById(R.id.enable_group_erweima)));

        settings.findViewById(R.id.dissolveGroup).performClick();
        TextView dissolve = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right);
        assertEquals(settings.getString(R.string.dissolution_group), dissolve.getText().toString());
        dissolve.performClick();
        LocalEmpServer.await("the group dissolved", () -> group.has("dissolved"));
        poll(group);
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("groupId", "g1"));
        assertEquals(View.GONE, chat.findViewById(R.id.xt_chat_ll_bottom).getVisibility()); // no more messages
    }

    @Test
    public void groupQrCodeHoldsTheUrlTheServerGives() throws Exception {
        poll();
        LocalEmpServer.await("the group", () -> Cache.loadGroup("g1") != null);
        ChatSettingActivity settings = openSettings();
        settings.findViewById(R.id.btn_right).performClick();
        GroupQRCodeActivity code = LocalEmpServer.startScreen(GroupQRCodeActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent);
        ImageView image = (ImageView) code.findViewById(R.id.qrcode_image);
        LocalEmpServer.await("the drawn code", () -> image.getDrawable() != null);
        JsonObject kept = server.store.find("groupQrCodes", "groupId", "g1");
        assertEquals("p1", Store.str(kept, "invitedBy"));
        assertEquals(server.address() + "/invite/c/innerGroupQrcode/" + Store.str(kept, "code"),
                ((QrCodePresenter) code.qrcodeTask).qrCodeUrl);
        assertEquals(true, ((TextView) code.findViewById(R.id.qrcode_desc)).getText().toString().startsWith("该二维码7天内("));
    }

    @Test
    public void theManagerPicksTheNewManagerOnceTheMembersHaveLoaded() throws Exception {
        poll();
        LocalEmpServer.await("the group", () -> Cache.loadGroup("g1") != null);
        ChatManagerSettingActivity manager = openManagerSettings(openSettings());
        SignedIn.touch(manager.findViewById(R.id.ll_change_manager), false);
        SelectReplyContactActivity chooser = LocalEmpServer.startScreen(SelectReplyContactActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent);
        ListView members = (ListView) chooser.findViewById(R.id.nearest_listview);
        LocalEmpServer.await("Bob listed", () -> row(members, "Bob Li") != null);

        assertFalse(SignedIn.shows(ShadowDialog.getLatestDialog(), "Loading members"));
        SignedIn.touch(row(members, "Bob Li"), false);
        GridView picked = (GridView) chooser.findViewById(R.id.gridView_header);
        LocalEmpServer.await("Bob picked", () -> picked.getAdapter().getCount() == 1);
        SignedIn.touch(chooser.findViewById(R.id.finish), false);
        assertTrue(chooser.isFinishing());
        assertEquals("Bob Li", ((PersonDetail) ((List<?>) TempDataHolder.getInstance().getData()).get(0)).name);
    }

    /** The shown row of the list that shows the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aMemberWhoIsNoManagerLeavesTheGroup() throws Exception {
        JsonObject group = server.store.find("groups", "id", "g1");
        group.getAsJsonArray("managers").set(0, new JsonPrimitive("p2")); // Bob manages it, Alice is a member
        poll();
        LocalEmpServer.await("the group fetched", () -> Cache.loadGroup("g1") != null);
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("groupId", "g1"));
        chat.openChatSetting("g1", "", false); // the title bar's settings button
        ChatSettingActivity settings = LocalEmpServer.startScreen(ChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent);
        settings.findViewById(R.id.logoutGroup).performClick();
        LocalEmpServer.await("Alice out of the group", () -> group.get("members").toString().equals("[\"p2\",\"p3\"]"));
        LocalEmpServer.await("the settings closed", settings::isFinishing);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words take their true widths
    public void searchMessagesShowsWhole() throws Exception {
        poll();
        LocalEmpServer.await("the group", () -> Cache.loadGroup("g1") != null);
        ChatSettingActivity settings = openSettings();
        TextView search = (TextView) settings.findViewById(R.id.chat_search_content);
        Rect shown = new Rect();
        assertEquals(true, search.getGlobalVisibleRect(shown));
        assertEquals(search.getHeight(), shown.height()); // not cut by its row
        assertEquals(true, search.getLayout().getHeight() <= search.getHeight() - search.getPaddingTop()
                - search.getPaddingBottom());
    }
}
