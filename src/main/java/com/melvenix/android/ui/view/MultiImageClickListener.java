/*
 * Click handler bound to one image position of a MultiImageView; it passes that position to the
 * view's itemClickListener and does nothing if none is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class MultiImageClickListener implements View.OnClickListener {

	final MultiImageView multiImageView;
	final int position;

	MultiImageClickListener(MultiImageView multiImageView, int position) {
		this.multiImageView = multiImageView;
		this.position = position;
	}
	
    @Override
    public void onClick(View v)
    {
        if(multiImageView.itemClickListener != null)
        {
        	multiImageView.itemClickListener.onItemClick(position);
        }
    }
}
