/*
 * Opens the smart radar feature and clears its new-item badge. The phone number from ShellSession
 * picks the route. A number containing F02 opens light app 10002, titled with the zhihuileida
 * string. Any other number, including null, starts SmartRadarActivity.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.SmartRadarActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellSession;

class SmartRadarClickListener implements OnClickListener {
    final DiscoverFragment fragment;

    SmartRadarClickListener( final DiscoverFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View view ) {
        String phoneNumber = ShellSession.getInstance().getPhoneNumber();
        if (phoneNumber != null && phoneNumber.contains("F02")) {
            fragment.openLightApp("10002", fragment.getString(R.string.zhihuileida), null);
        } else
            ActivityNavigator.startActivitySimple(fragment.mActivity, SmartRadarActivity.class);

        // The new flag is cleared in AppSettings and the badge hidden only while the badge exists
        // and is shown, so later clicks skip this step. The event is logged on every click.
        if (fragment.smartRadarBadge != null && fragment.smartRadarBadge.isShown()) {

            AppSettings.setDiscoverSmartRadarNew(false);
            fragment.smartRadarBadge.hide();
        }
        AnalyticsHelper.logEvent(fragment.mActivity, "discover_smartradar");
    }
}
