/*
 * Checks marks end to end against a fresh local server per test. In the first test a text is
 * long-pressed in g1's chat and its mark item run. The server must keep the mark, and the marks
 * list, pulled down by pull(), must fetch and show it. Its detail must show sender and text, and
 * its menu's delete must remove it from the server. In the second a sent picture is marked and
 * listed the same way. Tapped on its detail, it must open in the viewer and be decoded there.
 * pull() drives real touch events and draws the window's frames, so the list's refresh fires as on
 * a device.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.TagDetailsActivity;
import com.melvenix.android.ui.activity.TagListActivity;
import com.melvenix.client.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * Marks: a message marked from its long-press menu in a chat is kept by the server; the marks list,
 * pulled down by a finger, fetches it and shows it, its detail shows the sender and the text, and deleting it
 * there removes it from the server; a marked picture, tapped on its detail, shows in the one-picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMarkTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int rows(ListView list) {
        // The data rows only: headers and footers are subtracted, and a list with no adapter yet
        // counts 0.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger pulls the shown list down from near its top, in steps, and lifts, as a user refreshes it. */
    public static void pull(View list) throws Exception {
        // Pending layout runs first, so the list's position and size below are its real ones.
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // The finger goes down in window coordinates at the list's middle, an eighth of its height
        // below its top.
        float y = at[1] + list.getHeight() / 8f;
        assertTrue("the pulled list is shown", list.isShown());
        View window = list.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 16 ms apart, each 30 pixels further down, so the finger ends 300 pixels below
        // where it started.
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + step * 30, 0));
        }
        // The lift is at the last move's point, y + 300.
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 300, 0));
        // The spinner then moves to its place in a view animation, whose end (which tells the list to refresh) a
        // device's frame reports as it draws the window; Robolectric steps such animations without drawing, so the
        // window's frames of the next half second are drawn here, each at its own time.
        Field frameTime = Class.forName("android.view.View$AttachInfo").getDeclaredField("mDrawingTime");
        frameTime.setAccessible(true);
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        long lifted = SystemClock.uptimeMillis();
        for (long frame = lifted; frame <= lifted + 500; frame += 16) {
            // Each draw takes its frame time from the window's attach info, so it is set before
            // every draw; from lift to lift + 500 in 16 ms steps this draws 32 frames.
            frameTime.setLong(attachInfo.get(window), frame);
            window.draw(canvas);
        }
        // Work posted when the animation ended, such as the refresh, runs now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMarkedMessageIsListedShownAndDeleted() throws Exception {
        SignedIn.as("13800000001", "alice123");
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("groupId", "g1")
                        .putExtra("title", "Project Team"));
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        // The polling service brings g1's stored messages, and the long press needs both Bob's
        // message and the group.
        LocalEmpServer.await("Bob's message and the group", () -> chat.messageAdapter.findMessageById("m2") != null
                && chat.messageAdapter.group != null);
        ChatMessage2 bob = chat.messageAdapter.findMessageById("m2");
        // The long press fills the adapter's menuItems, and the mark item's listener is then run
        // directly, with no view.
        chat.messageAdapter.getView(chat.messageAdapter.getMessages().indexOf(bob), null, chat.listView)
                .findViewById(R.id.chatcontent_text).performLongClick();
        for (ShareOtherDialog.ShareItem item : chat.messageAdapter.menuItems) {
            if (item.textRes == R.string.longclick_menu_mark) {
                item.clickListener.onClick(null);
            }
        }
        // The server keeps the mark under the reader's id p1, with the message's text in its media
        // object.
        LocalEmpServer.await("the mark kept", () -> server.store.find("marks", "ownerId", "p1") != null);
        JsonObject kept = server.store.find("marks", "ownerId", "p1");
        assertEquals("Thanks, glad to be here.", Store.str(kept.getAsJsonObject("media"), "text"));

        TagListActivity marks = LocalEmpServer.startScreen(TagListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagListActivity.class));
        ListView list = (ListView) marks.findViewById(R.id.common_listView);
        // The marks screen's title is checked before the pull.
        assertEquals("Marks", marks.getTitleBar().getTopTitleView().getText().toString());
        // pulled down, the list refreshes from the server
        pull(list);
        LocalEmpServer.await("the mark listed", () -> rows(list) == 1);
        // the empty list's tip, shown before the refresh, goes with the empty view
        assertFalse(marks.findViewById(R.id.common_nodata_view_tips).isShown());
        // The first data row sits right after the headers.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        TagDetailsActivity detail = LocalEmpServer.startScreen(TagDetailsActivity.class,
                shadowOf(marks).getNextStartedActivity());
        assertEquals("Bob Li", ((TextView) detail.findViewById(R.id.tag_list_item_tv_owner)).getText().toString());
        assertEquals("Thanks, glad to be here.",
                ((TextView) detail.findViewById(R.id.tag_list_item_tv_content)).getText().toString());

        // The title bar's right button opens a menu; the delete item is found by its label, so the
        // test does not depend on the menu's order.
        detail.getTitleBar().getTopRightBtn().performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf(detail.getString(R.string.mark_menu_delete)));
        // Deleting reaches the server asynchronously, so the test waits until no mark of p1 is
        // left.
        LocalEmpServer.await("the mark deleted", () -> server.store.find("marks", "ownerId", "p1") == null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the viewer decodes the picture as the device does
    public void aMarkedPictureOpensInTheViewer() throws Exception {
        SignedIn.as("13800000001", "alice123");
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        String sent = Store.str(ChatAttachmentTest.sendPicture(chat, server), "id"); // kept as the chat uploads it
        // The press on the picture fills the same menuItems as the text's long press, and the mark
        // item is run from it below.
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, sent).findViewById(R.id.chatcontent_image), true);
        for (ShareOtherDialog.ShareItem item : chat.messageAdapter.menuItems) {
            if (item.textRes == R.string.longclick_menu_mark) {
                item.clickListener.onClick(null);
            }
        }
        LocalEmpServer.await("the mark kept", () -> server.store.find("marks", "ownerId", "p1") != null);

        TagListActivity marks = LocalEmpServer.startScreen(TagListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagListActivity.class));
        ListView list = (ListView) marks.findViewById(R.id.common_listView);
        pull(list);
        LocalEmpServer.await("the mark listed", () -> rows(list) == 1);
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        TagDetailsActivity detail = LocalEmpServer.startScreen(TagDetailsActivity.class,
                shadowOf(marks).getNextStartedActivity());
        // Tapping the picture on the detail screen opens the viewer.
        detail.findViewById(R.id.tag_list_item_image).performClick();
        MultiImagesFrameActivity viewer = SignedIn.nextScreen(detail, MultiImagesFrameActivity.class);
        // The viewer's first page holds the picture view as its first child.
        ViewGroup page = (ViewGroup) ((ViewGroup) viewer.findViewById(R.id.viewer)).getChildAt(0);
        View root = viewer.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Each poll draws the whole window again, so the viewer gets the draws it needs to finish
        // loading.
        LocalEmpServer.await("the picture shown", () -> { // the viewer loads the picture as it draws
            root.draw(new Canvas(screen));
            return ((SubsamplingScaleImageView) page.getChildAt(0)).isReady();
        });
        // getSWidth reports the decoded source's width, 40 pixels here.
        assertEquals(40, ((SubsamplingScaleImageView) page.getChildAt(0)).getSWidth());
    }
}
