/*
 * Lets the user pick phone-book contacts that have mobile numbers and send them invitations. On
 * creation it builds the views, wires listeners, starts a SystemNumberLoadTask for the contacts,
 * and requests an invite short link of type "2" whose result goes to SystemNumberRequestCallback.
 * Contacts are read from the platform contacts provider into InvitedPhone objects. Selection is
 * kept twice, as each object's checked flag and in selectedContacts, and both are matched by id
 * plus number; each selected contact also gets a chip TextView in the horizontal strip. Searches
 * run on a plain thread through SystemNumberImportRunnable, and sendInvites posts the chosen
 * numbers with the short link as extra data.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.message.openaccess.MobileInviteRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.InvitedPhone;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.adapter.ContactChooseAdapter;
import com.dornemex.eas.eclite.util.adapter.PhoneContactAdapter;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 邀请系统电话话本联系人
 */
public class InvitesSystemNumberActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener, EditText.OnEditorActionListener {
	
	private ShellSession companyInfo = ShellSession.getInstance();
	private String invitationApprove = "1";
	
	// 下面有邀请多少联系人按钮
	Button finishButton;
	// 在搜索框中显示已经选取的联系人
	LinearLayout selectedContainer;
	HorizontalScrollView scrollView;
	// 联系人列表
	ListView mListView;
	LayoutInflater inflater;
	// 搜索的文本框
	EditText searchEdit;
	// 顶部控件--本地已经更详细搜索
	TextView localView;
	// 用來顯示搜索的結果信息
	TextView hintView = null;

	/**
	 * Chip views keyed by id followed by number, e.g. id "42" and number "5551234" give
	 * "425551234".
	 */
	private HashMap<String, TextView> selectedViews = new HashMap<String, TextView>();
	List<InvitedPhone> contactList; // 联系人列表
	List<InvitedPhone> matchedContacts; //与搜索条件匹配的联系人
	ArrayList<InvitedPhone> selectedContacts = null; // 选中的联系人列表
	/**
	 * Static, so every instance shares it. loadPhoneContacts sets it and searchContacts reuses it,
	 * so a search needs a load to have run first.
	 */
	private static String[] contactProjection; // 系统联系人查询列
	
	PhoneContactAdapter contactAdapter = null;
	ContactChooseAdapter sectionAdapter = null;
	AlphabetIndexer alphabetIndexer;
	ImageView alphabetButton;
	boolean isSearching = false;
	RelativeLayout sectionToastLayout;
	TextView sectionToastText;
	List<String> sectionLetters = new ArrayList<String>();
	
	List<InvitedPhone> existingContacts; // 使用电话邀请过的
	List<InvitedPhone> remainingContacts; // 通讯录联系人去掉已经邀请过的之后
	LinearLayout loadingLayout;
	
	/**
	 * Section alphabet for the indexer: '#' then A–Z, the same set of values toSortKey can return.
	 */
	String indexLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	
	/**
	 * Sent as the invite extra; no method of this class assigns it, so it stays null unless set
	 * from outside.
	 */
	String inviteUrl = null; // 邀请URL
	
	private String qrcodeType = "2";

	Handler handler = new SystemNumberHandler(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the "1" default, with null when the extra is absent.
		invitationApprove = getIntent().getStringExtra("key_isinvitation_approve");
		// 初始化界面
		setContentView(R.layout.eclite_all_phone_contact_timeline);
		initViews();
		initListeners();
		initData();
		loadInviteLink("123");
		
	}
	
	public void initViews() {
		scrollView = ((HorizontalScrollView) findViewById(R.id.scrollView));
		finishButton = ((Button) findViewById(R.id.finish));
		alphabetButton = (ImageView) findViewById(R.id.alphabetButton);

		selectedContainer = (LinearLayout) findViewById(R.id.layout_grid);
		sectionToastText = (TextView) findViewById(R.id.section_toast_text);
		sectionToastLayout = (RelativeLayout) findViewById(R.id.section_toast_layout);
		mListView = ((ListView) findViewById(R.id.listview));

		inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		searchEdit = ((EditText) findViewById(R.id.txtSearchedit));
		searchEdit.setHint("");
		localView = (TextView) findViewById(R.id.txt_local);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);

		localView.setVisibility(View.GONE);
	}
	
	public void initListeners(){
		mListView.setOnItemClickListener(this);
		finishButton.setOnClickListener(new SystemNumberActionListener(this));
		searchEdit.setOnEditorActionListener(this);
		searchEdit.addTextChangedListener(mTextWatcher);
		searchEdit.setOnTouchListener(new SystemNumberTouchListener(this));
	}
	
	public void initData(){
		selectedContacts = new ArrayList<InvitedPhone>();
		restoreSelectedViews();
		updateInviteCount();
		loadContactsAsync(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.equals(mListView)) {
			// List positions include header rows, so the header count is subtracted; with one
			// header, position 3 maps to adapter item 2.
			InvitedPhone contact = (InvitedPhone) contactAdapter.getItem(position - mListView.getHeaderViewsCount());
			// Null rows and contacts already invited cannot be toggled.
			if (contact == null || contact.isInvited) {
				return;
			}
			if (selectedContacts == null) {
				selectedContacts = new ArrayList<InvitedPhone>();
			}
			// A second tap on the same contact unchecks it and removes both the list entry and its
			// chip.
			if (contact.isChecked()) {
				contact.setChecked(false);
				removeSelectedContact(contact);
				removeSelectedView(contact);
			} else {
				contact.setChecked(true);
				selectedContacts.add(contact);
				addSelectedView(contact);
			}

			this.notifyDataSetChanged();
		}
		// The count is refreshed even for clicks from another list, since this call sits outside
		// the check.
		updateInviteCount();
	}

	/**
	 * 查询系统通讯录中的手机号码联系人
	 */
	final List<InvitedPhone> loadPhoneContacts(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			// Column 3 supplies both the sort order and each contact's section letter. data2=2
			// restricts rows to the mobile phone type.
			contactProjection = new String[] {
					"display_name",
					"data1",
					"contact_id",
					"phonebook_label"
			};
			String selection = "data2=2"; // 仅手机号码
			String sortOrder = contactProjection[3] + " COLLATE LOCALIZED asc";
			cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactProjection, selection, null, sortOrder);
		} catch (IllegalArgumentException ex) {
			// 不支持 phonebook_label 时改用 sort_key
			contactProjection = new String[] {
					"display_name",
					"data1",
					"contact_id",
					"sort_key"
			};
			// A provider that rejects phonebook_label throws IllegalArgumentException and lands
			// here; the query is repeated with sort_key in column 3.
			String selection = "data2=2"; // 仅手机号码
			String sortOrder = contactProjection[3] + " COLLATE LOCALIZED asc";
			cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactProjection, selection, null, sortOrder);
		}
		// Stays null when there are no rows or every number is blank, so callers must treat null
		// as empty.
		List<InvitedPhone> list = null;
		if (cursor != null) {
			InvitedPhone user = null;
			while (cursor.moveToNext()) {
				String num = cursor.getString(1);
				if (StringUtil.isBlank(num))
					continue;
				user = new InvitedPhone();
				user.setId(cursor.getLong(2) + "");
				user.setName(cursor.getString(0));
				user.setSort_key(toSortKey(cursor.getString(3)));
				user.setNumber(num);
				user.setChecked(false);
				if (list == null) {
					list = new ArrayList<InvitedPhone>();
				}
				list.add(user);
			}
		}
		// The indexer reads column 3 with the indexLetters alphabet. startManagingCursor ties the
		// cursor's life to the activity, which is why it is not closed here as it is in
		// searchContacts.
		alphabetIndexer = new AlphabetIndexer(cursor, 3, indexLetters);
		startManagingCursor(cursor);
		return list;
	}

	/**
	 * 搜索系统通讯录联系人
	 * 
	 * @param context
	 * @param filter
	 */
	final synchronized void searchContacts(Context context, String filter) {
		ContentResolver contentResolver = context.getContentResolver();
		String selection = "data2=2 and (display_name like ? or data1 like ?)";
		String[] selectionArgs = new String[] { "%" + filter + "%", "%" + filter + "%" };
		String sortOrder = "sort_key COLLATE LOCALIZED asc";
		Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactProjection, selection, selectionArgs, sortOrder);
		// A null cursor leaves matchedContacts and contactList as they were.
		if (cursor == null) {
			return;

		}
		InvitedPhone user = null;
		List<InvitedPhone> results = null;
		while (cursor.moveToNext()) {
			String num = cursor.getString(1);
			if (StringUtil.isBlank(num)) {
				continue;
			}
			user = new InvitedPhone();
			user.setId(cursor.getLong(2) + "");
			user.setName(cursor.getString(0));
			user.setSort_key(toSortKey(cursor.getString(3)));
			user.setNumber(num);
			user.setChecked(false);
			// Results are collected in a list owned by this search and published when it ends.
			if (results == null) {
				results = new ArrayList<InvitedPhone>();
			}
			results.add(user);
		}
		// markCheckedContacts then makes these results the new contactList, restoring checked
		// flags from selectedContacts; with no matches, contactList becomes an empty list.
		matchedContacts = results;
		markCheckedContacts(results, selectedContacts);
		cursor.close();
	}

	/**
	 * 初始化标题
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar.setTopTitle("邀请手机联系人");
		mTitleBar.setTopLeftClickListener(new SystemNumberCloseListener(this));
	}

	final void showInviteLinkErrorDialog() {
		new AlertDialog.Builder(InvitesSystemNumberActivity.this)
				.setMessage("抱歉，生成邀请链接失败！")
				.setPositiveButton("我知道了",new SystemNumberDialogClickListener(this))
				.create().show();
	}

	private void loadInviteLink(String tag) {
		LoadingDialog.getInstance().show(this, "正在加载，请稍后");
		String eid = CurrentUser.get().open_eid;
		String uid = CurrentUser.get().openId;
		JsonRequest jsonRequest = AttendanceApi.createShortLink(uid, eid, invitationApprove, qrcodeType);
		NetworkManager.getInstance().getLimitedEngine().sendRequest(jsonRequest, this, new SystemNumberRequestCallback(this));
	}

	/**
	 * 显示加载界面并在新线程中按条件搜索联系人
	 * 
	 * @param filter
	 *            条件名称
	 */
	final void startSearch(String filter) {
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(new SystemNumberImportRunnable(this, filter)).start();
	}
	
	/**
	 * Uses the first character in upper case. A–Z is returned as is, and anything else (null,
	 * empty, digits, non-Latin characters) becomes "#"; e.g. "zhang" gives "Z" and "3abc" gives
	 * "#".
	 */
	private String toSortKey(String sortKeyStr) {
		int height = alphabetButton.getHeight();
		if(sortKeyStr != null && sortKeyStr.length() > 0){
			String s = sortKeyStr.substring(0, 1).toUpperCase();
			
			if(s.matches("[A-Z]")){
				return s;
			}
		}
		return "#";
	}

	/**
	 * 对每个联系人标识是否已经选中
	 */
	final void markCheckedContacts(List<InvitedPhone> allContactList, List<InvitedPhone> selectedContactList) {
		List<InvitedPhone> checkedList = new ArrayList<InvitedPhone>();
		if (allContactList != null) {
			for (InvitedPhone tc : allContactList) {
				if (tc != null) {
					tc.setChecked(false);
					if (selectedContactList != null) {
						for (InvitedPhone cc : selectedContactList) {
							if (tc.getId().equals(cc.getId()) && tc.getNumber().equals(cc.getNumber())) {
								tc.setChecked(true);
							}
						}
					}
				}
				checkedList.add(tc);
			}
		}
		contactList = checkedList;
	}

	/**
	 * 刷新联系人列表
	 */
	public void notifyDataSetChanged() {
		if (contactAdapter == null) {
			setupAdapter();
		} else {
			contactAdapter.setContacts(contactList);
			contactAdapter.notifyDataSetChanged();
		}
	}

	private void setupAdapter() {
		this.contactAdapter = new PhoneContactAdapter(InvitesSystemNumberActivity.this, this.contactList);
		// The index button is wired only if the list is non-empty when the adapter is first
		// created. An empty first load hides it, and no later refresh in this class shows it
		// again.
		if (contactList != null && contactList.size() > 0) {
			bindAlphabetTouch();
		} else {
			alphabetButton.setVisibility(View.GONE);
		}
		mListView.setAdapter(contactAdapter);
	}
	
	private void bindAlphabetTouch() {
		alphabetButton.setOnTouchListener(new SystemNumberIndexTouchListener(this));
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so the watcher exists when
	 * initListeners attaches it.
	 */
	private TextWatcher mTextWatcher = new SystemNumberSearchWatcher(this);

	/**
	 * 重绘所有已选择人
	 */
	private void restoreSelectedViews() {
		if (selectedContacts != null && selectedContacts.size() > 0) {
			for (InvitedPhone tc : selectedContacts) {
				addSelectedView(tc);
			}
		}
	}
	
	/**
	 * 更新所选联系人数量.
	 */
	final void updateInviteCount(){
		int num = 0;
		if (selectedContacts != null && selectedContacts.size() > 0){
			num = selectedContacts.size();
		}
		// e.g. three selected contacts give "邀请(3)"; no selection gives "邀请(0)".
		String text = "邀请(" + num + ")";
		finishButton.setText(text);
	}

	private void addSelectedView(InvitedPhone contact) {

		// Same id-plus-number key used by removeSelectedView and markCheckedContacts, so
		// re-created copies of a contact still match.
		String key = contact.getId() + contact.getNumber();
		
		// 得到InflatView
		View chooseItem = inflater.inflate(R.layout.eclite_phone_contact_choose_item, null);
		TextView viewName = (TextView) chooseItem.findViewById(R.id.screen_name);
		viewName.setText(contact.getName());
		// 设置选标识
		viewName.setTag(contact.getId() + contact.getNumber());
		// Each chip gets its own remove listener bound to the contact it shows.
		viewName.setOnClickListener(new SystemNumberRemoveListener(this, contact));
		
		selectedViews.put(key, viewName);
		selectedContainer.addView(viewName); // 放置选中
		// addView gives the chip LinearLayout.LayoutParams because the container is a
		// LinearLayout, so this cast holds.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewName.getLayoutParams();
		layoutParams.setMargins(10, 0, 0, 0);
		viewName.setLayoutParams(layoutParams);
		int[] outLocation = new int[2];
		viewName.getLocationOnScreen(outLocation);
		int viewWidth = viewName.getLayoutParams().width;
		int viewHeight = viewName.getLayoutParams().height;
		int x = outLocation[0];
		int y = outLocation[1];
		// Scrolls the strip by the chip's layout size plus its screen position, then posts
		// SystemNumberScrollRunnable 50 ms later on this thread's looper.
		scrollView.scrollBy(viewWidth + x, viewHeight + y); // 改变滚动条的位置
		new Handler().postDelayed(new SystemNumberScrollRunnable(this), 50);
	}

	/**
	 * The map entry is kept; adding the same contact again replaces it under the same key.
	 */
	private void removeSelectedView(InvitedPhone contact) {
		String key = contact.getId() + contact.getNumber();
		View selectedView = selectedViews.get(key);
		if (selectedView != null) {
			selectedContainer.removeView(selectedView);
		}
	}

	final void removeSelectedContact(InvitedPhone contact) {
		if (selectedContacts == null || contact == null)
			return;
		// Removal by equals comes first. Search results are new InvitedPhone objects, so the
		// fallback matches id and number and removes only the first match.
		if (selectedContacts.contains(contact)) {
			selectedContacts.remove(contact);
		} else {
			for (int i = 0; i < selectedContacts.size(); i++) {
				if (contact.getId().equals(selectedContacts.get(i).getId()) && contact.getNumber().equals(selectedContacts.get(i).getNumber())) {
					selectedContacts.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Numbers are compared after getNumberFixed normalisation through ifSameNumber. An
	 * already-invited entry that matches takes the phone-book name, and the matching contact is
	 * removed from remainingContacts, which must already be filled; orgContactList itself is left
	 * unchanged. If either list is null, contactList is returned instead.
	 */
	final List<InvitedPhone> filterExistingContacts(final List<InvitedPhone> orgContactList) {
		List<InvitedPhone> filterContactList = null;
		if (orgContactList != null && existingContacts != null) {
			int existSize = existingContacts.size();
			List<InvitedPhone> listItemDel = new ArrayList<InvitedPhone>();
			InvitedPhone tempUser = null;
			for (InvitedPhone model : orgContactList) {
				if (model != null) {
					for (int j = 0; j < existSize; j++) {
						tempUser = existingContacts.get(j);
						if (InvitedPhone.ifSameNumber(model.getNumberFixed(), tempUser.getNumberFixed())) {
							tempUser.setName(model.getName());
							existingContacts.set(j, tempUser);
							listItemDel.add(model);
						}
					}
				}
			}
			if (listItemDel.size() > 0) {
				// 去掉已经邀请过的
				remainingContacts.removeAll(listItemDel);
			}
			filterContactList = remainingContacts;
		} else {
			filterContactList = contactList;
		}
		return filterContactList;
	}
	
	/**
	 * 发送邀请
	 * 
	 * @param selectedUserList
	 *            通讯录选取联系人
	 */
	final void sendInvites(ArrayList<InvitedPhone> selectedUserList) {
		// An empty selection only posts message 20 with a prompt text to this activity's handler.
		if (selectedUserList == null || selectedUserList.size() == 0) {
			handler.obtainMessage(20, "还没有添加邀请手机号码").sendToTarget();
			return;
		}
		// When the device is offline, or the JSON array comes back null, nothing is sent and no
		// message is posted.
		if (AppUtils.DeviceUtils.isNetworkConnected()) {
			JSONArray invites = InvitedPhone.getInvitedMobilesArray(selectedUserList);
			if (invites != null) {
				MobileInviteRequest mrqInvite = new MobileInviteRequest();
				mrqInvite.setEid(companyInfo.getAccountId());
				mrqInvite.setInvite(invites.toString());
				mrqInvite.setEName(companyInfo.getLegacyToken());
				mrqInvite.setUserName(CurrentUser.get().name);
				mrqInvite.setInviteNote(CurrentUser.get().openId);
				// inviteUrl is sent as it is, including null when it has not been set.
				mrqInvite.setInviteExtra(inviteUrl);
				RequestHelper.sendWithErrorDialog(this, mrqInvite, new CheckBoxResponse(), new SystemNumberInviteCallback(this));
			}
		}

	}

	/**
	 * 邀请统计
	 */
	final void trackInviteSuccess(String source) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("邀请成功类型", source);
		AnalyticsHelper.logEventWithParams(this, "invite_send", params);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 查询联系人
	 */
	private void loadContactsAsync(boolean search) {
		// The flag is forwarded to SystemNumberLoadTask, which is started with an empty string
		// argument.
		new SystemNumberLoadTask(this, search).execute("");
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String search = searchEdit.getText().toString();
		// Earlier search results are dropped on every editor action. Returning true consumes every
		// action, so the keyboard's default handling never runs.
		matchedContacts = null;
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			if (!StringUtil.isBlank(search)) {
				startSearch(search);
			}
			break;
		case EditorInfo.IME_NULL:
			// A hardware Enter key arrives as IME_NULL with a key event. Reacting only to key-up
			// means one press starts one search, not two.
			if (actionId == 0 && event != null && event.getAction() == KeyEvent.ACTION_UP && !StringUtil.isBlank(searchEdit.getText().toString())) {
				startSearch(searchEdit.getText().toString());
			}
			break;
		}
		return true;
	}

}
