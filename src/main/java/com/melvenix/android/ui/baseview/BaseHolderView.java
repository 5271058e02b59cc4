/*
 * Caches one holder per item view in a tag keyed by the view's id; bindView builds it through
 * createHolder only when that tag is empty.
 */
package com.melvenix.android.ui.baseview;

import android.view.View;

public abstract class BaseHolderView<T, Holder> {
    protected View itemView;

    /**
     * Null until bindView has run.
     */
    public Holder holder;

    public void bindView(final View rootView) {
        itemView = rootView;
        holder = (Holder) itemView.getTag(itemView.getId());
        if (holder == null) {
            holder = createHolder(itemView);

            itemView.setTag(itemView.getId(), holder);

        }
    }

    public abstract Holder createHolder(final View rootView);

}
