package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Calls switchNavigationBar with 8.
 */
class JsImpl$24 implements Runnable {
    final JsImpl jsImpl;

    JsImpl$24(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.switchNavigationBar(8);
    }
}
