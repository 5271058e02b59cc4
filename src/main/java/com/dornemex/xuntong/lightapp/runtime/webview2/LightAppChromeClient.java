/*
 * Ties the host's title bar to page loading: each progress step sets the title bar style and each
 * received title becomes the host title. File choosing stores the platform callback in the owning
 * LightAppWebView, whose onFileChosen later delivers the chosen files and clears it.
 */
package com.dornemex.xuntong.lightapp.runtime.webview2;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;

class LightAppChromeClient extends BaseChromeClient {
    final LightAppWebView owner;

    LightAppChromeClient(LightAppWebView owner, JsViewHost host) {
        super(host);
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        owner.host.setTitleBarStyle(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        owner.host.setTitle(title);
    }

    // Android 5.0+ file selection
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        // A callback still waiting gets null so that its request ends before the new one replaces
        // it.
        if (owner.fileUploadCallbacks != null)
            owner.fileUploadCallbacks.onReceiveValue(null);
        owner.fileUploadCallbacks = filePathCallback;

        // The host is then notified, and returning true promises that the callback will be invoked
        // later.
        owner.host.onWebViewReady();
        return true;
    }
}
