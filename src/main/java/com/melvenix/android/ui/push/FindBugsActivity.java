/*
 * Shows a hidden settings screen whose rows either open the push settings, the location settings
 * and a push demo screen, or toggle the push-receipt and debugging preferences. onCreate finds the
 * views and makes this activity their click and long-click listener. It then reveals the
 * team-reminder row only when the bound phone is on a fixed list. While push receipt is on,
 * showTeamPushInfo fills a text view with stored team push messages sorted by time and colored
 * green before each "bpm.content" marker. A long press on that text offers to clear the messages.
 */
package com.melvenix.android.ui.push;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.push.ActPushDemoActivity;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class FindBugsActivity extends MelveNixFragmentActivity implements
		View.OnClickListener, View.OnLongClickListener {
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		mTitleBar.setTopTitle("隐藏设置");
		mTitleBar.setTopLeftClickListener(new FinishActivityListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_pushsetting:
			ActivityNavigator.startActivitySimple(this,
					PushSettingActivity.class);
			break;

		case R.id.layout_locatesetting:
			ActivityNavigator.startActivitySimple(this,
					LocateSettingActivity.class);
			break;

		case R.id.layout_longConnectAbout:
			ActivityNavigator.startActivitySimple(this,
					ActPushDemoActivity.class);
			break;

		case R.id.layout_push_team_remind:
			// Flips the stored preference; refreshTeamRemindState then re-reads it to switch the
			// check icon and to show or hide the message text.
			UserPrefs.setReceivePushMessage(!UserPrefs
					.isReceivePushMessage());
			refreshTeamRemindState();
			break;

		case R.id.layout_debug:
			UserPrefs.setStethoEnabled(!UserPrefs
					.isStethoEnabled());
			tvDebug.setText(UserPrefs.isStethoEnabled() ? R.string.stetho_enable
					: R.string.stetho_unenable);
			break;

		default:
			break;
		}

	}

	/*********** view ***********/
	private RelativeLayout layoutPushSetting, layoutLocateSetting;
	private RelativeLayout layoutPushTeamRemind, layoutLongConnectAbout;
	private RelativeLayout layoutDebug;
	TextView tvTeamPushInfo;
	private TextView tvDebug;
	private ImageView ivPushTeamRemind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_findbugs);

		initViews();
		bindClickListeners();
		checkTeamRemindVisibility();
	}

	/**
	 * Bound phones allowed to see the team-reminder row; for any other phone the row keeps the
	 * visibility set in the layout.
	 */
	private static String[] allowedPhones = new String[] { "00000000001",
			"00000000002", "00000000003", "00000000004" };

	private void initViews() {
		layoutPushSetting = (RelativeLayout) findViewById(R.id.layout_pushsetting);
		layoutLocateSetting = (RelativeLayout) findViewById(R.id.layout_locatesetting);
		layoutPushTeamRemind = (RelativeLayout) findViewById(R.id.layout_push_team_remind);
		layoutLongConnectAbout = (RelativeLayout) findViewById(R.id.layout_longConnectAbout);
		tvDebug = (TextView) findViewById(R.id.tv_debug);
		layoutDebug = (RelativeLayout) findViewById(R.id.layout_debug);
		tvTeamPushInfo = (TextView) findViewById(R.id.tv_team_push_info);
		ivPushTeamRemind = (ImageView) findViewById(R.id.iv_push_team_remind);
		tvDebug.setText(UserPrefs.isStethoEnabled() ? R.string.stetho_enable
				: R.string.stetho_unenable);
	}

	private void bindClickListeners() {
		layoutPushSetting.setOnClickListener(this);
		layoutLocateSetting.setOnClickListener(this);
		layoutPushTeamRemind.setOnClickListener(this);
		tvTeamPushInfo.setOnLongClickListener(this);
		layoutLongConnectAbout.setOnClickListener(this);
		layoutDebug.setOnClickListener(this);
	}

	/**
	 * Returns early when no phone is bound; on a match it shows the row and draws its state, which
	 * fills the text if push receipt is on.
	 */
	private void checkTeamRemindVisibility() {
		String number = UserPrefs.getBindPhone();
		if (number == null) {
			return;
		}
		for (int i = 0; i < allowedPhones.length; i++) {

			if (allowedPhones[i].equals(number)) {
				layoutPushTeamRemind.setVisibility(View.VISIBLE);
				refreshTeamRemindState();
			}
		}
	}

	private void showTeamPushInfo() {
		Set<String> set = ShellPreferences.getInstance().getStringSetValue(
				"team_push_info");
		List<String> data = new ArrayList<String>();
		// detect all records and sort them by time
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		if (set == null || set.size() == 0) {
			tvTeamPushInfo.setText("暂时没有来自云之家的推送消息。");
			return;
		}
		data.addAll(set);
		// The first 20 characters of each message are parsed as its timestamp in milliseconds; a
		// message whose prefix fails to parse keeps 0.
		double[] time = new double[data.size()];
		for (int k = 0; k < data.size(); k++) {

			try {
				time[k] = df.parse(data.get(k).substring(0, 20)).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		Arrays.sort(time);
		String toDisplay = "以下是从云之家团队获取的最近的10条消息:\n";
		// For each time in ascending order, every message with that time not yet in the text is
		// appended. With times 10, 20, 20, both messages at 20 are added on the first pass at 20
		// and skipped on the second. A message that failed to parse throws again here, so it is
		// never appended.
		for (int k = 0; k < data.size(); k++) {
			for (int m = 0; m < data.size(); m++) {
				try {
					if (df.parse(data.get(m).substring(0, 20)).getTime() == time[k]
							&& !toDisplay.contains(data.get(m))) {
						toDisplay += data.get(m);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

		}
		String temp = new String(toDisplay);
		SpannableString hightLightSpan = new SpannableString(toDisplay);

		// Collects up to data.size() positions, each 28 characters before a "bpm.content" marker.
		// Replacing each found marker in the copy temp with filler of equal length lets indexOf
		// reach the next marker while positions still match hightLightSpan.
		int[] index = new int[data.size()];
		int found = 0;
		for (int i = 0; i < index.length; i++) {
			if (temp.indexOf("bpm.content") != -1) {
				index[i] = temp.indexOf("bpm.content") - 28;
				temp = temp.replaceFirst("bpm.content", "xxxxxxxxxxx");
				found++;
			} else
				break;
		}
		for (int i = 0; i < found; i++) {
			// highlight the 27 characters in front of each bpm.content occurrence
			if(index[i] + 27 >= 0)
			hightLightSpan.setSpan(new ForegroundColorSpan(Color.GREEN),
					index[i], index[i] + 27,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tvTeamPushInfo.setText(hightLightSpan);
	}

	private void refreshTeamRemindState() {
		// Turning push receipt on rebuilds the message text; turning it off hides the text with
		// GONE, so it takes no space.
		if (UserPrefs.isReceivePushMessage()) {
			ivPushTeamRemind.setImageResource(R.drawable.check_on);
			tvTeamPushInfo.setVisibility(View.VISIBLE);
			showTeamPushInfo();

		} else {
			ivPushTeamRemind.setImageResource(R.drawable.check_off);
			tvTeamPushInfo.setVisibility(View.GONE);
		}

	}

	private void confirmClearTeamPush() {
		DialogUtils.showTwoButtonAlert(
				this,
				"提示",
				"您确定清除云之家团队推送消息吗？",
				new ClearTeamPushListener(
						this),
				new DismissDialogListener(
						this));
	}

	@Override
	public boolean onLongClick(View v) {
		confirmClearTeamPush();
		// Returning false leaves the long click unconsumed, so the view's own long-click handling
		// still runs.
		return false;
	}
}
