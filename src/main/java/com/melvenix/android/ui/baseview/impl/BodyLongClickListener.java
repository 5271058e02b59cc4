package com.melvenix.android.ui.baseview.impl;

import android.view.View;

class BodyLongClickListener implements View.OnLongClickListener {
    final TimelineItemView owner;
    
    BodyLongClickListener(TimelineItemView owner){
        this.owner = owner;
    }
    
    /**
     * Returns false after the callback, leaving the long click unconsumed; with no callback it
     * consumes it and does nothing.
     */
    @Override
    public boolean onLongClick(View view) {
        if (owner.longPressCallback != null) {
            owner.longPressCallback.onLongPress();
            return false;
        }
        return true;
    }
}
