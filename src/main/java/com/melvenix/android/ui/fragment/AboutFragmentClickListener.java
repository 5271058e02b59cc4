/*
 * Handles the about screen's version-check tap. It runs the fragment's update check first, then
 * records an analytics event using the fragment as context.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AnalyticsHelper;

class AboutFragmentClickListener implements View.OnClickListener {

    final AboutFragment aboutFragment;

    AboutFragmentClickListener(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void onClick(View v) {
        this.aboutFragment.onCheckClick();
        AnalyticsHelper.logEvent(this.aboutFragment, "settings_about_checknewversion");
    }

}
