package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

/**
 * Reacts to long presses found by a gesture detector. It reads the hit-test result of the host web
 * view, cast to WebView, and passes its type and extra to host.showImageActions.
 */
class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {
    final JsResultHandler host;

    LongPressGestureListener(JsResultHandler host) {
        this.host = host;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        WebView.HitTestResult result = ((WebView) this.host.jsUtils.getHostWebView().getView()).getHitTestResult();
        // When there is no hit-test result, no actions are offered.
        if (result != null) {
            this.host.showImageActions(result.getType(), result.getExtra());
        }
    }
}
