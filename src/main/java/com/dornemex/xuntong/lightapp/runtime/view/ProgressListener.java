/*
 * Implements the buluosdk page-progress callback for NewsWebViewActivity with an empty body, so
 * loading progress is received but never shown or stored.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.webkit.WebView;

import com.maomao.buluosdk.WebViewOperateCallback;

class ProgressListener implements WebViewOperateCallback {
    final NewsWebViewActivity activity;

    ProgressListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.maomao.buluosdk.WebViewOperateCallback
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
