/*
 * Binds one SelectableItem in the emotion edit grid and reports check changes to
 * EmotionEditAdapter.Callback. bind stores the item and position. Taps on the row or the checkbox
 * then write the checkbox state into that item and notify the listener, so bind must run before
 * any click.
 */
package com.melvenix.android.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.melvenix.android.image.CacheStrategy;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.adapter.EmotionEditAdapter;
import com.melvenix.android.ui.model2.SelectableItem;
import com.melvenix.android.util.DisplayUtils;
import com.melvenix.client.R;

public class SelectableViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    private ImageView mImageView;
    private CheckBox mCheckBox;

    private int mPosition;
    private SelectableItem item;
    private EmotionEditAdapter.Callback listener;

    public SelectableViewHolder(View itemView, EmotionEditAdapter.Callback listener) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.item_image);
        mCheckBox = (CheckBox) itemView.findViewById(R.id.item_check);
        mCheckBox.setOnClickListener(this);
        itemView.setOnClickListener(this);
        this.listener = listener;
    }

    /**
     * Default items get 10 dp padding and a thumbnail loaded from the base URL joined with the
     * thumbnail path. Their checkbox is shown only when the item is selectable, with the item's
     * checked state mirrored. Add items get 20 dp padding, a resource image and no checkbox.
     */
    public void bind(SelectableItem item, int position) {
        this.item = item;
        this.mPosition = position;
        switch (item.getType()) {
            case Default:
                int padding = DisplayUtils.dip2px(mImageView.getContext(), 10);
                mImageView.setPadding(padding, padding, padding, padding);
                ImageLoaderUtils.newImageLoader(itemView.getContext())
                        .loadUrl(item.getBaseUrl() + item.getData().getThumbnailUrl())
                        .placeholder(R.drawable.common_img_place_pic)
                        .cacheStrategy(CacheStrategy.SOURCE)
                        .into(mImageView);
                if (this.item.isSelectable()) {
                    mCheckBox.setVisibility(View.VISIBLE);
                } else {
                    mCheckBox.setVisibility(View.GONE);
                }
                mCheckBox.setChecked(this.item.isChecked());
                break;
            case Add:
                padding = DisplayUtils.dip2px(mImageView.getContext(), 20);
                mImageView.setPadding(padding, padding, padding, padding);
                ImageLoaderUtils.newImageLoader(itemView.getContext())
                        .loadResource(item.getData().getResId()).into(mImageView);
                mCheckBox.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * A row tap flips the checkbox itself before copying its state. A tap on the checkbox has
     * already toggled it, so the state is only copied. Either way the item ends up matching the
     * box and the listener is called.
     */
    @Override
    public void onClick(View v) {
        if (v == itemView) {
            this.mCheckBox.setChecked(!this.mCheckBox.isChecked());
            item.setChecked(mCheckBox.isChecked());
            if (null != listener) {
                listener.onAction(item);
            }
        } else if (mCheckBox == v) {
            item.setChecked(mCheckBox.isChecked());
            if (null != listener) {
                listener.onAction(item);
            }
        }
    }

}
