/*
 * When Glide delivers the bitmap for a URL, the bitmap itself is set aside. The target looks up
 * Glide's disk cache file for the same URL and hands that file's path to the subsampling view,
 * which reads the image from the file.
 */
package ru.truba.touchgallery.TouchView;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.melvenix.android.glide.common.GlideCacheUtil;

import java.io.File;

class CachedBitmapTarget extends SimpleTarget<Bitmap> {
    final KDUrlTouchImageView touchView;
    final String imageUrl;

    CachedBitmapTarget(KDUrlTouchImageView kdUrlTouchImageView, String url) {
        touchView = kdUrlTouchImageView;
        imageUrl = url;
    }


    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        File cacheFileForKey = GlideCacheUtil.getCacheFileForKey(touchView.mContext, imageUrl);
        // If the URL has no cache entry, setImage is not called and the subsampling view keeps
        // whatever it showed before.
        if (cacheFileForKey != null) {
            ImageSource imageSource = ImageSource.uri(cacheFileForKey.getAbsolutePath());
            touchView.subsamplingImageView.setImage(imageSource);
        }
    }
}
