/*
 * Click listener that holds an inbox row's view holder. Its onClick does nothing with the tap or
 * with the holder.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener{
    final InboxAdapter.InboxViewHolder holder;

    ViewHolderClickListener(InboxAdapter.InboxViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
    }
}
