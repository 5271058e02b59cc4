/*
 * Hides the page's option controls by giving both the title bar's right button and its pop-up
 * button status 4.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

class HideOptionMenuTask implements Runnable {
    final JsImpl jsImpl;

    HideOptionMenuTask(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.titleBar.setRightBtnStatus(4);
        this.jsImpl.titleBar.setPopUpBtnStatus(4);
    }
}
