/*
 * Shows or hides the title bar from the JS "isShow" flag. Showing makes it visible, then reapplies
 * the system status background.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.view.View;

import org.json.JSONObject;

class TitleBarVisibilityTask implements Runnable {
    final JsImpl jsImpl;
    final JSONObject json;

    TitleBarVisibilityTask(JsImpl jsImpl, JSONObject params) {
        this.jsImpl = jsImpl;
        this.json = params;
    }

    @Override
    public void run() {
        boolean isShow = true;
        if (this.json != null) {
            // Null params show the bar, but given params without "isShow" read as false and hide
            // it.
            isShow = this.json.optBoolean("isShow");
        }
        if (isShow) {
            this.jsImpl.titleBar.setVisibility(View.VISIBLE);
            this.jsImpl.initSystemStatusBg();
            return;
        }
        // Hiding clears the status background before the bar is set to GONE.
        this.jsImpl.titleBar.clearSystemStatusBg(this.jsImpl.activity);
        this.jsImpl.titleBar.setVisibility(View.GONE);
    }
}
