/*
 * Steps the activity's WebView one page forward on each click and then brings the navigation
 * buttons in line with the new history position.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

// 前进按钮点击监听器
// 执行WebView前进操作并更新导航按钮状态
class GoForwardClickListener implements View.OnClickListener {
    final NewsWebViewActivity activity;

    GoForwardClickListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // With no forward history the click does nothing at all, so the button states are not
        // refreshed either.
        if (activity.webView.canGoForward()) {
            activity.webView.goForward();
            activity.updateNavButtons();
        }
    }
}
