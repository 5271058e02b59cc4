/*
 * Runnable that slides a message row out and then removes the message locally. If the view's
 * position tag is missing or still equals the position captured at creation, it animates the view
 * and leaves cleanup to HighlightAnimationListener; otherwise the view now shows another position,
 * so it skips the animation and re-enables the row and deletes the message at once.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;
import com.melvenix.android.util.AnimationHelper;
import com.dornemex.eas.eclite.model.ChatMessage2;

class HighlightMessageTask implements Runnable {
    final PublicAccountHistoryAdapter owner;
    final View view;
    final int position;
    final PublicAccountHistoryAdapter.MessageViewHolder item;
    final ChatMessage2 message;

    HighlightMessageTask(PublicAccountHistoryAdapter owner, View view, int position,
                         PublicAccountHistoryAdapter.MessageViewHolder item, ChatMessage2 message) {
        this.owner = owner;
        this.view = view;
        this.position = position;
        this.item = item;
        this.message = message;
    }

    @Override
    public void run() {
        Integer pos = (Integer) view.getTag(R.id.message_item_position);
        // The null check must come first because pos == position unboxes pos; for example tag 5
        // with position 5 animates, tag 7 with position 5 skips.
        if (pos == null || pos == position) {
            AnimationHelper.translate(view, 0, view.getWidth(), 0, 0,
                new HighlightAnimationListener(this));
        } else {
            item.itemView.setEnabled(true);
            if (owner.activity instanceof ChatActivity) {
                ((ChatActivity) owner.activity).deleteLocalMessage(message);
            }
        }
    }
}
