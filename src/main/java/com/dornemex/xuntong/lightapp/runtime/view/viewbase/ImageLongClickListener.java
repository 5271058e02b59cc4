/*
 * On a long press over a WebView, passes the hit-test type and extra of the touched element to
 * JsResultHandler.showImageActions.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.view.View;
import android.webkit.WebView;

class ImageLongClickListener implements View.OnLongClickListener {
    final JsResultHandler owner;

    ImageLongClickListener(JsResultHandler owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        // The view must be an android.webkit.WebView or the cast throws; return false leaves the
        // long click unconsumed.
        WebView webView = (WebView) v;
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result != null) {
            owner.showImageActions(result.getType(), result.getExtra());
        }
        return false;
    }
}
