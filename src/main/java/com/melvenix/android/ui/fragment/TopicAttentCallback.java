/*
 * Handles the reply to a follow or unfollow request for a topic in TopicTimelineFragmentActivity.
 * A true "result" stores the returned topic id and applies the change at attentPosition. A false
 * result or a network error calls attentFailed with restorePosition.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.Logger;

import org.json.JSONObject;

class TopicAttentCallback implements ResponseCallback<FormPostRequest> {
    final TopicTimelineFragmentActivity activity;

    /**
     * Position to apply when the server accepts the change.
     */
    final int attentPosition;
    /**
     * Position to revert to when the change is rejected or the request fails.
     */
    final int restorePosition;

    TopicAttentCallback(TopicTimelineFragmentActivity activity,
            int attentPosition, int restorePosition) {
        this.activity = activity;
        this.attentPosition = attentPosition;
        this.restorePosition = restorePosition;
    }

    @Override
    public void onSuccess(int requestCode, FormPostRequest request) {
        JSONObject jo = request.jsonObject;
        // A reply without a JSON body changes nothing, so neither position is applied.
        if (jo != null) {
            Logger.logInfoWithTag("TopicTimeline", "handleAttentOrNot onSuccess == " + jo.toString());
            // optBoolean yields false when "result" is missing, which leads to the failure branch.
            boolean result = jo.optBoolean("result");
            if (result) {
                // topicId is stored before attentTopic runs, so the update works with the id from
                // the reply.
                activity.topicId = jo.optString("topicid");
                activity.attentTopic(attentPosition);
            } else {
                activity.attentFailed(restorePosition);
            }
        }
    }

    @Override
    public void onError(int requestCode, FormPostRequest request,
            AbsException ex) {
        Logger.logInfoWithTag("TopicTimeline", "handleAttentOrNot onFail == " + ex.msg);
        activity.attentFailed(restorePosition);
    }

}
