/*
 * Holds only the JsImpl; each run makes one switchNavigationBar call, taking no params.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Calls switchNavigationBar with 0.
 */
class ShowNavigationBarTask implements Runnable {
    final JsImpl jsImpl;

    ShowNavigationBarTask(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.switchNavigationBar(0);
    }
}
