/*
 * Marks a long press on the attached view by setting NewsWebViewActivity.longClicked, which the
 * page-start callbacks read and then clear.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.view.View;

class LongClickEnabler implements View.OnLongClickListener {
    final NewsWebViewActivity activity;

    LongClickEnabler(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        activity.longClicked = true;
        // Returning false leaves the long click unconsumed, so other long-click handling still
        // runs.
        return false;
    }
}
