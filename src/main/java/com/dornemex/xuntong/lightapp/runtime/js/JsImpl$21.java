package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Sets the right button status to 0.
 */
class JsImpl$21 implements Runnable {
    final JsImpl jsImpl;

    JsImpl$21(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.titleBar.setRightBtnStatus(0);
    }
}
