package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.ChatMessage2;

class MergeMsgLongClickListener implements View.OnLongClickListener {
    final PublicAccountHistoryAdapter owner;
    final TextView textView;
    final ChatMessage2 message;
    final int position;

    MergeMsgLongClickListener(PublicAccountHistoryAdapter owner, TextView textView,
                              ChatMessage2 message, int position) {
        this.owner = owner;
        this.textView = textView;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        PublicAccountHistoryAdapter.showLongPressMenu(owner, owner.parentView, textView, message, position);
        // Returns true, so the long press counts as consumed and the framework does not continue its
        // default handling, such as a context menu.
        return true;
    }
}
