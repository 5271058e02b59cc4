/*
 * Replaces the topic list with a fresh JSON reply. The footer is set to TheEnd first, on success
 * and failure alike. A parsed array becomes both allTopics and topics, the adapter is notified and
 * loadLocalTopics runs; a parse error or failed request shows a long toast.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.melvenix.android.model.Topic;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONArray;

class TopicsRefreshCallback implements ResponseCallback<JsonRequest> {

    final GetTopicsTimelineActivity activity;

    TopicsRefreshCallback(GetTopicsTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int fetcherId, JsonRequest response) {
        JSONArray jsonArray = response.jsonArray;
        activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        // A null array leaves the current list untouched and shows no message.
        if (jsonArray != null) {
            try {
                activity.allTopics = Topic.constructTopicList(jsonArray);
                // Unlike TopicsLoadCallback, this replaces the list rather than appending to it,
                // and page is not advanced.
                activity.topics = activity.allTopics;
                activity.notifyDataSetChanged();
                // loadLocalTopics is called only after a successful parse.
                activity.loadLocalTopics();
            } catch (WeiboException e) {
                ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.network_exception), Toast.LENGTH_LONG);
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onFailure(int fetcherId, JsonRequest response, AbsException e) {
        activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.get_request_fail), Toast.LENGTH_LONG);
    }

}
