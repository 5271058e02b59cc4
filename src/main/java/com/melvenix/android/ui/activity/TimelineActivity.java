/*
 * Shows one of four timeline lists, chosen by tab, in the group_timeline container. onCreate turns
 * the "show_timeline" extra into a TimelineType and passes it to updateTabs, and each tab click
 * does the same. updateTabs marks the matching tab, and showTimeline sets the title and swaps
 * fragments. Fragments are looked up by the type's display name, and a new TimeLineFragment is
 * built only when none is found. A close-system-dialogs receiver lives from onCreate to onDestroy,
 * and a temp cache directory is cleared on every resume and on destroy.
 */
package com.melvenix.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.base2.TimelineType;
import com.melvenix.android.dailog.TopTimelineTypesDialog;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.TimeLineFragment;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

import java.io.File;

public class TimelineActivity extends SwipeBackActivity implements View.OnClickListener{

	private TopTimelineTypesDialog dialog = null;

	private int currentTabIndex = 0;

	private KDBaseFragment currentFragment = null;

	private TextView dongtaiTab;

	private TextView guanzhuTab;

	private TextView remenTab;

	private TextView gonggaoTab;

	private View dongtaiLine;

	private View guanzhuLine;

	private View remenLine;

	private View gonggaoLine;

	/**
	 * Null until the first fragment change; changeTimelineFragment then looks up the fragment to
	 * remove under an empty tag.
	 */
	private TimelineType currentTimeline = null;

	private BroadcastReceiver closeDialogReceiver = new CloseSystemDialogsReceiver(this);

	/**
	 * Removes the ".tempfile" cache entry: a plain file is deleted directly, and a directory has
	 * its direct entries deleted, one level deep, before the directory itself.
	 */
	final void clearTempFiles() {
		File file = new File(ImageLoaderUtils.getOrCreateCacheDir(DeviceInfo.getAppContext(), ".tempfile").getAbsolutePath());
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] items = file.listFiles();
			if (items == null || items.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < items.length; i++) {
					File f = items[i];
					f.delete();
				}
				file.delete();
			}
		}

	}

	private void changeTimelineFragment(TimelineType type) {
		KDBaseFragment removeFragment = (KDBaseFragment) getFragment(currentTimeline == null ? "" : currentTimeline.getDisplayName());
		KDBaseFragment newFragment = (KDBaseFragment) getFragment(type.getDisplayName());

		// Picking the type already shown, with its fragment present, calls onShowRepeat instead of
		// swapping; for example, tapping the active tab again.
		if (removeFragment != null && type == currentTimeline) {
			removeFragment.onShowRepeat(this);
		} else {
			if (newFragment == null) {
				newFragment = TimeLineFragment.newInstance(type, true);
			}

			// The new fragment is tagged with the display name, so a later lookup for the same
			// type finds it again.
			changeFragment(R.id.group_timeline, removeFragment, newFragment, type.getDisplayName());

			newFragment.onShowInParentActivity(this);
			// currentTimeline changes only after a real swap, so a repeat tap keeps it as it is.
			currentTimeline = type;
		}
	}

	/**
	 * Exactly one underline is visible and one tab uses the highlight colour; the others become
	 * invisible and use the secondary colour, so the row keeps its layout.
	 */
	private void updateTabs(TimelineType timeline) {
		dongtaiLine.setVisibility(timeline == TimelineType.publicTimeline ? View.VISIBLE : View.INVISIBLE);
		guanzhuLine.setVisibility(timeline == TimelineType.friendsTimeline ? View.VISIBLE : View.INVISIBLE);
		remenLine.setVisibility(timeline == TimelineType.hotsTimeline ? View.VISIBLE : View.INVISIBLE);
		gonggaoLine.setVisibility(timeline == TimelineType.bulletinTimeline ? View.VISIBLE : View.INVISIBLE);

		dongtaiTab.setTextColor(getResources().getColor(timeline == TimelineType.publicTimeline ? R.color.guide_fc5 : R.color.secondary_fc2));
		guanzhuTab.setTextColor(getResources().getColor(timeline == TimelineType.friendsTimeline ? R.color.guide_fc5 : R.color.secondary_fc2));
		remenTab.setTextColor(getResources().getColor(timeline == TimelineType.hotsTimeline ? R.color.guide_fc5 : R.color.secondary_fc2));
		gonggaoTab.setTextColor(getResources().getColor(timeline == TimelineType.bulletinTimeline ? R.color.guide_fc5 : R.color.secondary_fc2));

		this.showTimeline(timeline);
	}

	private void initViews() {

		dongtaiTab = (TextView) findViewById(R.id.tv_timeline_dongtai);
		guanzhuTab = (TextView) findViewById(R.id.tv_timeline_guanzhu);
		remenTab = (TextView) findViewById(R.id.tv_timeline_remen);
		gonggaoTab = (TextView) findViewById(R.id.tv_timeline_gonggao);
		dongtaiLine = findViewById(R.id.line_timeline_dongtai);
		guanzhuLine = findViewById(R.id.line_timeline_guanzhu);
		remenLine = findViewById(R.id.line_timeline_remen);
		gonggaoLine = findViewById(R.id.line_timeline_gonggao);

		dongtaiTab.setOnClickListener(this);
		guanzhuTab.setOnClickListener(this);
		remenTab.setOnClickListener(this);
		gonggaoTab.setOnClickListener(this);

	}

	public void showTimeline(TimelineType type) {

		// A type outside these four keeps the previous title but still goes through the fragment
		// change.
		if (type == TimelineType.publicTimeline) {
			mTitleBar.setTopTitle(R.string.publictimeline);
		} else if (type == TimelineType.friendsTimeline) {
			mTitleBar.setTopTitle(R.string.friendstimeline);
		} else if (type == TimelineType.hotsTimeline) {
			mTitleBar.setTopTitle(R.string.hotstimeline);
		} else if (type == TimelineType.bulletinTimeline) {
			mTitleBar.setTopTitle(R.string.bulletintimeline);
		}

		changeTimelineFragment(type);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_eidt);
		mTitleBar.setTopRightClickListener(new TimelineNewStatusClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_timeline_dongtai:
			updateTabs(TimelineType.publicTimeline);
			break;
		case R.id.tv_timeline_guanzhu:
			updateTabs(TimelineType.friendsTimeline);
			break;
		case R.id.tv_timeline_remen:
			updateTabs(TimelineType.hotsTimeline);
			break;
		case R.id.tv_timeline_gonggao:
			updateTabs(TimelineType.bulletinTimeline);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_group_timeline);

		Intent intent = getIntent();
		String timeline = intent.getStringExtra("show_timeline");
		// valueOf throws when the extra is missing or does not name a TimelineType constant, so
		// callers must pass an exact constant name.
		TimelineType type = TimelineType.valueOf(timeline);

		// The title bar and tab views must exist before updateTabs, because it sets the title and
		// changes every tab view.
		initActionBar();
		initTitleBar();
		initViews();

		updateTabs(type);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(closeDialogReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The cache is cleared before the receiver is unregistered; the unregister pairs with the
		// single registration in onCreate.
		clearTempFiles();

		unregisterReceiver(closeDialogReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		clearTempFiles();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
