package com.dornemex.xuntong.lightapp.runtime.js;

/**
 * Installs the back handler on the title bar's left button.
 */
class JsImpl$16 implements Runnable {
    final JsImpl jsImpl;

    JsImpl$16(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void run() {
        this.jsImpl.titleBar.setTopLeftClickListener(new JsImpl$16$1(this));
    }
}
