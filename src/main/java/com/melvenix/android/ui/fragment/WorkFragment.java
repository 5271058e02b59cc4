package com.melvenix.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.request2.TaskRequests;
import com.melvenix.android.base2.MessageKind.MessageAction;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.model2.StateHolder;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.ListScrollUtil;
import com.melvenix.android.ui.adapter.WorkListAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.BusProvider;
import com.melvenix.client.R;

/**
 * 任务列表
 * 
 */
@SuppressLint("ValidFragment")
public class WorkFragment extends KDBaseFragment
		implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {

	/**
	 * Stays null when no category name was given; loadWork then treats it like the default "undo"
	 * list.
	 */
	private MessageAction category;
	TodoDao workDao;
	WorkListAdapter workAdapter;

	/**
	 * Update time in milliseconds of the last row shown, as text; it stays empty until
	 * renderCursor finds a row with a date.
	 */
	String lastUpdateTime = "";

	PullToRefreshLayout refreshLayout;
	ListView mListView;
	LoadingFooter footerView;

	private TextView createTaskButton;
	private View emptyView = null;// 用户没有任务时显示的界面
	private NetworkManager networkManager;

	final void showFooterEnd() {
		footerView.setState(LoadingFooter.FooterState.TheEnd);
	}

	final void showFooterIdle() {
		footerView.setStateDelayed(LoadingFooter.FooterState.Idle,
				3000L);
	}

	private void showFooterLoading() {
		footerView.setState(LoadingFooter.FooterState.Loading);
	}
	
	/**
	 * The arguments must be non-null, so instances need to come from newInstance; a name that
	 * matches no MessageAction makes valueOf throw.
	 */
	private void readCategory() {
		Bundle args = getArguments();
		final String categoryName = args.getString("WORK_CATEGORY");
		if (categoryName != null) {
			category = MessageAction.valueOf(categoryName);
		}
	}
	
	private void refreshWork() {
		refreshLayout.setRefreshing(true);
		loadWork(null);
		// clear count
		AppSession.getUnreadCounts().setTodo_unread(0L);
		BusProvider.postSafely(new StateHolder(AppSession.getUnreadCounts()));
	}

	public static WorkFragment newInstance(MessageAction cate) {
		WorkFragment taskFragment = new WorkFragment();
		Bundle args = new Bundle();
		args.putString("WORK_CATEGORY", cate.name());
		taskFragment.setArguments(args);
		return taskFragment;
	}
	
	private void loadWork(PageParams params) {
		// Null params marks a full refresh, so the callback is told to clear the old rows.
		final boolean clear = (params == null);

		emptyView.setVisibility(View.GONE);// 隐藏掉无任务界面
		String state = null;
		String op = "0"; 
		// DONE sends state "done", IGNORE sends "ignore", CREATE sends an empty state with op "1",
		// and every other value, including null, sends "undo" with op "0".
		if (category == MessageAction.DONE) {
			state = "done";
		} else if (category == MessageAction.IGNORE) {
			state = "ignore";
		} else if (category == MessageAction.CREATE) {
			state = "";
			op = "1";
		} else {
			state = "undo";
		}

		final JsonRequest request = TaskRequests
				.createTodoListRequest(state, params, op);

		networkManager.getLimitedEngine().execute(request, getActivity(),
				new WorkLoadCallback(this,clear));
	}
	
	/**
	 * Pages by using the given time as the max id; only this path switches the footer to loading,
	 * since a refresh shows the pull spinner instead.
	 */
	final void loadMoreWork(String lastTime) {
		showFooterLoading();
		PageParams params = new PageParams();
		params.setMaxId(lastTime);
		loadWork(params);
	}

	@Override
	public PullToRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}
	
	/**
	 * A null cursor shows the empty view and leaves the adapter's old cursor in place. An empty
	 * cursor, or the disabled preference, shows the empty view even though the adapter gets the
	 * cursor. Otherwise the last row's date becomes lastUpdateTime; a getTime of 5000 gives
	 * "5000".
	 */
	public void renderCursor(Loader<Cursor> loader, Cursor cursor) {
		if (cursor == null) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			workAdapter.changeCursor(cursor);

			if (cursor.getCount() == 0 || UserPrefs.isFeatureDisabled()) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);

				if (cursor.moveToLast()) {
					TaskMessage msg = TaskMessage.fromCursor(cursor);
					if (msg != null && msg.getUpdateDate() != null) {
						lastUpdateTime = "" + msg.getUpdateDate().getTime();
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(),
				CreateTaskFragment.class));
	}

	/**
	 * The id and args are ignored; the only loader started here uses id 0.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return workDao.createCursorLoader();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		networkManager = NetworkManager.getInstance();
		final View root = inflater.inflate(R.layout.fag_work,
				container, false);

		// The category must be read first, because both the DAO and the adapter are built with it.
		readCategory();
		mListView = (ListView) root.findViewById(R.id.listView);
		workDao = new TodoDao(EContactApplication.getContext(),
				category);

		footerView = new LoadingFooter(getActivity());

		workAdapter = new WorkListAdapter(getActivity(), category);
		View headerView = inflater.inflate(R.layout.fag_timeline_item_null_header,
				null);
		// The header and footer are added before setAdapter, as older ListView versions require.
		mListView.addHeaderView(headerView);
		mListView.addFooterView(footerView.getView());
		mListView.setAdapter(workAdapter);
		getLoaderManager().initLoader(0, null, this);

		emptyView = root.findViewById(R.id.fag_notask_view);
		emptyView.setVisibility(View.GONE);
		createTaskButton = (TextView) emptyView.findViewById(R.id.tv_createtask);

		refreshLayout = (PullToRefreshLayout) root.findViewById(R.id.ptr_layout);
		refreshLayout.setOnRefreshListener(this);
		mListView.setOnScrollListener(new WorkScrollListener(this));

		createTaskButton.setOnClickListener(new WorkClickListener(this));
		// Called last, because refreshWork uses refreshLayout and loadWork uses emptyView, and
		// both are assigned just above.
		refreshWork();
		return root;
	}

	@Override
	public void onLoadFinished(Loader loader, Object cursor) {
		renderCursor(loader, (Cursor) cursor);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the cursor so the adapter no longer reads from it once the loader releases it.
		workAdapter.changeCursor(null);
	}

	@Override
	public void onRefresh() {
		refreshWork();
	}

	@Override
	public void onShowInParentActivity(Activity parentActivity) {
		// The parent must be a HomeMainFragmentActivity, or the cast throws; the title bar's right
		// button then opens task creation through onClick.
		TitleBar titleBar = ((HomeMainFragmentActivity) parentActivity)
				.getTitleBar();
		titleBar.setRightBtnStatus(View.VISIBLE);
		titleBar.setRightBtnIcon(R.drawable.selector_common_btn_create);
		titleBar.setTopRightClickListener(this);
	}

	@Override
	public void onShowRepeat(Activity parentActivity) {
		ListScrollUtil.scrollToTop(mListView);
		// A refresh is started only when none is running, so repeated taps do not send duplicate
		// requests.
		if (!refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(true);
			refreshWork();
		}
	}
	
}
