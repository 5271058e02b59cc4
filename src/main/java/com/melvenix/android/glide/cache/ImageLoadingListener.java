package com.melvenix.android.glide.cache;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Load failures arrive through onLoadingCancelled, because there is no separate failure callback.
 */
public interface ImageLoadingListener {
	/**
	 * 图片开始加载
	 *
	 * @param imageUri
	 * @param view
	 */
	void onLoadingStarted(String imageUri, View view);

	/**
	 * 图片加载成功
	 *
	 * @param imageUri
	 * @param view
	 * @param loadedImage
	 */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/**
	 * 图片加载失败
	 *
	 * @param imageUri
	 * @param view
	 */
	void onLoadingCancelled(String imageUri, View view);
}
