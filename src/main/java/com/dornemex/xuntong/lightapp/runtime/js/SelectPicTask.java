/*
 * Starts picture selection for a JS request. Type "camera" goes straight to the camera and "photo"
 * to the gallery. Null params or any other type fall back to gotoSetPic; every path passes 1.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import org.json.JSONObject;

class SelectPicTask implements Runnable {
    final JsImpl jsImpl;
    final JSONObject jsonObject;

    SelectPicTask(JsImpl jsImpl, JSONObject params) {
        this.jsImpl = jsImpl;
        this.jsonObject = params;
    }

    @Override
    public void run() {
        if (this.jsonObject == null) {
            this.jsImpl.gotoSetPic(1);
            return;
        }
        String type = this.jsonObject.optString("type");
        if ("camera".equals(type)) {
            this.jsImpl.gotoSetPicByCamera(1);
        } else if ("photo".equals(type)) {
            this.jsImpl.gotoSetPicByGallery(1);
        } else {
            this.jsImpl.gotoSetPic(1);
        }
    }
}
