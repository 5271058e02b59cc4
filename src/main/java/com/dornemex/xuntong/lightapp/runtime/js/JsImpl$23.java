package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Calls switchNavigationBar with 0.
 */
class JsImpl$23 implements Runnable {
    final JsImpl jsImpl;

    JsImpl$23(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.switchNavigationBar(0);
    }
}
