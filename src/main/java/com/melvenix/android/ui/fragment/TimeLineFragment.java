/*
 * Shows a pull-to-refresh status list, either for one timeline category or, when a group id
 * argument is set, for a group's shared timeline. `loadPage` builds the request for the current
 * category or group and runs it with a `StatusRefreshCallback` that is given the DAO store. The
 * DAO's cursor loader then hands cursors to `onCursorLoaded`, which feeds the adapter, records the
 * boundary ids used for paging, and may start a refresh or a one-time count load. Package-private
 * fields such as `statuses`, `loadingMore`, `endStatusId` and `needPrepareCounts` stay visible to
 * the listener, task and callback classes created here. `parseArguments` must run before the DAO
 * is chosen in `onCreateView`; the office service is bound in `onResume` and unbound in
 * `onDestroyView`.
 */
package com.melvenix.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.support.FeatureFlags;

import cn.norvavio.moffice.demo.client.MOfficeClientService;

import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.dao.GroupStatusTimelineDao;
import com.melvenix.android.dao.StatusTimelineDao;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.model.Status;
import com.melvenix.android.model2.StateHolder;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.base2.TimelineType;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.ui.activity.TimelineActivity;
import com.melvenix.android.ui.adapter.ListScrollUtil;
import com.melvenix.android.ui.adapter.TimelineCursorAdapter;
import com.melvenix.android.ui.crouton.ActivityUtils;
import com.melvenix.android.ui.crouton.Configuration;
import com.melvenix.android.ui.crouton.CroutonConfig;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.melvenix.client.R;

import java.util.List;

/**
 * FragmentActivity之下的Fragment，统一Note
 */
@SuppressLint("ValidFragment")
public class TimeLineFragment extends KDBaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Log tag passed to every `Logger` call in this fragment.
	 */
	private final String tag = "TimeLineFragment";

	/**
	 * Cleared after the first non-empty cursor, so `prepareCounts(false)` runs at most once per
	 * fragment instance.
	 */
	private boolean firstLoad = true;

	/**
	 * The counts are fetched from the server once, after the first load outside a group.
	 */
	boolean needPrepareCounts = true;

	/**
	 * A `StatusTimelineDao` when there is no group and a category is set, otherwise a
	 * `GroupStatusTimelineDao`; `onCursorLoaded` casts it using the same group test.
	 */
	CategoryDao<Status> dataSource;
	TimelineCursorAdapter timelineAdapter;

	/**
	 * 分类ID
	 */
	TimelineType category;

	ListView mListView;
	PullToRefreshLayout pullRefreshLayout;
	LoadingFooter footerView;
	private TextView searchEdit;

	/**
	 * 为空为常规时间轴，否则为群分享时间轴
	 */
	String mGroupId = null;

	/**
	 * When true, the first cursor delivery calls `onShowRepeat` (scroll to top plus a forced
	 * refresh) instead of the normal path; `repeatShown` limits this to once.
	 */
	private boolean ifNeedRefresh = false;
	private boolean repeatShown = false;

	/**
	 * Set from the DAO's first unsent id (or time, in group mode) after each non-empty load. When
	 * it is non-empty and the pull-new preference is on, a refresh asks only for items since it
	 * instead of reloading page 1.
	 */
	private String beginStatusId = "";
	/**
	 * Id of the last cursor row, or its `updatetime` in group mode, kept as the lower boundary for
	 * loading older items.
	 */
	String endStatusId = "";
	/**
	 * Used only by the hots category: `onCursorLoaded` moves it from 1 to 2 after the first
	 * non-empty load, and `loadHotsTimeline` resets it to 1.
	 */
	int pageIndex = 1;
	/**
	 * 50 by default; `parseArguments` lowers it to 20 for the hots and bulletin categories.
	 */
	int PAGESIZE = 50;
	View noDataView = null;

	/**
	 * The framework recreates fragments through the public no-argument constructor, so all state
	 * must also be recoverable from the arguments bundle.
	 */
	public TimeLineFragment() {
	}

	/**
	 * The fields set here are read again from the bundle by `parseArguments` in `onCreateView`, so
	 * the bundle values are the ones that take effect.
	 */
	private TimeLineFragment(String groupId, boolean ifNeedRefresh) {
		mGroupId = groupId;
		this.ifNeedRefresh = ifNeedRefresh;
	}

	/**
	 * Ids for `loadCounts` come from this list; while it is null, no count request is made.
	 */
	List<Status> statuses = null;

	boolean loadingMore = false;

	/**
	 * Shows the loading footer. The hots timeline outside a group pages by `pageIndex`; every
	 * other case requests page 1 with an empty third argument and `statusId` as the fourth
	 * `PageParams` argument.
	 */
	final void loadMoreTimeline(String statusId) {
		loadingMore = false;

		footerView.setState(LoadingFooter.FooterState.Loading);

		// `!isNotEmpty(mGroupId)` is this file's test for "not a group timeline".
		if (!StringUtils2.isNotEmpty(mGroupId)
				&& TimelineType.hotsTimeline.equals(category)) {
			loadNextPage(false);
		} else {
			loadPage(new PageParams(1, PAGESIZE, "", statusId), false);
		}
	}

	@Override
	public void onClick(View v) {
		// 统计发表事件
		AnalyticsHelper.setUserIdentifier("tendency_release_weibo");
		startActivity(new Intent(getActivity(), StatusNewActivity.class));
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Ignores `id` and `args`: the only loader started here (id 0) always gets the DAO's
		// cursor loader.
		return dataSource.createCursorLoader();
	}

	/**
	 * Bundle values override the constructor. Group id and category are replaced only when
	 * present, and an unknown category name makes `valueOf` throw `IllegalArgumentException`.
	 */
	private void parseArguments() {
		Bundle args = getArguments();
		if (args != null) {
			ifNeedRefresh = args.getBoolean("TIMELINE_IFNEEDREFRESH", false);
			if (args.getString("TIMELINE_GROUPID") != null) {
				mGroupId = args.getString("TIMELINE_GROUPID");
			}
			if (args.getString("TIMELINE_CATEGORY") != null) {
				category = TimelineType.valueOf(args
						.getString("TIMELINE_CATEGORY"));
				if (TimelineType.hotsTimeline.equals(category)
						|| TimelineType.bulletinTimeline.equals(category)) {
					PAGESIZE = 20;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		networkManager = NetworkManager.getInstance();
		View mView = inflater
				.inflate(R.layout.status_timeline, container, false);
		mListView = (ListView) mView.findViewById(R.id.listView);

		// Must come before the DAO is chosen below, since that choice depends on `mGroupId` and
		// `category`.
		parseArguments();

		if (!StringUtils2.isNotEmpty(mGroupId) && category != null) {
			dataSource = new StatusTimelineDao(
					EContactApplication.getContext(), category);
		} else {
			dataSource = new GroupStatusTimelineDao(
					EContactApplication.getContext(), mGroupId);
		}
		noDataView = mView.findViewById(R.id.fag_nodata_view);
		noDataView.setVisibility(View.GONE);

		timelineAdapter = new TimelineCursorAdapter(getActivity(), dataSource);
		// Items are editable only in group mode.
		timelineAdapter.setEditable(StringUtils2.isNotEmpty(mGroupId));
		// 设置附件
		if (officeHelper != null) {
			timelineAdapter.setAttachmentHelper(officeHelper);
		}

		footerView = new LoadingFooter(getActivity());
		// 增加一个透明空白行
		View mSpaceHeader = inflater.inflate(
				R.layout.fag_timeline_item_null_header, null);
		// Headers and the footer are added before `setAdapter`, which older Android list views
		// require.
		mListView.addHeaderView(mSpaceHeader);

		View searchHeader = inflater.inflate(
				R.layout.weibo_search_static_header, null);
		int sMargin = mActivity.getResources().getDimensionPixelSize(
				R.dimen.timeline_item_margin_vertical);
		searchHeader.setPadding(0, 0, 0, 0);

		searchEdit = (TextView) searchHeader.findViewById(R.id.txtSearchedit);
		searchEdit.setHint(getString(R.string.search_btn));
		searchHeader.setOnClickListener(new TimelineSearchClickListener(this));

		// The search header appears only on category timelines, not on group timelines.
		if (!StringUtils2.isNotEmpty(mGroupId) && category != null)
			mListView.addHeaderView(searchHeader);
		mListView.addFooterView(footerView.getView());
		mListView.setAdapter(timelineAdapter);
		// Starts loader 0 with this fragment as callbacks, so cursors flow through
		// `onCreateLoader` to `onLoadFinished` and then `onCursorLoaded`.
		getLoaderManager().initLoader(0, null, this);

		pullRefreshLayout = (PullToRefreshLayout) mView
				.findViewById(R.id.ptr_layout);

		pullRefreshLayout.setOnRefreshListener(this);

		mListView.setOnItemClickListener(new StatusItemClickListener(this));

		mListView.setOnScrollListener(new StatusScrollListener(this));
		return mView;
	}

	@Override
	public PullToRefreshLayout getRefreshLayout() {
		return pullRefreshLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the flag after unbinding lets `onResume` bind again when the view is recreated.
		if (serviceBound) {
			getActivity().unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		onCursorLoaded(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Releases the adapter's cursor so it no longer reads from a cursor the loader is
		// discarding.
		timelineAdapter.changeCursor(null);
	}

	@Override
	public void onRefresh() {
		refreshTimeline(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts and binds the office client service only when the feature flag is on and no
		// binding is recorded.
		if (!serviceBound && FeatureFlags.isOfficeEnabled()) {
			Intent startService = new Intent(getActivity(),
					MOfficeClientService.class);
			getActivity().startService(startService);
			bindOfficeService();
		}
	}

	@Override
	public void onShowInParentActivity(Activity activity) {
		// Assumes the host is a `TimelineActivity`; any other host gives a `ClassCastException`.
		TitleBar titleBar = ((TimelineActivity) activity).getTitleBar();
		titleBar.setRightBtnStatus(View.VISIBLE);
		titleBar.setRightBtnIcon(R.drawable.selector_common_btn_eidt);
		titleBar.setTopRightClickListener(this);
	}

	@Override
	public void onShowRepeat(Activity activity) {
		ListScrollUtil.scrollToTop(mListView);
		// Starts a refresh only if none is running, so a repeated tab tap does not send duplicate
		// requests.
		if (pullRefreshLayout != null && !pullRefreshLayout.isRefreshing()) {
			pullRefreshLayout.setRefreshing(true);
			refreshTimeline(true);
		}
	}

	final void prepareCounts(boolean fromServer) {
		Logger.logInfoWithTag(tag, "prepareToGetCounts =ifNeedHttp= " + toString());
		Logger.logInfoWithTag(tag, "prepareToGetCounts =ifNeedHttp= " + fromServer);
		// `LocalStatusLoadTask` runs on the default executor with the `fromServer` flag passed
		// through unchanged.
		AsyncExecutor.executeDefault(null, new LocalStatusLoadTask(this,
				fromServer));
	}

	/**
	 * Picks an incremental or a full reload. For example, with `beginStatusId` "123" and pull-new
	 * on in a friends timeline, `loadGroupTimeline` sends `PageParams(1, 50, "123")`; without a
	 * begin id it reloads page 1 from scratch.
	 */
	private void refreshTimeline(boolean download) {
		loadingMore = true;
		if (!pullRefreshLayout.isRefreshing()) {
			pullRefreshLayout.setRefreshing(true);
		}

		footerView.setState(LoadingFooter.FooterState.Idle);
		if (StringUtils2.isNotEmpty(beginStatusId)
				&& ShellPreferences2.getInstance().isStatusPullNew()) {
			if (TimelineType.hotsTimeline.equals(category)) {
				loadHotsTimeline(download);
			} else {
				loadGroupTimeline(beginStatusId, download);
			}
		} else {
			// After a full reload the pull-new preference is switched on, so the next refresh can
			// be incremental.
			ShellPreferences2.getInstance().setStatusPullNew(true);
			loadPage(new PageParams(1, PAGESIZE), download);
			// Resets the new-status counter and posts the contacts state on the bus so other
			// listeners update.
			AppSession.getContacts().setNew_status(0L);
			BusProvider.postSafely(new StateHolder(AppSession.getContacts()));
		}
	}

	private void loadHotsTimeline(boolean ifNeedHttp) {
		pageIndex = 1;
		loadPage(new PageParams(pageIndex, PAGESIZE), ifNeedHttp);
	}

	private void loadNextPage(boolean ifNeedHttp) {
		loadPage(new PageParams(pageIndex, PAGESIZE), ifNeedHttp);
	}

	final void resetFooterState() {
		// The footer returns to idle after 3000 ms, while the refresh spinner stops at once.
		footerView.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
		stopRefresh();
	}

	final void stopRefresh() {
		if (pullRefreshLayout.isRefreshing()) {
			pullRefreshLayout.setRefreshing(false);
		}
	}

	// 根据已加载的动态请求计数
	final void loadCounts() {
		// Sends the ids of the loaded statuses as one string to the counts API;
		// `CountsLoadCallback` handles the reply.
		if (statuses != null) {
			String ids = joinStatusIds(statuses);
			Logger.logInfoWithTag(tag, "loadCounts == " + ids);
			JsonRequest request = TimelineApi.getStatusCounts(ids);
			NetworkManager.getInstance().getLimitedEngine().execute(
					request,
					EContactApplication.getContext(),
					new CountsLoadCallback(this));
		}
	}

	/**
	 * Stores the category by enum name; public and friends timelines are also remembered as the
	 * current timeline in user preferences.
	 */
	public static TimeLineFragment newInstance(TimelineType timeline,
			boolean ifNeedRefresh) {
		TimeLineFragment fragment = new TimeLineFragment();
		Bundle args = new Bundle();
		args.putString("TIMELINE_CATEGORY", timeline.name());
		args.putBoolean("TIMELINE_IFNEEDREFRESH", ifNeedRefresh);
		fragment.setArguments(args);

		if (timeline.equals(TimelineType.publicTimeline)
				|| timeline.equals(TimelineType.friendsTimeline)) {
			AppConfig.UserPrefs.setCurrentTimeline(timeline.name());
		}
		return fragment;
	}

	/**
	 * @param groupId
	 * @param ifNeedRefresh
	 * @return 群分享
	 */
	public static TimeLineFragment newGroupInstance(String groupId,
			boolean ifNeedRefresh) {
		// The group id goes both to the private constructor and into the bundle; after recreation
		// only the bundle survives.
		TimeLineFragment fragment = new TimeLineFragment(groupId,
				ifNeedRefresh);
		Bundle args = new Bundle();
		args.putString("TIMELINE_GROUPID", groupId);
		args.putBoolean("TIMELINE_IFNEEDREFRESH", ifNeedRefresh);
		fragment.setArguments(args);
		return fragment;
	}

	private void loadGroupTimeline(String sinceWeiboId, boolean download) {
		loadPage(new PageParams(1, PAGESIZE, sinceWeiboId), download);
	}

	/**
	 * Outside a group the category chooses one of four timeline requests; in a group the group
	 * timeline is requested. The store and `ifNeedHttp` are handed to `StatusRefreshCallback`.
	 */
	private void loadPage(PageParams params, boolean ifNeedHttp) {

		@SuppressWarnings("unchecked")
		CategoryDao<Status> store = dataSource;

		JsonRequest request = null;
		if (!StringUtils2.isNotEmpty(mGroupId)) {
			if (category.equals(TimelineType.publicTimeline)) {
				request = TimelineApi.getPublicTimeline(params);
			} else if (category.equals(TimelineType.bulletinTimeline)) {
				request = TimelineApi.getNoticeTimeline(params);
			} else if (category.equals(TimelineType.friendsTimeline)) {
				request = TimelineApi.getFriendsTimeline(params);
			} else if (category.equals(TimelineType.hotsTimeline)) {
				request = TimelineApi.getHotComments(params);
			}
		} else {
			request = TimelineApi.getGroupTimeline(mGroupId, params);
		}

		networkManager.getLimitedEngine().execute(
				request,
				EContactApplication.getContext(),
				new StatusRefreshCallback(this, store, ifNeedHttp));
	}

	/**
	 * Joins ids with commas and trims the final separator: ids 7 and 9 give "7,9", and an empty
	 * list returns null.
	 */
	private String joinStatusIds(List<Status> statuses) {
		String ids = null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < statuses.size(); i++) {
			sb.append(statuses.get(i).id);
			sb.append(",");
		}
		if (sb.length() > 0) {
			ids = sb.substring(0, sb.length() - 1);
		}
		return ids;
	}

	/**
	 * Keeps the adapter, the empty view, the paging boundaries and the first-load actions in step
	 * with each new cursor.
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
		Logger.logInfoWithTag(tag, "onLoadFinished");

		// A null cursor is ignored, so the adapter keeps its previous data.
		if (data == null)
			return;

		// Set the new data in the adapter.
		timelineAdapter.changeCursor(data);

		if (data.getCount() > 0) {
			noDataView.setVisibility(View.GONE);
			pullRefreshLayout.setVisibility(View.VISIBLE);

			if (!StringUtils2.isNotEmpty(mGroupId)) {
				beginStatusId = ((StatusTimelineDao) dataSource)
						.getFirstUnsentId();
			} else {
				beginStatusId = ((GroupStatusTimelineDao) dataSource)
						.getFirstUnsentTime();
			}

			// The last row gives the boundary for older items; the column read depends on the
			// mode, matching the DAO in use.
			if (data.moveToLast()) {
				if (!StringUtils2.isNotEmpty(mGroupId)) {
					endStatusId = data.getString(data.getColumnIndex("id"));
				} else {
					endStatusId = data.getString(data
							.getColumnIndex("updatetime"));
				}
				Logger.logInfoWithTag(tag, "mEndStatusId:" + endStatusId);
			}

			// 热门话题
			if (!StringUtils2.isNotEmpty(mGroupId)
					&& TimelineType.hotsTimeline.equals(category)
					&& pageIndex == 1) {
				// After the first non-empty hots load, `pageIndex` goes from 1 to 2 so that
				// `loadNextPage` fetches page 2; later loads leave it unchanged.
				pageIndex++;
			}
		}

		// 只屏蔽一次
		if (!repeatShown && ifNeedRefresh) {
			// Flipping `repeatShown` makes this branch run only on the first delivery.
			Logger.logInfoWithTag(tag, "onShowRepeat");
			repeatShown = !repeatShown;
			onShowRepeat(getActivity());
		} else {
			// An empty cursor, or the disabled feature preference, shows the no-data view and
			// starts a refresh with the download flag false.
			if (data.getCount() == 0 || AppConfig.UserPrefs.isFeatureDisabled()) {
				Logger.logInfoWithTag(tag, "UserPrefs.isDefaultAutoLoadNew()");
				noDataView.setVisibility(View.VISIBLE);
				refreshTimeline(false);
			}

			Logger.logInfoWithTag(tag, "onLoadFinished.getCount == "
					+ data.getCount());
			if (firstLoad && data.getCount() > 0) {
				firstLoad = false;
				prepareCounts(false);
			}
		}
	}

	final void showDialog(String id) {
		// Fixed background colour and no text shadow for the crouton message.
		Configuration configuration = new Configuration.Builder()
				.setBackgroundColor(-1073741824).setTextShadowDx(0.0F)
				.setTextShadowDy(0.0F).setTextShadowRadius(0.0F).build();

		CroutonConfig config = new CroutonConfig.Builder().setDuration(700)
				.build();

		// The message is skipped when the fragment has no activity.
		FragmentActivity mActivity = getActivity();
		if (mActivity != null) {
			ActivityUtils.makeText(mActivity, id, configuration)
					.setConfiguration(config).show();
		}
	}

	/**
	 * `onResume` binds only while this is false, and `onDestroyView` clears it after unbinding.
	 */
	boolean serviceBound = false;

	/**
	 * Builds an action intent with the `DisplayView` extra. From API 21 on, service intents must
	 * name a package, so one is set. Returns whether `bindService` succeeded.
	 */
	private boolean bindOfficeService() {
		// bingding Service
		Intent serviceIntent = new Intent();
		serviceIntent.setAction("cn.norvavio.moffice.service.ProOfficeService");
		serviceIntent.putExtra("DisplayView", true);

		if (Build.VERSION.SDK_INT >= 21) {
			serviceIntent.setPackage("com.kingsoft.moffice_pro");
		}

		if (!getActivity().bindService(serviceIntent, serviceConnection,
				Context.BIND_AUTO_CREATE)) {
			getActivity().unbindService(serviceConnection);
			return false;
		}

		return true;
	}

	Handler handler = new HandlerDelegate(this);

	cn.norvavio.moffice.b.OfficeService officeHelper;
	/**
	 * The bind and unbind calls must use this same instance.
	 */
	private ServiceConnection serviceConnection = new WpsServiceConnection(this);
	private NetworkManager networkManager;

}
