/*
 * Steps the activity's WebView one page back on each click and then brings the navigation buttons
 * in line with the new history position.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

// 返回按钮点击监听器
// 执行WebView回退操作并更新导航按钮状态
class GoBackClickListener implements View.OnClickListener {
    final NewsWebViewActivity activity;

    GoBackClickListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // With no back history the click does nothing at all, so the button states are not
        // refreshed either.
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
            activity.updateNavButtons();
        }
    }
}
