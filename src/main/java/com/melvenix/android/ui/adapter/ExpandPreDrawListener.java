/*
 * Decides once, just before a row's content text is drawn, whether the expand label shows: it
 * appears only when the laid-out text has more lines than the holder's maxLines. InboxAdapter
 * resets expandChecked on each bind, and the flag stops later drawing passes from repeating the
 * check.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final InboxAdapter adapter;
    final InboxAdapter.InboxViewHolder holder;

    ExpandPreDrawListener(InboxAdapter adapter, InboxAdapter.InboxViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        if (!holder.expandChecked) {
            int lineCount = holder.contentView.getLineCount();
            holder.expandChecked = true;
            if (lineCount <= holder.maxLines) {
                holder.expandView.setVisibility(View.GONE);
            } else {
                holder.expandView.setVisibility(View.VISIBLE);
            }
        }
        // Returning true lets the drawing pass go ahead.
        return true;
    }
}
