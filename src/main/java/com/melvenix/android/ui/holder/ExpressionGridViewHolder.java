/*
 * Holds the image, the label and the container of an expression grid cell. It uses the same image
 * and text view IDs as GifExpressionViewHolder, so both can bind that shared item layout. Only the
 * image has a getter.
 */
package com.melvenix.android.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.client.R;

public class ExpressionGridViewHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;
    private TextView mTextView;
    private RelativeLayout containerLayout;

    public ExpressionGridViewHolder(View itemView) {
        super(itemView);
        mImageView = (ImageView) itemView.findViewById(R.id.status_gif_expression_gridview_imageview);
        mTextView = (TextView) itemView.findViewById(R.id.status_gif_expression_gridview_textview);
        containerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_container);
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
