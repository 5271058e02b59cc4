/*
 * Closes the page's pop-up menu by dismissing the title bar's pop-up window and then setting the
 * pop-up button's status.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

class ClosePopTask implements Runnable {
    final JsImpl jsImpl;

    ClosePopTask(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.titleBar.getPopUpWindow().dismiss();
        this.jsImpl.titleBar.setPopUpBtnStatus(8);
    }
}
