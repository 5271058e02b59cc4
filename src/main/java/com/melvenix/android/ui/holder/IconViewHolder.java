/*
 * Shows one emotion group's icon in a tab strip and marks the selected tab with a highlight
 * background.
 */
package com.melvenix.android.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.emotion.group.EmotionGroup;
import com.melvenix.android.image.CacheStrategy;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;

public class IconViewHolder extends RecyclerView.ViewHolder {

    protected ImageView icon;

    public IconViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
    }

    /**
     * A non-null icon URL is loaded from the network, and otherwise the group's drawable resource
     * is used. Caching is disabled both ways. The background is always set, either to the pressed
     * colour or to fully transparent, so a recycled holder does not keep an old highlight.
     */
    public void bind(EmotionGroup group, int position, int selectedPosition) {
        if (group.getIconUrl() != null) {
            ImageLoaderUtils.newImageLoader(itemView.getContext())
                    .loadUrl(group.getIconUrl())
                    .cacheStrategy(CacheStrategy.NONE)
                    .into(icon);
        } else {
            ImageLoaderUtils.newImageLoader(itemView.getContext())
                    .loadResource(group.getIconResource())
                    .cacheStrategy(CacheStrategy.NONE)
                    .into(icon);
        }
        if (position == selectedPosition) {
            icon.setBackgroundColor(icon.getResources().getColor(R.color.list_item_pressed));
        } else {
            icon.setBackgroundColor(0x00000000);
        }
    }

}
