/*
 * Returns the typed topic name to the caller as the "topic" extra with RESULT_OK (-1) and
 * finishes; the text is also kept in the activity's content field.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

class GetTopicsTimelineResultListener implements View.OnClickListener {
    final GetTopicsTimelineActivity activity;

    GetTopicsTimelineResultListener(GetTopicsTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        this.activity.content = this.activity.topicNameText.getText().toString();
        intent.putExtra("topic", this.activity.content);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

}
