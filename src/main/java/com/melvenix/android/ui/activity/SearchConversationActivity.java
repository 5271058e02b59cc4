/*
 * Shows one conversation's messages filtered by message type. The static starters put the
 * conversation ids, chatter name, type codes, a mode number and a scrolled message id into Intent
 * extras, then start this activity for a result. onCreate reads the extras back, builds the list
 * with a PublicAccountHistoryAdapter and a loading footer, and titles the screen by mode. When
 * type codes are present it starts a load task and a preload task on AsyncExecutor. The load
 * task's request id is kept so onDestroy can cancel it, and view holders are remembered per
 * message id through soft references.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchConversationActivity extends SwipeBackActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Passes three type codes with mode 1, which onCreate titles with the session_photos string
	 * and the picture header icon.
	 */
	public static void startPhotoSearch(int requestCode, Activity activity,
			String groupId, String publicId, String userId, String chatter,
			String scrolledMsgId) {
		// message types listed in photo mode
		SearchConversationActivity.startSearch(requestCode, activity, groupId,
				publicId, userId, chatter, new String[] {
						String.valueOf(4),
						String.valueOf(10),
						String.valueOf(8) },
				1, scrolledMsgId);
	}

	/**
	 * The extra keys written here must match readExtras exactly, including the lower-case
	 * "scrolledMsgid". The caller gets the result under requestCode, and the slide-from-right
	 * animation replaces the default transition.
	 */
	public static void startSearch(int requestCode, Activity activity,
			String groupId, String publicId, String userId, String chatter,
			String[] msgTypes, int msgMode, String scrolledMsgId) {
		Intent intent = new Intent(activity, SearchConversationActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("publicId", publicId);
		intent.putExtra("userId", userId);
		intent.putExtra("msgType", msgTypes);
		intent.putExtra("chatter", chatter);
		intent.putExtra("msgMode", msgMode);
		intent.putExtra("scrolledMsgid", scrolledMsgId);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/**
	 * Passes a single type code with mode 2, which onCreate titles with the session_files string
	 * and the text header icon.
	 */
	public static void startFileSearch(int requestCode, Activity activity,
			String groupId, String publicId, String userId, String chatter,
			String scrolledMsgId) {
		SearchConversationActivity.startSearch(requestCode, activity, groupId,
				publicId, userId, chatter, new String[] { String
						.valueOf(8) }, 2,
				scrolledMsgId);
	}

	private LoadingFooter footerView;
	/**
	 * Soft references let the garbage collector drop holders under memory pressure, so a lookup
	 * can come back empty even after cacheView.
	 */
	private Map<String, SoftReference<PublicAccountHistoryAdapter.MessageViewHolder>> viewCache = new HashMap<String, SoftReference<PublicAccountHistoryAdapter.MessageViewHolder>>();
	PublicAccountHistoryAdapter searchAdapter;
	TextView searchContentView;
	ListView mListView;
	/**
	 * Stays null until filled; refreshFooter treats null the same as an empty list.
	 */
	List<ChatMessage2> list = null;
	String groupId;
	int msgMode;
	private String publicId;
	private String userId;
	String[] msgTypes;
	private String chatter;
	/**
	 * -1 marks that no load task was started, and onDestroy only cancels when this changed.
	 */
	private int requestId = -1;
	String scrolledMsgId;
	boolean isSearching = false;

	/**
	 * A non-empty list leaves the footer Idle; a null or empty list shows TheEnd.
	 */
	final void refreshFooter() {
		if (list != null && !list.isEmpty()) {
			showIdleFooter();
		} else {
			showEndFooter();
		}
	}

	private void showEndFooter() {
		footerView.setState(LoadingFooter.FooterState.TheEnd);
	}

	private void showIdleFooter() {
		footerView.setState(LoadingFooter.FooterState.Idle);
	}

	/**
	 * With no extras bundle every field keeps its default, so msgMode is 0 (no title branch
	 * matches) and msgTypes is null (no load starts).
	 */
	private void readExtras(Intent intent) {
		Bundle b = intent.getExtras();
		if (b != null) {
			groupId = b.getString("groupId");
			// Registers groupId with the hub as soon as it is read, before the other extras.
			MessageServiceHub.setActivePublicId(groupId);
			publicId = b.getString("publicId");
			userId = b.getString("userId");
			msgTypes = b.getStringArray("msgType");
			chatter = b.getString("chatter");
			msgMode = b.getInt("msgMode");
			scrolledMsgId = b.getString("scrolledMsgid");
		}
	}

	public void cacheView(PublicAccountHistoryAdapter.MessageViewHolder viewHolder, String msgId) {
		// A second call for the same msgId replaces the earlier reference.
		viewCache.put(msgId, new SoftReference<PublicAccountHistoryAdapter.MessageViewHolder>(viewHolder));
	}

	public PublicAccountHistoryAdapter.MessageViewHolder getCachedView(String msgId) {
		SoftReference<PublicAccountHistoryAdapter.MessageViewHolder> ref = viewCache.get(msgId);
		PublicAccountHistoryAdapter.MessageViewHolder holder = ref != null ? ref.get() : null;
		if (holder != null) {
			// A holder can be reused for another row, so it only counts as a hit while its content
			// layout's tag still names this msgId.
			Object tag = holder.contentLayout.getTag();
			if (tag != null && msgId.equals(tag.toString()))
				return holder;
		}

		return null;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_search_layout);

		readExtras(getIntent());

		mTitleBar.setRightBtnStatus(View.INVISIBLE);

		mTitleBar.setTopCenterStatus(View.VISIBLE);
		mTitleBar.setIconDownListStatus(View.GONE);

		mListView = (ListView) findViewById(R.id.listview);
		mListView.setFocusable(true);
		mListView.setFocusableInTouchMode(true);
		footerView = new LoadingFooter(this);
		// The false flag makes the footer row non-selectable, and the null data object is attached
		// to it.
		mListView.addFooterView(footerView.getView(), null, false);

		searchAdapter = new PublicAccountHistoryAdapter(this, publicId, groupId, userId,
				new SelectMessageListener(this));
		mListView.setAdapter(searchAdapter);

		searchContentView = (TextView) findViewById(R.id.search_content);

		String tTitle = null;
		// Any mode other than 1 or 2 leaves the title null and keeps the existing centre icon.
		if (msgMode == 1) {
			tTitle = this.getResources()
					.getString(R.string.session_photos);
			mTitleBar.setTopCenterIcon(R.drawable.dm_btn_head_pic);
		} else if (msgMode == 2) {
			tTitle = this.getResources()
					.getString(R.string.session_files);
			mTitleBar.setTopCenterIcon(R.drawable.dm_btn_head_text);
		}
		if (chatter != null) {
			searchContentView.setText(chatter + tTitle);
		}
		// Only the load task's id is stored, so it is the one onDestroy can cancel.
		if (msgTypes != null) {
			footerView.setState(LoadingFooter.FooterState.Loading);
			requestId = AsyncExecutor.executeDefault(null, new LoadMsgByTypeTask(
					this));
			AsyncExecutor.executeAsync(null, new PreloadChatMsgTask(this));
		}
	}

	@Override
	protected void onDestroy() {
		if (requestId != -1) {
			AsyncExecutor.getInstance().getWorkerPool()
					.cancel(requestId, true);
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
