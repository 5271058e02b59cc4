// Stand-in for the X5 browser engine SDK (com.tencent.smtt), which no registry serves: the engine
// is not here, so its WebView hands everything on to Android's own android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

/**
 * The answer to a JavaScript dialog.
 */
public interface JsResult {

    void confirm();

    void cancel();
}
