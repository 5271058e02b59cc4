/*
 * Drives a search screen whose matches are used as targets for forwarding and sharing. Callers
 * configure it through the setters before onCreateView, which reads the mode, visibility, allow
 * flags and limit to build the views, adapter and SearchManager. Keyword searches go out per
 * category through MessageListLoader (type 4, 5 or 6). Replies come back to onSearchResult or
 * onSearchFailed, which track per-category loading flags and splice each category's capped slice
 * into one adapter in the order contacts, groups, files, header. Tapping a result goes to
 * handleResultClick, which picks a person or group forwarding path from appId, the group ids and
 * the hosting activity's intent extras.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dailog.ShareDialogHelper;
import com.melvenix.android.dao.PlaceholderDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.MyDialogActivity;
import com.melvenix.android.ui.adapter.AvatarItemAdapter;
import com.melvenix.android.ui.view.FlowLayout;
import com.melvenix.android.ui.view.InviteContactSearchBar;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.MessageListLoader;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.PersonSearchResponse;
import com.dornemex.eas.eclite.message.SearchRequest;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.dornemex.eas.eclite.search.SearchManager;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBaseFragment extends KDBaseFragment {
	protected View searchBox;
	protected TextView searchButton;
	protected ListView mListView;
	protected View mEmptyView;
	protected SearchManager searchManager;
	protected AvatarItemAdapter searchAdapter;
	protected ImageView searchClearButton;
	protected InviteContactSearchBar searchHeaderView;
	protected EditText searchEditText;
	protected PlaceholderDao searchDao;

	/**
	 * Request ids handed to MessageListLoader and cancelled on the worker pool in onDestroy; -1 is
	 * the starting value.
	 */
	protected int msgRequestId = -1,
			contactRequestId = -1, groupRequestId = -1, fileRequestId = -1;

	/**
	 * Page numbers for each category, starting at 1; loadSearchResults passes the one matching
	 * searchType.
	 */
	protected int contactPage = 1, groupPage = 1, filePage = 1;

	/**
	 * Set when a request goes out and cleared by onSearchResult or onSearchFailed; the empty view
	 * appears only when the adapter is empty and all three are false.
	 */
	protected boolean contactLoading = false, groupLoading = false,
			fileLoading = false;

	/**
	 * Rows that onSearchResult keeps at the tail of the adapter by removing and re-appending them
	 * after every category update.
	 */
	protected List<ChatSearchResult> headerList = null;

	/**
	 * Full result lists per category, as last delivered for the current keyword.
	 */
	protected List<ChatSearchResult> contactResults = null,
			groupResults = null, fileResults = null;

	/**
	 * The capped slices actually placed in the adapter; onSearchResult passes them to removeData
	 * to pull blocks out and re-append them, so they must be the same list objects that were
	 * appended.
	 */
	protected List<ChatSearchResult> contactLimited = null, groupLimited = null,
			fileLimited = null;

	protected boolean loadingEnabled = false;

	protected List<ChatSearchResult> pinnedResults = null;

	/**
	 * 4, 5 or 6 searches that single category; -1 makes loadSearchResults send both a type 4 and a
	 * type 5 request.
	 */
	protected int searchType = -1;

	protected boolean searchBoxHidden = false;

	protected String searchKeyword = null;

	protected boolean defaultMode = true;

	protected boolean allowGroupSearch = false;
	protected boolean allowPersonSearch = false;
	protected boolean allowOrgSearch = false;
	protected boolean allowFileSearch = false;

	/**
	 * Per-category row cap; 0 turns capping off in limitResults.
	 */
	protected int searchLimit = 0;

	boolean searchOnly = false;

	protected View searchRootView;

	protected boolean enableSearchHint = false;

	protected FlowLayout searchFlowLayout;// 流式布局

	protected LinearLayout searchTipBg;

	protected ArrayList<MessageItem> shareMsgItems = new ArrayList<MessageItem>();

	/**
	 * Routes a tapped result. A person result (group null) with a blank appId either forwards a
	 * lone msgType 4 message from the "ShareMsgS" intent extra via shareMessageToPerson, or shows
	 * a confirm dialog naming that person; with an appId it opens the share-choice screen. A group
	 * result goes, in order of precedence, to the multi-group forward when groupIds is non-empty,
	 * to openCreateChat when groupId is set, to share-choice when appId is set, and otherwise to
	 * the merge-share helper, the single msgType 4 forward, or the plain share dialog.
	 */
	final void handleResultClick(ChatSearchResult r) {
		if (r.group == null) {
			if (StringUtil.isBlank(appId)) {
				ArrayList<MessageItem> mergeMessageItem = (ArrayList<MessageItem>) mActivity
						.getIntent().getSerializableExtra("ShareMsgS");
				if (mergeMessageItem != null && mergeMessageItem.size() == 1) {
					if (mergeMessageItem.get(0) != null
							&& mergeMessageItem.get(0).msgType == 4) {
						shareMessageToPerson(mergeMessageItem.get(0), r);
						return;
					}
				}

				// The dialog lists just this one person; the listener receives the result so it
				// can act on confirmation.
				final ArrayList<PersonDetail> persons = new ArrayList<PersonDetail>();
				String title = getActivity().getString(
						R.string.confirm_sharing_to)
						+ r.person.name;
				persons.add(r.person);
				DialogUtils.createListDialog(mActivity, "", persons,
						-1, null, title, "取消", null,
						"确定", new SearchResultClickListener(this, r));
			} else {
				ActivityNavigator.openShareChoiceForUser(getActivity(),
						r.person.id);
			}
		} else {
			if (groupIds != null && groupIds.size() > 0) { // 跳转到转发应用页面
				ActivityNavigator.openChatWithPictures(getActivity(), groupIds, r.group);
			} else if (!TextUtils.isEmpty(groupId)) {
				ActivityNavigator.openCreateChat(getActivity(), groupId, r.group);
			} else {
				if (!StringUtil.isBlank(appId)) {
					ActivityNavigator.openShareChoice(getActivity(), r.group);
				} else {
					// A true return means the helper has taken over the share, so the fallback
					// below runs only when it returns false.
					if (!ShareDialogHelper.handleMergeShare(r.group,
							mActivity)) {
						ArrayList<MessageItem> mergeMessageItem = (ArrayList<MessageItem>) mActivity
								.getIntent().getSerializableExtra("ShareMsgS");
						if (mergeMessageItem != null
								&& mergeMessageItem.size() == 1) {
							if (mergeMessageItem.get(0) != null
									&& mergeMessageItem.get(0).msgType == 4) {
								shareMessageToGroup(mergeMessageItem.get(0),
										r.group);
								return;
							}
						}
						ShareDialogHelper.showShareDialog(r.group, mActivity);
					}
				}
			}
		}
	}

	/**
	 * Moves every entry with searchType 2 out of input into a new list, keeping their original
	 * order. Walking from the end lets entries be removed without skipping unvisited indices.
	 * Inserting at index 0 restores the order: [A(2), B(1), C(2)] yields [A, C] and leaves input
	 * as [B]. Returns null for null or empty input, and an empty list when nothing matches.
	 */
	final List<ChatSearchResult> extractTopResults(List<ChatSearchResult> input) {
		List<ChatSearchResult> top = null;
		if (input != null && !input.isEmpty()) {
			top = new ArrayList<ChatSearchResult>();
			for (int i = input.size() - 1; i >= 0; i--) {
				ChatSearchResult result = input.get(i);
				if (result != null && result.searchType == 2) {
					top.add(0, result);
					input.remove(result);
				}
			}
		}
		return top;
	}

	/**
	 * Sends a page 0 person search and shows an error dialog on failure; it differs from
	 * queryContacts only in the callback that receives the response.
	 */
	final void queryLimitedContacts(final String keyword) {
		SearchRequest request = new SearchRequest();
		request.setKeyword(keyword);
		request.setPage(0);
		Log.e("searchLimitCountContact", "searchLimitCountContact");
		RequestHelper.sendWithErrorDialog(getActivity(), request,
				new PersonSearchResponse(), new PersonSearchCallback(this,
						keyword));
	}

	final void queryContacts(final String keyword) {
		SearchRequest request = new SearchRequest();
		request.setKeyword(keyword);
		request.setPage(0);
		RequestHelper.sendWithErrorDialog(getActivity(), request,
				new PersonSearchResponse(), new SearchResultCallback(this,
						keyword));
	}

	public List<ChatSearchResult> getContactResults() {
		return contactResults;
	}

	public List<ChatSearchResult> getGroupResults() {
		return groupResults;
	}

	public List<ChatSearchResult> getFileResults() {
		return fileResults;
	}

	/**
	 * Hook run at the end of onCreateView, once all views and listeners exist.
	 */
	protected void onSearchViewReady() {
	}

	/**
	 * Hook run in onCreateView after the empty view and list are found but before the adapter and
	 * search box are set up.
	 */
	protected void onInitViews() {
	}

	/*************************** 转发 **************************************************/
	public void shareMessageToPerson(MessageItem messageItem,
			final ChatSearchResult result) {

		// Parses messageItem.param as JSON and needs a "fileId" key to build the thumbnail URL; if
		// parsing or the key lookup fails, the stack trace is printed and no dialog opens.
		try {
			JSONObject jo = new JSONObject(messageItem.param);
			List<String> personIds = new ArrayList<String>();
			personIds.add(result.person.id);
			String imageUrl = ImageLoaderUtils.buildImageUrl(
					jo.getString("fileId"), "thumbnail");
			// Copies the share and merge extras from the hosting activity's intent so
			// MyDialogActivity gets the same forwarding context; the group type falls back to 1
			// when absent.
			Intent it = new Intent(getActivity(), MyDialogActivity.class);
			it.putExtra("ShareMsgS", mActivity.getIntent().getSerializableExtra(
					"ShareMsgS"));
			it.putExtra("ShareMergeMsgs", mActivity.getIntent()
					.getSerializableExtra("ShareMergeMsgs"));
			it.putExtra("ShareMergeMsgGroupName", mActivity.getIntent()
					.getStringExtra("ShareMergeMsgGroupName"));
			it.putExtra("shareMergeMsgGroupId", mActivity.getIntent()
					.getStringExtra("shareMergeMsgGroupId"));
			it.putExtra("shareMergeMsgGroupType", mActivity.getIntent()
					.getIntExtra("shareMergeMsgGroupType", 1));
			it.putExtra("IMAGE_PATH", imageUrl);
			it.putExtra("TITLE", mActivity.getResources().getString(
					R.string.imageview_share_to)
					+ result.person.name);
			it.putExtra("LEFT_STR", mActivity.getResources().getString(
					R.string.btn_cancel));
			it.putExtra("RIGHT_STR", mActivity.getResources().getString(
					R.string.btn_confirm));
			// A null group plus a single selected person id marks a person as the target.
			it.putExtra("GROUP_TRANS", (Parcelable[]) null);
			it.putExtra("SELECTED_PERSON_IDS", (Serializable) personIds);
			it.putExtra("SHARED_MESSAGE_ITEM", messageItem);
			it.putExtra("ORIGN_PATH",
					ImageUtils.getOriginalImageUrl(messageItem.from_server, 0, "",
							messageItem.msgId, PhotoSize.LARGE_SIZE.x,
							PhotoSize.LARGE_SIZE.y));
			getActivity().startActivity(it);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same dialog launch as shareMessageToPerson, but the target travels in "GROUP_TRANS" and no
	 * person ids are set.
	 */
	public void shareMessageToGroup(MessageItem messageItem,
			final GroupInfo groupInfo) {
		try {
			JSONObject jo = new JSONObject(messageItem.param);
			String imageUrl = ImageLoaderUtils.buildImageUrl(
					jo.getString("fileId"), "thumbnail");
			Intent it = new Intent(getActivity(), MyDialogActivity.class);
			it.putExtra("ShareMsgS", mActivity.getIntent().getSerializableExtra(
					"ShareMsgS"));
			it.putExtra("ShareMergeMsgs", mActivity.getIntent()
					.getSerializableExtra("ShareMergeMsgs"));
			it.putExtra("ShareMergeMsgGroupName", mActivity.getIntent()
					.getStringExtra("ShareMergeMsgGroupName"));
			it.putExtra("shareMergeMsgGroupId", mActivity.getIntent()
					.getStringExtra("shareMergeMsgGroupId"));
			it.putExtra("shareMergeMsgGroupType", mActivity.getIntent()
					.getIntExtra("shareMergeMsgGroupType", 1));
			it.putExtra("IMAGE_PATH", imageUrl);
			it.putExtra("SHARED_MESSAGE_ITEM", messageItem);
			it.putExtra("TITLE", mActivity.getResources().getString(
					R.string.imageview_share_to)
					+ groupInfo.groupName);
			it.putExtra("LEFT_STR", mActivity.getResources().getString(
					R.string.btn_cancel));
			it.putExtra("RIGHT_STR", mActivity.getResources().getString(
					R.string.btn_confirm));
			it.putExtra("GROUP_TRANS", groupInfo);
			it.putExtra("ORIGN_PATH",
					ImageUtils.getOriginalImageUrl(messageItem.from_server, 0, "",
							messageItem.msgId, PhotoSize.LARGE_SIZE.x,
							PhotoSize.LARGE_SIZE.y));
			getActivity().startActivity(it);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies one category's results. The loading flag for types 4 and 5 is cleared before the
	 * keyword check, so a reply for an outdated keyword still ends its loading state while its
	 * rows are dropped.
	 */
	protected void onSearchResult(String keyword, int type,
			List<ChatSearchResult> results, boolean ifMore) {

		switch (type) {
		case 4:
			contactLoading = false;
			break;
		case 5:
			groupLoading = false;
			break;
		}

		// Only replies for the keyword currently set are shown; with a null searchKeyword or no
		// adapter, every reply is discarded.
		if (searchKeyword != null && searchKeyword.equals(keyword)
				&& searchAdapter != null) {

			if (results != null) {
				switch (type) {
				// The adapter keeps the order contacts, groups, files, then header. Because
				// appendData adds at the end, blocks that must follow contacts are removed and
				// re-appended. With [groups, files, header] shown, a contact reply removes header,
				// files and groups, then appends contacts, groups, files and header.
				case 4:
					this.contactResults = results;
					contactLimited = limitResults(results, searchLimit);
					if (headerList != null && !headerList.isEmpty()) {
						searchAdapter.removeData(headerList);
						if (fileLimited != null && !fileLimited.isEmpty()) {
							searchAdapter.removeData(fileLimited);
							if (groupLimited != null && !groupLimited.isEmpty()) {
								searchAdapter.removeData(groupLimited);
								searchAdapter.appendData(contactLimited);
								searchAdapter.appendData(groupLimited);
							} else {
								searchAdapter.appendData(contactLimited);
							}
							searchAdapter.appendData(fileLimited);
						} else {
							if (groupLimited != null && !groupLimited.isEmpty()) {
								searchAdapter.removeData(groupLimited);
								searchAdapter.appendData(contactLimited);
								searchAdapter.appendData(groupLimited);
							} else {
								searchAdapter.appendData(contactLimited);
							}
						}
						searchAdapter.appendData(headerList);
					} else {
						if (fileLimited != null && !fileLimited.isEmpty()) {
							searchAdapter.removeData(fileLimited);
							if (groupLimited != null && !groupLimited.isEmpty()) {
								searchAdapter.removeData(groupLimited);
								searchAdapter.appendData(contactLimited);
								searchAdapter.appendData(groupLimited);
							} else {
								searchAdapter.appendData(contactLimited);
							}
							searchAdapter.appendData(fileLimited);
						} else {
							if (groupLimited != null && !groupLimited.isEmpty()) {
								searchAdapter.removeData(groupLimited);
								searchAdapter.appendData(contactLimited);
								searchAdapter.appendData(groupLimited);
							} else {
								searchAdapter.appendData(contactLimited);
							}
						}

					}
					break;
				// Groups come after contacts, so only the file block and the header need moving.
				case 5:
					groupResults = results;
					groupLimited = limitResults(results, searchLimit);
					if (headerList != null && !headerList.isEmpty()) {
						searchAdapter.removeData(headerList);
						if (fileLimited != null && !fileLimited.isEmpty()) {
							searchAdapter.removeData(fileLimited);
							searchAdapter.appendData(groupLimited);
							searchAdapter.appendData(fileLimited);
						} else {
							searchAdapter.appendData(groupLimited);
						}
						searchAdapter.appendData(headerList);
					} else {
						if (fileLimited != null && !fileLimited.isEmpty()) {
							searchAdapter.removeData(fileLimited);
							searchAdapter.appendData(groupLimited);
							searchAdapter.appendData(fileLimited);
						} else {
							searchAdapter.appendData(groupLimited);
						}
					}
					break;
				// Files are the last category, so only the header is moved behind them.
				case 6:
					fileResults = results;
					fileLimited = limitResults(results, searchLimit);
					if (headerList != null && !headerList.isEmpty()) {
						searchAdapter.removeData(headerList);
						searchAdapter.appendData(fileLimited);
						searchAdapter.appendData(headerList);
					} else {
						searchAdapter.appendData(fileLimited);
					}
					break;
				}
			}

			// Shows the empty view only when nothing is listed and no tracked request is pending,
			// so an early empty reply does not show "no results" while another category is still
			// loading.
			if (searchAdapter.getCount() <= 0 && !contactLoading
					&& !groupLoading && !fileLoading) {
				this.mEmptyView.setVisibility(View.VISIBLE);
				this.mListView.setVisibility(View.GONE);
			} else {
				this.mEmptyView.setVisibility(View.GONE);
				this.mListView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setPinnedResults(List<ChatSearchResult> pinnedResults) {
		this.pinnedResults = pinnedResults;
	}

	public void setLoadingEnabled(boolean loadingEnabled) {
		this.loadingEnabled = loadingEnabled;
	}

	public void setSearchBoxHidden(boolean searchBoxHidden) {
		this.searchBoxHidden = searchBoxHidden;
	}

	public void setDefaultMode(boolean defaultMode) {
		this.defaultMode = defaultMode;
	}

	public void setAllowGroupSearch(boolean allowGroupSearch) {
		this.allowGroupSearch = allowGroupSearch;
	}

	public void setAllowPersonSearch(boolean allowPersonSearch) {
		this.allowPersonSearch = allowPersonSearch;
	}

	public void setAllowOrgSearch(boolean allowOrgSearch) {
		this.allowOrgSearch = allowOrgSearch;
	}

	public void setAllowFileSearch(boolean allowFileSearch) {
		this.allowFileSearch = allowFileSearch;
	}

	public void setSearchOnly(boolean searchOnly) {
		this.searchOnly = searchOnly;
	}

	public void setEnableSearchHint(boolean enableSearchHint) {
		this.enableSearchHint = enableSearchHint;
	}

	/**
	 * In non-default mode the list shows only when the adapter has rows, and the tip background is
	 * hidden. In default mode pinnedLoading swaps between list and tip. Needs onCreateView to have
	 * run, since searchTipBg is assigned there.
	 */
	protected void updateSearchViews(boolean pinnedLoading) {
		if (!defaultMode) {
			if (searchHeaderView != null) {
				searchHeaderView.hideEmptyView();
			}
			if (searchAdapter != null && searchAdapter.getCount() > 0) {
				mListView.setVisibility(View.VISIBLE);
			} else {
				mListView.setVisibility(View.GONE);
			}
			searchTipBg.setVisibility(View.GONE);
		} else {
			if (pinnedLoading) {
				mListView.setVisibility(View.GONE);
				searchTipBg.setVisibility(View.VISIBLE);
			} else {
				mListView.setVisibility(View.VISIBLE);
				searchTipBg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Caps results to limit rows. The list comes back unchanged when it is null, when limit is 0,
	 * or when it has no more than limit rows. Otherwise the first limit rows are taken as a
	 * subList view backed by results. When StringUtils3.hasMinSize passes, the last kept row also
	 * gets ifNextUpToLimit set: 7 results with limit 5 give rows 0 to 4, with row 4 flagged.
	 */
	protected List<ChatSearchResult> limitResults(List<ChatSearchResult> results,
			int limit) {
		List<ChatSearchResult> limited = results;
		if (results != null && results.size() > limit && limit != 0) {
			if (StringUtils3.hasMinSize(results, limit)) {
				limited = results.subList(0, limit);
				ChatSearchResult last = results.get(limit - 1);
				last.ifNextUpToLimit = true;
				limited.set(limit - 1, last);
			} else {
				limited = results.subList(0, limit);
			}
		}
		return limited;
	}

	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	public void setGroupKeyword(String groupKeyWord) {
		this.groupKeyword = groupKeyWord;
	}

	public void setPersonKeyword(String personKeyWord) {
		this.personKeyword = personKeyWord;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	protected void onSearchInput(String keyword) {
	}

	protected void onSearchSubmit(String keyword) {
	}

	/**
	 * Chooses the page and request id for searchType and marks that category as loading before
	 * asking MessageListLoader for results. With searchType -1 no case matches, so both requests
	 * use page 1 and request id -1.
	 */
	protected void loadSearchResults(String keyword) {
		int page = 1;
		int requestId = -1;
		switch (searchType) {
		case 4:
			page = contactPage;
			requestId = contactRequestId;
			contactLoading = true;
			break;
		case 5:
			page = groupPage;
			requestId = groupRequestId;
			groupLoading = true;
			break;
		case 6:
			page = filePage;
			requestId = fileRequestId;
			break;
		}
		if (searchType != -1) {
			MessageListLoader.loadMessageList(requestId, keyword, page,
					searchType, searchLimit, new ContactSearchListener(this));
		} else {
			// Both flags are raised before either request is sent, so onSearchResult cannot show
			// the empty view after the first reply while the second is still out.
			contactLoading = true;
			groupLoading = true;
			MessageListLoader.loadMessageList(requestId, keyword, page,
					4, searchLimit,
					new GroupSearchListener(this));
			MessageListLoader.loadMessageList(requestId, keyword, page,
					5, searchLimit,
					new FileSearchListener(this));
		}

	}

	/**
	 * Uses searchEditText and mListView, so it must run after onCreateView has found them. The
	 * text watcher is attached only in non-default mode when a keyword was set beforehand.
	 */
	protected void initListener() {
		// 输入时的响应
		searchEditText
				.setOnEditorActionListener(new SearchActionListener(this));

		if (!defaultMode && !StringUtils3.isEmpty(searchKeyword)) {
			searchEditText.addTextChangedListener(new SearchBaseTextWatcher(this));
		}

		mListView.setOnItemClickListener(new SearchResultItemClickListener(
				this));
	}

	int shareMsgCount;

	String groupKeyword, personKeyword;

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public void setSearchLimit(int searchLimit) {
		this.searchLimit = searchLimit;
	}

	public void setShareMsgCount(int shareMsgCount) {
		this.shareMsgCount = shareMsgCount;
	}

	/**
	 * A keyword set beforehand is pushed into the search box by SearchTextUpdater 250 ms later,
	 * and pinned results replace whatever the adapter holds. Both rely on onCreateView having
	 * created the list and the adapter.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (!StringUtils3.isEmpty(searchKeyword)) {
			mListView.postDelayed(new SearchTextUpdater(this), 250);
		}
		if (pinnedResults != null) {
			searchAdapter.replaceData(pinnedResults);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the screen from the configuration fields. Setters such as setDefaultMode,
	 * setSearchBoxHidden, the allow flags and setSearchLimit take effect only when called before
	 * this runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fag_search_common, container,
				false);
		searchFlowLayout = (FlowLayout) view
				.findViewById(R.id.search_common_flowlayout);
		searchFlowLayout.setVisibility(View.GONE);
		searchDao = new PlaceholderDao();
		searchRootView = view.findViewById(R.id.search_common_root);
		// 设置没有结果
		mEmptyView = view.findViewById(R.id.search_common_noresult);
		mEmptyView.setVisibility(View.GONE);
		// 设置结果列表
		mListView = (ListView) view.findViewById(R.id.search_listview);
		mListView.setVisibility(View.GONE);

		onInitViews();
		searchEditText = (EditText) view.findViewById(R.id.txtSearchedit);
		searchAdapter = new AvatarItemAdapter(mActivity);
		// Dividers and checkboxes appear only in non-default mode.
		searchAdapter.setShowDivider(!defaultMode);
		searchAdapter.setShowCheckbox(!defaultMode);
		mListView.setAdapter(searchAdapter);

		// 搜索框
		searchBox = view.findViewById(R.id.search_common_searchbox);
		searchBox.setVisibility(searchBoxHidden ? View.GONE : View.VISIBLE);
		// With the box hidden, the soft keyboard is kept from showing.
		if (searchBoxHidden) {
			mActivity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		searchButton = (TextView) view.findViewById(R.id.searchBtn);
		// The button next to the box is labelled cancel and leaves the screen through
		// BackClickListener.
		searchButton.setText(R.string.btn_cancel);
		searchButton.setVisibility(View.VISIBLE);

		searchClearButton = (ImageView) view
				.findViewById(R.id.search_header_clear);
		searchClearButton
				.setOnClickListener(new SearchClearClickListener(this));
		searchButton.setOnClickListener(new BackClickListener(this));
		// 设置搜索结果的监听器
		searchManager = new SearchManager(new SearchResultListener(this));
		searchManager.setAllowGroupSearch(allowGroupSearch);
		searchManager.setAllowPersonSearch(allowPersonSearch);
		searchManager.setAllowOrgSearch(allowOrgSearch);
		searchManager.setAllowFileSearch(allowFileSearch);
		searchManager.setSearchLimit(searchLimit);
		// Posts a refresh to run 250 ms after the view is built.
		mListView.postDelayed(new DelayedRefreshRunnable(this), 250);

		// The contact-search header exists only in non-default mode; updateSearchViews checks it
		// for null.
		if (!defaultMode) {
			searchHeaderView = new InviteContactSearchBar(mActivity, view,
					null, "通讯录搜索");
		}

		initListener();
		// 设置点击事件
		view.findViewById(R.id.search_common_content).setOnClickListener(
				new CancelClickListener(this));

		// 背景提示操作
		searchTipBg = (LinearLayout) view.findViewById(R.id.img_search_tip_bg);
		// Default mode starts with the tip background shown in place of the list.
		searchTipBg.setVisibility(defaultMode ? View.VISIBLE : View.GONE);

		onSearchViewReady();

		return view;
	}

	/**
	 * Records the text left in the search box, releases the SearchManager and cancels the three
	 * tracked requests on the worker pool. searchEditText must have been set by onCreateView.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AnalyticsHelper.trackSearch(mActivity, searchEditText.getText()
				.toString());
		if (searchManager != null) {
			searchManager.release();
		}
		AsyncExecutor.getInstance().getWorkerPool()
				.cancel(contactRequestId, true);
		AsyncExecutor.getInstance().getWorkerPool()
				.cancel(groupRequestId, true);
		AsyncExecutor.getInstance().getWorkerPool()
				.cancel(fileRequestId, true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Handles the loading flags as onSearchResult does, but can only switch to the empty view; it
	 * never hides it or reveals the list.
	 */
	protected void onSearchFailed(int type, String keyword) {
		switch (type) {
		case 4:
			contactLoading = false;
			break;
		case 5:
			groupLoading = false;
			break;
		}
		if (searchAdapter.getCount() <= 0 && !contactLoading && !groupLoading
				&& !fileLoading) {
			this.mEmptyView.setVisibility(View.VISIBLE);
			this.mListView.setVisibility(View.GONE);
		}
	}

	public void setShareMsgItems(ArrayList<MessageItem> shareMsgItems) {
		this.shareMsgItems = shareMsgItems;
	}

	public void setMergeMsgItems(ArrayList<MessageItem> mergeMsgItems) {
		this.mergeMsgItems = mergeMsgItems;
	}

	ArrayList<MessageItem> mergeMsgItems;
	/** 支持多选转发的时候，多选群id */
	ArrayList<String> groupIds;
	/** 组id */
	String groupId;
	/**
	 * Whether it is blank decides, in handleResultClick, between the share-choice screens and
	 * dialog-based forwarding.
	 */
	private String appId;

	/**
	 * A non-empty groupIds takes precedence over groupId in handleResultClick.
	 */
	public void setGroupIds(ArrayList<String> groupIds) {
		this.groupIds = groupIds;

	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
