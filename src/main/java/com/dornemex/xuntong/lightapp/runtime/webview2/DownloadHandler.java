/*
 * Turns each WebView download into an ACTION_VIEW intent for the download URL, started from the
 * owning web view's host context so another app handles it. The user agent, content disposition,
 * MIME type and length are not used.
 */
package com.dornemex.xuntong.lightapp.runtime.webview2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class DownloadHandler implements DownloadListener {
    final LightAppWebView owner;

    DownloadHandler(LightAppWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // Any failure to parse or start the intent is printed and swallowed.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            owner.host.getHostContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
