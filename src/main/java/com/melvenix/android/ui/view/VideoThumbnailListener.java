/*
 * Changes a video thumbnail's look while it loads. On start it shows a placeholder centred inside
 * and hides the play logo. On completion it crops the loaded bitmap to fill the view and shows the
 * logo again.
 */
package com.melvenix.android.ui.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.melvenix.android.glide.cache.ImageLoadingListener;
import com.melvenix.client.R;

class VideoThumbnailListener implements ImageLoadingListener {
	final MessageViewPool owner;

	VideoThumbnailListener(final MessageViewPool owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(final String imageUri, View view) {
		// The plain tag must be the thumbnail's container view, set by MessageViewPool, or the
		// cast and the logo lookup fail.
		View videoView = (View)view.getTag();
		final ImageView imageview = (ImageView)view;
		imageview.setScaleType(ScaleType.CENTER_INSIDE);
		((ImageView)view).setImageResource(R.drawable.dm_img_forvideo_normal);
		videoView.findViewById(R.id.session_message_content_combination_video_logo).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingComplete(final String imageUri, View view,
			Bitmap loadedImage) {
		
		View videoView = (View)view.getTag();
		// The logo comes back only once a bitmap has arrived, so a thumbnail still loading never
		// shows it.
		videoView.findViewById(R.id.session_message_content_combination_video_logo).setVisibility(View.VISIBLE);
		final ImageView imageview = (ImageView)view;
		imageview.setScaleType(ScaleType.CENTER_CROP);
		((ImageView)view).setImageBitmap(loadedImage);
	}

	/**
	 * Cancelling leaves the placeholder and hidden logo as they are.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
};
