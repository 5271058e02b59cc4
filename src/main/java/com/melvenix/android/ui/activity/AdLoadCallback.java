/*
 * Picks the start-screen ad and either shows it or lets the start sequence go on without one. run
 * takes the first ad of the cached "index" module and clears it if its key is flagged. success
 * then has two paths. With no ad, it releases the wait and starts the splash. With an ad, it wires
 * both click listeners and displays the cached picture, or defers to the activity when no cached
 * file exists.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.settings.AdSettings;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.melvenix.android.util.AdCache;
import com.dornemex.eas.eclite.model.AdItem;
import com.dornemex.eas.eclite.model.AdModule;

import java.io.File;

class AdLoadCallback extends Callback<Object>
{
    final StartActivity activity;
    /**
     * Set by run and read by success and by both click listeners at click time; null means there
     * is no ad to show.
     */
    AdItem adItem;
 
    AdLoadCallback(StartActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * A failed load ends the ad stage the same way success does with no ad: indexShown is set, the
     * splash starts and the countdown is cancelled.
     */
    public void fail(Object receipt, AbsException exception)
    {
        activity.indexShown.set(true);
        activity.startSplashThread();
        if (activity.countDownTimer != null)
            activity.countDownTimer.cancel();
    }

    public void run(Object receipt) throws AbsException
    {
        AdModule adModule = AdCache.loadAds("index");
        // Only the first ad is considered; a flagged key, set by AdImageLoadListener, clears it so
        // success takes the no-ad path.
        if ((adModule != null) && (adModule.ads != null) && (!adModule.ads.isEmpty())) {
            adItem = adModule.ads.get(0);
            if ((adItem != null) && (adItem.key != null) && (AdSettings.getAdFlag(adItem.key)))
                adItem = null;
        }
    }

    public void success(Object receipt)
    {
        if (adItem == null) {
            activity.indexShown.set(true);
            if (activity.countDownTimer != null)
                activity.countDownTimer.cancel();
            activity.startSplashThread();
            return;
        }

        activity.adDetailUrl = adItem.detailUrl;
        activity.adImage.setOnClickListener(new AdButtonClickListener(this));
        activity.adFullImage.setOnClickListener(new AdImageClickListener(this));

        // Without a picture URL the listeners stay attached, but nothing is displayed and the
        // splash is not started here.
        if (adItem.pictureUrl == null)
            return;

        String path = AdCache.getCachePath(adItem.pictureUrl, adItem.location);
        boolean exists = new File(path).exists();
        // A picture not yet in the cache is handed to onADLoaded instead of being displayed from
        // disk.
        if (!exists) {
            activity.onADLoaded(adItem);
            return ;
        }

        ImageView img = activity.adImage;
        // Full-screen ads use adFullImage with placeholder 0; other ads use adImage with the
        // activity's defaultAdImageRes.
        if (adItem.bFullScreen) {
            activity.adFullImage.setVisibility(View.VISIBLE);
            img = activity.adFullImage;
            activity.defaultAdImageRes = 0;
        }

        ImageLoaderUtils.displayBlurred(activity.getApplicationContext(), "file://"+ path, img, activity.defaultAdImageRes, new AdImageLoadListener(this));
    }
}
