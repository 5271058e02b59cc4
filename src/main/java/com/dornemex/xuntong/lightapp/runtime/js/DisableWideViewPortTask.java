/*
 * Turns off the wide view port of the page's web view, and does nothing when JsImpl has no web
 * view.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

class DisableWideViewPortTask implements Runnable {
    final JsImpl jsImpl;

    DisableWideViewPortTask(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        if (this.jsImpl.iWebView != null) {
            this.jsImpl.iWebView.disableWideViewPort();
        }
    }
}
