/*
 * Lists topics, either those of one user or the recent hot ones, in pages of 20 with
 * pull-to-refresh and a loading footer. onViewCreated builds the list with a divider and a footer.
 * onActivityCreated reads the arguments, binds listeners, renders the current list and requests
 * the first page. Each request carries an operation type to a TopicLoadCallback: 0 replaces the
 * list and 1 appends to it. renderTopics merges whatever newTopics holds according to that type,
 * and updateFooterState uses the same field to decide whether more pages remain. Tapping a topic
 * opens its timeline screen with the topic passed in a bundle.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.model.Topic;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.TopicAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

import java.util.List;

public class UserInfoTopicFragment extends
		KDBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener{
	
	ListView topicList;
	List<Topic> topicItems;
	TopicAdapter topicAdapter;
	
	private View footerDivider;
	LoadingFooter footerView;
	
	private Context mContext;
	private int pageSize = 20;
	int pageIndex = 1;
	private View emptyView = null;//用户没有话题时显示的界面
	private String userId;
	private JsonRequest topicRequest;
	private NetworkManager networkManager;

	/**
	 * Set only from the "TOPIC_HOT" argument; when true, the recent trends are requested instead
	 * of the user's.
	 */
	private boolean hotTopicMode = false;//是否是热门话题
	/**
	 * Holds the latest page of results; both renderTopics and updateFooterState read it, and this
	 * class never assigns it.
	 */
	List<Topic> newTopics;
	PullToRefreshLayout refreshLayout;
	
	/**
	 * A page shorter than pageSize means no more pages: with 7 topics the footer shows the end,
	 * while a full page of 20 returns the footer to idle after a 3 second delay. A null page also
	 * counts as the end.
	 */
	final void updateFooterState() {
		if (newTopics == null
				|| newTopics.size() < pageSize) {
			showFooterEnd();
		} else {
			showFooterIdle();
		}
	}
	
	private void showFooterEnd() {
		footerView.setState(LoadingFooter.FooterState.TheEnd);
	}

	private void showFooterIdle() {
		footerView.setStateDelayed(LoadingFooter.FooterState.Idle,
				3000L);
	}

	/**
	 * Type 0 replaces the list reference with newTopics, so later appends go into that same list;
	 * type 1 appends, so 20 items plus 5 new ones give 25. An empty or null page leaves the
	 * current items unchanged. The adapter is created on the first call and afterwards only
	 * updated and notified.
	 */
	final void renderTopics(final int operationType) {
		if (null != newTopics && newTopics.size() > 0) {
			if (operationType == 0) {
				topicItems = newTopics;
			} else if (operationType == 1) {
				topicItems.addAll(newTopics);
			}
		}
		// A null list counts as empty, which is the state on the first call from
		// onActivityCreated.
		if (null == topicItems || topicItems.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

		if (topicAdapter == null) {
			topicAdapter = new TopicAdapter(getActivity());
			topicAdapter.setItems(topicItems);
			topicList.setAdapter(topicAdapter);
		} else {
			topicAdapter.setItems(topicItems);
			topicAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The page sent is the pageIndex field, not the operation type; the type only travels to the
	 * callback.
	 */
	final void loadTopics(final int operationType) {
		if (!NetworkUtils.isCmwapConnected(getActivity())) {
			// When offline, a refresh stops the pull spinner and re-renders the current items so
			// the empty view is correct. A load-more only shows the toast and leaves the footer as
			// it was.
			if (operationType == 0) {
				refreshLayout.setRefreshComplete();
				renderTopics(operationType);
			}
			ToastUtils.showToastSimple(getActivity(),
					getString(R.string.no_connection));
			return;
		}
		emptyView.setVisibility(View.GONE);
		footerView.setState(LoadingFooter.FooterState.Loading);

		PageParams params = new PageParams();
		params.setCount(pageSize);
		params.setPage(pageIndex);

		if (hotTopicMode) {
			topicRequest = TimelineApi.getRecentTrends(params);
		} else {
			topicRequest = TimelineApi.getUserTrends(userId, params);
		}
		
		networkManager.getLimitedEngine().execute(topicRequest, EContactApplication.getContext(), new TopicLoadCallback(this,operationType));
		
	}
	
	/**
	 * With no arguments, the current session user is used and hot mode stays off; with arguments,
	 * the user id comes from the bundle and hot mode defaults to false.
	 */
	private void readArguments() {
		if (getArguments() == null) {
			userId = AppSession.getUser().id;
		} else {
			userId = getArguments().getString(UiLabels.USER_ID_KEY);
			hotTopicMode = getArguments().getBoolean("TOPIC_HOT", false);
		}
	}
	
	private void bindListeners() {
		topicList.setOnItemClickListener(this);
		topicList.setOnScrollListener(new TopicScrollListener(this));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		readArguments();
		bindListeners();
		// Rendering before loading creates the adapter and shows the empty view at once;
		// loadTopics then hides it while the request runs.
		renderTopics(0);
		loadTopics(0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mContext is kept here because onViewCreated builds the divider and footer with it.
		networkManager = NetworkManager.getInstance();
		mContext = getActivity();
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied.
		View contactsView = inflater.inflate(R.layout.userinfo_topic_fragment, null);
		return contactsView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Footer rows are skipped by comparing views; position can index topicItems directly
		// because this list has no header rows.
		if (view == footerDivider || view == footerView.getView()) {
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("ItemTopic", topicItems.get(position));
		bundle.putBoolean("IfMyTopic", false);

		bundle.putString("Topic", topicItems.get(position).getName());
		bundle.putString("GroupId", null);
		bundle.putString("GroupName", null);

		ActivityNavigator.startActivityWithBundle(mContext, TopicTimelineFragmentActivity.class,
				bundle);
	}

	@Override
	public void onRefresh() {
		// A pull restarts from page 1 and replaces the list (type 0).
		pageIndex = 1;
		loadTopics(0);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.topic_refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		footerDivider = new View(mContext);
		footerDivider.setBackgroundColor(getResources().getColor(
				R.color.common_bg_frame_line));
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(
						R.dimen.common_bg_frame_line));
		footerDivider.setLayoutParams(params);
		emptyView = view.findViewById(R.id.fag_nodata_view);
		emptyView.setVisibility(View.GONE);
		footerView = new LoadingFooter(mContext);
		
		topicList = (ListView) view.findViewById(R.id.topicListView);
		// Both footers are added here, before renderTopics sets the adapter, so they are in place
		// when the list is first shown.
		topicList.addFooterView(footerDivider);
		topicList.addFooterView(footerView.getView());
	}
}
