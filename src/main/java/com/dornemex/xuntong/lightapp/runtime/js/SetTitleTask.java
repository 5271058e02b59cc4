/*
 * Copies the page's "title" param onto the title bar when run.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import com.dornemex.xuntong.lightapp.runtime.JsRequest;

import org.json.JSONException;

/**
 * Sets the title from the required "title" param.
 */
class SetTitleTask implements Runnable {
    final JsImpl jsImpl;
    final JsRequest req;

    SetTitleTask(JsImpl jsImpl, JsRequest request) {
        this.jsImpl = jsImpl;
        this.req = request;
    }

    @Override
    public void run() {
        try {
            // getString throws JSONException when "title" is absent or not convertible to a
            // string; the catch below only logs it, so the title bar keeps its old title.
            this.jsImpl.titleBar.setTopTitle(this.req.getParams().getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
