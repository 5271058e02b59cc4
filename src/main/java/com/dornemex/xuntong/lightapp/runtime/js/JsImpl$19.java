package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Clears the title-bar text.
 */
class JsImpl$19 implements Runnable {
    final JsImpl jsImpl;

    JsImpl$19(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.titleBar.setTopTitle("");
    }
}
