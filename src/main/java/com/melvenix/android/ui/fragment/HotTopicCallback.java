package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Topic;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.settings.UserPrefs;

import java.util.List;

/**
 * Stores the names of the company's first four recent topics as hot topics 1 to 4, which Discover's
 * hot topic rows open, and none where the company has fewer; Discover then shows them. A failed
 * request leaves the stored ones.
 */
class HotTopicCallback implements ResponseCallback<JsonRequest> {

    final DiscoverFragment fragment;

    HotTopicCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int tag, JsonRequest response) {
        try {
            List<Topic> topics = Topic.constructTopicList(response.jsonArray);
            for (int i = 0; i < 4; i++) {
                UserPrefs.setHotTopic(i + 1, i < topics.size() ? topics.get(i).getName() : null);
            }
            fragment.showHotTopics();
        } catch (WeiboException e) {
            // An unreadable list also leaves the stored ones.
        }
    }
}
