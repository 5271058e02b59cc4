/*
 * Opens the sport channel and clears its new-item badge. The phone number from ShellSession picks
 * the route. A number containing F01 opens light app 10003, titled with the sport_pingdao string.
 * Any other number, including null, starts IRunErrorActivity.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.IRunErrorActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellSession;

class SportClickListener implements OnClickListener {
    final DiscoverFragment fragment;

    SportClickListener( final DiscoverFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( final View v ) {
        String phoneNumber = ShellSession.getInstance().getPhoneNumber();
        if (phoneNumber != null && phoneNumber.contains("F01")) {
            fragment.openLightApp("10003", fragment.getString(R.string.sport_pingdao), null);
        } else {
            ActivityNavigator.startActivitySimple(fragment.mActivity, IRunErrorActivity.class);
        }
        // The flag and the badge are cleared only while the badge exists and is shown;
        // discover_sport is still logged on every click.
        if (fragment.sportBadge != null && fragment.sportBadge.isShown()) {
            AppSettings.setDiscoverSportChannelNew(false);
            fragment.sportBadge.hide();
        }
        AnalyticsHelper.logEvent(fragment.mActivity, "discover_sport");
    }
}
