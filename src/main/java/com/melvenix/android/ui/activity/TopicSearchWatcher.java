/*
 * Filters the topic list as the search text changes. Each edit stores the text and sets the footer
 * to TheEnd. Empty text sets isFiltering, reloads the list without a refresh and hides the header;
 * other text filters locally and shows the text in the header.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

class TopicSearchWatcher implements TextWatcher {

    final GetTopicsTimelineActivity activity;

    TopicSearchWatcher(GetTopicsTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.content = s.toString();
        // Negating isNotEmpty sends empty text, and anything else StringUtils2 treats as empty,
        // down the reload branch.
        boolean isEmpty = !StringUtils2.isNotEmpty(activity.content);

        activity.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
        if (isEmpty) {
            activity.isFiltering = true;
            activity.loadTopicList(false);
            activity.topHeaderView.findViewById(R.id.layout).setVisibility(View.GONE);
        } else {
            // Show the typed text as a "#topic#" header and filter the list
            activity.searchButton.setVisibility(View.VISIBLE);
            activity.filterTopicsLocally(activity.content);
            // For the input news, the header reads #news#.
            activity.topicNameText.setText("#" + activity.content + "#");
            activity.topHeaderView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
        }
    }
}
