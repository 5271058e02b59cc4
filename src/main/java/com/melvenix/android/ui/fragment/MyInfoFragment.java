package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.MyInfoFooterMenuView;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

/**
 * Each position of the footer menu maps to one fragment, tagged with its menu title and kept alive
 * between switches.
 */
public class MyInfoFragment extends SwipeBackActivity implements
		MyInfoFooterMenuView.MenuItemListener {

	private String[] menuTitles;
	private UserInfo mUser;

	private MyInfoFooterMenuView footerMenu;

	int currentPosition = 0;
	private String currentTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// menuTitles is indexed by initTitleBar and onMenuItemClick, so it must be loaded before
		// either can run.
		this.menuTitles = this.getResources().getStringArray(
				R.array.weibo_top_menu);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myinfo);
		// initView must run first because initData uses footerMenu.
		initView();
		initData();
		initEvent();
	}

	/** 初始化数据 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null)
			mUser = (UserInfo) intent.getSerializableExtra("user_weibo_bundle");
		if (null == mUser) {
			mUser = UserPrefs.getUser();
		}

		// The position indexes menuTitles, so it must lie between 0 and length - 1.
		this.currentPosition = getIntent().getIntExtra("position", 0);
		onMenuItemClick(currentPosition);
		footerMenu.setSelectedIndex(currentPosition);
		initTitleBar();
	}

	/** 初始化事件 */
	private void initEvent() {
		footerMenu.setOnMenuItemListener(this);
	}

	/** 初始化视图 */
	private void initView() {
		this.footerMenu = (MyInfoFooterMenuView) findViewById(R.id.footer_menu);
	}

	/**
	 * 添加并且显示fragment
	 * 
	 * @param viewId
	 *            占位符id
	 * @param fragment
	 *            所要切换的fragment
	 * @param tag
	 *            fragment对应的tag,可通过 {@link FragmentManager#findFragmentByTag(String)}
	 *            找到相应的fragment
	 */
	@Override
	public void addAndShowFragment(int viewId, Fragment fragment, String tag) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(viewId, fragment, tag);
		// Back then pops this add rather than leaving the activity.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * 切换fragment
	 * 
	 * @param viewId
	 *            占位符id
	 * @param current
	 *            当前的fragment
	 * @param target
	 *            所要切换的fragment
	 * @param tag
	 *            fragment对应的tag,可通过 {@link FragmentManager#findFragmentByTag(String)}
	 *            找到相应的fragment
	 */
	@Override
	public void changeFragment(int viewId, Fragment current, Fragment target,
			String tag) {
		// Reselecting the shown fragment is a no-op, and no empty transaction is committed.
		if (current == target) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (null != current && current.isAdded()) {
			// Hiding rather than removing keeps the fragment's view and state for when it is shown
			// again.
			transaction.hide(current);
		}

		if (null != target) {
			if (target.isAdded()) {
				transaction.show(target);
			} else {
				// The tag lets getFragment find this instance later, so each position is created
				// only once.
				transaction.add(viewId, target, tag);
			}
		}

		transaction.commit();
	}

	/**
	 * 根据给定的tag,找到相应的fragment
	 */
	@Override
	public Fragment getFragment(String tag) {
		return getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar.setTopTitle(menuTitles[currentPosition]);
	}

	@Override
	public void onMenuItemClick(int position) {
		Fragment currentFragment = getFragment(currentTag);
		// Titles double as fragment tags, so they must be distinct or two positions share one
		// fragment.
		Fragment targetFragment = getFragment(menuTitles[position]);
		Bundle bundle = new Bundle();
		if (null == targetFragment) {
			// A position outside 0 to 4 leaves target null, and the current fragment is only
			// hidden.
			switch (position) {
			case 0:
				bundle.putString(UiLabels.USER_ID_KEY, mUser.getId());
				bundle.putString("showWhatUsers",
						"focus_fragment");
				targetFragment = UserInfoRelationshipFragment
						.newInstance("focus_fragment");
				break;
			case 1:
				bundle.putString(UiLabels.USER_ID_KEY, mUser.getId());
				bundle.putString("showWhatUsers",
						"followers_fragment");
				targetFragment = UserInfoRelationshipFragment
						.newInstance("followers_fragment");
				break;
			case 2:
				targetFragment = new UserInfoTimelineFragment();
				bundle.putSerializable("User", mUser);
				bundle.putInt("Type", 2);
				break;
			case 3:
				bundle.putString(UiLabels.USER_ID_KEY, mUser.getId());
				targetFragment = new UserInfoTopicFragment();
				break;
			case 4:
				targetFragment = new UserInfoTimelineFragment();
				bundle.putSerializable("User", mUser);
				bundle.putInt("Type", 1);
				break;
			}
		}

		// Arguments go only to a fragment that is not yet added, since the support library rejects
		// setArguments on an active fragment.
		if (targetFragment != null && !targetFragment.isAdded()) {
			targetFragment.setArguments(bundle);
		}

		changeFragment(R.id.homemain_content_ly_layout, currentFragment,
				targetFragment, menuTitles[position]);

		// currentPosition is set before initTitleBar because the title is read from it.
		currentPosition = position;
		initTitleBar();
		// Updated last so the next click hides this fragment.
		currentTag = menuTitles[position];
	}
}
