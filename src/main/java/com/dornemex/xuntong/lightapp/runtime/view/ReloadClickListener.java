/*
 * On click, reloads the page currently in NewsWebViewActivity's WebView; the navigation buttons
 * and the URL history are left untouched.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

// "重新加载"按钮点击监听器
// 重新加载当前页面
class ReloadClickListener implements View.OnClickListener {
    final NewsWebViewActivity activity;

    ReloadClickListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.webView.reload();
    }
}
