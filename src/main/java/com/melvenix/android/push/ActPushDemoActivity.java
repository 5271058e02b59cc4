/*
 * Debug screen for the push connection. onCreate fills the status labels from PushStatus, the
 * counters from UserPrefs and the selected mode from AppSettings. It wires five buttons to the
 * connect, ping, close, login and logout actions, and lists command names whose taps are sent over
 * the connection. While resumed, the activity is registered on the event bus, so
 * onConnetStatusChanged rewrites the connection labels on each TaskStatus event. Title taps, the
 * right title button and the mode radio group are handled by separate listener classes that hold
 * this activity.
 */
package com.melvenix.android.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model2.TaskStatus;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ActPushDemoActivity extends SwipeBackActivity implements
		View.OnClickListener {

	private Activity activity = null;
	private TextView connetWayView;
	private TextView connetStatusView;
	private TextView connetRetryView;
	private TextView connetFailedView;
	private TextView connetCloseView;
	private TextView roundCountView;
	private TextView websocketCountView;
	private TextView websocketRetryCountView;
	private ListView queryList;

	private RadioGroup websocketGroup;

	@Override
	protected void initTitleBar() {
		super.initTitleBar();

		mTitleBar.setTopTitle("WebSocket设置");
		// DemoToggleListener shows the push_demo_layout panel only when
		// DeviceUtils.isRapidClick(v, 5, 1000) accepts the tap sequence.
		mTitleBar.setTitleClickListener(new DemoToggleListener(this));

		mTitleBar.setRightBtnText("清Log");
		mTitleBar.setRightBtnStatus(0);
		// LoadDataClickListener starts a default AsyncExecutor task with a LoadDataCallback on
		// each tap.
		mTitleBar.setTopRightClickListener(new LoadDataClickListener(this));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_connet:
			PushConnectionProxy.getInstance().startConnect();
			break;
		case R.id.btn_success:
			PushUtils.sendPing();
			break;
		case R.id.btn_failed:
			PushConnectionProxy.getInstance().close();
			break;
		case R.id.btn_userlogin:
			PushUtils.onUserLogin();
			break;
		case R.id.btn_userlogout:
			PushUtils.onUserLogout();
			break;
		}
	}

	/**
	 * The bus calls this only while the activity is registered, between onResume and onPause, and
	 * a null status is ignored. The mode label reads WebSocket when the connection is open.
	 * Otherwise, a retry count of exactly 2 shows that polling is running while WebSocket
	 * reconnects, and any other count shows that only WebSocket is reconnecting.
	 */
	@Subscribe
	public void onConnetStatusChanged(TaskStatus status) {
		if (status != null) {
			connetWayView
					.setText("当前连接方式："
							+ (PushStatus.isConnectionOpen() ? "WebSocket"
									: PushStatus.getRetryCount() == 2 ? "轮循启动，WebSocket重连中"
											: "仅WebSocket重连中"));
			connetStatusView
					.setText("当前连接状态:"
							+ (PushStatus.isConnectionOpen() ? "已连接"
									: PushStatus.isConnectionOpen() ? "未连接"
											: "连接中"));
			// A positive retryCount shows the current count. Otherwise the old text is kept but
			// its 当前 prefix is rewritten to 上次: for example, 当前重试次数：3 becomes 上次重试次数：3 when an
			// event arrives with retryCount 0. The failure label and close detail below follow the
			// same rule.
			if (status.retryCount > 0) {
				connetRetryView.setText("当前重试次数：" + status.retryCount);
			} else {
				connetRetryView.setText(connetRetryView.getText().toString()
						.replaceAll("当前", "上次"));
			}
			if (status.label != null) {
				connetFailedView.setText("当前失败原因：" + status.label);
			} else {
				connetFailedView.setText(connetFailedView.getText().toString()
						.replaceAll("当前", "上次"));
			}
			if (status.detail != null) {
				connetCloseView.setText("当前关闭原因：" + status.detail);
			} else {
				connetCloseView.setText(connetCloseView.getText().toString()
						.replaceAll("当前", "上次"));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_push_demo);
		activity = this;

		connetWayView = (TextView) findViewById(R.id.tv_connet_way);
		connetStatusView = (TextView) findViewById(R.id.tv_connet_status);
		connetRetryView = (TextView) findViewById(R.id.tv_connet_retry);
		connetFailedView = (TextView) findViewById(R.id.tv_connet_failed);
		connetCloseView = (TextView) findViewById(R.id.tv_connet_close);

		// The initial labels reuse the expressions from onConnetStatusChanged, so the screen
		// matches before the first bus event arrives. The retry line starts from
		// PushStatus.getRetryCount, and the failure and close lines start with no reason.
		connetWayView.setText("当前连接方式："
				+ (PushStatus.isConnectionOpen() ? "WebSocket"
						: ((PushStatus.getRetryCount() == 2) ? "轮循启动，WebSocket重连中"
								: "仅WebSocket重连中")));

		connetStatusView.setText("当前连接状态:"
				+ (PushStatus.isConnectionOpen() ? "已连接"
						: PushStatus.isConnectionOpen() ? "未连接" : "连接中"));

		connetRetryView.setText("当前重试次数：" + PushStatus.getRetryCount());

		connetFailedView.setText("当前失败原因：");

		connetCloseView.setText("当前关闭原因：");

		roundCountView = (TextView) findViewById(R.id.tv_count_round);
		websocketCountView = (TextView) findViewById(R.id.tv_count_websocket);
		websocketRetryCountView = (TextView) findViewById(R.id.tv_count_websocket_retry);

		// In mode 2, both counters come from UserPrefs.getTypeTwoCount(2, flag), with false for
		// polling and true for WebSocket. In any other mode, getCount(0) and getCount(1) are used
		// instead.
		roundCountView
				.setText("轮循请求GroupList次数："
						+ (2 == AppSettings.getWebSocketMode() ? UserPrefs
								.getTypeTwoCount(2, false) : UserPrefs
								.getCount(0)));

		websocketCountView
				.setText("WebSocket请求GroupList次数："
						+ (2 == AppSettings.getWebSocketMode() ? UserPrefs
								.getTypeTwoCount(2, true) : UserPrefs
								.getCount(1)));

		websocketRetryCountView
				.setText("WebSocket连接失败总次数："
						+ UserPrefs.getWebSocketRetryCount());

		findViewById(R.id.btn_connet).setOnClickListener(this);
		findViewById(R.id.btn_success).setOnClickListener(this);
		findViewById(R.id.btn_failed).setOnClickListener(this);
		findViewById(R.id.btn_userlogin).setOnClickListener(this);
		findViewById(R.id.btn_userlogout).setOnClickListener(this);

		// All of these names except message match cmd values that GetCommonMsgService branches on.
		// Tapping one makes GroupItemClickListener build that command and send it over the
		// connection.
		List<String> itemList = new ArrayList<String>();
		itemList.add("message");
		itemList.add("messageRead");
		itemList.add("addressbook");
		itemList.add("mCloudParam");
		itemList.add("pubAcctChange");
		itemList.add("appSub");
		itemList.add("exitGroup");
		itemList.add("extSystemMsg");
		itemList.add("todomessageDel");
		itemList.add("clearData");

		queryList = (ListView) findViewById(R.id.query_list);
		queryList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, itemList));
		queryList.setOnItemClickListener(new GroupItemClickListener(this,
				itemList));

		// The listener is attached before check() is called, so selecting the saved mode also runs
		// NetworkGroupCheckListener. It changes nothing then, because it only acts when the chosen
		// mode differs from AppSettings.
		websocketGroup = (RadioGroup) findViewById(R.id.websocket_group);
		websocketGroup
				.setOnCheckedChangeListener(new NetworkGroupCheckListener(this));

		// Mode 1 selects WebSocket only and 2 selects the combined button. Any other value,
		// including 0, selects polling only, which mirrors how NetworkGroupCheckListener maps the
		// buttons back to 1, 2 and 0.
		switch (AppSettings.getWebSocketMode()) {
		case 1:
			websocketGroup.check(R.id.websocket_group_only_websocket);

			break;
		case 2:
			websocketGroup.check(R.id.websocket_group_2);

			// The combined-mode button gets a suffix naming the transport in use: WebSocket when
			// the connection is open, 轮循 (polling) otherwise.
			RadioButton radioButton = (RadioButton) findViewById(R.id.websocket_group_2);
			if (null != radioButton) {
				String text = radioButton.getText().toString();

				String currentWay = PushStatus.isConnectionOpen() ? "WebSocket"
						: "轮循";

				radioButton.setText(text + " ->正在: " + currentWay);
			}

			break;
		default:
			websocketGroup.check(R.id.websocket_group_only_round);

			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pairs with register in onResume, so bus events reach this screen only while it is
		// resumed and the subscriber is never registered twice.
		BusProvider.unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		BusProvider.register(this);
	}

}
