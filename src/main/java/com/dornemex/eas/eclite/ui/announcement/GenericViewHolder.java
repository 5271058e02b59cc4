/*
 * A plain RecyclerView holder around a supplied view, used by HeaderFooterAdapter for its header
 * and footer views. Besides the base holder state, it keeps the context, the view and an empty
 * SparseArray.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class GenericViewHolder extends RecyclerView.ViewHolder{

        private Context mContext;
        private View rootView;
        private SparseArray<View> sparseViews;

        public GenericViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            rootView = itemView;
            sparseViews = new SparseArray<>();
        }

        public static GenericViewHolder create(Context context, View itemView) {
            return new GenericViewHolder(context, itemView);
        }

    }
