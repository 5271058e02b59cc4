package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.dao.JoinedGroupDao;
import com.melvenix.android.model.CommunityInfo;
import com.melvenix.android.model.Group;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.model2.StateHolder;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.HttpEngine;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.MessageListController;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.Logger;
import com.melvenix.client.R;

import java.util.HashMap;
import java.util.List;

public class MyGroupListFragmentActivity extends SwipeBackActivity implements
		MessageListController.MessageListListener {
	private HttpEngine requestManager = NetworkManager.getInstance()
			.getLimitedEngine();
	MessageListController<Group> groupList;
	HashMap<String, MessageInfo> messageCache;

	private PageParams getFirstPageRequest() {
		PageParams request = new PageParams(1, 20);
		return request;
	}

	private PageParams getPageRequest(int nextPageNumber) {
		PageParams request = new PageParams(nextPageNumber,
				20);
		return request;
	}

	/**
	 * Page size 20, so a cache of 40 gives page 3. A cache of 45 also gives 3 because of integer
	 * division.
	 */
	public int getNextPageNumber() {
		return messageCache.size() / 20 + 1;
	}

	@Override
	public void onDataReady() {
		// The empty view follows the local rows. The first page is always requested.
		groupList.setEmptyVisible(groupList.adapter.getCount() == 0);
		requestGroupList(true);
	}

	@Override
	public void onPullRefresh() {
		requestGroupList(true);
	}

	@Override
	public void onHeaderPhotoClick(View v, MessageInfo m) {

	}

	@Override
	public void onHeaderClick(View v, MessageInfo m) {

	}

	@Override
	public MessageInfo parseItem(Cursor c) {
		String id = c.getString(c.getColumnIndex("id"));
		MessageInfo m = messageCache.get(id);
		if (m == null) {
			Group g = Group.fromCursor(c);
			m = g.convertToMessage(null);
			messageCache.put(id, m);
		}

		return m;
	}

	@Override
	public boolean onItemLongPress(View v, MessageInfo m) {
		return false;
	}

	/**
	 * Counts cursor rows, unlike MessageFragment, which counts its cache.
	 */
	@Override
	public int countItems(Cursor c) {
		return c.getCount();
	}

	@Override
	public boolean onListLongPress(View v, MessageInfo m) {
		return false;
	}

	public void requestGroupList(boolean first) {
		final JoinedGroupDao dao = (JoinedGroupDao) groupList.dataSource;
		JsonRequest request = TimelineApi.getJoinedGroups(first ? getFirstPageRequest()
				: getPageRequest(getNextPageNumber()));
		requestManager.submit(request, this, new GroupListCallback(this, dao, first));
	}

	@Override
	public void onListItemClick(View v, MessageInfo m) {

		if (m != null) {

			Intent it = new Intent(getApplicationContext(),
					GroupTimelineActivity.class);

			// The group's unread entry is cleared from the contacts before opening, so later state
			// posts do not bring the count back.
			if (m.mTipNum > 0) {
				m.mTipNum = 0L;
				CommunityInfo c = AppSession.getContacts();
				c.getGroup_statuses().remove(m.mMessageServiceID);
				groupList.adapter.notifyDataSetChanged();
			}
			
			m.getMessageBundle().putBoolean("IfNeedRefresh", true);
			it.putExtras(m.getMessageBundle());
			startActivity(it);
		}
	}

	@Override
	public void onListClick(View v, MessageInfo m) {
		Intent intent = new Intent(getApplicationContext(),
				GroupDetailsFragmentActivity.class);
		intent.putExtras(m.getPhotoBundle());
		startActivity(intent);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();

		mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_invite);
		mTitleBar.setTopTitle(getString(R.string.group_title));

		mTitleBar.setRightBtnStatus(4);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageCache = new HashMap<String, MessageInfo>();
		groupList = new MessageListController<Group>();
		groupList.init(new JoinedGroupDao(this), getSupportLoaderManager());
		groupList.setListener(this);
		View view = groupList.createItemView(
				LayoutInflater.from(getApplicationContext()), null);
		setContentView(view);
		groupList.attach(this);
		groupList.refreshLayout.setRefreshing(true);

		// The latest group date is saved as the last active time before it is reset. This clears
		// the -1 mark on MessageFragment's groups header.
		AppConfig.UserPrefs.setLastActiveGroupTime(AppSession
				.getContacts().getLatestGroupMsgDate());
		AppSession.resetLatestGroupMsgDate();
	}

	/**
	 * Copies the current unread counts from the contacts into every stored group, 0 when absent,
	 * then rewrites the whole table.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		JoinedGroupDao groupDao = (JoinedGroupDao) groupList.dataSource;
		List<Group> groups = groupDao.findAll();
		HashMap<String, Long> unread = AppSession.getContacts().getGroup_statuses();
		for (Group g: groups) {
			Long n = unread.get(g.getId());
			if (n != null) {
				g.setUnread(n);
			} else {
				g.setUnread(0L);
			}
		}
		
		groupDao.deleteAll();
		groupDao.saveAll(groups);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
		BusProvider.postSafely(new StateHolder(AppSession
				.getContacts()));

	}

	@com.squareup.otto.Subscribe
	public void onUnreadChanged(StateHolder holder) {
		Logger.logDebug("onUnreadChanged");
		HashMap<String, Long> map = holder.getContacts().getGroup_statuses();
		// The background task runs only when there are group statuses.
		if (map.size() > 0) {
			AsyncExecutor.executeDefault(
					holder.getContacts(), new GroupStatusCallback(this));
		}
	}

	@Override
	public void onLoadMore() {
		this.requestGroupList(false);
	}
}
