/*
 * Holds only the JsImpl; run changes nothing but the right button of its title bar.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Sets the right button status to 0.
 */
class ShowOptionMenuTask implements Runnable {
    final JsImpl jsImpl;

    ShowOptionMenuTask(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.titleBar.setRightBtnStatus(0);
    }
}
