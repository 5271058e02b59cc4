package com.melvenix.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.api.directmessage.DirectMessageApi;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.dao.DirectMessageDao;
import com.melvenix.android.dao.DirectMessageLionDao;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.CommunityInfo;
import com.melvenix.android.model.DirectMessage;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.model2.StateHolder;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.HttpEngine;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.GetContactListActivity;
import com.melvenix.android.ui.adapter.ListScrollUtil;
import com.melvenix.android.ui.view.MessageListController;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The type parameter of messageList is DirectMessageThread, and items are MessageInfo values built
 * from thread rows.
 */
@SuppressLint("ValidFragment")
public class MessageFragment extends KDBaseFragment implements View.OnClickListener,
		MessageListController.MessageListListener {

	/**
	 * Holder passed to CreateChatTask. members holds the picked users plus the current user,
	 * sorted by id. title is not set here.
	 */
	public static class GroupCreateRequest {
		public ArrayList<UserInfo> members;
		public String title;
		/** Set from the members when the direct chat is created. */
		public String threadId;
	}
	
	HttpEngine requestManager = NetworkManager.getInstance().getLimitedEngine();
	private BroadcastReceiver sendResultReceiver = new SendResultReceiver(this);
	MessageListController<DirectMessageThread> messageList;
	HashMap<String, MessageInfo> messageCache = new HashMap<String, MessageInfo>();
	AlertDialog deleteDialog;
	ProgressDialog mProgressDialog;

	/**
	 * Request code 0 makes onActivityResult treat the result as coming back from a session. is_top
	 * is true only when mPriority is positive.
	 */
	private void openSession(MessageInfo m) {
		Intent intent = new Intent(getActivity(), SessionFragmentActivity.class);
		Bundle b = m.getMessageBundle();
		b.putBoolean("is_top", m.mPriority > 0);
		intent.putExtras(b);
		startActivityForResult(intent, 0);
	}


	/**
	 * Returns true only for codes 40371 to 40375, after toasting detail_error. Any other code
	 * returns false and shows nothing, so the caller must report it.
	 */
	public static boolean handleWeiboError(Activity a, WeiboException e) {
		boolean noop = false;
		switch (e.code) {
		case 40371:
		case 40372:
		case 40373:
		case 40374:
		case 40375: {
			ToastUtils.showToast(a, e.detail_error);
			noop = true;
		}
			break;
		default:
			noop = false;
		}
		return noop;
	}
	
	/**
	 * @return whether an unsent message was attached to the thread.
	 */
	public static boolean attachLastMessage(DirectMessageDao dao,
			DirectMessageThread thread) {
		boolean newUnsent = false;
		// Asks for at most one unsent message. When there is none, thread.dm is left as it was.
		List<DirectMessage> unsent = dao.listUnsent(thread.id, 1);
		if (unsent.size() > 0) {
			thread.dm = unsent.get(0);
			newUnsent = true;
		}
		return newUnsent;
	}


	/* the first 2 items of this list is "inbox" and "groups" */
	private void refreshSummaries(CommunityInfo info) {
		ArrayList<MessageInfo> list = messageList.items;
		// Runs only when the list holds exactly the two headers. Any other size leaves the headers
		// untouched.
		if (list.size() == 2) {
			MessageInfo inbox = list.get(0);
			MessageInfo groups = list.get(1);
			inbox.mText = info.getLatestInboxMsgContent();
			groups.mText = info.getLatestGroupMsgContent();
			// A date of 0 or less becomes null rather than the epoch.
			inbox.mUpdateTime = info.getLatestInboxMsgDate() > 0 ? new Date(
					info.getLatestInboxMsgDate()) : null;
			groups.mUpdateTime = info.getLatestGroupMsgDate() > 0 ? new Date(
					info.getLatestGroupMsgDate()) : null;
			inbox.mTipNum = info.getInbox_count();
			// -1 marks group activity newer than the last visit without a count.
			// MyGroupListFragmentActivity.onCreate stores the latest group date as the last active
			// time, so the mark drops after the group list is opened.
			if (info.getLatestGroupMsgDate() > AppConfig.UserPrefs
					.getLastActiveGroupTime()) {
				groups.mTipNum = -1L;
			} else {
				groups.mTipNum = 0L;
			}

			messageList.bindHeaders();

		}
	}

	
	/**
	 * The value sent as the id is the newest cached update time. getMaxUpdateTime only returns
	 * non-negative digits, so parseLong accepts it. Page size is 20.
	 */
	private void loadMessages(String userId, boolean asyncExec) {
		JsonRequest request = DirectMessageApi.getTopThreads(false,
				Long.parseLong(userId), 20);
		requestManager.submit(request, getActivity(),
				new MessageListRequestCallback(this));
	}

	private void requestUnreadSync(String maxLocalUpdateTime,
			boolean asyncExec) {
		AsyncExecutor.executeAsync(maxLocalUpdateTime, new CachedMessagesTask(this, asyncExec));
	}
	
	/**
	 * Dismisses any showing progress or earlier delete dialog so only one dialog is on screen. tid
	 * and tipNum are carried to the confirm listener.
	 */
	final void confirmDelete(final String tid, final long tipNum) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}

		deleteDialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.delete_email)
				.setMessage(R.string.note5)
				.setNegativeButton(R.string.cancel, new DismissAlertListener(this))
				.setPositiveButton(R.string.confirm,
						new ConfirmClickListener(this, tid, tipNum)).create();
		deleteDialog.show();
	}

	final void deleteSession(final String tid, final long tipNum) {
		FormPostRequest request = DirectMessageApi.deleteThread(tid);
		requestManager.submit(request, getActivity(), new MessageCallback(this, tid, tipNum));
	}

	@Override
	public PullToRefreshLayout getPullToRefreshLayout() {
		return messageList.refreshLayout;
	}

	/**
	 * Gives "0" when the cache is empty. For cached times 1000 and 2500 it gives "2500".
	 */
	public String getMaxUpdateTime() {
		long max = 0;
		if (messageCache.size() > 0) {
			String[] values = new String[messageCache.size()];
			messageCache.keySet().toArray(values);
			for (int i = 0; i < values.length; i++) {
				MessageInfo m = messageCache.get(values[i]);
				long t = m.getUpdateTime().getTime();
				if (t > max) {
					max = t;
				}
			}
		}
		
		return String.valueOf(max);
	}

	/**
	 * Gives Long.MAX_VALUE as text when the cache is empty, so a sync from it has no lower bound
	 * from the cache.
	 */
	public String getMinUpdateTime() {
		long min = Long.MAX_VALUE;
		if (messageCache.size() > 0) {
			String[] values = new String[messageCache.size()];
			messageCache.keySet().toArray(values);
			for (int i = 0; i < values.length; i++) {
				MessageInfo m = messageCache.get(values[i]);
				long t = m.getUpdateTime().getTime();
				if (t < min) {
					min = t;
				}
			}
		}

		return String.valueOf(min);
	}

	/**
	 * Sync of cached threads starts only when the adapter is empty. The top-thread fetch always
	 * follows.
	 */
	@Override
	public void onDataReady() {
		refreshSummaries(AppSession.getContacts());
		if (messageList.adapter.getCount() == 0) {
			String maxLocalUpdateTime = getMinUpdateTime();
			requestUnreadSync(maxLocalUpdateTime, true);
		}
		
		String userId = this.getMaxUpdateTime();
		this.loadMessages(userId, true);
	}

	@Override
	public void onPullRefresh() {
		String userId = this.getMaxUpdateTime();
		this.loadMessages(userId, false);
	}

	@Override
	public void onHeaderPhotoClick(View v, MessageInfo m) {
		if (UiHelper.checkClickThrottle()) {
			m.mTipNum = 0L;
			Intent intent;
			// Compared by identity with the inbox header. Any other header opens the group list.
			if (m == messageList.items.get(0)) { // "inbox clicked"
				AppSession.getContacts().setInbox_count(0L);
				intent = new Intent(getActivity(), InboxFragmentActivity.class);
			} else {
				intent = new Intent(getActivity(), MyGroupListFragmentActivity.class);
			}
			
			startActivity(intent);
		}
	}

	@Override
	public void onHeaderClick(View v, MessageInfo m) {
		onHeaderPhotoClick(v, m);
	}

	/**
	 * Rows are keyed by thread id, and a cached MessageInfo is reused instead of rebuilt from the
	 * cursor. Only removeSession and onActivityResult replace or drop entries, so any change to a
	 * thread must go through them to show.
	 */
	@Override
	public MessageInfo parseItem(Cursor c) {
		String tid = c.getString(c.getColumnIndex("id"));
		synchronized (messageCache) {
			MessageInfo m = messageCache.get(tid);
			if (m == null) {
				DirectMessageThread thread = DirectMessageThread.fromCursor(c);
				m = thread.convertToMessage(null);
				messageCache.put(tid, m);
			}
			
			return m;
		}
	}

	@Override
	public boolean onItemLongPress(View v, MessageInfo m) {
		return false;
	}

	@Override
	public int countItems(Cursor c) {
		// counts the cached messages, not the cursor rows
		return messageCache.size();
	}

	/**
	 * Only threads with a non-empty mMessageServiceID get the menu. The first label depends on
	 * whether mPriority is 0. Returns true only when the menu was shown.
	 */
	@Override
	public boolean onListLongPress(View v, MessageInfo m) {
		boolean processed = false;
		if (!CommonUtils.isEmptyOrNull(m.mMessageServiceID)) {
			final String[] items = new String[] {
					(m.mPriority == 0 ? "置顶" : "取消置顶"), "删除" };
			DialogInterface.OnClickListener itemListener = new MessageActionClickListener(this, m); 
			new AlertDialog.Builder(getActivity()).setTitle(m.mName)
					.setItems(items, itemListener).show();
			processed = true;
		}
		return processed;
	}

	@Override
	public void onListItemClick(View v, MessageInfo m) {
		if (UiHelper.checkClickThrottle()) {
			openSession(m);
		}
	}

	@Override
	public void onListClick(View v, MessageInfo m) {
		onListItemClick(v, m);

	}
	
	/**
	 * The row is deleted and the cache entry dropped before notifyChanged. The reload then cannot
	 * reuse the removed thread. Locks on dataSource, the same lock onActivityResult holds while
	 * updating rows.
	 */
	public void removeSession(String tid) {
		synchronized (messageList.dataSource) {
			DirectMessageLionDao dao = (DirectMessageLionDao) messageList.dataSource;
			dao.deleteByIds(new String[] {tid});
			messageCache.remove(tid);
			dao.notifyChanged();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from openSession. Any other code is treated as group creation,
		// which onClick starts with code 1.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) { // session activity
				boolean isQuit = data.getBooleanExtra("is_quit", false);
					if (isQuit) {
						String tid = data.getStringExtra("tid");
						boolean clearHdr = data.getBooleanExtra("hdr", false);
						if (clearHdr) {
							MessageInfo m = messageCache.remove(tid);
							if (m != null && m.mTipNum > 0) {
								CommunityInfo c = AppSession.getContacts();
								c.setDm(c.getDm() - m.mTipNum);
								BusProvider.postSafely(new StateHolder(AppSession
										.getContacts()));
							}
						}
						removeSession(tid);
					} else {
						// tids lists the threads touched in the session. The hdre entry is dropped
						// from the cache so parseItem rebuilds it.
						synchronized (messageList.dataSource) {							
							ArrayList<String> tids = (ArrayList<String>) data
									.getSerializableExtra("tid");
							String hdre = data.getStringExtra("hdre");
							messageCache.remove(hdre);
							boolean hdr = data.getBooleanExtra("hdr", false);
							DirectMessageLionDao dao = (DirectMessageLionDao) messageList.dataSource;
							CommunityInfo cinfo = AppSession.getContacts();
							DirectMessageDao threadDao = new DirectMessageDao();
							for (int i = 0; i < tids.size(); i++) {
								String tid = tids.get(i);
								DirectMessageThread dmt = dao.findById(tid);
								// With hdr set, the thread's unread count comes off the dm total
								// and is zeroed, and the row is written in any case. Without it,
								// the row is written only when an unsent message was attached.
								if (hdr) {
									cinfo.setDm(cinfo.getDm() - dmt.unreadCount);
									dmt.unreadCount = 0;
									MessageFragment.attachLastMessage(threadDao,
											dmt);
									dao.updateById(dmt);
								} else {
									if (MessageFragment.attachLastMessage(threadDao,
											dmt)) {
										dao.updateById(dmt);
									}
								}

								// The cache gets a fresh conversion so the adapter shows the
								// updated thread.
								MessageInfo oldInfo = messageCache.remove(tid);
								MessageInfo mi = dmt.convertToMessage(oldInfo);
								messageCache.put(tid, mi);
							}

							messageList.adapter.notifyDataSetChanged();

							// The contacts state is posted only when the totals changed.
							if (hdr) {
								BusProvider.getBus().postSafely(
										new StateHolder(AppSession
												.getContacts()));
							}
						}
				}
			} else { // group creation
				ArrayList<UserInfo> result = (ArrayList<UserInfo>) data
						.getSerializableExtra("result");
				synchronized (messageCache) {
					// A single picked contact who already has a thread opens that thread instead
					// of creating a group.
					if (result != null && result.size() == 1) {
						UserInfo target = result.get(0);
						DirectMessageLionDao messageDao = (DirectMessageLionDao) messageList.dataSource;
						DirectMessageThread dmt = messageDao
								.findByMember(target.id);
						if (dmt != null) {
							MessageInfo oldInfo = messageCache.remove(dmt.id);
							MessageInfo mi = dmt.convertToMessage(oldInfo);
							messageCache.put(dmt.id, mi);
							openSession(mi);
							messageList.adapter.notifyDataSetChanged();
							return;
						}
					}
				}
				
				// The current user is added and members are sorted by id, so the request always
				// lists members in ascending id order.
				result.add(AppSession.getUser());

				final ProgressDialog ad = new ProgressDialog(getActivity());
				ad.setMessage(getString(R.string.creating_chatting_please_waite));
				ad.show();

				Collections.sort(result, new Comparator<UserInfo>() {
					@Override
					public int compare(UserInfo lhs, UserInfo rhs) {
						return lhs.id.compareTo(rhs.id);
					}
				});

				GroupCreateRequest req = new GroupCreateRequest();
				req.members = result;
				AsyncExecutor.executeDefault(req, new CreateChatTask(this, ad));
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		if (UiHelper.checkThrottle(v.getId())) {
			Intent intent = new Intent(getActivity(),
					GetContactListActivity.class);
			intent.putExtra("type", "private");
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Restores the items saved under "tky" in onSaveInstanceState. The receiver registered here is
	 * unregistered in onDestroy.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			Serializable o = savedInstanceState.getSerializable("tky");
			ArrayList<MessageInfo> infos = (ArrayList<MessageInfo>) o;
			if (infos != null) {
				messageList = new MessageListController<DirectMessageThread>(infos);
			}
		}
		if (messageList == null) {
			messageList = new MessageListController<DirectMessageThread>(new ArrayList<MessageInfo>());
		}

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melvenix.message.sendresult");
        filter.addAction("com.melvenix.thread.topresult");
        getActivity().registerReceiver(sendResultReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		messageList.setListener(this);
		messageList.init(new DirectMessageLionDao(getActivity()),
				getLoaderManager());

		return messageList.createItemView(inflater, container);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(sendResultReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	/**
	 * The bus is registered only while resumed. Posting the current contacts makes onUnreadChanged
	 * refresh the headers at once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
		BusProvider.postSafely(new StateHolder(AppSession
				.getContacts()));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("tky", messageList.items);
	}

	@Override
	public void onShowInParentActivity(Activity activity) {
		HomeMainFragmentActivity hosting = (HomeMainFragmentActivity) activity;
		TitleBar mTitleBar = hosting.getTitleBar();
		mTitleBar.setRightBtnStatus(0);

		mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_dm);

		mTitleBar.setTopRightClickListener(this);
	}

	@Override
	public void onShowRepeat(Activity activity) {
		// Skipped while a refresh is running, so repeated taps do not stack requests.
		if (!messageList.refreshLayout.isRefreshing()) {
			messageList.refreshLayout.setRefreshing(true);
			String userId = this.getMaxUpdateTime();
			this.loadMessages(userId, false);
			ListScrollUtil.scrollToTop(messageList.listView);
		}
	}

	@com.squareup.otto.Subscribe
	public void onUnreadChanged(StateHolder s) {
		Logger.logDebug("onUnreadChanged");
		refreshSummaries(s.getContacts());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		messageList.attach(getActivity());
		messageList.refreshLayout.setRefreshing(true);
	}

	/**
	 * Older threads are asked for from the oldest cached update time.
	 */
	@Override
	public void onLoadMore() {
		String clientUpdateTime = this.getMinUpdateTime();
		this.requestUnreadSync(clientUpdateTime, false);
	}

	public class SyncResult {
		String[] threadIds;
		List<DirectMessageThread> threads;
		JSONObject json;
	}
	
}
