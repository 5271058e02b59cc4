/*
 * Holds the single image view of an emotion item, found once when the holder is created.
 */
package com.melvenix.android.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.client.R;

public class EmotionViewHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;

    public EmotionViewHolder(View itemView) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.iv_emotion);
    }

    public ImageView getImageView() {
        return mImageView;
    }

}
