package com.dornemex.xuntong.lightapp.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;
import com.dornemex.xuntong.lightapp.runtime.webview.SystemWebView;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * A light app page calls the app by loading "xuntong:method:callbackId:params": the web view
 * client hands it to JsImpl, whose answer (a JsResponse) goes back into the page as
 * XuntongJSBridge.handleMessageFromXT(callbackId, response).
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private NewsWebViewActivity screen;
    private WebView page;

    @Before
    public void openLightApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the screens ask which task is on top when they resume: this app's, as on a device
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, NewsWebViewActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        Intent intent = new Intent(app, NewsWebViewActivity.class)
                .putExtra("webviewUrl", "http://127.0.0.1:9/app.html").putExtra("titleName", "App");
        screen = Robolectric.buildActivity(NewsWebViewActivity.class, intent).setup().get();
        // the X5 stand-in's web view holds Android's own, which gets the page's loads
        page = (WebView) ((SystemWebView) screen.webView).getWebView().getChildAt(0);
    }

    @Test
    public void pageRequestsAreAnsweredThroughTheBridge() throws Exception {
        JSONObject answer = call("getNetworkType", "7", null);
        assertTrue(answer.getBoolean("success"));
        assertEquals("WIFI", answer.getJSONObject("data").getString("network_type"));

        assertTrue(call("setWebViewTitle", "8", "{\"title\":\"Leave form 请假\"}").getBoolean("success"));
        assertEquals("Leave form 请假", screen.getTitleBar2().getTopTitle());

        answer = call("setWebViewTitle", "3", "{}"); // no title: refused
        assertFalse(answer.getBoolean("success"));
        assertEquals(-1, answer.getInt("errorCode"));
        assertFalse(call("noSuchMethod", "4", null).getBoolean("success"));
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
