/*
 * Tracks page loads in a platform WebView for NewsWebViewActivity. Finishing a page stores its url
 * and refreshes the navigation buttons; starting a page after a long press appends the page being
 * left to urlHistory. The generic callbacks cast their Object view to android.webkit.WebView, so
 * they must only receive that type.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.dornemex.xuntong.lightapp.runtime.base.WebViewCallback;

class SystemPageCallback implements WebViewCallback {
    final NewsWebViewActivity activity;

    SystemPageCallback(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.base.WebViewCallback
    public void onPageStartedCallback(Object view, String url, Bitmap favicon) {
        onPageStarted((WebView) view, url, favicon);
    }

    @Override // com.dornemex.xuntong.lightapp.runtime.base.WebViewCallback
    public void onPageFinishedCallback(Object view, String url) {
        onPageFinished((WebView) view, url);
    }

    public void onPageFinished(WebView view, String url) {
        activity.updateNavButtons();
        activity.lastPageUrl = url;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebView.HitTestResult result = view.getHitTestResult();
        // A missing result counts as type 0, the unknown type, meaning nothing identifiable was
        // under the last touch, so the history is left alone.
        int type = result != null ? result.getType() : 0;
        if (activity.longClicked && type > 0) {
            // lastPageUrl still holds the page being left, because onPageFinished sets it; it is
            // appended only when it differs from the last entry, e.g. [a] plus a stays [a], plus b
            // becomes [a, b].
            if (result != null && activity.lastPageUrl != null && (activity.urlHistory.isEmpty() || !activity.urlHistory.get(activity.urlHistory.size() - 1).equals(activity.lastPageUrl))) {
                activity.urlHistory.add(activity.lastPageUrl);
            }
            // Cleared even when nothing was appended, so one long press records at most one page.
            activity.longClicked = false;
        }
    }
}
