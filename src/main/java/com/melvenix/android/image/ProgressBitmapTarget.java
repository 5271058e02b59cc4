/*
 * A ProgressTarget wrapper for bitmap loads with a BitmapLoadCallback. It logs download progress
 * as a percentage and reports failure to the callback. Completion, release and unchanged events do
 * nothing in this class, and getWeight returns a fixed 0.1.
 */
package com.melvenix.android.image;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.request.target.Target;
import com.melvenix.android.glide.common.ProgressTarget;

 final class ProgressBitmapTarget extends ProgressTarget {
	private final ImageLoaderUtils.BitmapLoadCallback callback;
	 ProgressBitmapTarget(Target target, ImageLoaderUtils.BitmapLoadCallback loadCallback) {
		super(target);
		 this.callback = loadCallback;
	}
	@Override
	public float getWeight() {
		return 0.1f;
	}
	@Override
	protected void onLoadComplete() {
	}

	@Override
	protected void onUnchanged() {
		
	}
	
	@Override
	protected void onRelease() {
		
	}

	@Override
	protected void onProgressChanged(long soFarBytes, long totalBytes) {
        String formatStr ="%.1f%%";
        // Example: 512 of 2048 bytes gives 100*512/2048 = 25, formatted with "%.1f%%" as "25.0%".
        formatStr = String.format(formatStr, 100.0f * soFarBytes / totalBytes);
        Log.d("ImageLoadProgress","formatStr = "+formatStr);
	}
	
	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		if(callback!=null){
			callback.onError("onDelivered");
		}
	}
}
