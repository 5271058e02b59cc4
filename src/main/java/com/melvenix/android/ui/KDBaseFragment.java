package com.melvenix.android.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.view.TitleBar;

/**
 * Base of the fragments shown as tabs of a host activity. The host calls onShowInParentActivity
 * and onHideInParentActivity when the tab is shown or hidden, onShowRepeat when it is selected
 * again and onTabDoubleTap on a double tap.
 */
public class KDBaseFragment extends Fragment {

	/**
	 * The activity this fragment is attached to, or was last shown in.
	 */
	public Activity mActivity;

	/**
	 * Whether a dialog of this fragment is showing.
	 */
	public boolean dialogShowing = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		}
	}

	/**
	 * The tab was shown in its host. The host's title bar loses the right button, which fragments
	 * that need one set up again.
	 */
	public void onShowInParentActivity(Activity activity) {
		mActivity = activity;
		TitleBar titleBar = getHostTitleBar(activity);
		if (titleBar != null) {
			titleBar.setRightBtnStatus(View.INVISIBLE);
		}
	}

	/**
	 * The tab was hidden in its host. The host's title bar right button no longer calls the
	 * listener this tab set on it.
	 */
	public void onHideInParentActivity(Activity activity) {
		TitleBar titleBar = getHostTitleBar(activity);
		if (titleBar != null) {
			titleBar.setTopRightClickListener(null);
		}
	}

	/**
	 * The tab was selected again while shown.
	 */
	public void onShowRepeat(Activity activity) {
		mActivity = activity;
	}

	/**
	 * A double tap on the tab acts as selecting it again.
	 */
	public void onTabDoubleTap(Activity activity) {
		onShowRepeat(activity);
	}

	/**
	 * The first pull-to-refresh layout in this fragment's view, or null when there is none.
	 */
	public PullToRefreshLayout getRefreshLayout() {
		return findPullToRefreshLayout(getView());
	}

	public PullToRefreshLayout getPullToRefreshLayout() {
		return getRefreshLayout();
	}

	private static TitleBar getHostTitleBar(Activity activity) {
		if (activity instanceof MelveNixFragmentActivity2) {
			return ((MelveNixFragmentActivity2) activity).getTitleBar();
		}
		if (activity instanceof MelveNixFragmentActivity) {
			return ((MelveNixFragmentActivity) activity).getTitleBar();
		}
		return null;
	}

	private static PullToRefreshLayout findPullToRefreshLayout(View view) {
		if (view instanceof PullToRefreshLayout) {
			return (PullToRefreshLayout) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				PullToRefreshLayout found = findPullToRefreshLayout(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
