/*
 * Applies the same page tracking to the com.tencent.smtt.sdk WebView. The generic Object views are
 * cast to that class, so this callback must only be registered with such a view. lastPageUrl is
 * set on every finished page and read when the next page starts.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.graphics.Bitmap;

import com.dornemex.xuntong.lightapp.runtime.base.WebViewCallback;
import com.tencent.smtt.sdk.WebView;

// X5 WebView 回调处理内部类
// 处理 X5 内核 WebView 的页面加载状态回调
class X5PageCallback implements WebViewCallback {
    final NewsWebViewActivity activity;

    X5PageCallback(NewsWebViewActivity activity) {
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

    // 处理X5 WebView页面加载完成回调，更新导航按钮状态
    public void onPageFinished(WebView view, String url) {
        activity.updateNavButtons();
        activity.lastPageUrl = url;
    }

    // 处理X5 WebView页面开始加载回调，记录访问URL历史
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebView.HitTestResult result = view.getHitTestResult();
        // A null hit-test result is treated as type 0, the unknown type, so a load without an
        // identifiable touched element never touches the history.
        int type = result != null ? result.getType() : 0;
        if (activity.longClicked && type > 0) {
            // Appends the page being left only if it is not already the last entry: [a] with
            // lastPageUrl a stays [a], and with b becomes [a, b].
            if (result != null && activity.lastPageUrl != null && (activity.urlHistory.isEmpty() || !activity.urlHistory.get(activity.urlHistory.size() - 1).equals(activity.lastPageUrl))) {
                activity.urlHistory.add(activity.lastPageUrl);
            }
            // Reset after any qualifying start, whether or not an entry was added, so a single
            // long press counts once.
            activity.longClicked = false;
        }
    }
}
