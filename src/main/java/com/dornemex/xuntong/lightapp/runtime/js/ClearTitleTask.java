/*
 * Empties the title text of the JsImpl's title bar when run; nothing else on the bar changes.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Clears the title-bar text.
 */
class ClearTitleTask implements Runnable {
    final JsImpl jsImpl;

    ClearTitleTask(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.titleBar.setTopTitle("");
    }
}
