/*
 * Shows one paged list of statuses for a user, a topic or the favorites, chosen by the "Type"
 * argument. onViewCreated builds the list with a non-selectable header, a loading footer and a
 * hidden empty view. onActivityCreated then reads the arguments, attaches the adapter and
 * listeners and requests page 1, and pull-to-refresh repeats that first-page request. Each
 * request's result goes to a TimelineLoadCallback built with this fragment and a clear flag. While
 * resumed with the office feature on, the fragment starts and binds a client service, and
 * onDestroyView unbinds it only when serviceBound is true.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.support.FeatureFlags;
import cn.norvavio.moffice.demo.client.MOfficeClientService;

import com.melvenix.android.api.timeline.TimelineApi;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.model.Status;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.TimelineAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class UserInfoTimelineFragment extends
		KDBaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	ListView timelineList;
	View headerView;
	LoadingFooter footerView;
	private TextView headerTitle;

	private String  mGroupId;

	List<Status> timelineItems;
	TimelineAdapter timelineAdapter;
	boolean isTimelineReady;
	/**
	 * Page number sent by the next request; reloadFirstPage resets it to 1, and nothing in this
	 * class advances it, so loadNextPage sends whatever value it holds when called.
	 */
	int pageIndex = 1;
	private int statusCount;
	PullToRefreshLayout refreshLayout;
	cn.norvavio.moffice.b.OfficeService adapterFilter;
	private UserInfo mUser;
	private String topic;
	/**
	 * loadTimeline also treats 3 as a topic feed, and any value other than 1 or 3 falls through to
	 * the user's own timeline; only 0 keeps the colleague hint row visible.
	 */
	private int fragmentType;// 0 - time line 1 favorites
	private final String tag = "UserInfoTimeline";
	/**
	 * Sent as the page size for the topic and user feeds; the favorites request takes only the
	 * page number.
	 */
	private final int pageSize = 20;
	View emptyView = null;

	private ServiceConnection serviceConnection;
	boolean serviceBound = false;

	public UserInfoTimelineFragment() {
		// The connection object is created once per fragment, so the same instance is passed to
		// every bind and unbind call.
		serviceConnection = new TimelineServiceConnection(this);
	}

	/**
	 * Binds the office service through an action intent; on API 21 and later a package is set,
	 * because implicit service intents are rejected there. If bindService returns false, the
	 * connection is unbound straight away and false is returned; serviceBound is not touched here.
	 */
	private boolean bindOfficeService() {
		boolean serviceBinded = true;
		Intent intent = new Intent();
		intent.setAction("cn.norvavio.moffice.service.ProOfficeService");
		intent.putExtra("DisplayView", true);
		if (Build.VERSION.SDK_INT >= 21) {
			intent.setPackage("com.kingsoft.moffice_pro");
		}

		if (!getActivity().bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE)) {
			getActivity().unbindService(serviceConnection);
			serviceBinded = false;
		}
		return serviceBinded;
	}

	final void setFooterIdle() {
		footerView.setState(LoadingFooter.FooterState.Idle);
	}

	private void reloadFirstPage() {
		pageIndex = 1;
		loadTimeline(pageIndex, true);
	}

	final void loadNextPage() {
		loadTimeline(pageIndex, false);
	}

	/**
	 * Counts only the adapter's own items, so the header and footer rows never keep the empty view
	 * hidden.
	 */
	final void updateEmptyView() {
		if (timelineAdapter.getCount() > 0)
			emptyView.setVisibility(View.GONE);
		else
			emptyView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The bundle must be non-null because it is read directly; missing int keys give 0 and missing
	 * string or serializable keys give null.
	 */
	private void readArguments(Bundle arguments){
		statusCount = arguments.getInt("count_status", 0);
		fragmentType = arguments.getInt("Type", 0);
		mUser = (UserInfo) arguments
				.getSerializable("User");
		topic = arguments.getString("Topic");
		mGroupId = arguments.getString("GroupId");
		Logger.logInfoWithTag(tag, "mTopic == "+topic);
		Logger.logInfoWithTag(tag, "mGroupId == "+mGroupId);
	}
	
	private void initListener(){
		timelineList.setOnItemClickListener(new TimelineItemClickListener(this));
		timelineList.setOnScrollListener(new TimelineScrollListener(this));
	}

	/**
	 * When offline, no request is sent: the footer shows the end state, the hint row is hidden and
	 * a toast appears. Otherwise the footer shows loading and the request is chosen by
	 * fragmentType; for example, page 2 of a user timeline sends PageParams(2, 20).
	 */
	private void loadTimeline(int page, final boolean clear) {
		if (!NetworkUtils.isCmwapConnected(getActivity())) {
			footerView.setState(LoadingFooter.FooterState.TheEnd);
			headerView.findViewById(R.id.colleague_hint_layout).setVisibility(
					View.GONE);
			ToastUtils.showToastSimple(getActivity(),
					getString(R.string.no_connection));
			return;
		}
		footerView.setState(LoadingFooter.FooterState.Loading);

		JsonRequest request = null;
		PageParams pageParams = new PageParams(page, pageSize);
		// 用来判断是否是我的收藏列表
		if (1 == fragmentType) {
			request = TimelineApi.getFavorites(page);
		} else if (3 == fragmentType) {
			request = TimelineApi.getTrendStatuses(topic,
					mGroupId == null ? null : mGroupId, pageParams);
		} else {
			// mUser comes from the "User" argument and must be non-null for every type other than
			// 1 and 3.
			request = TimelineApi.getUserTimeline(mUser.id, pageParams);
		}
		NetworkManager.getInstance().getLimitedEngine()
				.execute(request, EContactApplication.getContext(), new TimelineLoadCallback(this,clear));
	}

	/**
	 * Runs after onViewCreated, so the list, header and footer already exist when the adapter is
	 * attached and the first page is requested.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		readArguments(getArguments());
		timelineItems = new ArrayList<Status>();
		timelineAdapter = new TimelineAdapter(getActivity(), timelineItems);
		if(fragmentType == 1){
			// Items can be deleted only in the favorites list.
			timelineAdapter.setDeletable(true);
		}else{
			timelineAdapter.setDeletable(false);
		}
		if (adapterFilter != null) {
			timelineAdapter.setOfficeHandler(adapterFilter);
		}
		timelineList.setAdapter(timelineAdapter);
		if (fragmentType != 0) {
			headerView.findViewById(R.id.colleague_hint_layout).setVisibility(
					View.GONE);
		}
		// The count in brackets comes from the "count_status" argument, not from the loaded items;
		// with 12 it reads the title followed by "(12)".
		headerTitle.setText(getString(R.string.footer_menu_weibo) + "("
				+ statusCount + ")");
		int paddingVertical = getActivity().getResources().getDimensionPixelSize(
				R.dimen.timeline_item_diver);
		headerTitle.setPadding(0, paddingVertical, 0, 0);

		// Listeners are attached before the first request so that scrolling during the load is
		// already handled.
		initListener();
		reloadFirstPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.userinfo_timeline_fragment, container,
				false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding happens only while the flag is set, because unbinding a connection that is not
		// registered throws.
		if (serviceBound) {
			getActivity().unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	@Override
	public void onRefresh() {
		reloadFirstPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume; the service is started as well as bound, so it runs as a
		// started service and not only through this binding.
		if (!serviceBound) {
			if (FeatureFlags.isOfficeEnabled()) {
				Intent intent = new Intent(getActivity(),
						MOfficeClientService.class);
				getActivity().startService(intent);
				bindOfficeService();
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.userinfo_timeline_refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.colleague_hint_header, null, false);
		headerTitle = (TextView) headerView.findViewById(R.id.hint_text);
		timelineList = (ListView) view.findViewById(R.id.userinfo_timeline_lv);
		footerView = new LoadingFooter(getActivity());
		// Header and footer are added here, before onActivityCreated sets the adapter; on older
		// platform versions a header must be added before setAdapter. Passing false makes both
		// rows non-selectable.
		timelineList.addHeaderView(headerView, null, false);
		timelineList.addFooterView(footerView.getView(), null, false);
		emptyView = view.findViewById(R.id.fag_nodata_view);
		// Kept hidden until a result arrives and updateEmptyView decides whether to show it.
		emptyView.setVisibility(View.GONE);
	}
	
}
