// Stand-in for the X5 browser engine SDK (com.tencent.smtt), which no registry serves: the engine
// is not here, so its WebView hands everything on to Android's own android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

/**
 * Holds the callback given with a full-screen custom view.
 */
public interface IX5WebChromeClient {

    interface CustomViewCallback {

        void onCustomViewHidden();
    }
}
