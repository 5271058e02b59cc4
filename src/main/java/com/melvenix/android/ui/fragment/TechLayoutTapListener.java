/*
 * Passes every tap on the view it is set on to AboutFragment.onTitleClick.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class TechLayoutTapListener implements View.OnClickListener {
    final AboutFragment fragment;

    TechLayoutTapListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to onTitleClick.
        this.fragment.onTitleClick();
    }
}
