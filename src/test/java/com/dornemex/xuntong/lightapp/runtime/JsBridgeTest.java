package com.dornemex.xuntong.lightapp.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.xuntong.lightapp.runtime.view.JobFragment;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;
import com.dornemex.xuntong.lightapp.runtime.webview.SystemWebView;
import com.dornemex.xuntong.lightapp.runtime.webview2.LightAppWebView;
import com.google.gson.JsonObject;
import com.melvenix.android.model.TabItem;
import com.melvenix.android.ui.activity.ForwardingSelectActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.XTApplicationFragment;
import com.melvenix.android.ui.fragment.XTApplicationFragmentTest;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Opening a light app from the apps tab asks the server for its address, which opens in the web
 * screen with the ticket the server handed out. The page asks for the person, the company's admins,
 * the location, a share and its title by loading "xuntong:method:callbackId:params": the web view
 * client hands it to JsImpl, whose answer (a JsResponse) goes back into the page as
 * XuntongJSBridge.handleMessageFromXT(callbackId, response). The home screen's Work tab shows the
 * company's important app, whose page's link asks the bridge to open check-in; at 480x800 the five tabs'
 * words stand apart, and the page's back, forward and refresh buttons show in the bar below it.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private ServerMain server;
    private WebView page;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Alice, given the Expenses app, touches its tile on the apps tab: the intent of the page that it starts. */
    private Intent expensesOpenedFromTheAppsTab() throws Exception {
        return openedFromTheAppsTab("101", "Expenses");
    }

    /** Alice, given the app appId, touches its tile (named name) on the apps tab: the intent of the page that it starts. */
    private Intent openedFromTheAppsTab(String appId, String name) throws Exception {
        JsonObject added = new JsonObject();
        added.addProperty("personId", "p1");
        added.addProperty("appId", appId);
        server.store.add("userApps", added);
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");
        XTApplicationFragment apps = XTApplicationFragmentTest.appsTab(home);
        LocalEmpServer.await("the person's app", () -> XTApplicationFragmentTest.names(apps).contains(name));
        SignedIn.touch(XTApplicationFragmentTest.tiles(apps).get(0), false);
        LocalEmpServer.await("the app's page", () -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void openedAppIsServedWithATicketAndItsPageIsAnswered() throws Exception {
        Intent opened = expensesOpenedFromTheAppsTab();
        JsonObject ticket = server.store.list("tickets").get(0);
        assertEquals(server.address() + "/lightapp/expenses.html?ticket=" + Store.str(ticket, "ticket") + "&token="
                + Store.str(ticket, "token"), opened.getStringExtra("webviewUrl"));
        assertEquals("p1", Store.str(ticket, "personId"));
        NewsWebViewActivity screen = LocalEmpServer.startScreen(NewsWebViewActivity.class, opened);
        assertEquals("Expenses", screen.getHostTitleBar().getTopTitle());
        // the X5 stand-in's web view holds Android's own, which gets the page's loads
        page = (WebView) ((SystemWebView) screen.webView).getWebView().getChildAt(0);
        assertEquals(opened.getStringExtra("webviewUrl"), shadowOf(page).getLastLoadedUrl());

        JSONObject person = call("getPersonInfo", "1", null).getJSONObject("data");
        assertEquals("Alice Chen", person.getString("name"));
        assertEquals("p1", person.getString("personId"));

        assertEquals("p1", call("getAdminOpenId", "2", null).getJSONObject("data").getString("adminOpenIds"));

        MobileCheckInActivityTest.fixAt(31.2304, 121.4737);
        JSONObject location = call("getLocation", "3", null).getJSONObject("data");
        assertEquals(31.2304, location.getDouble("latitude"), 1e-6);
        assertEquals(121.4737, location.getDouble("longitude"), 1e-6);

        // sharing picks a chat for the page's title and address
        assertTrue(call("share", "4", new JSONObject().put("title", "Expenses")
                .put("url", opened.getStringExtra("webviewUrl")).toString()).getBoolean("success"));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForwardingSelectActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Expenses " + opened.getStringExtra("webviewUrl"), share.getStringExtra("from_outside_text"));

        assertTrue(call("setWebViewTitle", "5", "{\"title\":\"Leave form 请假\"}").getBoolean("success"));
        assertEquals("Leave form 请假", screen.getHostTitleBar().getTopTitle());
        JSONObject refused = call("setWebViewTitle", "6", "{}"); // no title: refused
        assertFalse(refused.getBoolean("success"));
        assertEquals(-1, refused.getInt("errorCode"));
        assertFalse(call("noSuchMethod", "7", null).getBoolean("success"));
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a 480x800 phone
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words take their true widths
    public void workTabShowsTheImportantAppWhosePageOpensCheckIn() throws Exception {
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");
        shadowOf(Looper.getMainLooper()).idle(); // a waiting change of the tabs (an unread count) lays them out with new cells
        GridView tabs = (GridView) home.findViewById(R.id.footer_grid_menu);
        int work = -1;
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (((TabItem) tabs.getAdapter().getItem(i)).itemStrRid == R.string.footer_menu_job) {
                work = i;
            }
        }
        assertTrue("a Work tab", work >= 0);
        for (int i = 0; i < tabs.getChildCount(); i++) { // each of the five tabs' words whole on one line, centred in its cell
            TextView word = (TextView) tabs.getChildAt(i).findViewById(R.id.footer_menu_item_text);
            Rect drawn = MobileCheckInActivityTest.painted(word);
            assertEquals(word.getText() + " on one line", 1, word.getLineCount());
            assertTrue(word.getText() + " whole: " + drawn, drawn.left > 0 && drawn.right < word.getWidth());
            assertEquals(word.getText() + " centred: " + drawn, drawn.left, word.getWidth() - drawn.right, 2);
        }
        assertEquals("Work", ((TabItem) tabs.getAdapter().getItem(work)).itemStr);
        SignedIn.touch(tabs.getChildAt(work), false);
        LocalEmpServer.await("the work tab", () -> home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.footer_menu_job)) != null);
        JobFragment job = (JobFragment) home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.footer_menu_job));
        page = (WebView) ((SystemWebView) job.getCurrentWebView()).getWebView().getChildAt(0);
        LocalEmpServer.await("the app's page", () -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.address() + "/lightapp/work.html?ticket="));
        // the page's back, forward and refresh buttons stand in the bar below it, each with its picture
        View bar = job.getView().findViewById(R.id.bottom_operation_layout);
        Rect pageAt = new Rect();
        Rect barAt = new Rect();
        assertTrue(job.getView().findViewById(R.id.layout_webview).getGlobalVisibleRect(pageAt) && bar.getGlobalVisibleRect(barAt));
        assertTrue(pageAt + " above " + barAt, pageAt.bottom <= barAt.top);
        for (int id : new int[] {R.id.bottom_back_imageview, R.id.bottom_ahead_imageview, R.id.bottom_refresh_imageview}) {
            ImageView button = (ImageView) bar.findViewById(id);
            assertTrue(button.isShown() && button.getDrawable() != null);
        }

        // a tap on the page's link hands its address to the web view client
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">Check in</a>").matcher(html);
        assertTrue(html, link.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        SignedIn.nextScreen(home, MobileCheckInActivity.class);
    }

    @Test
    public void askingForAPersonWhoIsNotFoundKeepsThePageOpen() throws Exception {
        NewsWebViewActivity screen = LocalEmpServer.startScreen(NewsWebViewActivity.class, expensesOpenedFromTheAppsTab());
        page = (WebView) ((SystemWebView) screen.webView).getWebView().getChildAt(0);

        assertTrue(call("personInfo", "1", "{\"openId\":\"nobody-here\"}").getBoolean("success"));
        LocalEmpServer.awaitQuiet("the person search", "CallbackWrapper", "HttpRemoter");
        assertFalse("the page stays open", screen.isFinishing());
        assertNull("no person screen", shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void communityAppOpensInAndroidsOwnWebViewAndItsPageIsAnswered() throws Exception {
        JsonObject community = new JsonObject(); // app 80009 always takes Android's own web view, not the X5 one
        community.addProperty("appId", "80009");
        community.addProperty("appName", "Community");
        community.addProperty("appType", 4);
        community.addProperty("url", "/lightapp/community.html");
        server.store.add("lightApps", community);
        NewsWebViewActivity screen = LocalEmpServer.startScreen(NewsWebViewActivity.class,
                openedFromTheAppsTab("80009", "Community"));
        assertEquals("Community", screen.getHostTitleBar().getTopTitle());
        page = ((LightAppWebView) screen.webView).getWebView();
        assertEquals("Alice Chen", call("getPersonInfo", "1", null).getJSONObject("data").getString("name"));
    }

    /** Loads the call as the page would and returns the response the page is given. */
    private JSONObject call(String method, String callbackId, String params) throws Exception {
        String url = "xuntong:" + method + ":" + callbackId + ":"
                + (params == null ? "" : URLEncoder.encode(params, "UTF-8"));
        shadowOf(page).getWebViewClient().onLoadResource(page, url);

        String prefix = "javascript:XuntongJSBridge.handleMessageFromXT(" + callbackId + ",";
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(prefix)) {
            assertTrue("no answer to " + method, System.nanoTime() < deadline);
            main.poll(50);
            main.idle();
        }
        String loaded = shadowOf(page).getLastLoadedUrl();
        return new JSONObject(loaded.substring(prefix.length(), loaded.length() - 1));
    }
}
