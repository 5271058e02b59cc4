/*
 * Each test starts a server and signs in as Alice, whose stored id is p1; TimelineTest.stop tears
 * the server down afterwards. The tests open the drawer's feedback, assistant and recommend rows
 * from the home screen and check the chat or screen each one leads to. A further test sends
 * feedback and reads it back from the server's store. homeWithTheDrawerOpen is public and static
 * so other tests can reach the opened drawer the same way. Intents are read from Robolectric's
 * record of started activities rather than by running the next screen.
 */
package com.melvenix.android.ui.fragment;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.ChatSettingActivityTest;
import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.google.zxing.f.QrCodeHelper;
import com.melvenix.android.ui.activity.TimelineTest;
import com.melvenix.client.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Feedback against the server replacement: what the person writes is sent and stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class OpinionFragmentTest {

    /**
     * A new server is created for each test and stopped after it.
     */
    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        // Signing in happens here, so every test runs as Alice, p1.
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() {
        TimelineTest.stop(server);
    }

    @Test
    public void drawersFeedbackRowOpensTheFeedbackAccount() throws Exception {
        HomeMainFragmentActivity home = startScreen(HomeMainFragmentActivity.class, new Intent());
        ListView menu = (ListView) home.findViewById(R.id.drawer_menu_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            // Drawer rows are identified by an id equal to their icon's drawable resource id, so
            // the feedback row is matched by that id.
            if (row.getId() == R.drawable.menu_img_feedback_normal) {
                menu.performItemClick(row, i, i);
            }
        }
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opened must be with the account XT-10000.
        assertEquals("XT-10000", chat.getStringExtra("userId"));
    }

    /** The drawer opened by the title bar's button; its "Assistant" row touched opens the company's assistant. */
    @Test
    public void drawersAssistantRowOpensTheAssistantsChat() throws Exception {
        HomeMainFragmentActivity home = homeWithTheDrawerOpen();
        SignedIn.touch(ChatSettingActivityTest.row((ListView) home.findViewById(R.id.drawer_menu_list), "Assistant"), false);
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity on
        // the next line then takes it.
        await("the assistant's chat", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("pub2", chat.getStringExtra("userId"));
        assertEquals("IT Help Desk", chat.getStringExtra("title"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is drawn as the screen shows it
    @Config(qualifiers = "h640dp") // the Recommend row shows whole below the drawer's header, with or without its badge
    public void drawersRecommendShowsTheDownloadQrCode() throws Exception {
        HomeMainFragmentActivity home = homeWithTheDrawerOpen();
        SignedIn.touch(home.findViewById(R.id.drawer_menu_list).findViewById(R.drawable.menu_img_tuijian_normal), false);
        ImageView code = (ImageView) SignedIn.nextScreen(home, SmsRecommendFragmentActivity.class).findViewById(R.id.QR_image);
        await("the download address's QR code in place of the placeholder", () -> {
            // Before layout the width is 0, and Bitmap.createBitmap throws on a zero size, so the
            // check waits instead.
            if (code.getWidth() == 0) {
                return false;
            }
            // The view is drawn into a bitmap and decoded, so the check covers the picture
            // actually shown rather than just the fact that an image was set.
            Bitmap shown = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
            code.draw(new Canvas(shown));
            Result read = QrCodeHelper.decode(shown);
            // The decoded text must equal the server's address followed by /public/download.
            return read != null && read.getText().equals(server.address() + "/public/download");
        });
        // the address scanned: the newest build's package
        assertEquals("Melvenix 1.1 package", new String(new URL(server.address() + "/public/download").openStream()
                .readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void feedbackIsStored() throws Exception {
        OpinionFragment opinion = startScreen(OpinionFragment.class, new Intent());
        ((EditText) opinion.findViewById(R.id.txtOpinion)).setText("Please add a dark theme");
        opinion.findViewById(R.id.btn_right).performClick();

        await("the screen closing after the server took it", opinion::isFinishing);
        // The first record in the userFeedback store must be the one just sent.
        JsonObject stored = server.store.list("userFeedback").get(0);
        assertEquals("p1", Store.str(stored, "userId"));
        // The stored content must begin with "#Android," and end with "#" plus the typed text; on
        // failure the assertion prints the content.
        assertTrue(Store.str(stored, "content"), Store.str(stored, "content").startsWith("#Android,")
                && Store.str(stored, "content").endsWith("#Please add a dark theme"));
    }

    /** The home screen with its drawer opened by the title bar's button. */
    public static HomeMainFragmentActivity homeWithTheDrawerOpen() throws InterruptedException {
        // Touches the title bar's left button, then draws frames until the drawer reports it is
        // open on the left.
        HomeMainFragmentActivity home = startScreen(HomeMainFragmentActivity.class, new Intent());
        SignedIn.touch(home.getTitleBar().getTopLeftBtn(), false);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // One bitmap the size of the drawer is reused for every frame drawn while waiting.
        Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        await("the drawer", () -> { // it slides open as the device draws its frames
            drawer.getRootView().draw(frame);
            return drawer.isDrawerOpen(Gravity.LEFT);
        });
        return home;
    }
}
