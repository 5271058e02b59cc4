/*
 * Sends every click to the owning JsActivity's goBackInWebView. It holds only the activity
 * reference given at construction.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final JsActivity activity;

    ActivityClickListener(JsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.goBackInWebView();
    }
}
