package com.zenleMex.checkin.activity;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {

    final MobileCheckInFeedbackActivity activity;

    FeedbackSubmitClickListener(MobileCheckInFeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Text is trimmed first, so whitespace-only input is submitted as an empty string.
        activity.submitWithAttachments(activity.feedbackInput.getText().toString().trim());
    }
}
