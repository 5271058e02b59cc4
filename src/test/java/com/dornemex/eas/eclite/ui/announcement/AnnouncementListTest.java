package com.dornemex.eas.eclite.ui.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.ChatMediaMessagesTest;
import com.google.gson.JsonObject;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import java.util.concurrent.TimeUnit;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A group's announcements: its manager publishes one from the Publish of the chat's drop-down, the
 * server keeps it, the drop-down shows it, where a touch opens it, and the group's list shows it; a
 * member who manages nothing reads in the one drop-down that there is none, then the latest one.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementListTest {

    private ServerMain server;
    private HomeMainFragmentActivity home;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        home = SignedIn.as("13800000001", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, String groupId) {
        AnnouncementParams params = new AnnouncementParams();
        params.setGroupId(groupId);
        params.setManager(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(AnnouncementParams.class.getName(), params);
        return LocalEmpServer.startScreen(screen, intent);
    }

    /** The window that the screen shows over itself holding the view of the id. */
    private static View popup(Activity screen, int id) {
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            if (window.findViewById(id) != null) {
                return window;
            }
        }
        return null;
    }

    /** The group's chat, opened once the home screen's poll has brought the conversations, as from their list. */
    private static ChatActivity chat(HomeMainFragmentActivity home) throws InterruptedException {
        SignedIn.poll(home);
        LocalEmpServer.await("the conversations", () -> Cache.loadGroup("g1") != null);
        return ChatMediaMessagesTest.openChat();
    }

    /** How many announcement drop-downs the screen shows. */
    private static int popups(Activity screen) {
        int shown = 0;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            shown += window.findViewById(R.id.quick_create_announcement) != null ? 1 : 0;
        }
        return shown;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the button's picture is drawn as the device draws it
    public void aManagerPublishesAndTheGroupListsIt() throws Exception {
        ChatActivity chat = chat(home);
        // the title bar's announcement button shows its picture before it is touched
        assertFalse(MobileCheckInActivityTest.painted(chat.findViewById(R.id.announcement_pic)).isEmpty());
        SignedIn.touch(chat.findViewById(R.id.announcement), false);
        // there is none yet, so the drop-down offers the manager Publish, which opens the editor
        LocalEmpServer.await("the drop-down's Publish", () -> popup(chat, R.id.quick_create_announcement) != null
                && popup(chat, R.id.quick_create_announcement).findViewById(R.id.quick_create_announcement).isShown());
        SignedIn.touch(popup(chat, R.id.quick_create_announcement).findViewById(R.id.quick_create_announcement), false);
        AnnouncementEditActivity edit = SignedIn.nextScreen(chat, AnnouncementEditActivity.class);
        ((EditText) edit.findViewById(R.id.announcement_title)).setText("Team outing");
        ((EditText) edit.findViewById(R.id.announcement_content)).setText("Friday at five, meet in the lobby.");
        edit.getTitleBar().getTopRightBtn().performClick();
        LocalEmpServer.await("the announcement published", edit::isFinishing);
        assertEquals("Alice Chen", Store.str(server.store.find("notices", "groupId", "g1"), "creator"));
        // the chat shows it in its drop-down, and a touch on it opens it
        LocalEmpServer.await("the chat's drop-down", () -> popup(chat, R.id.quick_create_announcement) != null
                && "Team outing".equals(((TextView) popup(chat, R.id.quick_create_announcement)
                        .findViewById(R.id.announcement_title)).getText().toString()));
        SignedIn.touch(popup(chat, R.id.quick_create_announcement).findViewById(R.id.announcement_title), false);
        SignedIn.nextScreen(chat, AnnouncementDetailActivity.class);

        AnnouncementListActivity screen = open(AnnouncementListActivity.class, "g1");
        LocalEmpServer.await("the notices", () -> screen.adapter.getItemCount() == 1);
        AnnouncementAdapter.AnnouncementViewHolder row = screen.adapter.createItemHolder(null, 0);
        screen.adapter.bindItem(row, 0);
        assertEquals("Team outing", ((TextView) row.itemView.findViewById(R.id.announcement_title)).getText().toString());
        assertEquals("Friday at five, meet in the lobby.",
                ((TextView) row.itemView.findViewById(R.id.announcement_content)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_view).getVisibility());
    }

    /** How many of the view's pixels are drawn see-through, wholly or in part, where it is drawn as the device draws it. */
    public static int seeThrough(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        int seeThrough = 0;
        for (int pixel : pixels) {
            seeThrough += Color.alpha(pixel) < 255 ? 1 : 0;
        }
        return seeThrough;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the drop-down is drawn as the device draws it
    public void aMemberReadsTheLatestAnnouncementInTheOneDropDown() throws Exception {
        ChatActivity chat = chat(SignedIn.as("13800000002", "bob123"));
        View button = chat.findViewById(R.id.announcement);
        SignedIn.touch(button, false);
        // none yet: the member, who manages nothing, reads so and is offered no Publish
        LocalEmpServer.await("the drop-down's answer", () -> popup(chat, R.id.no_data_view) != null
                && popup(chat, R.id.no_data_view).findViewById(R.id.no_data_view).isShown());
        assertEquals("No announcement", ((TextView) popup(chat, R.id.no_data_view).findViewById(R.id.no_data_view))
                .getText().toString());
        assertFalse(popup(chat, R.id.no_data_view).findViewById(R.id.quick_create_announcement).isShown());
        SignedIn.touch(button, false);
        assertEquals(0, popups(chat));

        String details = "Details follow in the team's chat. ".repeat(9).trim(); // the latest is long
        for (String title : new String[] {"Office move", "Team outing"}) {
            JsonObject notice = new JsonObject();
            notice.addProperty("noticeId", server.store.newId());
            notice.addProperty("groupId", "g1");
            notice.addProperty("creator", "Alice Chen");
            notice.addProperty("title", title);
            notice.addProperty("content", details);
            notice.addProperty("createTime", System.currentTimeMillis());
            server.store.add("notices", notice);
        }
        SignedIn.touch(button, false);
        LocalEmpServer.await("the latest announcement", () -> popup(chat, R.id.announcement_title) != null
                && "Team outing".equals(((TextView) popup(chat, R.id.announcement_title)
                        .findViewById(R.id.announcement_title)).getText().toString()));
        assertEquals(1, popups(chat));
        // its words stand on its own solid background, not over the chat's messages
        View dropDown = (View) popup(chat, R.id.announcement_title).findViewById(R.id.layout).getParent();
        assertEquals(0, seeThrough(dropDown));
        View publisher = dropDown.findViewById(R.id.publisher); // its author below its cut text
        Rect shown = new Rect();
        assertTrue(SignedIn.text(publisher).startsWith("Alice Chen") && publisher.getGlobalVisibleRect(shown)
                && shown.height() == publisher.getHeight());
        SignedIn.touch(popup(chat, R.id.announcement_title).findViewById(R.id.announcement_title), false);
        AnnouncementDetailActivity detail = SignedIn.nextScreen(chat, AnnouncementDetailActivity.class);
        assertEquals("Team outing", ((TextView) detail.findViewById(R.id.announcement_title)).getText().toString());
        assertEquals(details, ((TextView) detail.findViewById(R.id.announcement_content)).getText().toString());
    }

    @Test
    public void scrollingToTheEndOfTheListKeepsEveryAnnouncementListed() throws Exception {
        for (int i = 1; i <= 12; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("noticeId", server.store.newId());
            notice.addProperty("groupId", "g1");
            notice.addProperty("creator", "Alice Chen");
            notice.addProperty("title", "Notice " + i);
            notice.addProperty("content", "Agenda item " + i);
            notice.addProperty("createTime", System.currentTimeMillis());
            server.store.add("notices", notice);
        }
        AnnouncementListActivity screen = open(AnnouncementListActivity.class, "g1");
        LocalEmpServer.await("the notices", () -> screen.adapter.getItemCount() == 12
                && screen.footerView.getState() == LoadingFooter.FooterState.Idle);
        flick(screen.findViewById(R.id.recyclerView)); // past its end
        LocalEmpServer.await("the next page asked for",
                () -> screen.footerView.getState() == LoadingFooter.FooterState.Loading);
        LocalEmpServer.await("the next page", () -> screen.footerView.getState() == LoadingFooter.FooterState.Idle);
        assertEquals(12, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_view).getVisibility());
    }

    /** A finger flicks the shown view's content up by 2000 pixels, as a user throws a list towards its end. */
    public static void flick(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x, y - step * 100, 0));
        }
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y - 2000, 0));
    }
}
