/*
 * Search screen for apps. onCreate builds the DAO and binds the views. It then starts
 * SearchAppCallback, which reads the saved app ids and installs the result adapter, and finally
 * hooks up the search button, the text watcher and the keyboard action. searchApps sends a request
 * with the user's open_eid, the trimmed key and the user name, and SearchResultCallback handles
 * the reply. A RESULT_OK for request 1 is passed up to this screen's caller.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.AppListAdapter;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.emp.api.AppPageResponse;
import com.dornemex.emp.api.AppsRequest;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.ArrayList;
import java.util.List;

public class ApplicationAllSearchActivity extends SwipeBackActivity {

	EditText searchEdit;
	TextView searchButton;
	ListView resultList;
	List<AppInfo> canAddApps;
	AppListAdapter appAdapter;
	/**
	 * SearchAppCallback fills it with the DAO's saved app ids, replacing the list made in
	 * initData.
	 */
	List<String> classNames;
	boolean adapterFlag=true;
	PortalAppDao appDao;
	


	private void loadClassNames() {
		AsyncExecutor.executeDefault(null, new SearchAppCallback(this));	
	}

	private void initEvent() {

		searchButton.setOnClickListener(new SearchButtonListener(this));
		searchEdit.addTextChangedListener(mTextWatcher);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	private void initView() {
		searchEdit = (EditText) findViewById(R.id.txtSearchedit);
		searchEdit.setHint(R.string.search_app_hint);
		searchButton = (TextView) findViewById(R.id.searchBtn);
		resultList = (ListView) findViewById(R.id.search_application_list);
	}

	final void searchApps(String key) {
		// No request is sent for an empty key. The key is trimmed only after this check.
		if (StringUtils2.isNotEmpty(key)) {
			AppsRequest request = new AppsRequest();
			request.setMID(CurrentUser.get().open_eid);
			request.setKey(key.trim());
			request.setUserName(ShellSession.getInstance().getUserName());
			RequestHelper.send(this, request, new AppPageResponse(), new SearchResultCallback(this));
		}
	}

	private void initData() {
		canAddApps = new ArrayList<AppInfo>();
		classNames = new ArrayList<String>();
		loadClassNames();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(R.string.search_app);
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// A RESULT_OK for request code 1 becomes this activity's result before it finishes,
			// carrying the data one screen further back.
			case 1:
				if (RESULT_OK == resultCode) {
					setResult(RESULT_OK, data);
					finish();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_application);
		 appDao = new PortalAppDao("");
		initView();
		initData();
		initEvent();
	}
	/**
	 * Field initializers run before onCreate, so the watcher already exists when initEvent
	 * attaches it.
	 */
	private TextWatcher mTextWatcher = new SearchTextWatcher(this);
}
