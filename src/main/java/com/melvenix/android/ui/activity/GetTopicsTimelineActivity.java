/*
 * Lists topics so the user can pick one, and returns the choice wrapped as "#name#" under the
 * "topic" extra. On startup TopicLoadTask loads topics on the worker pool. filterTopicsLocally
 * narrows the loaded topics by substring without a request, while the keyboard search action
 * clears topics and asks the server for matching topics page by page. isFiltering decides whether
 * a tap indexes filteredTopics or topics, so it must stay in step with what the adapter is
 * showing.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.api.timeline.TimelineApi;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.TopicDao;
import com.melvenix.android.model.Topic;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.TopicAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class GetTopicsTimelineActivity extends SwipeBackActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * The unfiltered rows given to the adapter by notifyDataSetChanged.
     */
    List<Topic> topics;
    List<Topic> allTopics;
    private List<Topic> filteredTopics;

    /**
     * Number of topics per server search page. page is reset to 1 by submitSearch.
     */
    int pageSize = 30;
    int page = 1;
    ListView mListView;
    LoadingFooter loadingFooter;

    TopicDao topicDao;

    View topHeaderView;
    private View searchHeaderView;

    TextView topicNameText;

    /**
     * Set to true by filterTopicsLocally and cleared when a server search starts, so onItemClick
     * reads the list the adapter currently shows.
     */
    boolean isFiltering = false;

    EditText searchEdit;
    TextView searchButton;

    TopicAdapter topicAdapter;

    /**
     * Search text captured on each keyboard action.
     */
    String content;

    private TextWatcher mTextWatcher = new TopicSearchWatcher(this);

    /**
     * Runs TopicAdapterUpdateTask on the worker pool, off the UI thread.
     */
    final void loadLocalTopics() {
        TopicAdapterUpdateTask topicAdapterUpdateTask = new TopicAdapterUpdateTask(
                this, null);
        AsyncExecutor.getInstance().getWorkerPool()
                .execute(topicAdapterUpdateTask, getApplicationContext());
    }

    /**
     * Shows the footer's loading state, then runs TopicLoadTask with the refresh flag on the
     * worker pool. loadTopics passes true.
     */
    final void loadTopicList(boolean isRefresh) {
        loadingFooter.setState(LoadingFooter.FooterState.Loading);
        TopicLoadTask topicLoadTask = new TopicLoadTask(this, null, isRefresh);
        AsyncExecutor.getInstance().getWorkerPool()
                .execute(topicLoadTask, getApplicationContext());
    }

    /**
     * Clears isFiltering because the adapter was just reset to topics, which the server results
     * will fill through TopicsLoadCallback.
     */
    final void requestTopicSearch(String searchContent) {
        loadingFooter.setState(LoadingFooter.FooterState.Loading);

        isFiltering = false;
        JsonRequest request = TimelineApi.searchTrends(searchContent, 0,
                page, pageSize);
        NetworkManager
                .getInstance()
                .getLimitedEngine()
                .submit(request, EContactApplication.getContext(),
                        new TopicsLoadCallback(this));
    }

    /**
     * Empty text is ignored. Otherwise the list is emptied on screen and page 1 is requested.
     */
    final void submitSearch(String content) {
        if (StringUtils2.isNotEmpty(content)) {
            topics.clear();
            notifyDataSetChanged();
            page = 1;
            requestTopicSearch(content);
        }
    }

    /**
     * Matches topic names by case-sensitive substring. For example, "dev" matches "devops" but not
     * "Dev team", and empty text matches every topic. Each call starts from the full topics list
     * rather than from the previous filter result. If no adapter exists yet, only filteredTopics
     * and the flag change.
     */
    final void filterTopicsLocally(String content) {
        filteredTopics = new ArrayList<Topic>();
        for (Topic topic : topics) {
            if (topic.getName().indexOf(content) >= 0) {
                filteredTopics.add(topic);
            }
        }
        isFiltering = true;
        if (topicAdapter != null) {
            topicAdapter.setItems(filteredTopics);
            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the default trending topics, with TopicsRefreshCallback handling the reply.
     */
    final void refresh() {
        JsonRequest request = TimelineApi.getDefaultTrends();
        NetworkManager
                .getInstance()
                .getLimitedEngine()
                .submit(request, EContactApplication.getContext(),
                        new TopicsRefreshCallback(this));
    }

    private void loadTopics() {
        loadTopicList(true);
    }

    private void initListAdapter() {
        topicAdapter = new TopicAdapter(this);
        topicAdapter.setItems(topics);
        mListView.setAdapter(topicAdapter);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.topic_input));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    /**
     * Creates the adapter on the first call. Later calls hand topics back to the adapter, which
     * replaces any filtered items on screen.
     */
    public void notifyDataSetChanged() {
        if (topicAdapter == null) {
            initListAdapter();
        } else {
            topicAdapter.setItems(topics);
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trend_timelines);
        initViews();
        initData();
        bindListeners();
    }

    /**
     * Reads the text on every editor action, but only the IME search action starts a server
     * search. Returning true reports every action as handled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        content = searchEdit.getText().toString();

        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                submitSearch(content);
                break;
        }

        return true;
    }

    /**
     * getHeaderViewsCount covers the search header and the topic header, so position 2 maps to
     * index 0. The headers and footer are added as non-selectable, so taps on them do not reach
     * this method.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        String text;
        if (isFiltering && filteredTopics != null) {
            text = filteredTopics.get(arg2 - mListView.getHeaderViewsCount())
                    .getName();
        } else {
            text = topics.get(arg2 - mListView.getHeaderViewsCount()).getName();
        }
        // For example, a topic named "travel" is returned as "#travel#".
        String result = "#" + text + "#";
        intent.putExtra("topic", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void initData() {
        topicDao = new TopicDao("");
        loadTopics();
    }

    /**
     * The two headers and the footer are added before notifyDataSetChanged creates the adapter at
     * the end of this method.
     */
    public void initViews() {
        mListView = (ListView) findViewById(R.id.listView);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        searchHeaderView = inflater.inflate(R.layout.colleage_search_header,
                null);
        topHeaderView = inflater.inflate(R.layout.topic_view_header, null);

        searchEdit = (EditText) searchHeaderView
                .findViewById(R.id.txtSearchedit);
        searchButton = (TextView) searchHeaderView.findViewById(R.id.searchBtn);
        topicNameText = (TextView) topHeaderView.findViewById(R.id.name);

        // Hides the inner layout of the topic header. The header itself still receives clicks,
        // handled by GetTopicsTimelineResultListener.
        topHeaderView.findViewById(R.id.layout).setVisibility(View.GONE);

        mListView.addHeaderView(searchHeaderView, null, false);
        mListView.addHeaderView(topHeaderView, null, false);

        loadingFooter = new LoadingFooter(this);
        mListView.addFooterView(loadingFooter.getView(), null, false);

        notifyDataSetChanged();
    }

    public void bindListeners() {
        mListView.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(mTextWatcher);
        searchEdit.setOnEditorActionListener(this);
        mListView.setOnScrollListener(new GetTopicsTimelineScrollListener(this));
        searchButton.setOnClickListener(new GetTopicsTimelineSearchListener(this));
        topHeaderView.setOnClickListener(new GetTopicsTimelineResultListener(this));
    }

}
