/*
 * Shows a full-screen switching screen while the app moves to another company or team account and
 * logs in again through the inherited login flow. onCreate schedules a SwitchCompanyTimerTask for
 * 3500 ms and then calls init, which shows the background, wires the back image and runs
 * handleIntent. handleIntent reads the extras, applies either a team account's token or the target
 * eid, and then starts the connection. The base class reports the outcome through
 * onRequestSuccess, onRequestFailed and onPrepareLogin, and the last of these forwards the saved
 * push and message extras to the home screen.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.dao.DatabaseManager;
import com.melvenix.android.model.Account;
import com.melvenix.android.model.CommunityInfo;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.push.PushUtils;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.push.PushHelper;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.login.LoginReqBaseFrameActivity;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.Timer;

public class SwitchCompanyActivity extends LoginReqBaseFrameActivity {

	/**
	 * Singleton fetched once when the activity is constructed; switchCompany writes the target eid
	 * into it.
	 */
	private ShellSession shellManager = ShellSession.getInstance();

	ImageView backButton;

	/**
	 * groupId, msgId and receiverOpenId are read only on the company path of handleIntent and are
	 * passed on unchanged in onPrepareLogin, so they stay null after a team switch.
	 */
	private String groupId;

	/**
	 * Decoded in init and recycled in onDestroy once the view no longer needs it.
	 */
	private Bitmap bgBitmap;

	boolean isSwitching = false;

	Handler mHandler;
	/**
	 * Cancelled in onDestroy, which drops the delayed task if the activity closes within 3500 ms.
	 */
	private Timer mTimer;

	private String msgId;

	private String eid;

	private String receiverOpenId;

	private boolean isTeamAccount;

	/**
	 * Resets AppSession and installs an empty CommunityInfo before opening home, so home starts
	 * without data from the previous company.
	 */
	final void startHome() {
		AppSession.init();
		AppSession.setContacts(new CommunityInfo());
		Intent gotoHome = new Intent(getApplicationContext(),
				HomeMainFragmentActivity.class);
		startActivity(gotoHome);
	}

	/**
	 * Picks one of two paths from the "switch_team_account" extra; except for the blank-eid exit,
	 * both end by enabling HttpRemoter and starting the connection.
	 */
	private void handleIntent() {
		isTeamAccount = getIntent().getBooleanExtra("switch_team_account",
				false);
		// The team path stops push and the unread service first, then sets the ticket only for a
		// team account; the master account, flagged false by SwitchTeamAccountActivity, sets no
		// ticket here.
		if (isTeamAccount) {
			PushUtils.onUserLogout();
			GetUnreadService.shutdownService(getApplicationContext());
			final Account account = (Account) getIntent().getSerializableExtra(
					"teamAccount");
			if (account.isTeamAccount()) {
				setTicket(account.getOpenToken());
			}
		} else {
			eid = getIntent().getStringExtra("eid");
			forceLogin = getIntent().getBooleanExtra("to_switch_company", false);
			userInfo = (PushMessage2)getIntent().getSerializableExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE");
	         groupId = getIntent().getStringExtra("groupId");
	         receiverOpenId = getIntent().getStringExtra("recieverOpenId");
	         msgId = getIntent().getStringExtra("msgId");

			// With no eid there is nothing to switch to, so the activity goes straight home and
			// returns before any connection is started.
			if(StringUtil.isBlank(eid)){
				startHome();
				finish();
				return;
			}

			switchCompany();

		}

		HttpRemoter.setEnabled(true);
		startConnection();
		
		// Ensures the local tables exist and gets the database helper after the connection has
		// been started.
		DatabaseManager.createAllTables();
		DatabaseManager.getHelper();

	}

	/**
	 * Called only from onRequestSuccess: clears push notifications, sends the login-succeed
	 * broadcast and logs an analytics event.
	 */
	private void broadcastLoginSucceed() {
		PushHelper.cancelPushNotification();
		sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
		AnalyticsHelper.logEvent(this, "band_switch_ok");
	}
	
	private void init() {
		Resources res = getResources();
		bgBitmap = BitmapFactory.decodeResource(res, R.drawable.gongzuoquan);
		ImageView iv = (ImageView) findViewById(R.id.switch_network_bg);
		iv.setImageBitmap(bgBitmap);

		backButton = (ImageView) findViewById(R.id.switch_network_back);
		backButton.setOnClickListener(new SwitchCompanyConfirmClickListener(this));

		handleIntent();
	}

	public void switchCompany() {
		shellManager.setAccountId(eid);
	}
	
	

	
	
	@Override
	protected void onPrepareLogin() {
		super.onPrepareLogin();
		Intent gotoHome = new Intent(SwitchCompanyActivity.this, HomeMainFragmentActivity.class);
		// The push message and forceLogin are forwarded only when a push message arrived; the
		// other four extras are always put, even when they are null.
		if(userInfo != null){
			gotoHome.putExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE", userInfo);
			gotoHome.putExtra("to_switch_company", forceLogin);
		}
		gotoHome.putExtra("groupId", groupId);
		gotoHome.putExtra("msgId", msgId);
		gotoHome.putExtra("eid", eid);
		gotoHome.putExtra("recieverOpenId", receiverOpenId);
		startActivity(gotoHome);
		finish();
	}

	@Override
	protected boolean isExtraLogin() {
		return true;
	}
	
	@Override
	protected boolean enableUnlock() {
		return true;
	}
	
	@Override
	protected void onRequestFailed(String result) {
		super.onRequestFailed(result);
		
		DialogHelper.showErrorDialog(activity, result, new SwitchCompanyDialogClickListener(this));
	}
	
	/**
	 * Base handling runs first, then the broadcast, then LoginFlowUtil is told the result with
	 * false.
	 */
	@Override
	protected void onRequestSuccess(String data) {
		super.onRequestSuccess(data);
		broadcastLoginSucceed();
		LoginFlowUtil.getInstance().onLoginResult(activity, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.switch_network);

		getSupportActionBar().hide();
		setSelectCompanyEnabled(false);
		setInviteEnabled(true);

		// The timer is scheduled before init, so the 3500 ms delay counts from creation rather
		// than from the end of setup.
		mHandler = new Handler();
		mTimer = new Timer();
		SwitchCompanyTimerTask task = new SwitchCompanyTimerTask(this);
		mTimer.schedule(task, 3500);
		init();
	}

	

	@Override
	protected void onDestroy() {

		if (mTimer != null) {
			mTimer.cancel();
		}
		if (bgBitmap != null) {
			bgBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the user cannot leave while a switch is in progress.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppSettings.setSwitchCompany(true);
	}

}
