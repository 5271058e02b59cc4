/*
 * Appends one page of topics from a JSON reply to the activity's list. A parsed page advances the
 * page number, sets the footer to TheEnd when the page is shorter than pageSize and back to Idle
 * after three seconds otherwise, then notifies the adapter. A parse error or failed request ends
 * the footer and shows a long toast.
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

import java.util.ArrayList;

import org.json.JSONArray;

class TopicsLoadCallback implements ResponseCallback<JsonRequest> {

    final GetTopicsTimelineActivity activity;

    TopicsLoadCallback(GetTopicsTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int fetcherId, JsonRequest response) {
        JSONArray jsonArray = response.jsonArray;
        try {
            // allTopics is replaced with this page alone, while topics accumulates every page
            // below.
            activity.allTopics = Topic.constructTopicList(jsonArray);
            // The page number advances once per parsed reply, before the end check.
            activity.page++;

            // With pageSize 20, a page of 12 sets the footer to TheEnd at once, while a full page
            // of 20 returns it to Idle after 3000 ms.
            if (activity.allTopics != null && activity.allTopics.size() < activity.pageSize) {
                activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
            } else {
                activity.loadingFooter.setStateDelayed(LoadingFooter.FooterState.Idle, 3000);
            }
            // topics is created on first use so the first page has a list to be appended to.
            if (activity.topics == null) {
                activity.topics = new ArrayList<Topic>();
            }
            activity.topics.addAll(activity.allTopics);
            activity.notifyDataSetChanged();
        } catch (WeiboException e) {
            activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
            ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.network_exception), Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int fetcherId, JsonRequest response, AbsException e) {
        activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.get_request_fail), Toast.LENGTH_LONG);
    }

}
