/*
 * Click handler for the boss-talk entry on the discover screen. It logs the discover_bosstalk
 * analytics event and then asks the fragment to load its platform parameters.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.melvenix.android.util.AnalyticsHelper;

class BossTalkClickListener implements OnClickListener {
    final DiscoverFragment fragment;

    BossTalkClickListener( final DiscoverFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View view ) {
        AnalyticsHelper.logEvent(fragment.mActivity, "discover_bosstalk");
        fragment.loadPlatformParam();
    }
}
