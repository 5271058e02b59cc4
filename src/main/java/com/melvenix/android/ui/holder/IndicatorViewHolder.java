/*
 * Holds the image of one page indicator dot, found once in the constructor.
 */
package com.melvenix.android.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.client.R;

public class IndicatorViewHolder extends RecyclerView.ViewHolder {

    private ImageView indicatorImage;

    public IndicatorViewHolder(View itemView) {
        super(itemView);
        indicatorImage = (ImageView) itemView.findViewById(R.id.iv_indicator);
    }

    public ImageView getIndicatorImage() {
        return indicatorImage;
    }
}
