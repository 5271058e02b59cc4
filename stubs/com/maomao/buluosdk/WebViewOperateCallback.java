// Stand-in for the community SDK (com.maomao.buluosdk), which no registry serves. It answers as a
// device that cannot reach the community service: opening the community reports a failure.
package com.maomao.buluosdk;

import android.webkit.WebView;

/**
 * Told how far the community page has loaded.
 */
public interface WebViewOperateCallback {

    void onProgressChanged(WebView view, int newProgress);
}
