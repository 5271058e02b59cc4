package com.dornemex.eas.eclite.ui;

import android.view.View;

/**
 * The "picture just taken" hint: tapping it sends that picture (its path is the view's tag) and
 * hides the hint (QuickImageHandler message 3).
 */
class QuickImageClickListener implements View.OnClickListener {
    final ChatActivity activity;

    QuickImageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object path = v.getTag();
        if (path != null) {
            activity.sendFilteredImage(path.toString());
        }
        if (activity.quickHandler != null) {
            activity.quickHandler.sendEmptyMessage(3);
        }
    }
}
