/*
 * Binds ChatSearchResult items into rows of the fag_common_item_withavatar layout through
 * SearchResultHolder. Each row also gets its neighbours and the adapter's divider, checkbox and
 * highlight settings.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.View;

import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

public class AvatarItemAdapter extends BaseListAdapter<ChatSearchResult> {
    private boolean showDivider = false;
    private boolean showCheckbox = false;
    private String highlightText;

    public AvatarItemAdapter(Context context) {
        super(context, R.layout.fag_common_item_withavatar);
    }

    @Override
    protected void bindView(ChatSearchResult item, View view, int position) {

        SearchResultHolder holder = SearchResultHolder.fromView(view);

        // Rows whose layout lacks the holder or its avatar view are left unbound.
        if (holder == null || holder.avatarView == null)
            return;

        // Neighbours are null at the ends: with three items, position 0 gets no previous item and
        // position 2 gets no next item.
        ChatSearchResult prevItem = position > 0 ? getItem(position - 1) : null;
        ChatSearchResult nextItem = position < getCount() - 1 ? getItem(position + 1) : null;
        holder.bindSearchItem(getItem(position), position, prevItem, nextItem, highlightText, showDivider, showCheckbox);
    }

    /**
     * The setters only store the value; rows pick it up when next bound, so call
     * notifyDataSetChanged after changing them.
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public void setHighlightKeyword(String highlightText) {
        this.highlightText = highlightText;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
