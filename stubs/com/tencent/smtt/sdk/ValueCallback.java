// Stand-in for the X5 browser engine SDK (com.tencent.smtt), which no registry serves: the engine
// is not here, so its WebView hands everything on to Android's own android.webkit.WebView.
package com.tencent.smtt.sdk;

/**
 * Receives a value the web view hands back, such as the files chosen for an upload.
 */
public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
