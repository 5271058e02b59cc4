/*
 * Marks an ad as seen once its cached picture has been displayed; the cancel and start events do
 * nothing.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.melvenix.android.settings.AdSettings;
import com.melvenix.android.glide.cache.ImageLoadingListener;

class AdImageLoadListener implements ImageLoadingListener
{
    final AdLoadCallback holder;

    AdImageLoadListener(AdLoadCallback holder)
    {
        this.holder = holder;
    }

    public void onLoadingCancelled(String imageUri, View view)
    {

    }

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        // Only closeType 1 ads are flagged, and AdLoadCallback.run then drops a flagged ad the
        // next time it loads ads.
        if (holder.adItem.closeType == 1)
            AdSettings.setAdFlag(holder.adItem.key, true);
    }

    public void onLoadingStarted(String imageUri, View view)
    {
    }
}
