/*
 * Runnable that asks the JsImpl bridge to open picture selection with a new, empty JsRequest and
 * JsResponse rather than ones from a page call; owner.js must be a JsImpl or the cast throws.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.js.JsImpl;

class SelectPicRunnable implements Runnable {
    final JsResultHandler owner;

    SelectPicRunnable(JsResultHandler owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((JsImpl) owner.js).selectPic(new JsRequest(), new JsResponse());
    }
}
