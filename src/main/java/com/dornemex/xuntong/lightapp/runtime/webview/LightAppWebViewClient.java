/*
 * Watches navigation and resource loads for a light app page. URLs starting with xuntong: are
 * bridge calls: each is queued as a UrlLoadTask on a fixed pool, which parses it, runs it through
 * ProcessUrlUtil and sends the result back through AsynloadResult. Other navigations are handled
 * here for the listed external schemes, for closing the activity when the first URL is loaded
 * again while an exit is pending, and for answering known script URLs from local assets. Page
 * start and finish events go to the WebViewCallback set by setCallback.
 */
package com.dornemex.xuntong.lightapp.runtime.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.melvenix.android.util.LogUtil;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.WebViewCallback;
import com.dornemex.xuntong.lightapp.runtime.js.Js;
import com.dornemex.xuntong.lightapp.runtime.js.ProcessUrlUtil;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LightAppWebViewClient extends WebViewClient {

    private WebViewCallback callback;

    /**
     * Public and static, so changing it changes the bridge prefix for every instance.
     */
    public static String xuntongPrefix = "xuntong:";

    /**
     * First non-bridge URL seen by shouldOverrideUrlLoading; set once and compared on later
     * navigations to spot a return to the entry page.
     */
    private String firstUrl = null;

    /**
     * firstPage turns false once onPageStarted has stored the first started URL in startUrl.
     */
    private boolean firstPage = true;
    private String startUrl = "";
    /**
     * Set through setExitPending; cleared on every page finish and on every non-bridge navigation
     * check.
     */
    private boolean exitPending = false;
    /**
     * When true, the next UrlLoadTask to finish drops its result and clears this flag instead of
     * sending it.
     */
    private boolean reloading = false;
    private String schemePattern = "http:|ftp:|";

    ProcessUrlUtil urlProcessor;
    protected ExecutorService executor;
    /**
     * Read only in the constructor, so changing it affects clients built afterwards.
     */
    public static int threadPoolSize = 20;
    JsViewHost jsViewHost;
    Js js;

    public LightAppWebViewClient(JsViewHost jsViewHost, Js js) {
        this.jsViewHost = jsViewHost;
        this.js = js;
        executor = Executors.newFixedThreadPool(threadPoolSize);
        urlProcessor = new ProcessUrlUtil(jsViewHost, js);
    }

    private boolean loadResourceIfXuntong(String url) {
        boolean result = false;
        if (url.startsWith(xuntongPrefix)) {
            // The URL counts as handled even when no task is queued, so callers never load a
            // bridge URL as a page.
            result = true;
            LogUtil.debug("WkWebViewClient", "onLoadResource url:" + url);
            try {
                // Tasks are queued only while the host is alive and the pool is open; any
                // exception from queuing, such as a rejection after onDestroy has shut the pool,
                // is only logged.
                if (jsViewHost != null && !executor.isShutdown() && !jsViewHost.isFinished()) {
                    executor.execute(new UrlLoadTask(this, url));
                }
            } catch (Exception ex) {
                DebugLog.error("WkWebViewClient", "WkWebViewClient:" + ex.getMessage());
            }
        }
        return result;
    }

    public void AsynloadResult(final JsRequest jsRequest, final JsResponse response,
                               final boolean finished) {
        urlProcessor.AsynloadResult(jsRequest, response, finished);
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public boolean isReloading() {
        return reloading;
    }

    public void setReloading(boolean loading) {
        this.reloading = loading;
    }

    public void setExitPending(boolean pending) {
        exitPending = pending;
    }

    public void onDestroy() {
        if (executor != null) {
            // shutdown lets queued tasks finish but refuses new ones, which loadResourceIfXuntong
            // checks through isShutdown.
            executor.shutdown();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Bridge URLs can arrive as resource loads as well as navigations, so both this and
        // shouldOverrideUrlLoading dispatch them.
        loadResourceIfXuntong(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        exitPending = false;
        if (callback != null) {
            callback.onPageFinishedCallback(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (firstPage) {
            startUrl = url;
            firstPage = false;
        }
        if(js != null){
            js.resetDefback(null, null);
        }
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            callback.onPageStartedCallback(view, url, favicon);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Cancelling makes the WebView stop loading any page with a certificate error, with no
        // prompt to the user.
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Known script URLs are answered from bundled assets; any other URL, or an asset that
        // fails to open, falls back to the normal load.
        WebResourceResponse response = LocalResourceLoader.getInstance().loadResource(url);
        if (response == null) {
            return super.shouldInterceptRequest(view, url);
        } else {
            return response;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = true;
        LogUtil.debug("WkWebViewClient", "shouldOverrideUrlLoading url:" + url);
        if (this.loadResourceIfXuntong(url)) {
            return result;
        }

        // Navigating to the first URL again while the WebView is still on the first started page
        // and an exit is pending closes the screen; for example with firstUrl and startUrl both A,
        // the WebView showing A and exitPending true, a navigation to A stops loading and finishes
        // the host activity.
        if (url != null && url.equals(firstUrl) && startUrl.equals(view.getUrl())
                && exitPending) {
            view.stopLoading();
            if (null != jsViewHost) {
                jsViewHost.finishActivity();
            }
            exitPending = false;
            return result;
        }

        // Any other navigation clears the pending exit, so it covers only the next navigation.
        exitPending = false;

        // Bridge URLs already returned above, so this stores the first ordinary URL.
        if (!url.startsWith(xuntongPrefix) && firstUrl == null) {
            firstUrl = url;
        }

        // These schemes are handed to an activity through the host, and result stays true so the
        // WebView does not try to load them itself.
        if (url.startsWith("tel:") || url.startsWith("sms:")
                || url.startsWith("smsto:") || url.startsWith("mailto:")
                || url.startsWith("weixin:") || url.startsWith("alipays:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                jsViewHost.startIntent(intent);
            } catch (Exception ex) {
                Log.e("WkWebViewClient", ex.getMessage());
            }
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }
}
