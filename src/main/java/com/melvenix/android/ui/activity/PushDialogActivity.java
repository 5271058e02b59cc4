/*
 * Shows recent push messages in a list above the lock screen, waking the screen if it is off. On
 * each resume, initData takes the message carried by the current intent and stores it in a map
 * keyed by group id. It then trims the map to its last four entries in insertion order and refills
 * the adapter from them. openHomeWithPush opens the home screen and may disable the keyguard.
 * Otherwise onDestroy re-enables the keyguard when messages were shown.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.model.PushMessage;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class PushDialogActivity extends Activity {

	/**
	 * Created in setupKeyguard and used later, either to disable the keyguard in openHomeWithPush
	 * or to re-enable it in onDestroy.
	 */
	private KeyguardLock keyguardLock;
	private ImageView closeButton;
	private ListView listView;
	/**
	 * Keyed by group id. A new message for a group already present replaces its value without
	 * moving it in the insertion order, and that order decides which entries survive trimming in
	 * initData.
	 */
	private LinkedHashMap<String, PushMessage2> map = new LinkedHashMap<String, PushMessage2>();
	List<PushMessage2> pushList = new ArrayList<PushMessage2>();
	PushItemAdapter adapter;
	/**
	 * Only openHomeWithPush sets this to false, so finishing toward the home screen leaves the
	 * keyguard as that method set it.
	 */
	private boolean shouldReenableKeyguard=true;// 关闭时是否需要重新启用锁屏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first so that keyguardLock exists before any later path uses it.
		setupKeyguard();
		setContentView(R.layout.act_pushdialog);
		initViews();
		setupAdapter();
		setupListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The keyguard is re-enabled only when messages were shown; an empty list or map skips
		// both the re-enabling and the clearing.
		if (pushList != null && !pushList.isEmpty() && map != null && !map.isEmpty()) {
			// Only the last list entry is passed, and reenableKeyguardIfNeeded checks only that it
			// is non-null.
			reenableKeyguardIfNeeded(pushList.get(pushList.size()-1));
			pushList.clear();
			map.clear();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes the next onResume read the new message through
		// getIntent() in initData.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initData needs the adapter, which onCreate has already created because onResume always
		// follows onCreate.
		initData();
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		// When the screen is off, a full wake lock with ACQUIRE_CAUSES_WAKEUP turns it on. The
		// lock is released right after it is acquired, so it triggers the wake-up and holds
		// nothing afterward.
		if(!isScreenOn){
			WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, getPackageName());
			if (!wl.isHeld()) {
				wl.acquire();
				wl.release();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void initData() {
		Intent intent = getIntent();
		// The message is carried under the key pushdialogbpmkey. A missing extra leaves the map
		// unchanged, but the list is still rebuilt below.
		PushMessage2 pushMessage2 = (PushMessage2) intent.getSerializableExtra("pushdialogbpmkey");
		if(pushMessage2!=null){
			map.put(pushMessage2.groupId, pushMessage2);
		}
		Set<String> keys = map.keySet();// 获取map的键值
		Iterator<String> it = keys.iterator();// 循环遍历获取值KeyIt
		// Trimming example: with 6 entries, limit starts at 6 and the loop removes the 2 oldest,
		// stopping at 4. The same iterator then continues over the remaining 4, which fill
		// pushList in insertion order.
		int limit = map.size();// map只保留最近的4条
		while (limit > 4 && it.hasNext()) {
			it.next();
			it.remove();
			--limit;
		}
		// pushList is rebuilt from scratch on every call so that it mirrors the trimmed map.
		if(pushList!=null && !pushList.isEmpty()){
			pushList.clear();
		}
		while (it.hasNext()) {
			pushList.add(map.get(it.next()));
		}
		adapter.replaceData(pushList);
	}

	@Override
	protected void onUserLeaveHint() {
		// Leaving through the home key closes the dialog rather than keeping it in the back stack.
		finish();
		super.onUserLeaveHint();
	}

	private void setupKeyguard() {
		// These flags let the window appear above the lock screen and turn the screen on when it
		// is shown.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock(getPackageName());
	}

	/**
	 * 通过反射判断系统是否设置了安全锁屏
	 */
	private boolean isLockSecure() {
		boolean secure = false;
		try {
			Class<?> lockPatternUtilsClass = Class.forName("com.android.internal.widget.LockPatternUtils");
			Object lockPatternUtils = lockPatternUtilsClass.getConstructor(Context.class)
					.newInstance(getApplicationContext());
			secure = (Boolean) lockPatternUtilsClass.getMethod("isSecure").invoke(lockPatternUtils);
		} catch (Exception e) {
			// Any failure in the reflective lookup or call counts as a secure lock, so
			// openHomeWithPush will not disable the keyguard in that case.
			secure = true;
		}
		return secure;
	}

	// 打开主界面并带上推送消息
	final void openHomeWithPush(PushMessage pushMessage) {
		// Takes a PushMessage, not the PushMessage2 type the list holds, and passes it to the home
		// activity under NOTIFICATION_BAIDU_PUSH_MESSAGE.
		Intent intent = new Intent();
		intent.setClass(this, HomeMainFragmentActivity.class);
		intent.putExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE", pushMessage);
		// CLEAR_TOP brings an existing home activity forward by clearing the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The data URI uses the scheme emp followed by the session's client id, with host embeded.
		intent.setData(Uri.parse("emp" + ShellSession.getInstance().getAppClientId() + "://embeded"));
		startActivity(intent);
		// This must be set before finish(), because finishing leads to onDestroy, which would
		// otherwise re-enable the keyguard.
		shouldReenableKeyguard = false;
		finish();
		// The keyguard is disabled only when the check reports no secure lock.
		if (!isLockSecure()) {
			keyguardLock.disableKeyguard();
		}
	}

	private void reenableKeyguardIfNeeded(PushMessage2 sMessage2) {
		if (sMessage2 != null) {
			if (shouldReenableKeyguard) {
				keyguardLock.reenableKeyguard();
			}
		}
	}

	private void setupAdapter() {
		adapter = new PushItemAdapter(this);
		listView.setAdapter(adapter);
	}

	private void setupListeners() {
		closeButton.setOnClickListener(new CloseDialogListener(this));
		listView.setOnItemClickListener(new PushItemClickListener(this));
	}

	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.pushdialog_close);
		listView = (ListView) findViewById(R.id.lv_pushdialog);
	}

	/**
	 * Binds each PushMessage2 to a pushdialog_item row. It caches the row's views in a holder
	 * stored as the view tag, so a recycled row skips the findViewById calls.
	 */
	class PushItemAdapter extends BaseListAdapter<PushMessage2> {

		public PushItemAdapter(Context context) {
			super(context, R.layout.pushdialog_item);
		}

		@Override
		protected void bindView(PushMessage2 item, View view, int position) {

			PushItemHolder holder = (PushItemHolder) view.getTag();

			if (holder == null) {
				holder = new PushItemHolder();
				holder.layoutView = (LinearLayout) view
						.findViewById(R.id.layout_pushdialog);
				holder.contentView = (TextView) view
						.findViewById(R.id.tv_pushcontent);
				holder.timeView = (TextView) view.findViewById(R.id.tv_pushtime);
				holder.groupNameView = (TextView) view
						.findViewById(R.id.tv_pushgroupname);
				holder.unreadView = (TextView) view
						.findViewById(R.id.tv_pushunread);
				view.setTag(holder);
			}

			// The last row gets its own background. Because the background depends on position, it
			// is set on every bind, including for recycled rows.
			if (position == this.getCount() - 1) {
				holder.layoutView
						.setBackgroundResource(R.drawable.selector_bg_pushdialog_lastitem);
			} else {
				holder.layoutView
						.setBackgroundResource(R.drawable.selector_bg_pushdialog_item);
			}

			// A null or blank group name hides its view. Visibility is set in both branches
			// because rows are reused.
			if (!StringUtil.isNullOrBlank(item.groupName)) {
				holder.groupNameView.setVisibility(View.VISIBLE);
				holder.groupNameView.setText(item.groupName);
			} else {
				holder.groupNameView.setVisibility(View.GONE);
			}
			holder.contentView.setText(item.content);
			holder.timeView.setText(item.date);
		}

		class PushItemHolder {
			LinearLayout layoutView;
			TextView contentView;
			TextView groupNameView;
			TextView timeView;
			TextView unreadView;
		}

	}

}
