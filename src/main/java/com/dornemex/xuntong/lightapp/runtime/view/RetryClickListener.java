/*
 * On click, shows NewsWebViewActivity's long-click menu again for the activity's current
 * recMessage; no page is reloaded.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NewsWebViewActivity activity;

    RetryClickListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.showLongClickMenu(activity.recMessage);
    }
}
