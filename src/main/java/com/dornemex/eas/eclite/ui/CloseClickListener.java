/*
 * Click handler that finishes the person search activity directly, without the keyword report that
 * BackWithResultClickListener makes first.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PersonAllSearchActivity activity;

    CloseClickListener(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
