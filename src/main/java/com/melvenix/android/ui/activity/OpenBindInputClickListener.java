/*
 * Opens the phone-bind input screen for a result and logs the open action to analytics.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;

class OpenBindInputClickListener
        implements View.OnClickListener {
    final MobileBindReplacePhoneActivity activity;


     OpenBindInputClickListener(MobileBindReplacePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        // The bundle marks which screen the input screen was started from. The result comes back
        // to onActivityResult under request code 108.
        extras.putInt("MobileBindFromWhere", 2);
        // The activity's own activity field is the one used to launch the screen.
        ActivityNavigator.startActivityWithBundleForResult(activity.activity, MobileBindInputActivity.class, extras, 108);
        AnalyticsHelper.logEvent(activity, "settings_personals_mobile_open");
    }

}
