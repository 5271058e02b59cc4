/*
 * Right-button handler for the late/early dialog. It dismisses that dialog, then with feedbackType
 * 0 opens MobileCheckInFeedbackActivity with signType and signId. Any other type shows the
 * feedback-unavailable dialog for that type.
 */
package com.zenleMex.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenleMex.checkin.activity.MobileCheckInFeedbackActivity;

final class FeedbackListener implements View.OnClickListener {
    final Dialog dialog;
    final int feedbackType;
    final Activity activity;
    final String signType;
    final String signId;
    FeedbackListener(Dialog dialog, int feedbackType, Activity activity, String signType, String signId) {
        this.dialog = dialog;
        this.feedbackType = feedbackType;
        this.activity = activity;
        this.signType = signType;
        this.signId = signId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (feedbackType == 0) MobileCheckInFeedbackActivity.launch(activity, signType, signId);
        else CheckInDialogs.showFeedbackDialog(activity, feedbackType);
    }
}
