package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * The null check skips refreshing when no web view is attached.
 */
class JsImpl$22 implements Runnable {
    final JsImpl jsImpl;

    JsImpl$22(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        if (this.jsImpl.iWebView != null) {
            this.jsImpl.iWebView.disableWideViewPort();
        }
    }
}
