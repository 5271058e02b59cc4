// Stand-in for the X5 browser engine SDK (com.tencent.smtt), which no registry serves: the engine
// is not here, so its WebView hands everything on to Android's own android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/**
 * A resource the app serves to the page in place of a network load.
 */
public class WebResourceResponse {

    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }
}
