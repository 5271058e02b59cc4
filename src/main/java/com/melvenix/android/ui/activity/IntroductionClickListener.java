/*
 * Click handler on the introduction screen that opens its share dialog by calling showShareDialog
 * on the activity it was created with.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class IntroductionClickListener implements View.OnClickListener {
    final MobileSignIntroductionActivity activity;

    IntroductionClickListener(MobileSignIntroductionActivity mobileSignIntroductionActivity) {
        this.activity = mobileSignIntroductionActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showShareDialog();
    }
}
