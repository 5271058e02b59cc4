/*
 * Hosts a NewMsgFragment timeline and sets up the title bar for one of three show types.
 * initTitleBar sets a default title and hides the right button. In onCreate, handleIntent reads
 * the intent and may override those title bar settings through setupTitleForType. onCreate then
 * hides timeline_layout and puts a fragment built for the same show type into the group_timeline
 * container. The public id, current group and manager value read from the intent are passed on to
 * the fragment.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.NewMsgFragment;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;

/**
 * 消息列表页：公众号、多会话或群组时间线
 */
public class NewMsgActivity extends SwipeBackActivity{

	private LinearLayout timelineLayout;
	private int showType;
	private String groupName;
	private int manager;
	private NewMsgFragment timelineFragment = null;
	String publicId;
	GroupInfo currentGroup;

	/**
	 * Type 1 shows a public-account title, chosen by the CurrentUser company check, and a
	 * subscription button; the analytics identifier is set only in the else branch. Type 2 shows
	 * the multi-session title. Type 3 shows the group name with an icon button. Any other type
	 * keeps the defaults from initTitleBar.
	 */
	private void setupTitleForType(int type){
		switch (type) {
		case 1:
			if(CurrentUser.isKingdeeCompany()){
				mTitleBar.setTopTitle(R.string.title_public_account_kingdee);
			}else{
				mTitleBar.setTopTitle(R.string.title_public_account);
				AnalyticsHelper.setUserIdentifier("pubacc_tab_count");
			}
			mTitleBar.setRightBtnStatus(View.VISIBLE);
			mTitleBar.setRightBtnText(getResources().getString(R.string.subscription));
			PubSubscribeClickListener listener = new PubSubscribeClickListener(this);
			mTitleBar.setTopRightClickListener(listener);
			break;

		case 2:
			mTitleBar.setTopTitle(R.string.title_mutil_sessions);
			break;

		case 3:

			mTitleBar.setTopTitle(groupName);
			mTitleBar.setRightBtnStatus(View.VISIBLE);
			mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_fayan);

			OpenPublicAccountClickListener rBtnClickListener = new OpenPublicAccountClickListener(this);
			mTitleBar.setTopRightClickListener(rBtnClickListener);
			break;

		default:
			break;
		}
	}


	public void handleIntent(Intent intent){

		// A null intent finishes the screen and leaves every field at its default. Missing extras
		// give show type 1 and manager 0.
		if(intent == null){
			finish();
		}else{
			showType = intent.getIntExtra("ShowType", 1);
			publicId = intent.getStringExtra("PublicId");
			groupName = intent.getStringExtra("GroupName");
			currentGroup = (GroupInfo) intent.getSerializableExtra("CurrentGroup");
			manager = intent.getIntExtra("manager", 0);
			setupTitleForType(showType);
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(R.string.title_public_account);
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_group_timeline);

		handleIntent(getIntent());

		timelineLayout = (LinearLayout)findViewById(R.id.timeline_layout);
		timelineLayout.setVisibility(View.GONE);

        FragmentManager msgManager = getSupportFragmentManager();
        FragmentTransaction msgTransaction = msgManager.beginTransaction();

		// The fragment receives the same show type, public id, group and manager values that
		// handleIntent read, so the title and the content agree.
		timelineFragment = NewMsgFragment.newInstance(showType);
		timelineFragment.setPublicId(publicId);
		timelineFragment.setCurrentGroup(currentGroup);
		timelineFragment.setManager(manager);

		msgTransaction.replace(R.id.group_timeline, timelineFragment);
        msgTransaction.commit();
	}
}
