package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class BodyLongClickListener implements View.OnLongClickListener {
    final TimelineItemView owner;
    
    BodyLongClickListener(TimelineItemView owner){
        this.owner = owner;
    }
    
    /**
     * Returns true after the callback, consuming the long click so the retweet's click does not
     * follow it; with no callback it leaves it unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        if (owner.longPressCallback != null) {
            owner.longPressCallback.onLongPress();
            return true;
        }
        return false;
    }
}
