package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenix.android.base2.TaskType;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.model2.EmptyModelD;
import com.melvenix.android.model2.ItemList;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.CroutonDismisser;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;
import com.melvenix.android.ui.view.MentionPopupView;
import com.melvenix.android.ui.view.MyTouchListView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.DeepLinkHandler;
import com.melvenix.android.util.TodoMessageManager;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.message.DeleteMessageRequest;
import com.dornemex.eas.eclite.message.IgnoreUndoMessageRequest;
import com.dornemex.eas.eclite.message.IgnoreUndoMessageResponse;
import com.dornemex.eas.eclite.message.MarkNotifyMsgReadRequest;
import com.dornemex.eas.eclite.message.MarkNotifyMsgReadResponse;
import com.dornemex.eas.eclite.message.MessageDelListResponse;
import com.dornemex.eas.eclite.message.MsgListResponse;
import com.dornemex.eas.eclite.message.NoOpFlagResponse;
import com.dornemex.eas.eclite.message.TodoMsgListRequest;
import com.dornemex.eas.eclite.message.TodoSearchRequest;
import com.dornemex.eas.eclite.message.openaccess.PubAccountTokenRequest;
import com.dornemex.eas.eclite.message.openaccess.PubAccountTokenResponse;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.eas.eclite.ui.widget.LoadingPopup;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;
import com.dornemex.eas.eclite.model.AppInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChatMsgTodoActivity extends SwipeBackActivity implements
		View.OnClickListener {

	/**
	 * Message list adapter; finish() reads its last message for the result, and deleteTodoMsg and
	 * the bus delete handler remove entries from it.
	 */
	PublicAccountHistoryAdapter msgAdapter;
	private boolean isInitialized = false;
	private int loadCount = 0;

	/**
	 * Comes from the extras or the deep-link URI; when publicId is blank and this is blank,
	 * onCreate resolves it with Cache.getSingleGroupId(userId).
	 */
	String groupId;
	/**
	 * onCreate turns a blank value into "", and nothing in this class reassigns it afterwards.
	 * Whether it is blank decides which listener ServiceRegistry registers, which group loader
	 * onCreate uses, and the GroupDao type in finish().
	 */
	String publicId;
	String userId;
	/**
	 * Read from the extras and handed to msgAdapter.setSearchKeyword in onCreate.
	 */
	private String publicUserAvatar = null;
	String title;
	String tag;
	GroupInfo group;
	/**
	 * Set only on the launch path without extras; handleShareUri checks it when the back key is
	 * pressed.
	 */
	private Uri mUri;
	private String msgId;
	/**
	 * Starting tab from the extras: "undo" and "done" pick their tabs, and a blank value picks
	 * TASKALL.
	 */
	private String taskType;

	private PersonDetail personDetail;
	private GridView userGridView;
	LinearLayout taskMenuCategory;

	private TextView daibanTab;
	private TextView yibanTab;
	private TextView allTab;

	private View lineDaiban;
	private View lineYiban;
	private View lineAll;

	/**
	 * Selected tab. tabToStatusCode turns it into the server status code, and the cache queries
	 * filter by it.
	 */
	TaskType currentTab = TaskType.TASKDAIBAN;
	private TextView allUnreadBadge;
	private TextView daibanUnreadBadge;

	private LinearLayout layoutDaiban;
	private LinearLayout layoutYiban;
	private LinearLayout layoutAll;

	EditText searchEdit;
	View searchView;

	/**
	 * Cancelled in onDestroy when set.
	 */
	private CountDownHelper downloadTask = null;
	/**
	 * Task ids start at -1 and are passed to the worker pool's cancel in onDestroy.
	 */
	private int networkTaskId = -1;

	/**
	 * Posts the delayed list scroll and the title refresh after a group update.
	 */
	final Handler handler = new TodoMessageHandler(this);

	private BroadcastReceiver myBroadcastReceiver = new TodoBroadcastReceiver(this);

	private ChatMessage2 selectedMsg = null;

	private MentionPopupView popupWindow = null;
	private int pollTaskId = -1;
	private CroutonDismisser tipPopup = null;

	/**
	 * Holds the id that AsyncExecutor returns for the single-message load started by fetchMsgById.
	 */
	private int fetchTaskId = -1;

	/**
	 * Owns the service listeners; onResume, onPause and onDestroy drive it.
	 */
	private ServiceRegistry serviceRegistry = new ServiceRegistry();

	/**
	 * Set by refreshFromServer and cleared by the back key.
	 */
	boolean refreshing;
	String pendingQuery;
	/**
	 * Static, so it is shared by every instance; both onCreate and onDestroy clear it and then set
	 * it to null.
	 */
	public static List<ChatMessage2> pendingMsgs = null;

	/**
	 * "@" plus the mention string, set in onCreate. It is the title of the synthetic grid item,
	 * and queryLocalMsgs compares the selected filter against it.
	 */
	public static String mentionTag = null;

	public static String systemAllTag = null;
	/**
	 * Set from resources in onCreate. queryLocalMsgs calls equals on it, so filtering must not run
	 * before onCreate.
	 */
	private static String todoWorkType = null;
	LinearLayout noTaskLayout;
	LinearLayout ignoreNotifyLayout;
	private ProgressBar progressBar;
	private TextView ignoreNotifyText;

	/**
	 * Supplies the device info for the public-account token request in handleAppClick.
	 */
	private static ShellSession shellInstance = ShellSession.getInstance();

	private Animation alphaAnim;
	com.melvenix.android.ui.view.MyTouchListView msgListView;

	/**
	 * Synthetic mention entry for the filter grid. It is built once and inserted at index 0 by
	 * initMsgGrid only; onFilterClick rebuilds the grid list without it.
	 */
	ChatMessage2 atItem;
	List<ChatMessage2> pubaccMsgList;
	TodoGridAdapter gridAdapter;
	/**
	 * Stays true until the end of the first onResume, so the network fetch in registerAll runs
	 * only on later resumes.
	 */
	private boolean firstResume = true;
	View networkFailedView;
	View filterView;
	View filterAnimView;

	/**
	 * 网络是否可用
	 */
	private boolean networkOk = true;

	/**
	 * 连续重试次数，网络请求重试次数
	 */
	private int retryCount = 0;

	enum DataSource {
		NETWORK, DB
	}

	private LoadingPopup loadingDialog;

	/**
	 * Footer of the message list. switchTab moves it out of Loading, and resetFooterIdle returns
	 * it to Idle.
	 */
	LoadingFooter loadMoreFooter;

	boolean allowTabSwitch = true;

	boolean allowFilter = true;

	boolean allowSearch = true;

	/**
	 * Loads the source entries for currentTab, puts the mention entry first and drops the excluded
	 * entry before binding the grid. When onCreate calls this, currentTab still holds its field
	 * default, TASKDAIBAN, because the intent's tab is applied later in onCreate.
	 */
	private void initMsgGrid() {
		userGridView = (GridView) findViewById(R.id.user_main_gridview);
		pubaccMsgList = TodoMsgStatusCacheItem
				.loadPubaccMsgs(currentTab);
		if (null == atItem) {
			atItem = createAtItem();
		}
		// The mention entry is inserted before the removal scan runs; its title is mentionTag, so
		// the scan does not match it.
		pubaccMsgList.add(0, atItem);
		// Removes the first entry whose first param has a fixed title.
		removeRedPacketItem(pubaccMsgList);
		filterView = findViewById(R.id.ll_filter);
		filterAnimView = findViewById(R.id.ll_filter_animation);
		filterView.setOnClickListener(new TodoCloseClickListener(this));

		gridAdapter = new TodoGridAdapter(this, pubaccMsgList);
		userGridView.setAdapter(gridAdapter);
	}

	/**
	 * 去掉待办应用中的微信红包
	 */
	private void removeRedPacketItem(List<ChatMessage2> items) {
		// A null or empty list is left as is.
		if (items == null || items.isEmpty())
			return;

		// Stops at the first match, so a later duplicate stays. Example: [A, X, B, X] becomes
		// [B-less shift avoided] [A, B, X].
		for (int i = 0; i < items.size(); i++) {
			ChatMessage2 msg = items.get(i);
			if (msg.param != null && !msg.param.isEmpty()
					&& "微信红包".equals(msg.param.get(0).title)) {
				items.remove(i);
				break;
			}
		}
	}

	public void fetchWithSource(ChatMsgTodoActivity.DataSource from) {
		AsyncExecutor.execute(null, new TodoMessagesLoadTask(this, from), this);
	}

	private ChatMessage2 createAtItem() {
		ChatMessage2 at = new ChatMessage2();
		at.param = new ArrayList<ChatMessage>(1);
		ChatMessage param = new ChatMessage();
		param.appid = "kingdee_local_at_app";
		param.title = mentionTag;
		at.param.add(param);
		return at;
	}

	/**
	 * Groups the network-state listener with either the public listener (blank publicId) or the
	 * group listener (non-blank publicId). Each callback is built with this registry.
	 */
	class ServiceRegistry {
		final ChatMsgTodoActivity activity = ChatMsgTodoActivity.this;

		/**
		 * Set true by registerAll and false by unregisterAll.
		 */
		AtomicBoolean isActive = new AtomicBoolean(true);

		AtomicBoolean pendingRefresh = new AtomicBoolean(false);

		private ServiceListener publicListener = new GroupFetchCallback(this);

		private ServiceListener groupListener = new GroupIterateCallback(this);

		private ServiceListener netStateListener = new NetworkStateCallback(
				this);

		private ServiceRegistry() {
		}

		/**
		 * Mirrors registerAll's choice on publicId; because publicId does not change after
		 * onCreate, the listener removed here is the one that was added.
		 */
		public void unregisterAll() {
			isActive.set(false);
			MessageServiceHub.unregisterListener(this.netStateListener);
			if (StringUtil.isBlank(publicId)) {
				MessageServiceHub.unregisterListener(this.publicListener);
			} else {
				MessageServiceHub.unregisterListener(this.groupListener);
			}
		}

		public void registerAll() {
			isActive.set(true);
			// Pending sync tasks are cancelled before the listeners are attached again.
			MessageServiceHub.cancelSyncTasks();
			MessageServiceHub.registerListener(this.netStateListener);
			if (StringUtil.isBlank(publicId)) {
				MessageServiceHub.registerListener(this.publicListener);
			} else {
				MessageServiceHub.registerListener(this.groupListener);
			}
			// firstResume is still true during the first onResume because onResume clears it only
			// after this call.
			if (!firstResume) {
				fetchWithSource(ChatMsgTodoActivity.DataSource.NETWORK);
			}
		}
	}

	final List<ChatMessage2> queryLocalMsgs(String oldPublicId) {
		final List<ChatMessage2> msgRecords;
		Set<String> ids = new HashSet<String>();
		if (StringUtil.isBlank(selectedTitle)) {
			msgRecords = Cache.loadTodoMsgs(groupId, currentTab, oldPublicId);
		} else {
			// This branch ignores currentTab and oldPublicId; only the "undo" status is matched.
			if (todoWorkType.equals(selectedTitle)) {
				ids.add("undo");
				msgRecords = TodoMsgStatusCacheItem
						.loadMsgByTodoStatus(groupId, ids);
			} else {
				ids.add(selectedTitle);
				msgRecords = TodoMsgStatusCacheItem.loadMsgByTitle(groupId,
						currentTab, ids, oldPublicId);
			}
		}
		// The filter is saved even when blank, which records that no filter is active.
		AppSettings.setTodoFilter(selectedTitle);

		// 筛选@消息、系统消息
		if (ids.contains(mentionTag)) {
			// ids holds mentionTag or systemAllTag only when selectedTitle equals one of them, so
			// the extra lists are appended only for those two filters and are added after the
			// title matches.
			List<ChatMessage2> atMsgs = TodoMsgStatusCacheItem
					.loadTodoAtMsgs(currentTab, oldPublicId);
			if (atMsgs != null && !atMsgs.isEmpty()) {
				msgRecords.addAll(atMsgs);
			}
		} else if (ids.contains(systemAllTag)) {
			List<ChatMessage2> sysMsgs = TodoMsgStatusCacheItem
					.loadSystemMsgs(currentTab, oldPublicId);
			if (sysMsgs != null && !sysMsgs.isEmpty()) {
				msgRecords.addAll(sysMsgs);
			}
		}
		return msgRecords;
	}

	/**
	 * Event-bus subscriber; it fires only between BusProvider.register in onResume and unregister
	 * in onStop.
	 */
	@Subscribe
	public void onNewTodoMsgCome(EmptyModelD o) {
		refreshUnreadData();
	}

	/**
	 * Schedules ScrollToPositionRunnable 300 ms later; onCreate uses index 0.
	 */
	final void postLoadDelayed(int index) {
		handler.postDelayed(new ScrollToPositionRunnable(this, index), 300L);
	}

	/**
	 * Grid adapter over the source entries. It keeps the list it is given, not a copy, and tags
	 * each icon with its message for the click listener.
	 */
	class TodoGridAdapter extends BaseAdapter {
		final ChatMsgTodoActivity activity = ChatMsgTodoActivity.this;
		private List<ChatMessage2> items = new ArrayList<ChatMessage2>();
		private Context mContext;

		public TodoGridAdapter(Context context, List<ChatMessage2> items) {
			this.mContext = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list counts as zero cells.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles the row through its GridItemHolder tag, shows the check mark for the entry
		 * whose title equals selectedTitle, picks the icon from the appid, and binds a click
		 * listener for this entry's first param.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			GridItemHolder gridHolder = null;
			ChatMessage2 msg = items.get(position);
			// Every entry must have at least one param, because the first one is read before any
			// check.
			ChatMessage param = msg.param.get(0);

			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.todo_pub_grid_item, null);
				gridHolder = new GridItemHolder();
				gridHolder.iconView = (ImageView) view
						.findViewById(R.id.ic_app_ico);
				gridHolder.nameView = (TextView) view
						.findViewById(R.id.ic_app_name);
				gridHolder.iconLayout = (FrameLayout) view
						.findViewById(R.id.iv_app_layout);
				gridHolder.appIconLayout = (LinearLayout) view
						.findViewById(R.id.app_icon_layout);
				gridHolder.checkView = (ImageView) view
						.findViewById(R.id.iv_check);
				view.setTag(gridHolder);
			} else {
				gridHolder = (GridItemHolder) view.getTag();
			}
			// A null or empty selectedTitle leaves every check mark hidden.
			if (selectedTitle != null && selectedTitle.equals(param.title)) {
				gridHolder.checkView.setVisibility(View.VISIBLE);
			} else {
				gridHolder.checkView.setVisibility(View.INVISIBLE);
			}

			// The tag is set again on each bind because recycled views keep the previous entry.
			gridHolder.iconLayout.setTag(msg);

			if (msg != null) {
				gridHolder.nameView.setVisibility(View.VISIBLE);
				gridHolder.iconLayout.setOnLongClickListener(null);
				// Three local appids use bundled drawables; every other appid loads param.picUrl
				// with the default app image as placeholder.
				if ("kingdee_local_at_app".equals(param.appid)) {
					ImageLoaderUtils.displayResourceCircle(mContext,
							R.drawable.app_btn_at_nor, gridHolder.iconView,
							R.drawable.app_btn_at_nor);
				} else if ("kingdee_local_undo_app".equals(param.appid)) {
					ImageLoaderUtils.displayRounded(mContext, "",
							gridHolder.iconView, R.drawable.app_local_undo,
							false, 90);
				} else if ("kingdee_local_in_app".equals(param.appid)) {
					ImageLoaderUtils.displayRounded(mContext, "",
							gridHolder.iconView,
							R.drawable.app_img_app_normal, false, 90);
				} else {
					ImageLoaderUtils.displayRounded(mContext, param.picUrl,
							gridHolder.iconView,
							R.drawable.app_img_app_normal, false, 90);
				}

				gridHolder.nameView.setText(param.title);
				// A new listener is created on each bind, so a recycled cell does not keep the
				// previous entry's param.
				gridHolder.iconLayout.setOnClickListener(new TodoItemClickListener(this, param));
			}
			return view;
		}

		/**
		 * Returns null when the list is null; an index out of range still throws.
		 */
		public ChatMessage2 getItemAt(int index) {
			return items != null ? items.get(index) : null;
		}

		class GridItemHolder {
			ImageView iconView;
			TextView nameView;
			FrameLayout iconLayout;
			LinearLayout appIconLayout;
			ImageView checkView;
		}
	}

	/**
	 * Clears the active public id first. Before initialization it finishes without a result. After
	 * initialization it returns groupId, the title, an unread count of 0 and, when there is one,
	 * the last message's id and send time, and then marks the group read after the activity is
	 * finished.
	 */
	@Override
	public void finish() {
		MessageServiceHub.setActivePublicId("");
		if (!isInitialized) {
			super.finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("groupId", groupId);
			intent.putExtra("groupName", title);
			intent.putExtra("unreadCount", 0);
			ChatMessage2 lastMsg = msgAdapter.getLastMessage();
			if (lastMsg != null) {
				intent.putExtra("lastMessageId", lastMsg.msgId);
				intent.putExtra("lastMessageSendTime", lastMsg.sendTime);
			}

			setResult(RESULT_OK, intent);

			UiHelper.hideKeyboard(this);

			super.finish();
			// The GroupDao type argument is 0 when publicId is empty and 3 otherwise.
			ActivityNavigator.markMessagesRead(
					this,
					new GroupDao(this,
							TextUtils.isEmpty(publicId) ? 0 : 3, publicId), groupId);
		}
	}

	/**
	 * A null group is ignored. The title refresh is posted to the handler rather than run inline.
	 */
	final void updateGroup(GroupInfo group) {
		if (group != null) {
			this.group = group;
			handler.post(new TodoTitleUpdateRunnable(this));
		}
	}

	/**
	 * Adds the filter pop-up button, the back button and the search button on top of the base
	 * title bar.
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(R.string.undo_title);
		mTitleBar.setPopUpBtnIcon(R.drawable.todo_shaixuan);
		mTitleBar.setPopUpBtnStatus(View.VISIBLE);
		mTitleBar.setTopPopClickListener(new FilterButtonListener(this));
		mTitleBar.setTopLeftClickListener(new BackButtonListener(this));
		mTitleBar.setRightBtnIcon(R.drawable.todo_search);
		mTitleBar.setRightBtnStatus(View.VISIBLE);
		mTitleBar.setTopRightClickListener(new SearchButtonListener(this));
	}

	private Animation filterInAnim;
	private Animation filterOutAnim;
	String selectedTitle = null;

	/**
	 * Must run before refreshBadges and switchTab, which use the tab views, badges and underline
	 * views bound here; onCreate keeps that order.
	 */
	private void bindTabViews() {
		taskMenuCategory = (LinearLayout) findViewById(R.id.task_menu_category);
		daibanTab = (TextView) findViewById(R.id.tv_task_daiban);
		yibanTab = (TextView) findViewById(R.id.tv_task_yiban);
		allTab = (TextView) findViewById(R.id.tv_task_all);
		layoutDaiban = (LinearLayout) findViewById(R.id.layout_task_daiban);
		layoutYiban = (LinearLayout) findViewById(R.id.layout_task_yiban);
		layoutAll = (LinearLayout) findViewById(R.id.layout_task_all);
		allUnreadBadge = (TextView) findViewById(R.id.task_all_has_unread);
		daibanUnreadBadge = (TextView) findViewById(R.id.task_daiban_has_unread);

		lineDaiban = (View) findViewById(R.id.line_task_daiban);
		lineYiban = (View) findViewById(R.id.line_task_yiban);
		lineAll = (View) findViewById(R.id.line_task_all);

		layoutDaiban.setOnClickListener(this);
		layoutYiban.setOnClickListener(this);
		layoutAll.setOnClickListener(this);
	}

	/**
	 * Handles only URIs that start with the chat deep-link prefix and carry a non-empty "token"
	 * query parameter. It opens DialogShareSuccessActivity and returns true so the back key is
	 * consumed; in every other case it returns false.
	 */
	final boolean handleShareUri() {
		if (mUri != null && mUri.toString().startsWith("cloudhub://chat")) {
			String token = DeepLinkHandler.getQueryParam(mUri, "token");
			if (!TextUtils.isEmpty(token)) {
				Intent i = new Intent();
				i.setData(mUri);
				i.setClass(this, DialogShareSuccessActivity.class);
				startActivity(i);
				return true;
			}
		}

		return false;
	}

	private synchronized void refreshUnreadData() {
		AsyncExecutor.getInstance().getIoPool().cancelAll(this, true);
		AsyncExecutor.getInstance().getWorkerPool().cancelAll(this, true);
		AsyncExecutor.executeDefault(null, new TodoUnreadCleanupTask(this));
	}

	/**
	 * Resets paging, ends any footer still loading, marks the chosen tab with its underline and
	 * highlight colour, stores it in currentTab and reloads through refreshUnreadData. onNewIntent
	 * and the back key call it with the current tab to force a reload.
	 */
	final void switchTab(TaskType type) {
		pageOffset = 0;
		// Only the Loading state is changed; Idle or TheEnd stay as they are.
		if (loadMoreFooter.getState() == FooterState.Loading) {
			loadMoreFooter.setState(FooterState.TheEnd);
		}
		pageIndex = 0;
		pageOffset = 0;
		lineDaiban.setVisibility(type == TaskType.TASKDAIBAN ? View.VISIBLE
				: View.INVISIBLE);
		lineYiban.setVisibility(type == TaskType.TASKYIBAN ? View.VISIBLE
				: View.INVISIBLE);
		lineAll.setVisibility(type == TaskType.TASKALL ? View.VISIBLE
				: View.INVISIBLE);

		daibanTab.setTextColor(getResources().getColor(
				type == TaskType.TASKDAIBAN ? R.color.guide_fc5
						: R.color.secondary_fc2));
		yibanTab.setTextColor(getResources().getColor(
				type == TaskType.TASKYIBAN ? R.color.guide_fc5
						: R.color.secondary_fc2));
		allTab.setTextColor(getResources().getColor(
				type == TaskType.TASKALL ? R.color.guide_fc5
						: R.color.secondary_fc2));
		// Assigned after the visuals and before refreshUnreadData starts its task.
		currentTab = type;

		refreshUnreadData();
	}

	/**
	 * Reads the two counts that saveUnreadCounts stored. The pending count feeds the pending badge
	 * and the notify count feeds the all badge, and both badges hide at zero or below.
	 */
	final void refreshBadges() {
		int ignoreCount = ShellPreferences2.getInstance().getUndoNoteNum();
		int defaultCount = ShellPreferences2.getInstance().getNoteNum();

		// The "ignore all" bar appears only on the all tab, with a positive notify count and no
		// active filter. Example: tab TASKALL, count 3, selectedTitle "" shows it; the same with
		// selectedTitle set hides it.
		boolean isShow = currentTab == TaskType.TASKALL
				&& (defaultCount > 0 && StringUtil.isBlank(selectedTitle));

		// Hides the spinner that ignoreAllNotify shows, which lets the bar accept another tap.
		progressBar.setVisibility(View.GONE);
		ignoreNotifyLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		ignoreNotifyText.setTextColor(ContextCompat.getColor(this, R.drawable.selector_btn_nav_dark));

		if (ignoreCount <= 0) {
			daibanUnreadBadge.setVisibility(View.INVISIBLE);
		} else {
			daibanUnreadBadge.setBackgroundResource(R.drawable.common_tip_dot_big);
			daibanUnreadBadge.setVisibility(View.VISIBLE);
			// The ternary binds before +, so 150 shows "99+" and 7 shows "7".
			daibanUnreadBadge.setText(ignoreCount > 99 ? "99+" : ignoreCount
					+ "");
		}

		if (defaultCount <= 0) {
			allUnreadBadge.setVisibility(View.INVISIBLE);
		} else {
			allUnreadBadge.setBackgroundResource(R.drawable.common_tip_dot_big);
			allUnreadBadge.setVisibility(View.VISIBLE);
			allUnreadBadge.setText(defaultCount > 99 ? "99+" : defaultCount
					+ "");
		}
	}

	/**
	 * Clears the filter on every click, including the ignore-all bar. A tab switch happens only
	 * when the tab changes, while the analytics id is set on each tap.
	 */
	@Override
	public void onClick(View v) {
		selectedTitle = "";
		switch (v.getId()) {
		case R.id.layout_task_daiban:
			if (currentTab != TaskType.TASKDAIBAN) {
				switchTab(TaskType.TASKDAIBAN);
			}
			AnalyticsHelper.setUserIdentifier("todo_todo_tab");
			break;
		case R.id.layout_task_yiban:
			if (currentTab != TaskType.TASKYIBAN) {
				switchTab(TaskType.TASKYIBAN);
			}
			AnalyticsHelper.setUserIdentifier("todo_hasdone_tab");
			break;
		case R.id.layout_task_all:
			if (currentTab != TaskType.TASKALL) {
				switchTab(TaskType.TASKALL);
			}
			AnalyticsHelper.setUserIdentifier("todo_notify_tab");
			break;
		case R.id.layotu_ignoreNotication:
			ignoreAllNotify();
			AnalyticsHelper.setUserIdentifier("todo_ignore_all_count");
			break;

		default:
			break;
		}
	}

	private void ignoreAllNotify() {
		// The spinner's visibility guards against repeat taps: while it is visible, a tap sends
		// nothing. refreshBadges hides it again.
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
			ignoreNotifyText.setTextColor(ContextCompat.getColor(this, R.color.gray));
			// Marks every "notify" message of this group as read on the server; the result goes to
			// ActivityResultCallback.
			MarkNotifyMsgReadRequest request = new MarkNotifyMsgReadRequest();
			request.setGroupId(groupId);
			request.setTodoStatus("notify");

			RequestHelper.sendWithErrorDialog(ChatMsgTodoActivity.this,
					request, new MarkNotifyMsgReadResponse(),
					new ActivityResultCallback(this));
		}
	}

	/**
	 * A null id starts no task; otherwise the task id is kept in fetchTaskId.
	 */
	private void fetchMsgById(String singleMsgId) {
		if (singleMsgId != null) {
			fetchTaskId = AsyncExecutor.execute(null, new TodoMessageLoadTask(
					this, singleMsgId), this);
		}
	}

	/**
	 * Cancels this activity's queued IO and worker tasks before loading, so only the new
	 * OlderMessagesLoadTask continues. Only groupId is passed to it.
	 */
	final void refreshFromServer(String groupId, String userId) {
		AsyncExecutor.getInstance().getIoPool().cancelAll(this, true);
		AsyncExecutor.getInstance().getWorkerPool().cancelAll(this, true);
		refreshing = true;
		AsyncExecutor.execute(null, new OlderMessagesLoadTask(this, groupId),
				this);
	}

	/**
	 * Writes each message through insertOrUpdate with the flag true. The list must not be null.
	 */
	private void cacheMsgList(String publicId, List<ChatMessage2> MsgList) {
		for (ChatMessage2 msgItem : MsgList) {
			TodoMsgStatusCacheItem.insertOrUpdate(publicId, msgItem, true);
		}
	}

	/**
	 * Anchors on the newest cached message for the tab: its msgId and score, or "" and 0 when
	 * nothing is cached. It requests count messages in the isNew direction and stores the server's
	 * unread counts on success. In "back" mode it keeps paging while the server reports more.
	 */
	public void fetchNewerMsgs(String publicId, String isNew, int count,
			String fetchMode, TaskType type) {
		// 请求消息之前先从数据库查询之前存储的最新的一条消息id
		String msgId = "";
		long score = 0;

		ChatMessage2 mostRecentMsg = TodoMsgStatusCacheItem
				.queryNewestTodoMsgItemByGroupId(publicId, type);
		if (mostRecentMsg != null) {
			msgId = mostRecentMsg.msgId;
			score = mostRecentMsg.score;
		}

		TodoMsgListRequest msg1 = new TodoMsgListRequest();
		msg1.setGroupId(publicId);
		msg1.setUserId(userId);
		msg1.setCount(count);
		msg1.setLoadType(isNew);
		msg1.setMsgId(msgId);
		msg1.setScore(score);
		msg1.setTodoStatus(tabToStatusCode(type));

		MsgListResponse msgListRes = new MsgListResponse();
		HttpRemoter.send(msg1, msgListRes);
		if (msgListRes.isSuccess()) {
			saveUnreadCounts(msgListRes.undoCount, msgListRes.notifyUnreadCount);
			DebugLog.info("ChatActivity startFetcher()====>getMessagelistPadding loadmsg success...");
		} else {
			DebugLog.info("ChatActivity startFetcher()====>getMessagelistPadding loadmsg fail..."
					+ msgListRes.getError());
		}
		// The server error is compared against one fixed text; only that text marks the network as
		// down.
		if (msgListRes.getError().equals("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc")) {
			networkOk = false;// 网络请求失败
		} else {
			networkOk = true;
		}

		// 重试机制
		if (!msgListRes.isSuccess()
				&& !msgListRes.getError().equals("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc")) {
			// Only failures other than that text are retried. retryCount can go from 0 up to 4, so
			// up to four retries in a row. Example: four failures raise it to 4; a fifth is not
			// retried and falls through to the list handling, and the count stays 4 until a
			// success or that network text resets it.
			if (retryCount <= 3) {
				retryCount++;
				fetchNewerMsgs(publicId, isNew, count, fetchMode, type);
				return;
			}
		} else {
			retryCount = 0;
		}

		// A null or empty page writes nothing to the cache.
		List<ChatMessage2> list = msgListRes.getMessages();
		if (list != null && list.size() > 0) {
			ChatMessage2 lastOne = list.get(list.size() - 1);

			// "back" 模式下有更多消息时继续拉取
			if (fetchMode.equals("back")) {
				// Each recursive call reads its anchor from the cache again after this page was
				// written.
				cacheMsgList(publicId, msgListRes.getMessages());
				if (msgListRes.hasMore()) {
					fetchNewerMsgs(publicId, isNew, count, fetchMode, type);
				}
			} else {
				if (isNew.equals("new") || msgListRes.hasMore()) {
				}
				cacheMsgList(publicId, msgListRes.getMessages());
			}
		}
	}

	// 设置中红点消息
	private void saveUnreadCounts(int noteNum, int unreadNum) {
		// Stores the pending count for the pending badge and the notify unread count for the all
		// badge; refreshBadges reads them back.
		ShellPreferences2.getInstance().setUndoNoteNum(noteNum);
		ShellPreferences2.getInstance().setNoteNum(unreadNum);
	}

	/**
	 * TASKYIBAN maps to "done", TASKDAIBAN to "undo" and TASKALL to "notify"; any other value,
	 * including null, maps to "".
	 */
	final String tabToStatusCode(TaskType type) {
		if (type == TaskType.TASKYIBAN) {
			return "done";
		} else if (type == TaskType.TASKDAIBAN) {
			return "undo";
		} else if (type == TaskType.TASKALL) {
			return "notify";
		}
		return "";
	}

	/**
	 * Pages backwards from the earliest cached message of the tab. It returns null, without
	 * sending a request, when nothing is cached. On success the page is cached and returned.
	 */
	final List<ChatMessage2> fetchEarlierMsgs(String publicId,
			String isNew, int count, String fetchMode, TaskType type) {

		ChatMessage2 earlyestMostRecentMsg = TodoMsgStatusCacheItem
				.queryEarlyestTodoMsgItemByGroupId(publicId, type);
		if (earlyestMostRecentMsg == null) {
			return null;
		}
		String statusCode = tabToStatusCode(type);

		TodoMsgListRequest msg1 = new TodoMsgListRequest();
		msg1.setGroupId(publicId);
		msg1.setUserId(userId);
		msg1.setCount(count);
		msg1.setLoadType(isNew);
		msg1.setMsgId(earlyestMostRecentMsg.msgId);
		msg1.setScore(earlyestMostRecentMsg.score);
		msg1.setTodoStatus(statusCode);

		MsgListResponse msgListRes = new MsgListResponse();

		HttpRemoter.send(msg1, msgListRes);
		if (msgListRes.isSuccess()) {
			DebugLog.info("ChatActivity startFetcher()====>getMessagelistPadding loadmsg success...");
		} else {
			DebugLog.info("ChatActivity startFetcher()====>getMessagelistPadding loadmsg fail..."
					+ msgListRes.getError());
		}
		if (msgListRes.getError().equals("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc")) {
			networkOk = false;// 网络请求失败
		} else {
			networkOk = true;
		}

		// 重试机制
		if (!msgListRes.isSuccess()) {
			// Unlike fetchNewerMsgs, any failure is retried here, including the network error. The
			// retry's own result is not returned; this call returns null.
			if (retryCount <= 3) {
				retryCount++;
				fetchEarlierMsgs(publicId, isNew, count, fetchMode, type);
				return null;
			}
		} else {
			retryCount = 0;
		}

		// Reached on success, or after four retries with the failed response's messages.
		cacheMsgList(publicId, msgListRes.getMessages());
		List<ChatMessage2> saveList = msgListRes.getMessages();

		return saveList;
	}

	/**
	 * Toggles the filter panel. Opening it reloads the source entries for currentTab into a new
	 * grid adapter, shows the panel and slides it in. Closing it restores the title-bar buttons
	 * according to whether the tab bar is visible, then slides the panel out.
	 */
	final void onFilterClick() {
		if (filterView.getVisibility() == View.GONE) {
			mTitleBar.setLeftBtnIconAndText(
					R.drawable.selector_nav_btn_back_dark, getResources()
							.getString(R.string.go_back));
			mTitleBar.setRightBtnStatus(View.INVISIBLE);
			mTitleBar.setPopUpBtnText(R.string.cancel);

			AnalyticsHelper.logEvent(ChatMsgTodoActivity.this, "todo_select");

			pubaccMsgList = TodoMsgStatusCacheItem
					.loadPubaccMsgs(currentTab);
			removeRedPacketItem(pubaccMsgList);
			gridAdapter = new TodoGridAdapter(this, pubaccMsgList);
			userGridView.setAdapter(gridAdapter);

			filterView.setVisibility(View.VISIBLE);
			filterAnimView.setVisibility(View.VISIBLE);
			// With more than four entries (a second grid row), the panel is fixed at 230 dp; four
			// or fewer keep the existing layout params.
			if (pubaccMsgList.size() > 4) {
				filterAnimView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.DimensionUtils
								.dipToPx(230.0F)));
			}
			// Created once: it slides from one panel height above down to its place in 200 ms, and
			// FilterInAnimationListener handles its events.
			if (filterInAnim == null) {
				filterInAnim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				filterInAnim.setAnimationListener(new FilterInAnimationListener(
						this));
				filterInAnim.setDuration(200);
			}
			mTitleBar.setRightBtnStatus(View.GONE);
			filterAnimView.startAnimation(filterInAnim);
		} else {
			if (taskMenuCategory.getVisibility() == View.VISIBLE) {
				mTitleBar.setLeftBtnIconAndText(
						R.drawable.selector_nav_btn_back_dark, getResources()
								.getString(R.string.go_back));
				mTitleBar
						.setRightBtnIcon(R.drawable.todo_search);
				mTitleBar.setRightBtnStatus(View.VISIBLE);
			} else {
				mTitleBar.setLeftBtnIconAndText(
						R.drawable.selector_nav_btn_back_dark, getResources()
								.getString(R.string.go_back));
				mTitleBar.setRightBtnStatus(View.INVISIBLE);
				mTitleBar
						.setRightBtnIcon(R.drawable.todo_search);
			}
			hideFilterMenu();
		}
	}

	/**
	 * Empties the message list adapter.
	 */
	final void refreshMsgAdapter() {
		msgAdapter.clearMessages();
	}

	/**
	 * Only the slide-up animation (0 to -100% of the panel height, 200 ms) runs here; this method
	 * does not change filterView's visibility.
	 */
	final void hideFilterMenu() {
		if (filterOutAnim == null) {
			filterOutAnim = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			filterOutAnim
					.setAnimationListener(new ViewHideAnimationListener(this));
			filterOutAnim.setDuration(200);
		}
		// Puts the filter icon back on the pop-up button.
		mTitleBar.setPopUpBtnIcon(R.drawable.todo_shaixuan);

		filterAnimView.startAnimation(filterOutAnim);
	}

	/**
	 * Fades the filter mask from opaque to clear over 100 ms, built once and reused.
	 */
	final void fadeOutFilterMask() {
		if (alphaAnim == null) {
			alphaAnim = new AlphaAnimation(1, 0);
			alphaAnim.setAnimationListener(new ViewShowAnimationListener(this));
			alphaAnim.setDuration(100);
		}
		filterView.startAnimation(alphaAnim);
	}

	/**
	 * Searches messages by keyword within a group and status, starting after msgId. Failures are
	 * retried while retryCount is 3 or less, and a retried call returns null.
	 */
	final List<ChatMessage2> fetchMsgsPage(String keyword,
	                                       String groupId, String userId, String msgId, String isNew, int count,
	                                       String msgTimeStamp, String workStatus) {
		TodoSearchRequest request = new TodoSearchRequest();
		request.setGroupId(groupId);
		request.setUserId(userId);
		request.setCount(count);
		request.setLoadType(isNew);
		request.setKeyword(keyword);
		request.setMsgId(msgId);
		// msgTimeStamp is not part of the request.
		request.setTodoStatus(workStatus);

		MsgListResponse msgListRes = new MsgListResponse();

		HttpRemoter.send(request, msgListRes);
		if (msgListRes.isSuccess()) {
			DebugLog.info("ChatActivity startFetcher()====>getMessagelistPadding loadmsg success...");
		} else {
			DebugLog.info("ChatActivity startFetcher()====>getMessagelistPadding loadmsg fail..."
					+ msgListRes.getError());
		}
		if (msgListRes.getError().equals("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc")) {
			networkOk = false;// 网络请求失败
		} else {
			networkOk = true;
		}

		// 重试机制
		if (!msgListRes.isSuccess()) {
			if (retryCount <= 3) {
				retryCount++;
				fetchMsgsPage(keyword, groupId, userId, msgId,
						isNew, count, msgTimeStamp, workStatus);
				return null;
			}
		} else {
			retryCount = 0;
		}
		return msgListRes.getMessages();
	}

	void deleteTodoMsg(ChatMessage2 msg) {
		if (msg != null) {
			// The local delete runs in a try block, so a database error is logged and the list
			// update and server request still happen. A blank msgId skips only the local delete.
			try {
				if (!StringUtil.isBlank(msg.msgId)) {
					// Removes the message from the message cache with an empty group argument,
					// then deletes its status row by msgId through a parameterized where clause.
					MsgCacheItem.delete("", msg);
					StoreManager.getInstance().getWritableDatabase()
							.delete("TodoMsgStatusCacheItem", "msgId=?",
									new String[]{msg.msgId});
				}
			} catch (Exception e) {
				DebugLog.error("ChatActivity", "deleteMsg: " + e.getMessage());
			}

			// 更新UI界面
			msgAdapter.removeMessage(msg);

			// 向服务器同步删除记录
			DeleteMessageRequest request = new DeleteMessageRequest();
			request.setGroupId(groupId);
			request.setMsgId(msg.msgId);
			request.setPublicId(publicId);
			RequestHelper.send(request, new NoOpFlagResponse(),
					new TodoDeleteCallback(this, msg));

		}
	}

	public void notifyMsgRead(ChatMessage2 msg) {
		if (msg != null) {
			IgnoreUndoMessageRequest request = new IgnoreUndoMessageRequest();
			request.setGroupId(groupId);
			request.setMsgId(msg.msgId);

			RequestHelper.send(request, new IgnoreUndoMessageResponse(),
					new TodoRefreshCallback(this, msg));
		}
	}

	/**
	 * Paging position for the list; switchTab sets both to 0.
	 */
	int pageOffset = 0;
	int pageIndex = 0;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The push message's priority status picks the tab: blank selects TASKALL, "undo" selects
		// TASKDAIBAN, "done" selects TASKYIBAN, and any other value keeps the current tab.
		PushMessage2 message = (PushMessage2) intent.getSerializableExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE");
		if (message == null) {
			// Without a push message the current tab is kept and reloaded.
		} else if (StringUtil.isBlank(message.todoPriStatus)) {
			currentTab = TaskType.TASKALL;
		} else if ("undo".equals(message.todoPriStatus)) {
			currentTab = TaskType.TASKDAIBAN;
		} else if ("done".equals(message.todoPriStatus)) {
			currentTab = TaskType.TASKYIBAN;
		}
		// Runs in every case, so a new intent reloads the tab.
		switchTab(currentTab);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Before initialization no listeners were meant to be active, so nothing is torn down.
		if (isInitialized) {
			EContactApplication.markActivityHidden();

			serviceRegistry.unregisterAll();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Marks this group as the one on screen; finish() clears the mark.
		MessageServiceHub.setActivePublicId(groupId);
		EContactApplication.markActivityVisible();

		serviceRegistry.registerAll();

		BusProvider.register(this);

		// Cleared after registerAll has read it.
		firstResume = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the register in onResume.
		BusProvider.unregister(this);
	}

	/**
	 * Sharing is allowed when no person detail is known; otherwise the detail decides.
	 */
	public boolean canShare() {
		if (personDetail == null) {
			return true;
		} else {
			return personDetail.isCanShare();
		}
	}

	/**
	 * The footer returns to Idle after 1000 ms.
	 */
	final void resetFooterIdle() {
		loadMoreFooter.setStateDelayed(FooterState.Idle, 1000);
	}

	/**
	 * groupType 2 and 1 and public accounts each log session_open with their own label; a null
	 * group or any other type logs nothing.
	 */
	private void reportSessionOpen() {
		if (group != null) {
			if (group.groupType == 2) {
				AnalyticsHelper.logEventWithLabel(this, "session_open",
						"多人消息");
			} else if (group.groupType == 1) {
				AnalyticsHelper.logEventWithLabel(this, "session_open",
						"单人消息");
			} else if (group.isPublicAccount()) {
				AnalyticsHelper.logEventWithLabel(this, "session_open",
						"公共号消息");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_xtchat_todomsg);

		// These three tags are set before anything reads them: initMsgGrid uses mentionTag, and
		// queryLocalMsgs uses all three.
		mentionTag = "@" + getResources().getString(R.string.mention);
		systemAllTag = getResources().getString(R.string.system_content_all);
		todoWorkType = getResources().getString(R.string.work_type_todo);

		initActionBar();

		// isInitialized stays false until onCreate reaches its end. An early return therefore
		// leaves it false, so finish() sends no result and onPause and onDestroy skip the teardown
		// steps; onDestroy still unregisters the receiver.
		isInitialized = false;

		loadMoreFooter = new LoadingFooter(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dornemex.xt.chatactivity_close");
		intentFilter.addAction("light_app_share_chat");
		intentFilter.addAction("com.dornemex.xt.net_state");
		intentFilter.addAction("com.dornemex.network.connect.success");
		intentFilter.addAction("light_app_share");
		intentFilter.addAction("dfine_todomsg_status_changed");
		intentFilter.addAction("todomsg_unread_status_note");
		intentFilter.addAction("need_todo_delete");
		intentFilter.addAction("todomsg_local_status_change");

		// The receiver is registered before any early return, and onDestroy unregisters it whether
		// or not initialization finished.
		registerReceiver(this.myBroadcastReceiver, intentFilter);

		// With extras, every key is read from them. Without extras, the launch URI must exist or
		// the activity closes, and userId, msgId and groupId come from its query.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			groupId = extras.getString("groupId");
			msgId = extras.getString("msgId");
			MessageServiceHub.setActivePublicId(groupId);
			publicId = extras.getString("publicId");
			userId = extras.getString("userId");
			publicUserAvatar = extras.getString("publicUserAvatar");
			personDetail = (PersonDetail) extras.getSerializable("personDetail");
			tag = extras.getString("tag");
			title = extras.getString("title");
			taskType = extras.getString("task_type");

		} else {
			mUri = getIntent().getData();
			if (mUri == null) {
				// super.finish is called so the overridden finish, with its result, does not run.
				super.finish();
				return;
			}
			DeepLinkHandler.handleLaunchIntent(this);
			userId = DeepLinkHandler.getQueryParam(getIntent().getData(),
					"userId");
			msgId = DeepLinkHandler.getQueryParam(getIntent().getData(),
					"msgId");
			groupId = DeepLinkHandler.getQueryParam(getIntent().getData(),
					"groupId");
		}

		// When no person detail was passed, it is looked up by userId. If the fallback lookup
		// finds one, userId is replaced by that detail's id.
		if (personDetail == null && userId != null) {
			personDetail = PersonCacheItem.getPersonDetail(userId);
			if (personDetail == null) {
				personDetail = Cache.getPersonByWbUserId(userId);
				if (personDetail != null) {
					userId = personDetail.id;
				}
			}
		}

		// publicId and userId become "" rather than null for every later use.
		if (StringUtil.isBlank(publicId)) {
			publicId = "";
		}

		if (StringUtil.isBlank(userId)) {
			userId = "";
		}

		group = null;

		try {
			if (StringUtil.isBlank(publicId)) {
				if (StringUtil.isBlank(groupId)) {
					groupId = Cache.getSingleGroupId(userId);
				}
				if (!StringUtil.isBlank(groupId)) {
					group = Cache.loadGroup(groupId);
				}
			} else {
				group = PublicGroupCacheItem.loadGroup(groupId);
			}
		} catch (Exception e) {
			DebugLog.error("ChatActivity", "取Group抱错", e);
			// Closes only when a group id was known but its group could not be loaded;
			// isInitialized is still false, so no result is sent.
			if (groupId != null && group == null) {
				finish();
				return;
			}
		}

		// A missing title falls back to the group name, or "" when there is no group.
		if (title == null) {
			title = (group != null) ? group.groupName : "";
		}

		// Group type 2 shows the participant count plus one. Example: 3 participants and title
		// "Team" show "Team(4)". This branch does not call initTitleBar.
		if (group != null && group.groupType == 2) {
			mTitleBar
					.setTopTitle(title + "(" + (group.paticipant.size() + 1) + ")");
		} else {
			if (personDetail != null && StringUtil.isBlank(title)) {
				title = personDetail.name;
			}

			initTitleBar();
			// With language "en", the title set by initTitleBar stays.
			if (!UserPrefs.getLanguageCode().equals("en")) {
				mTitleBar.setTopTitle(title);
			}
		}

		searchView = (View) findViewById(R.id.task_menu_search);
		searchEdit = (EditText) searchView.findViewById(R.id.txtSearchedit);
		searchEdit.setHint(R.string.todo_search_hint);
		// Search runs from the keyboard action on this field.
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		noTaskLayout = (LinearLayout) findViewById(R.id.notask_layout);

		msgListView = (MyTouchListView) findViewById(R.id.listview);
		msgListView.setFocusable(true);
		msgListView.setFocusableInTouchMode(true);
		msgListView.addFooterView(loadMoreFooter.getView());
		msgAdapter = new PublicAccountHistoryAdapter(this, publicId, groupId, userId);
		msgAdapter.setSearchKeyword(publicUserAvatar);
		msgAdapter.setNewestFirst(false);
		// No sender is attached, so the list offers no message sending.
		msgAdapter.setMessageCallback((ChatActivity.MessageSender) null);

		msgListView.setAdapter(msgAdapter);

		// LoadMoreScrollListener loads further pages from the list's scroll position.
		msgListView.setOnScrollListener(new LoadMoreScrollListener(this));

		postLoadDelayed(0);

		// Runs before currentTab is chosen from the intent, so the grid is loaded for the default
		// tab.
		initMsgGrid();
		msgListView.setMyTouchEvent(new TodoTouchListener(this));

		if (group != null && group.groupType == 2) {
			mTitleBar.setRightBtnStatus(View.VISIBLE);
			mTitleBar
					.setRightBtnIcon(R.drawable.selector_common_btn_duoren);
		}

		setupOptionalViews();

		networkFailedView = findViewById(R.id.quick_network_failed);
		// The offline banner reflects the connection only at creation; later changes come through
		// the receiver and listeners.
		networkFailedView.setVisibility(NetworkStateReceiver.isNetworkConnected().booleanValue() ? (View.GONE) : (View.VISIBLE));

		ignoreNotifyLayout = (LinearLayout) findViewById(R.id.layotu_ignoreNotication);
		ignoreNotifyLayout.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.tv_progressBar);
		ignoreNotifyText = (TextView) findViewById(R.id.tv_ignoreNotication);

		// 待处理消息缓存数据清空
		if (pendingMsgs != null) {
			pendingMsgs.clear();
			pendingMsgs = null;
		}

		reportSessionOpen();

		// Loads the single message named by the extras or the URI, if any.
		fetchMsgById(msgId);

		isInitialized = true;

		// Views are bound here, after isInitialized is set, and before refreshBadges and switchTab
		// use them.
		bindTabViews();

		refreshBadges();
		// A non-blank taskType other than "undo" or "done" keeps the field default, TASKDAIBAN.
		if (StringUtil.isBlank(taskType)) {
			currentTab = TaskType.TASKALL;
		} else if ("undo".equals(taskType)) {//待办
			currentTab = TaskType.TASKDAIBAN;
		} else if ("done".equals(taskType)) {//已办
			currentTab = TaskType.TASKYIBAN;
		}
		switchTab(currentTab);
	}

	final void setupOptionalViews() {
	}

	final void showNetworkUnavailable() {
		ToastUtil.showShortToast(this, getResources()
				.getString(R.string.network_unavailable));
	}

	@Override
	protected void onDestroy() {
		// Worker tasks and the shared pending list are cleared before super.onDestroy, whether or
		// not initialization finished.
		AsyncExecutor.getInstance().getWorkerPool().cancelAll(this, true);
		// 待处理消息缓存数据清空
		if (pendingMsgs != null) {
			pendingMsgs.clear();
			pendingMsgs = null;
		}

		super.onDestroy();
		unregisterReceiver(this.myBroadcastReceiver);
		// Listener, popup, cache and counter teardown runs only after a full onCreate.
		if (isInitialized) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}

			serviceRegistry.unregisterAll();
			ImageUtils.recycleCache();
			if (downloadTask != null) {
				downloadTask.cancelCountDown();
			}
			AsyncExecutor.getInstance().getWorkerPool().cancel(networkTaskId, true);
			AsyncExecutor.getInstance().getWorkerPool().cancel(pollTaskId, true);
			MentionPopupView.dismiss(popupWindow);
			CroutonDismisser.dismiss(tipPopup);

			// 销毁的时候，清除消息数量
			TodoMessageManager.getInstance().clear();
		}
	}

	/**
	 * Back first restores the search button, then closes an open filter panel, leaves search mode
	 * (tab bar hidden) by restoring the header and reloading the tab, and otherwise tries the
	 * deep-link share. Each of these except the last always consumes the key; only when
	 * handleShareUri returns false does the default back run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (taskMenuCategory.getVisibility() == View.VISIBLE) {
				mTitleBar.setRightBtnStatus(View.VISIBLE);
				mTitleBar
						.setRightBtnIcon(R.drawable.todo_search);
			} else {
				mTitleBar.setRightBtnStatus(View.INVISIBLE);
				mTitleBar
						.setRightBtnIcon(R.drawable.todo_search);
			}
			// Clears the flag set by refreshFromServer.
			refreshing = false;
			if (filterView.getVisibility() == View.VISIBLE) {
				hideFilterMenu();
				return true;
			} else {
				if (taskMenuCategory.getVisibility() == View.GONE) {
					msgAdapter.setTodoHint(null);
					searchView.setVisibility(View.GONE);
					mTitleBar.setTopTitle(R.string.undo_title);
					mTitleBar
							.setLeftBtnIconAndText(
									R.drawable.selector_nav_btn_back_dark,
									getResources().getString(R.string.footer_menu_message));

					mTitleBar.setPopUpBtnIcon(R.drawable.todo_shaixuan);
					mTitleBar.setPopUpBtnStatus(View.VISIBLE);
					mTitleBar
							.setRightBtnIcon(R.drawable.todo_search);
					mTitleBar.setRightBtnStatus(View.VISIBLE);
					taskMenuCategory.setVisibility(View.VISIBLE);
					// Leaving search mode drops the filter before the tab is reloaded.
					selectedTitle = "";
					switchTab(currentTab);
					return true;
				} else {
					if (handleShareUri()) {
						return true;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * delete todo msg
	 */
	@Subscribe
	public void onMsgTodoDeleteChanged(ItemList itemList) {
		// Builds a stub per server reference that carries only the msgId, and removes it from the
		// list adapter.
		for (MessageDelListResponse.MsgRef ref : itemList.getItems()) {
			ChatMessage2 msg = new ChatMessage2();

			msg.msgId = ref.getMsgId();

			msgAdapter.removeMessage(msg);
		}
	}

	public void handleAppClick(AppMenuNode menu, String token, ChatMessage2 msg, GroupInfo group) {
		if (!StringUtil.isNullOrBlank(menu.getAppid())) {
			LightAppLauncher.launch(this, menu, token, msg, group);
		} else { // 公共号菜单
			PubAccountTokenRequest request = new PubAccountTokenRequest();
			request.setDeviceId(shellInstance
					.getDeviceInfo());
			// The token type is the menu id, or "pubmessagelink" when the id is blank.
			request.setType(!StringUtil
					.isNullOrBlank(menu.getId()) ? menu.getId()
					: "pubmessagelink");
			request.setOpenToken(HttpRemoter.openToken);
			request.setOpenId(CurrentUser.get().oId);

			// 如果是公共号使用公共号uid 如果是非公共号使用自己
			if (group != null && group.paticipant != null
					&& group.paticipant.size() > 0) {
				// With participants, the first participant's id is used; otherwise this activity's
				// userId is used.
				request.setPubAccUserId(group.paticipant.get(0).id);
			} else {
				request.setPubAccUserId(userId);
			}
			RequestHelper.send(request, new PubAccountTokenResponse(),
					new TodoLightAppTokenCallback(this, menu, token,
							msg, group, request));
		}
	}

	/**
	 * A message sent to a page of the company's custom light app: the page opens with the
	 * message.
	 */
	public void shareToApp(AppInfo appInfo, String content, ChatMessage2 msg, GroupInfo group) {
		// Passes the app's web URL, id and name from appInfo together with the message and the
		// group.
		LightAppLauncher.launch(this, appInfo.getWebURL(), appInfo.getAppId(), appInfo.getAppName(), msg, group);
	}
}
