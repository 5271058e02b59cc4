/*
 * Caches the views of one detail row in public fields: the text, the close icon, the content
 * container and three divider views. All are looked up once when the holder is created, so binding
 * code reaches them without repeated view searches.
 */
package com.melvenix.android.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.client.R;

public class DetailViewHolder extends RecyclerView.ViewHolder {
    public View dividerA;
    public TextView detailText;
    public View dividerB;
    public ImageView closeButton;
    public View dividerLine;
    public RelativeLayout contentLayout;

    public DetailViewHolder(View itemView) {
        super(itemView);
        detailText = (TextView) itemView.findViewById(R.id.tv_detail);
        dividerA = itemView.findViewById(R.id.v_divide_A);
        dividerB = itemView.findViewById(R.id.v_divide_B);
        closeButton = (ImageView) itemView.findViewById(R.id.tv_close);
        dividerLine = itemView.findViewById(R.id.v_divide_line);
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
    }
}
