package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Sets both the right button and the pop-up button to status 4.
 */
class JsImpl$20 implements Runnable {
    final JsImpl jsImpl;

    JsImpl$20(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.titleBar.setRightBtnStatus(4);
        this.jsImpl.titleBar.setPopUpBtnStatus(4);
    }
}
