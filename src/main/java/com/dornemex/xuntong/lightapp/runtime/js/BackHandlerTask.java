/*
 * Sets a TitleBackClickListener built on this task as the title bar's top-left click listener.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

class BackHandlerTask implements Runnable {
    final JsImpl jsImpl;

    BackHandlerTask(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.titleBar.setTopLeftClickListener(new TitleBackClickListener(this));
    }
}
