/*
 * Handles a downloaded ad picture finishing. On completion it hands the image URI and the ad's
 * location to AdCache.moveDownloadedFile, and only then makes both ad images clickable. The cancel
 * and start events are ignored.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.melvenix.android.glide.cache.ImageLoadingListener;
import com.melvenix.android.util.AdCache;
import com.dornemex.eas.eclite.model.AdItem;

class SplashImageLoadListener implements ImageLoadingListener
{
    final StartActivity activity;
    /**
     * Fixed per instance, unlike AdLoadCallback.adItem, so the click listeners always open the ad
     * this image belongs to.
     */
    final AdItem adItem;

    SplashImageLoadListener(StartActivity activity, AdItem adItem)
    {
        this.activity = activity;
        this.adItem = adItem;
    }

    public void onLoadingCancelled(String imageUri, View view)
    {

    }

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        AdCache.moveDownloadedFile(imageUri, adItem.location);
        activity.adImage.setOnClickListener(new SplashButtonClickListener(this));
        activity.adFullImage.setOnClickListener(new SplashImageClickListener(this));
    }

    public void onLoadingStarted(String imageUri, View view)
    {

    }
}
