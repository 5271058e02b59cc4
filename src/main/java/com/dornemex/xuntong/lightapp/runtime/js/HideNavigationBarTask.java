/*
 * Hides the bottom navigation bar on the UI thread; 8 is View.GONE, handed through
 * switchNavigationBar to setVisibility.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Calls switchNavigationBar with 8.
 */
class HideNavigationBarTask implements Runnable {
    final JsImpl jsImpl;

    HideNavigationBarTask(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.switchNavigationBar(8);
    }
}
