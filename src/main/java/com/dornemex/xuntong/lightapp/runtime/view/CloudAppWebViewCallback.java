/*
 * Passes generic page-start and page-finish callbacks to a CloudAppFragment, casting the untyped
 * web view to the X5 WebView, which throws ClassCastException for any other object. Finishing a
 * page refreshes the nav buttons and keeps its URL in lastPageUrl. A page start that follows a
 * touch (initialized set by CloudAppTouchListener) and has a positive hit-test type appends that
 * stored URL to urlHistory, unless it is null or equals the newest entry. It then clears
 * initialized, so later starts record nothing until the next touch.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.graphics.Bitmap;

import com.dornemex.xuntong.lightapp.runtime.base.WebViewCallback;
import com.tencent.smtt.sdk.WebView;

class CloudAppWebViewCallback implements WebViewCallback {
    final CloudAppFragment fragment;
    CloudAppWebViewCallback(CloudAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinishedCallback(Object webView, String url) {
        onPageFinished((WebView) webView, url);

    }

    @Override
    public void onPageStartedCallback(Object webView, String url, Bitmap favicon) {
        onPageStarted((WebView) webView, url, favicon);
    }

    public void onPageFinished(WebView webView, String url) {
        fragment.updateNavButtons();
        fragment.lastPageUrl = url;
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        int type = 0;
        if (null != hitTestResult) {
            type = hitTestResult.getType();
        }

        if (fragment.initialized && type > 0) {
            if (null != hitTestResult) {
                if (null != fragment.lastPageUrl) {
                    if (fragment.urlHistory.isEmpty() || !fragment.urlHistory.get(fragment.urlHistory.size() - 1).equals(fragment.lastPageUrl)) {
                        fragment.urlHistory.add(fragment.lastPageUrl);
                    }
                }
            }
            fragment.initialized = false;
        }
    }
}
