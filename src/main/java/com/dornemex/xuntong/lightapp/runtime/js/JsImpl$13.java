package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Closes any open menu before setting the pop-up button status to 8.
 */
class JsImpl$13 implements Runnable {
    final JsImpl jsImpl;

    JsImpl$13(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.titleBar.getPopUpWindow().dismiss();
        this.jsImpl.titleBar.setPopUpBtnStatus(8);
    }
}
