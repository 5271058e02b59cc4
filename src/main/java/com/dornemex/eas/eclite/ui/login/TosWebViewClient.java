/*
 * WebViewClient for ShellTosActivity that shows the loading dialog when a page starts loading and
 * dismisses it when the page finishes.
 */
package com.dornemex.eas.eclite.ui.login;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TosWebViewClient extends WebViewClient {
    final ShellTosActivity tosActivity;

    TosWebViewClient(ShellTosActivity a) {
        tosActivity = a;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // loadingDialog must already exist before the web view starts its first load, since both
        // callbacks use it without a null check.
        tosActivity.loadingDialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        tosActivity.loadingDialog.show();
        super.onPageStarted(view, url, favicon);
    }
}
