/*
 * Lets RecyclerView rows be reordered by long-press dragging in any of the four directions, and
 * reports each move to a ListCallback. Swiping is switched off.
 */
package com.melvenix.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class TagDragCallback extends ItemTouchHelper.Callback {

    private final ListCallback listener;

    public TagDragCallback(final ListCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags allow all four directions, and the swipe flags are 0.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Called each time the dragged row passes over another row, and gives the listener both
        // adapter positions. Returning true tells ItemTouchHelper the move is accepted.
        listener.onRangeChanged(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Passes the swiped row's adapter position to the listener as a removal.
        // isItemViewSwipeEnabled returns false, so user swipes do not start here.
        listener.onItemRemoved(viewHolder.getAdapterPosition());
    }
}
