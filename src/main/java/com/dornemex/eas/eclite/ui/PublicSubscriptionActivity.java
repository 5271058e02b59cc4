/*
 * Lists public accounts in a grid with two tabs and opens chats, group lists or account profiles
 * from them. onCreate fetches the list from the server when at least a day has passed since the
 * account's stored last_subscribe_public_time. Otherwise it starts a background
 * SubscriptionLoadRunnable, and after either branch it requests the server list once more.
 * Listener, callback and handler classes built with this activity are attached to the tabs, the
 * title bar and the network requests. The static loadIndex is the index reloaded after a profile
 * returns RESULT_OK, and it is reset to 0 on finish and destroy.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.conversation.PublicAccountListRequest;
import com.dornemex.eas.eclite.message.conversation.PublicAccountListResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.HeaderController;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.io.Serializable;

public class PublicSubscriptionActivity extends SwipeBackActivity {
	
	private GridView gridView;
	private TextView addAppTab;
	private TextView hotAppTab;
	private LinearLayout buttonLayout;
	private View lineAble;
	private View lineEd;
	PublicSubscriptionActivity.SubscriptionAdapter adapter;
	
	/**
	 * Static, so every instance shares it; onActivityResult reloads with it, and finish and
	 * onDestroy reset it to 0.
	 */
	public static int loadIndex = 0;
	Activity activity = this;
	
	ProgressDialog progressDialog = null;
	Handler mHandler = new PublicSubscriptionHandler(this);
	
	private void initViews() {
		gridView = (GridView) findViewById(R.id.user_main_gridview);
		buttonLayout = (LinearLayout)findViewById(R.id.btn_app_lay);
		buttonLayout.setFocusable(true);
		buttonLayout.setFocusableInTouchMode(true);
		buttonLayout.requestFocus();
		addAppTab = (TextView) findViewById(R.id.add_the_app);
		addAppTab.setText(R.string.subscripted_public);
		hotAppTab = (TextView) findViewById(R.id.add_hot_app);
		hotAppTab.setText(R.string.enable_subscripte_public);
		adapter = new SubscriptionAdapter(this);
		gridView.setAdapter(adapter);
		// The first tab, labelled subscripted_public, uses SubscriptionFilterAllListener; the
		// second, labelled enable_subscripte_public, uses SubscriptionFilterMineListener.
		addAppTab.setOnClickListener(new SubscriptionFilterAllListener(this));
		hotAppTab.setOnClickListener(new SubscriptionFilterMineListener(this));
		
		lineAble = findViewById(R.id.line_able);
		lineEd = findViewById(R.id.line_ed);
	}
	
	/**
	 * This method and showHotTab mirror each other: each swaps the two tab text colors and which
	 * underline, lineAble or lineEd, is visible.
	 */
	final void showSubscribedTab() {
		addAppTab.setTextColor(getResources().getColor(R.color.secondary_fc2));
		hotAppTab.setTextColor(getResources().getColor(R.color.accent_fc5));
		lineAble.setVisibility(View.VISIBLE);
		lineEd.setVisibility(View.INVISIBLE);
	}

	final void showHotTab() {
		hotAppTab.setTextColor(getResources().getColor(R.color.secondary_fc2));
		addAppTab.setTextColor(getResources().getColor(R.color.accent_fc5));
		lineAble.setVisibility(View.INVISIBLE);
		lineEd.setVisibility(View.VISIBLE);
	}

	final void loadSubscriptions() {
		// Offline, no request is sent and the grid keeps what it already shows.
		if (AppUtils.DeviceUtils.isNetworkConnected()) {
			PublicAccountListRequest request = new PublicAccountListRequest();
			PublicAccountListResponse response = new PublicAccountListResponse();
			RequestHelper.sendWithErrorDialog(activity, request, response, new SubscriptionTimeCallback(this));
		}
	}

	

	/**
	 * Grid adapter for PersonDetail items; each cell shows the account's round photo and name and
	 * opens it on tap through SubscriptionClickListener.
	 */
	class SubscriptionAdapter extends HeaderController.ContextTask<PersonDetail> {
		final PublicSubscriptionActivity activity = PublicSubscriptionActivity.this;
		class ViewHolder {
			ImageView iconView;
			TextView nameView;
			View appLayout;
		}

		public SubscriptionAdapter(Context context) {
			super(context, R.layout.public_subscription_girdview_item);
		}

		@Override
		protected void bindView(final PersonDetail app, View convertView, int position) {
			PublicSubscriptionActivity.SubscriptionAdapter.ViewHolder holder = (PublicSubscriptionActivity.SubscriptionAdapter.ViewHolder) convertView.getTag();
			// The holder is created once per recycled view and cached in its tag, so later binds
			// skip the findViewById lookups.
			if (holder == null) {
				holder = new PublicSubscriptionActivity.SubscriptionAdapter.ViewHolder();
				holder.iconView = (ImageView) convertView.findViewById(R.id.ic_app_ico);
				holder.nameView = (TextView) convertView.findViewById(R.id.ic_app_name);
				holder.appLayout = (FrameLayout) convertView.findViewById(R.id.iv_app_layout);

				convertView.setTag(holder);
			}

			// A null item leaves whatever the recycled view showed before.
			if (app != null) {
				ImageLoaderUtils.displayCircleSized(activity, app.photoUrl, holder.iconView, R.drawable.common_img_people);
				
				holder.nameView.setText(app.name);
				holder.appLayout.setOnClickListener(new SubscriptionClickListener(this,app));
			}
		}
	}

	final void gotoChatActivity(PersonDetail person) {
		// Starts a one-to-one chat, passing the person both by id and as a serialized
		// PersonDetail, together with its opened flag, default phone and menu.
		Intent intent = new Intent();
		intent.putExtra("userId", person.id);
		intent.putExtra("personDetail", person);
		intent.putExtra("title", person.name);
		intent.putExtra("hasOpened", person.hasOpened());
		intent.putExtra("defaultPhone", person.defaultPhone);
		intent.putExtra("menu", (Serializable) person.menu);
		intent.setClass(this, ChatActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	final void startPersonChat(PersonDetail person) {
		String userId = person.id;

		// The group lookup for this person runs on a new GroupLoadThread, which is given both the
		// id and the person.
		new GroupLoadThread(this, userId, person).start();
	}

	final void gotoGroupChat(GroupInfo group) {
		Intent intent = new Intent();
		intent.setClass(this, ChatActivity.class);
		intent.putExtra("groupId", group.groupId);
		intent.putExtra("header", group);
		intent.putExtra("title", group.groupName);
		intent.putExtra("menu", (Serializable) group.menu);
		
		// userId is added only for a single-participant group.
		if (group.paticipant.size() == 1) {
			intent.putExtra("userId", group.paticipant.get(0).id);
		}
		
		// groupType 2 and above always counts as opened. Lower types copy the first participant's
		// flag, so they need at least one participant.
		if(group.groupType >= 2) {
            intent.putExtra("hasOpened", true);
		} else {
            intent.putExtra("hasOpened", group.paticipant.get(0).hasOpened());
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		this.getTitleBar().setRightBtnStatus(View.VISIBLE);
		this.getTitleBar().setRightBtnText(R.string.btn_refresh);
		this.getTitleBar().setTopTitle(R.string.public_title);
		this.getTitleBar().setTopLeftClickListener(new SubscriptionCloseListener(this));
		this.getTitleBar().setTopRightClickListener(new SubscriptionRefreshListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 16:
			if (Activity.RESULT_OK == resultCode) {
				loadSubscriptionsAsync(loadIndex);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_public_subscription);
		progressDialog = new ProgressDialog(this);
		initViews();
		// The timestamp is read under a key prefixed with the current account id.
		long begin = ShellPreferences2.getInstance().getPrefixedLong(ShellSession.getInstance().getAccountId(), "last_subscribe_public_time");

		// 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. A stamp stored 25 hours ago fetches from
		// the server; one stored 2 hours ago loads on a background thread starting at index 0.
		if (System.currentTimeMillis() - begin >= 24 * 60 * 60 * 1000) {
			loadSubscriptions();
		} else {
			try {
				loadSubscriptionsAsync(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		showHotTab();

		// Runs after either branch, so the server list is requested on every create while online.
		loadSubscriptions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed so its window does not outlive the activity, then the reference
		// is dropped.
		progressDialog.dismiss();
		progressDialog = null;
		loadIndex = 0;
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EContactApplication.markActivityVisible();
	}

	/**
	 * Each call starts a new plain thread running SubscriptionLoadRunnable for the given index.
	 */
	final void loadSubscriptionsAsync(int index) {
		new Thread(new SubscriptionLoadRunnable(this, index)).start();
	}

	final void gotoGroupList(GroupInfo group) {
		Intent intent = new Intent();
		intent.setClass(this, GroupListActivity.class);
		intent.putExtra("groupId", group.groupId);
		intent.putExtra("header", group);
		intent.putExtra("title", group.groupName);
		intent.putExtra("tag", group.subTag);
		if (group.paticipant.size() == 1) {
			intent.putExtra("userId", group.paticipant.get(0).id);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	final void openPublicInfo(PersonDetail person) {
		// A null person or a negative hasOpened opens nothing.
		if(person == null || person.hasOpened < 0){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, PublicInfoActivity.class);
		intent.putExtra("userId", person.id);
		intent.putExtra("header", person);
		// Request code 16 is matched in onActivityResult, which reloads the list at loadIndex when
		// the profile returns RESULT_OK.
		startActivityForResult(intent, 16);
	}

	public void shareContact(PersonDetail person) {
		ActivityNavigator.openPersonChat(this, person.name, person.id);
	}
	
	@Override
	public void finish() {
		super.finish();
		loadIndex = 0;
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
