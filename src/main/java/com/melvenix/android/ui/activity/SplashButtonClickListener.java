/*
 * Passes a click on the regular ad image to showAd with the ad of the SplashImageLoadListener that
 * attached it.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class SplashButtonClickListener implements View.OnClickListener
{
    final SplashImageLoadListener holder;

    SplashButtonClickListener(SplashImageLoadListener holder)
    {
        this.holder = holder;
    }

    public void onClick(View view)
    {
        holder.activity.showAd(holder.adItem);
    }
}
