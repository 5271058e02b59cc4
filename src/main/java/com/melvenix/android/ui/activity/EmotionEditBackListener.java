/*
 * Back button click handler that calls the activity's onBackPressed, the same method the system
 * back key reaches.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class EmotionEditBackListener implements View.OnClickListener {
    final EmotionEditActivity activity;

    EmotionEditBackListener(EmotionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }

}
