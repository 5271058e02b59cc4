/*
 * Base fragment for a pull-to-refresh list backed by a cursor. Subclasses supply the data source,
 * adapter, empty layout and extra view setup through abstract hooks, while this class wires the
 * shared layout and runs one loader. onCreate calls initData, onCreateView builds the views and
 * calls the other hooks, and onActivityCreated starts loader 0. That loader's cursor from
 * dataSource goes to the adapter and decides whether the empty view shows. A first load shows its
 * progress in the pull layout and later pages in the list footer, and every lifecycle callback is
 * also forwarded to an optional ItemActionListener.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;
import com.melvenix.android.ui.view.WaterMarkListView;
import com.melvenix.android.ui.viewmodel.ItemActionListener;
import com.melvenix.client.R;

public abstract class CommonListFragment extends KDBaseFragment implements LoaderManager.LoaderCallbacks,
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Optional receiver of lifecycle events, and every forward is skipped while it is null.
	 * Because onAttach runs before onCreate, a helper assigned in initData misses the onAttach
	 * call.
	 */
	protected ItemActionListener lifecycleHelper = null;

	protected CategoryDao dataSource = null;
	protected CursorAdapter adapter;

	protected TextView emptyTextView;

	protected View emptyView;

	protected WaterMarkListView listView;

	/**
	 * Gives the cursor to the adapter, whose changeCursor also closes the previous cursor. It then
	 * passes true to setEmptyVisible when the cursor is null or has no rows, so a 0-row query
	 * shows the empty layout.
	 */
	public void updateCursor(Loader<Cursor> loader, Cursor cursor) {
		adapter.changeCursor(cursor);
		setEmptyVisible(cursor == null || cursor.getCount() <= 0);
	}

	public abstract void setEmptyVisible(boolean hasDataSource);

	/**
	 * 配置加载成功时的状态
	 */
	public void onLoadComplete(boolean isInit, boolean isLoadMore, boolean hasNext) {
		// A first load ends the pull spinner at once and, when paging, sets the footer right away.
		// Later pages keep the footer as it is for 3000 ms before switching: isInit false,
		// isLoadMore true and hasNext false give TheEnd after three seconds. With isInit true and
		// isLoadMore false the footer is not touched.
		if (isInit) {
			refreshLayout.setRefreshComplete();
			if (isLoadMore) {
				footer.setState(hasNext ? FooterState.Idle : FooterState.TheEnd);
			}
		} else {
			if (isLoadMore) {
				footer.setStateDelayed(hasNext ? FooterState.Idle : FooterState.TheEnd, 3000L);
			} else {
				footer.setStateDelayed(FooterState.Idle, 3000L);

			}
		}
	}

	/**
	 * 配置显示loading时的状态
	 */
	public void showLoading(boolean isInit) {
		setLoadingState(isInit);
	}

	private ViewStub viewStub;

	PullToRefreshLayout refreshLayout;
	LoadingFooter footer;

	// 初始化adapter
	public abstract void setupAdapter();

	// 初始化listView
	public abstract void initListView(WaterMarkListView listView);

	// 初始化empty layout resource id
	public abstract int getEmptyLayoutRes();

	// 初始化data
	public abstract void initData(Bundle savedInstanceState);

	// 初始化view
	public abstract void initViews(View root);

	/**
	 * Needs onCreateView to have run, because refreshLayout and footer are assigned there.
	 */
	public void setLoadingState(boolean isInit) {
		if (isInit) {
			refreshLayout.setRefreshing(true);
		} else {
			footer.setState(FooterState.Loading);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loader id 0 with no args. onCreateLoader ignores both and asks dataSource, so initData
		// must set it during the earlier onCreate.
		getLoaderManager().initLoader(0, null, this);
		if (lifecycleHelper != null) {
			lifecycleHelper.onActivityCreated();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (lifecycleHelper != null) {
			lifecycleHelper.onAttach();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData(savedInstanceState);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return dataSource.createCursorLoader();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fag_common_fragment, container, false);
		if (lifecycleHelper != null) {
			lifecycleHelper.onCreateView();
		}
		viewStub = (ViewStub) root.findViewById(R.id.common_viewstub);
		viewStub.setLayoutResource(getEmptyLayoutRes());
		// The empty layout is inflated before initViews so that subclasses can find and change its
		// views through root.
		viewStub.inflate();
		// 提供外部修改已添加的空白视图的界面元素的机会
		initViews(root);

		listView = (WaterMarkListView) root.findViewById(R.id.common_listView);

		footer = new LoadingFooter(getActivity());

		// setupAdapter must assign adapter here, because setAdapter reads it two lines later;
		// footer already exists, so the subclass may use it.
		setupAdapter();

		// The footer is added before setAdapter, which older ListView versions require for a
		// footer to appear.
		listView.addFooterView(footer.getView());
		listView.setAdapter(adapter);

		refreshLayout = (PullToRefreshLayout) root.findViewById(R.id.common_ptr_layout);
		refreshLayout.setOnRefreshListener(this);

		listView.setOnItemClickListener(new ListItemClickListener(this));

		listView.setOnItemLongClickListener(new ListItemLongClickListener(this));

		listView.setOnScrollListener(new CommonListScrollListener(this));

		// Runs last, so a subclass can replace any listener set above.
		initListView(listView);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (lifecycleHelper != null) {
			lifecycleHelper.onDestroy();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (lifecycleHelper != null) {
			lifecycleHelper.onDestroyView();
		}
	}

	@Override
	public void onLoadFinished(Loader loader, Object newCursor) {
		// The callbacks interface is used raw, so the result arrives as Object and is cast to
		// Cursor.
		updateCursor(loader, (Cursor) newCursor);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Releases the adapter's cursor without updating the empty view.
		adapter.changeCursor(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (lifecycleHelper != null) {
			lifecycleHelper.onPause();
		}
	}

	@Override
	public void onRefresh() {
		// Only turns on the pull spinner through showLoading; no loader is restarted here.
		showLoading(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (lifecycleHelper != null) {
			lifecycleHelper.onResume();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (lifecycleHelper != null) {
			lifecycleHelper.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (lifecycleHelper != null) {
			lifecycleHelper.onStop();
		}
	}
}
