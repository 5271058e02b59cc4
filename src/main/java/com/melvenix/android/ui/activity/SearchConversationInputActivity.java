/*
 * Offers a keyword search inside one conversation. startSearchInput passes the conversation ids
 * and chatter name as extras, and onCreate reads them, sets up a custom action bar header with an
 * edit field and a cancel button, and wires the list to a PublicAccountHistoryAdapter with a
 * loading footer. submitSearch turns the typed text into mKeyWord and starts a search task and a
 * preload task on AsyncExecutor. lastKeyWord ensures the same keyword is not searched twice in a
 * row, and the search task's request id lets onDestroy cancel it.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchConversationInputActivity extends MelveNixFragmentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static void startSearchInput(int requestCode, Activity activity,
			String groupId, String publicId, String userId, String chatter) {
		Intent intent = new Intent(activity,
				SearchConversationInputActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("publicId", publicId);
		intent.putExtra("userId", userId);
		intent.putExtra("chatter", chatter);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	private LoadingFooter footerView;
	private Map<String, SoftReference<PublicAccountHistoryAdapter.MessageViewHolder>> viewCache = new HashMap<String, SoftReference<PublicAccountHistoryAdapter.MessageViewHolder>>();
	PublicAccountHistoryAdapter searchAdapter;
	TextView searchContentView;
	ListView mListView;
	List<ChatMessage2> list = null;
	String groupId;
	private String publicId;
	private String userId;
	private String chatter;
	private int requestId = -1;
	EditText searchEdit;
	TextView searchButton;
	View chatLayout;
	/**
	 * Holds the keyword of the last search actually started; mKeyWord holds the latest accepted
	 * input, even a repeat.
	 */
	private String lastKeyWord;
	boolean keyboardShown = false;
	boolean inputChanged = false;
	boolean isSearching = false;
	private String mKeyWord;

	public String getKeyword() {
		return mKeyWord;
	}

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
	 * Reads the edit field text each time it is called, so it uses whatever is typed at that
	 * moment.
	 */
	final void submitSearch() {
		String keyWord = searchEdit.getText().toString();
		// Empty input only shows the input_nothing toast; no keyword is stored and no task starts.
		if (!StringUtils2.isNotEmpty(keyWord)) {
			ToastUtils.showToastSimple(this, getResources().getString(
					R.string.input_nothing));
			return;
		}
		// Stored before the repeat check, so getKeyword reflects a repeated keyword too.
		mKeyWord = keyWord;

		// the same keyword again clears the input instead of searching
		if (lastKeyWord != null && lastKeyWord.equals(keyWord)) {
			searchEdit.setText("");
			UiHelper.hideKeyboard(SearchConversationInputActivity.this);
			return;
		}
		lastKeyWord = keyWord;
		footerView.setState(LoadingFooter.FooterState.Loading);
		// Only the search task's id is kept, and a later search overwrites it.
		requestId = AsyncExecutor.executeDefault(null,
				new SearchContentTask(this));
		AsyncExecutor.executeAsync(null, new PreloadChatMsgInputTask(this));
	}

	private void readExtras(Intent intent) {
		Bundle b = intent.getExtras();
		if (b != null) {
			groupId = b.getString("groupId");
			// Registers groupId with the hub as soon as it is read, as the other search screen
			// also does.
			MessageServiceHub.setActivePublicId(groupId);
			publicId = b.getString("publicId");
			userId = b.getString("userId");
			chatter = b.getString("chatter");
		}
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
		setContentView(R.layout.chat_search_input_layout);

		chatLayout = findViewById(R.id.chat_lay);
		// The edit field and button are looked up after this call because they come from the
		// custom header layout.
		getSupportActionBar().setCustomView(R.layout.title_search_header);
		searchEdit = (EditText) findViewById(R.id.txtSearchedit);
		searchButton = (TextView) findViewById(R.id.searchBtn);
		// The button starts with the cancel label before any listener is attached.
		searchButton.setText(getResources().getString(R.string.cancel));

		readExtras(getIntent());

		mListView = (ListView) findViewById(R.id.listview);
		footerView = new LoadingFooter(this);
		mListView.addFooterView(footerView.getView(), null, false);

		searchAdapter = new PublicAccountHistoryAdapter(this, publicId, groupId, userId,
				new MsgSelectCallback(this));
		mListView.setAdapter(searchAdapter);
		// Touching the result list goes through HideKeyboardOnTouchListener.
		mListView.setOnTouchListener(new HideKeyboardOnTouchListener(this));

		searchContentView = (TextView) findViewById(R.id.search_content);

		if (chatter != null) {
			searchContentView.setText(chatter);
		}

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));

		searchEdit.addTextChangedListener(new SearchInputTextWatcher(this));

		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		// ShowKeyboardRunnable is posted on a new Handler to run 150 ms later instead of inside
		// onCreate.
		new Handler().postDelayed(new ShowKeyboardRunnable(this), 150);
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
