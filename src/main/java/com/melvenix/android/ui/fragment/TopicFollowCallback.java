package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.Logger;

import org.json.JSONObject;

/**
 * Handles the reply that reports whether the current user follows a topic in
 * TopicTimelineFragmentActivity. It stores the topic id and the followed flag, then redraws the
 * follow view.
 */
class TopicFollowCallback implements ResponseCallback<JsonRequest> {
    final TopicTimelineFragmentActivity activity;

    TopicFollowCallback(TopicTimelineFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, JsonRequest request) {
        JSONObject data = request.jsonObject;
        // Nothing is updated without a JSON body. On a network error the view keeps its current
        // state.
        if (data != null) {
            Logger.logInfoWithTag("TopicTimeline", "handleAttentOrNot onSuccess == " + data.toString());
            // A missing "result" gives false, and a missing "topicid" gives an empty string, as
            // with org.json's opt methods.
            boolean result = data.optBoolean("result");
            activity.topicId = data.optString("topicid");
            // attented is set before updateAttentView, which receives the same value.
            activity.attented = result;
            activity.updateAttentView(result);
        }
    }

    @Override
    public void onError(int requestCode, JsonRequest request,
            AbsException ex) {
        Logger.logInfoWithTag("TopicTimeline", "handleAttentOrNot onSuccess == " + ex.toString());
    }
}
