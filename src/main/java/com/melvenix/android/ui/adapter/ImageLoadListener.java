/*
 * Listener for the location thumbnail load started in getView, and only completion does work. The
 * bitmap is passed through ImageUtils.transformBitmap with argument 5 and set on the loaded view,
 * which must be an ImageView.
 */
package com.melvenix.android.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.glide.cache.ImageLoadingListener;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

class ImageLoadListener implements ImageLoadingListener {
    final MessageListAdapter.ViewHolder holder;
    final MessageListAdapter adapter;

    ImageLoadListener(MessageListAdapter adapter, MessageListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
        if (this.holder != null) {
        }

    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // The returned bitmap replaces the argument, so the transformed one is displayed, not the
        // original.
        bitmap = ImageUtils.transformBitmap(bitmap, 5);
        ImageView imageView = (ImageView) view;
        imageView.setImageBitmap(bitmap);
    }
}
