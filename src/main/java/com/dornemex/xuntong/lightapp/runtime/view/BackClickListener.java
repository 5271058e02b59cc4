/*
 * Closes NewsWebViewActivity when the attached view is clicked, finishing the whole activity
 * instead of stepping back through its WebView history.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NewsWebViewActivity activity;

    BackClickListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.finish();
    }
}
