/*
 * Shows the read-only message history of one public account, whose id, name and optional group id
 * come from the launching intent. onCreate hides the chat input and the unread bar, builds an
 * adapter that is not newest-first and shows times on every row, and requests the first page.
 * Scrolling is handled by HistoryScrollListener and each page response by HistoryLoadCallback,
 * with the last loaded message's send time as the paging key. The page list lives both per
 * instance and in a static field, which onResume points back at the instance in front. openApp
 * launches a light app directly or after fetching a public-account token.
 */
package com.dornemex.eas.eclite.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.WaterMarkListView;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.conversation.MessageListResponse;
import com.dornemex.eas.eclite.message.conversation.RecordHistoryTimelineRequest;
import com.dornemex.eas.eclite.message.openaccess.PubAccountTokenRequest;
import com.dornemex.eas.eclite.message.openaccess.PubAccountTokenResponse;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;
import com.dornemex.eas.eclite.model.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PublicAccountHistoryActivity extends SwipeBackActivity {

    /**
     * Static, so every instance shares it. initTitleBar replaces it with a new list, onResume puts
     * back the instance's own list and onDestroy empties that own list. loadHistory reads its
     * size, so it must exist before the first load.
     */
    public static List<ChatMessage2> messageList = null;
	/**
	 * The list this instance created in initTitleBar, kept so the static messageList can be
	 * pointed back at it and so it can be cleared on destroy.
	 */
	private List<ChatMessage2> ownMessageList;
	PublicAccountHistoryAdapter adapter;

	WaterMarkListView listView;

	private String pubAccName;
	private String pubAccId;

	ProgressDialog mProgressDialog;

	private String groupId = "";

	View contentView;
	boolean loading = false;
	
	private static ShellSession accountManager = ShellSession.getInstance();

	
    AtomicBoolean loadingMore = new AtomicBoolean(false);

	final Handler handler = new Handler();
	
	private BroadcastReceiver myBroadcastReceiver = new ChatActivityReceiver2(this);

	/**
	 * Requests a page of up to 10 messages. An empty list sends an empty last-update time;
	 * otherwise it sends the sendTime of the list's last element. This means messageList must be
	 * non-null and keep pages in the order they are appended. HistoryLoadCallback handles the
	 * response.
	 */
	final void loadHistory() {
		RecordHistoryTimelineRequest request = new RecordHistoryTimelineRequest();
		request.setPubaccId(pubAccId);
		request.setCurrentUserId(CurrentUser.get().userId);
		request.setPageSize(10);
		if(messageList.size()==0){
			request.setLastUpdateTime("");
		}else{
			request.setLastUpdateTime(messageList.get(messageList.size()-1).sendTime);
		}

		MessageListResponse response = new MessageListResponse();
		RequestHelper.sendWithErrorDialog(this, request, response, new HistoryLoadCallback(this, response));
	}

	private void initView() {
		findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.GONE);
		findViewById(R.id.chat_unread).setVisibility(View.GONE);
		listView = (WaterMarkListView) findViewById(R.id.listview);

		// A null or empty group id reaches the adapter as an empty string.
		if(groupId==null || groupId.length()==0){
			adapter = new PublicAccountHistoryAdapter(this, pubAccId, "","");	
		}else{
			adapter = new PublicAccountHistoryAdapter(this,pubAccId, groupId,"");	
		}
		adapter.setShowTimeAlways(true);
        adapter.setNewestFirst(false);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new HistoryScrollListener(this));
	}


	public void openApp(final AppMenuNode appNode, String openType, ChatMessage2 message,
			GroupInfo group ){
		// Nodes with an app id launch the light app directly and skip the token request and
		// progress dialog.
		if(!StringUtil.isNullOrBlank(appNode.getAppid())){
			LightAppLauncher.launch(this, appNode, openType, message, group);
			return;
		}
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(AppUtils.getAppString(R.string.gzit_loading_dialog_content));
		}
		mProgressDialog.show();
		PubAccountTokenRequest tokenRequest = new PubAccountTokenRequest();
		tokenRequest.setDeviceId(accountManager.getDeviceInfo());
		// A blank node id falls back to the fixed menu id "pubmessagelink".
		String menuid = "";
		if(!StringUtil.isNullOrBlank(appNode.getId())){
			menuid = appNode.getId();
		}else {
			menuid = "pubmessagelink";
		}
		tokenRequest.setMenuId(menuid);
		tokenRequest.setOpenToken(HttpRemoter.openToken);
		tokenRequest.setOpenId(CurrentUser.get().oId);
		// The public account id is taken from the group's first participant only when the group
		// has one; otherwise it stays unset.
		if(group!=null){
			if(group.paticipant!=null && group.paticipant.size()>0){
				tokenRequest.setPubAccId(group.paticipant.get(0).id);
			}
		}
		PubAccountTokenResponse response = new PubAccountTokenResponse();
		// The callback receives the node, the message, the open type, the group and the request
		// itself to finish opening the app.
		RequestHelper.send(tokenRequest, response, new PublicAccountLightAppTokenCallback(this, appNode, message, openType, group, tokenRequest));

	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();		
		// Each call installs a fresh list in the static field and remembers it as this instance's
		// own.
		messageList = new ArrayList<ChatMessage2>();
		ownMessageList = messageList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_xtchat_new);	
		findViewById(R.id.titlebar).setVisibility(View.GONE);
		pubAccId = getIntent().getStringExtra("pubaccId");
		pubAccName = getIntent().getStringExtra("pubaccName");
		if(pubAccName == null ||pubAccName.length() == 0){
			mTitleBar.setTopTitle(getResources().getString(R.string.view_message));
		}else{
			mTitleBar.setTopTitle(pubAccName);
		}

		// groupId may be null when the extra is absent; initView treats that like an empty id.
		groupId = getIntent().getStringExtra("groupId");
		initView();
		// messageList must already be set here, because loadHistory reads its size; in this class
		// only initTitleBar assigns it.
		loadHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only this instance's list is cleared; the static field may still point to it.
		if (ownMessageList != null) {
			ownMessageList.clear();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another instance may have replaced the static list in its initTitleBar, so returning to
		// this screen points it back at this instance's pages.
		if (ownMessageList != null) {
			messageList = ownMessageList;
		}
	}
	

	/**
	 * A message sent to a page of the company's custom light app: the page opens with the
	 * message.
	 */
	public void shareToApp(AppInfo appInfo, String content, ChatMessage2 msg, GroupInfo group) {
		LightAppLauncher.launch(this, appInfo.getWebURL(), appInfo.getAppId(), appInfo.getAppName(), msg, group);
	}
}
