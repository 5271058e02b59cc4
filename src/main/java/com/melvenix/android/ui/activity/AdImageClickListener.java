/*
 * Passes a click on the full-screen ad image to showAd, using the ad AdLoadCallback currently
 * holds.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class AdImageClickListener implements View.OnClickListener
{
    final AdLoadCallback holder;

    AdImageClickListener(AdLoadCallback holder)
    {
        this.holder = holder;
    }

    public void onClick(View view)
    {
        holder.activity.showAd(holder.adItem);
    }
}
