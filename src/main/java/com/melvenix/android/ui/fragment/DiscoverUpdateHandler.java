/*
 * Applies the stored boss-talk settings to the DiscoverFragment's views whenever
 * DiscoverInfoCallback posts to this handler. The content of the message is ignored.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvenix.android.settings.AppSettings;

class DiscoverUpdateHandler extends Handler {
    final DiscoverFragment fragment;

    DiscoverUpdateHandler( final DiscoverFragment fragment ) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void handleMessage( final Message msg ) {
        super.handleMessage(msg);
        // The layout is only made visible here, so a later false setting does not hide it again.
        if (AppSettings.isBossTalkShow()) {
            fragment.leaderSpeakLayout.setVisibility(View.VISIBLE);
        }
        fragment.bossTalkName.setText(AppSettings.getBossTalkName());
    }
}
