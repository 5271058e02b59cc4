/*
 * Hosts a search fragment and passes it the options from the starting intent. onCreate reads the
 * extras, sets up the title bar and registers a receiver that finishes the activity on the
 * light_app_share or please_finish_yourself broadcasts. It then puts either a web-driven or a
 * regular search fragment into the group_timeline container. The result getters read from that
 * fragment and return null until onCreate has created it. The receiver is unregistered in
 * onDestroy.
 */
package com.melvenix.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.SearchBaseFragment;
import com.melvenix.android.ui.fragment.SearchCommonFragment;
import com.melvenix.android.ui.fragment.SearchFromWebFragment;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用搜索页
 * 
 * 
 */
public class SearchCommonActivity extends SwipeBackActivity {
	private LinearLayout timelineLayout;
	private SearchBaseFragment searchFragment = null;
	private boolean searchAll = true;
	private boolean searchContact = false;
	private boolean searchGroup = false;
	private boolean searchPublicAccount = false;
	private boolean searchMyFile = false;
	private int limitCount = 0;
	private String keyword = null;
	/**
	 * Stays -1 when BUNDLE_SEARCH_WEB_TYPE is absent, and is passed unchanged to setSearchType.
	 */
	private int searchType = -1;
	private boolean webNoChange = false;// 来自web的数据无需变化时为true
	private List<ChatSearchResult> webResults = null;// web转过来的结果
	/**
	 * Decides in onCreate whether SearchFromWebFragment or SearchCommonFragment is created.
	 */
	private boolean fromWeb = false;// 是否是从web跳转过来的
	private boolean showTitleBar = false;// 是否显示titlebar
	private String title = "";// titlerbar的title
	private boolean hideSearchBox = false;// 是否隐藏搜索框，默认显示，hideSearchBox==true，隐藏
	private boolean forwardMultiMode = false;	// 转发相关内容
	private boolean shareMerge = false;
	MessageItem shareMessage;
	ArrayList<MessageItem> shareMessages = new ArrayList<MessageItem>();
	/**
	 * Read only when searchAll is false; otherwise these keep their defaults, null for the id and
	 * name and 0 for the type.
	 */
	private String mergeGroupId, mergeGroupName;
	private int mergeGroupType;
	/**
	 * Replaced by the ShareMergeMsgs extra when searchAll is false, so it becomes null if that
	 * extra is missing.
	 */
	private ArrayList<MessageItem> mergeMessages = new ArrayList<MessageItem>();
	/**
	 * Read only when searchAll is false, then passed to the fragment through setGroupIds, with
	 * outsideText going through setGroupId.
	 */
	private ArrayList<String> outsideFiles;
	private String outsideText;
	
	private String appId;

	/**
	 * Both actions finish the activity. It is registered in onCreate and removed in onDestroy, so
	 * it lives exactly as long as the activity.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("light_app_share".equals(action)) {
				SearchCommonActivity.this.finish();
			}
			else if ("please_finish_yourself".equals(action)) {
				SearchCommonActivity.this.finish();
			}
		}
	};
	
	/**
	 * Returns null while searchFragment has not been created yet, which is the case before
	 * onCreate.
	 */
	public List<ChatSearchResult> getContactResults() {
		if (searchFragment != null)
			return searchFragment.getContactResults();
		else
			return null;
	}

	public List<ChatSearchResult> getGroupResults() {
		if (searchFragment != null)
			return searchFragment.getGroupResults();
		else
			return null;
	}

	public List<ChatSearchResult> getFileResults() {
		if (searchFragment != null)
			return searchFragment.getFileResults();
		else
			return null;
	}

	/**
	 * The web search of type 6; the fragment keeps those results in its type-6 list.
	 */
	public List<ChatSearchResult> getPublicAccountResults() {
		if (searchFragment != null)
			return searchFragment.getFileResults();
		else
			return null;
	}

	private void registerShareReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("light_app_share");
		intentFilter.addAction("please_finish_yourself");
		this.registerReceiver(myBroadcastReceiver, intentFilter);
	}

	// 读取上个Activity的传递值
	private void readIntentArguments(Intent intent) {
		// A null intent keeps every field default: searchAll true, while the group, public
		// account, file and contact flags stay false.
		if (intent == null)
			return;
		searchAll = intent.getBooleanExtra("BUNDLE_SEARCH_ALL", true);
		// With searchAll set, the group, public account and file flags turn on but searchContact
		// stays false. The forward, share, merge and outside extras are not read at all in that
		// case.
		if (searchAll) {
			searchGroup = true;
			searchPublicAccount = true;
			searchMyFile = true;
		} else {
			searchContact = intent.getBooleanExtra(
					"BUNDLE_SEARCH_CONTACT", false);
			searchGroup = intent.getBooleanExtra("BUNDLE_SEARCH_GROUP",
					false);
			searchPublicAccount = intent.getBooleanExtra(
					"BUNDLE_SEARCH_PUBLICACCOUNT", false);
			searchMyFile = intent.getBooleanExtra(
					"BUNDLE_SEARCH_MYFILE", false);
			forwardMultiMode = intent.getBooleanExtra("forward_multi_mode", false);
			shareMerge = intent.getBooleanExtra("share_merge", false);
			shareMessages = (ArrayList<MessageItem>) intent
					.getSerializableExtra("ShareMsgS");

			shareMessage = (MessageItem) intent
					.getSerializableExtra("ShareMsg");
			// Example: with no ShareMsgS extra and a ShareMsg present, the list holds one item.
			// When ShareMsgS already has items, ShareMsg is ignored.
			if (shareMessages == null)
				shareMessages = new ArrayList<MessageItem>();
			if (shareMessages.size() == 0 && shareMessage != null)
				shareMessages.add(shareMessage);

			mergeGroupId = intent
					.getStringExtra("shareMergeMsgGroupId");
			mergeGroupName = intent
					.getStringExtra("ShareMergeMsgGroupName");
			mergeGroupType = intent
					.getIntExtra("shareMergeMsgGroupType", 0);
			mergeMessages = (ArrayList<MessageItem>) intent
					.getSerializableExtra("ShareMergeMsgs");
			
			outsideFiles = intent.getStringArrayListExtra("from_outside_file");
			outsideText = intent.getStringExtra("from_outside_text");
		}
		// These extras are read in both modes. keyword and title are null when absent, limitCount
		// defaults to 0 and searchType to -1.
		this.keyword = intent.getStringExtra("BUNDLE_SEARCH_KEYWORD");
		this.limitCount = intent.getIntExtra("BUNDLE_SEARCH_LIMITCOUNT",
				0);
		this.searchType = intent.getIntExtra("BUNDLE_SEARCH_WEB_TYPE",
				-1);
		this.webNoChange = intent.getBooleanExtra(
				"BUNDLE_SEARCH_WEB_NOTNEED_CHANGE", false);
		this.webResults = (List<ChatSearchResult>) intent
				.getSerializableExtra("BUNDLE_SEARCH_WEB_RESULTS");
		this.fromWeb = intent.getBooleanExtra(
				"BUNDLE_SEARCH_IF_FROM_WEB", false);
		this.showTitleBar = intent.getBooleanExtra(
				"BUNDLE_SEARCH_IF_SHOW_TITLEBAR", false);
		this.title = intent.getStringExtra("BUNDLE_SEARCH_TITLE");

		this.hideSearchBox = intent.getBooleanExtra(
				"BUNDLE_SEARCH_IF_HIDE_SEARCHBOX", false);
		
		this.appId = intent.getStringExtra("appId");
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 初始化标题
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(R.string.search_common_title);
		mTitleBar.setRightBtnStatus(View.VISIBLE);
		mTitleBar.setRightBtnText(getResources().getString(R.string.close));
		mTitleBar.setTopRightClickListener(new SearchCloseClickListener(this));
		// The title bar starts hidden here, and onCreate sets its visibility again from
		// showTitleBar.
		mTitleBar.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 equals RESULT_OK, so only a successful result for request 1001 closes the search.
		if (-1 == resultCode && 1001 == requestCode) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_group_timeline);
		// The extras must be read before the title bar and fragment setup below, which depend on
		// them.
		readIntentArguments(this.getIntent());

		mTitleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
		// A non-empty title is shown in mTitleBar. Otherwise the support action bar, if there is
		// one, is hidden.
		if (!TextUtils.isEmpty(title)) {
			mTitleBar.setTopTitle(title);
		} else {
			if (this.getSupportActionBar() != null)
				this.getSupportActionBar().hide();
		}

		registerShareReceiver();

		// The timeline layout is kept hidden, and the fragment is placed into the group_timeline
		// container instead.
		timelineLayout = (LinearLayout) findViewById(R.id.timeline_layout);
		timelineLayout.setVisibility(View.GONE);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// fromWeb comes from BUNDLE_SEARCH_IF_FROM_WEB and defaults to false, giving
		// SearchCommonFragment.
		if (this.fromWeb) {
			searchFragment = new SearchFromWebFragment();
		} else {
			searchFragment = new SearchCommonFragment();
		}

		searchFragment.setSearchBoxHidden(this.hideSearchBox);

		searchFragment.setDefaultMode(this.searchAll);
		// The setters take the fields exactly as paired here: searchContact goes to
		// setAllowGroupSearch and searchGroup goes to setAllowPersonSearch.
		searchFragment.setAllowGroupSearch(searchContact);
		searchFragment.setAllowPersonSearch(searchGroup);
		searchFragment.setAllowOrgSearch(searchPublicAccount);
		searchFragment.setAllowFileSearch(searchMyFile);
		searchFragment.setSearchKeyword(this.keyword);
		searchFragment.setSearchLimit(limitCount);
		searchFragment.setEnableSearchHint(forwardMultiMode);
		searchFragment.setSearchOnly(shareMerge);
		searchFragment.setShareMsgItems(shareMessages);
		// The merge group id, name and type go to setPersonKeyword, setGroupKeyword and
		// setShareMsgCount respectively.
		searchFragment.setPersonKeyword(mergeGroupId);
		searchFragment.setGroupKeyword(mergeGroupName);
		searchFragment.setShareMsgCount(mergeGroupType);
		searchFragment.setMergeMsgItems(mergeMessages);
		searchFragment.setSearchType(this.searchType);
		// webNoChange goes to setLoadingEnabled and the pre-computed webResults to
		// setPinnedResults.
		searchFragment.setLoadingEnabled(this.webNoChange);
		searchFragment.setPinnedResults(webResults);
		searchFragment.setAppId(appId);
		searchFragment.setGroupIds(outsideFiles);
		searchFragment.setGroupId(outsideText);

		fragmentTransaction.replace(R.id.group_timeline, searchFragment);
		// commitAllowingStateLoss does not throw if the activity state was already saved. The cost
		// is that the transaction can be lost if that state is later restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with registerShareReceiver in onCreate. Unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(myBroadcastReceiver);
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
