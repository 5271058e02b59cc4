/*
 * Shows a loaded video thumbnail behind a play icon: the bitmap becomes the ImageView's background
 * and play_on_weibo becomes its image. The target view is fixed at construction rather than taken
 * from the loader's view argument.
 */
package com.melvenix.android.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.glide.cache.ImageLoadingListener;
import com.melvenix.client.R;

class VideoThumbLoadCallback implements ImageLoadingListener {
    final MediaGridAdapter owner;
    final ImageView thumbView;

    VideoThumbLoadCallback(MediaGridAdapter adapter, ImageView iv) {
        owner = adapter;
        thumbView = iv;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(owner.mContext.getResources(), bitmap);
        // setBackground exists from API 16; older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16)
            thumbView.setBackground(drawable);
        else
            thumbView.setBackgroundDrawable(drawable);
        thumbView.setImageResource(R.drawable.play_on_weibo);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
