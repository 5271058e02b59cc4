package com.zenleMex.checkin.activity;

import com.zenleMex.checkin.widget.CheckinFeedbackTagsView;

class FeedbackTagSelectListener implements CheckinFeedbackTagsView.OnTagChangeListener {

    final MobileCheckInFeedbackActivity activity;

    FeedbackTagSelectListener(MobileCheckInFeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTagChanged(CheckinFeedbackTagsView feedbacktagsview, String s, boolean flag) {
        // A tag replaces the whole input text and the cursor moves to its end. The flag is
        // ignored, so deselecting also writes s.
        activity.feedbackInput.setText(s);
        activity.feedbackInput.setSelection(activity.feedbackInput.getText().toString().length());
    }
}
