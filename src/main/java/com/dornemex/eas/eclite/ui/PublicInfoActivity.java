/*
 * Profile screen for a public account, showing its name, title, department, photo, note, follow
 * button, admin notice, push toggle and a link to message history. onCreate binds the views, and
 * then readIntent takes the account from the intent's serialized "header". When that is missing
 * and the id is not the current user's, it fetches the account through ContactActions instead.
 * refreshView then fills the screen from that PersonDetail and a cached GroupInfo. Follow, push
 * and history actions go through network requests and small listener, callback and handler classes
 * built with this activity. finish reports RESULT_OK when resultChanged is true.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ContactActions;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.AppAckResponse;
import com.dornemex.eas.eclite.message.TogglePushRequest;
import com.dornemex.eas.eclite.message.conversation.EmptyResponse;
import com.dornemex.eas.eclite.message.conversation.SubscribePublicAccountRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.publicaccount.PublicAccount;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.HashMap;

public class PublicInfoActivity extends SwipeBackActivity {

	private View adminLayout;

	private TextView adminSummaryView;

	private ImageView headView;

	private TextView nameView;

	private TextView jobTitleView;

	private TextView departmentView;

	private Button attentionButton;

	private TextView noteView;

	private TextView introduceView;

	private LinearLayout newsLayout;

	Activity activity = this;

	private String userId = "";

	String groupId = "";
	boolean fromChat = false;

	public boolean resultChanged = false;

	public GroupInfo group = null;

	private HashMap<String, PublicAccount> personMap = null;

	PersonDetail person;

	LinearLayout publicInfoLayout;

	/**
	 * Receives the delayed messages 16 and 17 that refreshView posts for the subscribe state.
	 */
	Handler mHandler = new PublicInfoHandler(this);
	
	final void refreshView() {
		// Nothing is filled in for the current user's own id, or before the account is known.
		if (isSelf() || person == null) {
			return;
		}
		String name = person.name;
		if (!StringUtil.isBlank(person.id)) {
			// A cached group for the account id decides which controls appear; without one, the
			// admin notice and push toggle are hidden and the follow button is shown.
			group = Cache.loadGroupById(person.id);
		}
		if (group != null) {
			// A manager value of 1 shows the admin notice, with the account name passed for all
			// three format arguments of be_manager_tip, and hides the follow button.
			if (group.manager == 1) {
				adminLayout.setVisibility(View.VISIBLE);
				adminSummaryView.setVisibility(View.VISIBLE);
				attentionButton.setVisibility(View.GONE);
				String addManagerInfo = this.getResources().getString(R.string.be_manager_tip, name, name, name);
				adminSummaryView.setText(addManagerInfo);
			}
			updatePushIcon();
			// The push toggle appears only when the account has remind set and the viewed id
			// differs from one hard-coded user id.
			if (person.remind && !userId.equals("XT-0060b6fb-b5e9-4764-a36d-e3be66276586")) {
				findViewById(R.id.enable_push).setVisibility(View.VISIBLE);
				findViewById(R.id.enable_push).setOnClickListener(pushClickListener);
			} else {
				findViewById(R.id.enable_push).setVisibility(View.GONE);
			}
		} else {
			adminLayout.setVisibility(View.GONE);
			adminSummaryView.setVisibility(View.GONE);
			attentionButton.setVisibility(View.VISIBLE);
			findViewById(R.id.enable_push).setVisibility(View.GONE);
		}
		// The subscribe-state updates are posted 150 ms later: message 16 when subscribe is 0, and
		// 17 otherwise.
		if (person.subscribe == 0) {
			Message msg4 = mHandler.obtainMessage();
			msg4.what = 16;
			mHandler.sendMessageDelayed(msg4, 150);

		} else {
			Message msg5 = mHandler.obtainMessage();
			msg5.what = 17;
			mHandler.sendMessageDelayed(msg5, 150);
		}

		// A note that is empty or the literal text "null" clears the note and puts the no-content
		// placeholder in the introduction.
		if (StringUtils2.isNotEmpty(person.note) && !"null".equals(person.note)) {
			noteView.setText(person.note);
		} else {
			noteView.setText("");
			introduceView.setText(R.string.no_publicinfo_content);
		}

		if (person.hisNews == 1 && person.subscribe == 0) {
			newsLayout.setVisibility(View.VISIBLE);
		} else
			newsLayout.setVisibility(View.GONE);
	}

	/**
	 * Requires a non-null group; refreshView calls it only inside its group branch.
	 */
	final void updatePushIcon() {
		if (group.isEnablePush()) {
			((ImageView) findViewById(R.id.enable_push_icon)).setImageResource(R.drawable.check_off);
		} else {
			((ImageView) findViewById(R.id.enable_push_icon)).setImageResource(R.drawable.check_on);
		}
	}

	private View.OnClickListener pushClickListener = new PublicInfoSecondClickListener(this);

	final void togglePush() {
		if (group != null) {
			TogglePushRequest request = new TogglePushRequest();
			request.setGroupId(group.groupId);
			// Sends the opposite of the current push state (0 when push is enabled, 1 otherwise)
			// and passes that status to PushSettingCallback.
			int status = 1;
			if (group.isEnablePush()) {
				status = 0;
			}
			request.setStatus(status);
			AppAckResponse response = new AppAckResponse();
			RequestHelper.sendWithErrorDialog(this, request, response, new PushSettingCallback(this, status));
		}
	}

	private boolean isSelf() {
		return this.userId.equals(CurrentUser.get().id);
	}

	final void openHistory() {
		// Opens the history screen with the extras PublicAccountHistoryActivity reads: pubaccId,
		// pubaccName and groupId.
		Intent intent = new Intent();
		intent.setClass(PublicInfoActivity.this, PublicAccountHistoryActivity.class);
		intent.putExtra("pubaccId", person.id);
		intent.putExtra("pubaccName", person.name);
		intent.putExtra("groupId", groupId);
		PublicInfoActivity.this.startActivity(intent);
	}

	final void updateFavorite(int status) {
		final int newStatus;
		// The button shows the inverted status. Status 0 gives newStatus 1, so the button reads
		// undo_favorite_text on the disabled background. Any other status reads favorite_text on
		// the selector background.
		if (status == 0) {
			newStatus = 1;
		} else {
			newStatus = 0;
		}
		if (person != null) {
			try {
				nameView.setText(person.name);
				jobTitleView.setText(person.jobTitle);
				departmentView.setText(person.department);

				ImageLoaderUtils.displayRounded(activity, person.photoUrl, headView, R.drawable.common_img_people,false,90);
				
				int resId = R.string.favorite_text;
				if (newStatus != 0) {
					resId = R.string.undo_favorite_text;
				}
				attentionButton.setText(resId);
				// The original status is stored as the tag, for favoriteClickListener to read on
				// the next tap.
				attentionButton.setTag(Integer.valueOf(status));
				attentionButton.setOnClickListener(favoriteClickListener);

				int bg = R.drawable.app_btn_add_disable;
				if (newStatus == 0) {
					bg = R.drawable.selector_app_btn_view;
				}
				attentionButton.setBackgroundResource(bg);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	final void changeSubscribe(int status) {
		// Without a network connection no request is sent and nothing is shown.
		if (AppUtils.DeviceUtils.isNetworkConnected()) {
			SubscribePublicAccountRequest request = new SubscribePublicAccountRequest();
			request.setId(person.id);
			request.setData(status);
			EmptyResponse resposne = new EmptyResponse();
			RequestHelper.sendWithErrorDialog(activity, request, resposne, new SubscribeCallback(this, status));
		}
		
	}

	View.OnClickListener favoriteClickListener = new SubscribeTagClickListener(this);

	private void loadPerson(String userId) {
		ContactActions.fetchAndOpenPerson(activity, userId, 0, new ContactPickCallback(this));
	}

	private void readIntent() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		userId = bundle.getString("userId");
		groupId = bundle.getString("groupId");
		fromChat = bundle.getBoolean("isFromChat");
		// When "header" is absent and the id is not the current user's, the info layout stays
		// hidden until loadPerson's ContactPickCallback supplies the account.
		person = (PersonDetail) bundle.getSerializable("header");
		if (!isSelf() && person == null) {
			publicInfoLayout.setVisibility(View.GONE);
			loadPerson(userId);
		}
		// The news history entry is hidden for one hard-coded user id.
		if (userId.equals("XT-0060b6fb-b5e9-4764-a36d-e3be66276586")) {
			newsLayout.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		publicInfoLayout = (LinearLayout) findViewById(R.id.ly_publicinfo);
		newsLayout = (LinearLayout) findViewById(R.id.view_news_lay);

		adminLayout = (View) findViewById(R.id.lay_admin_show);
		adminSummaryView = (TextView) findViewById(R.id.tx_admin_summary);
		nameView = (TextView) findViewById(R.id.public_info_name);
		jobTitleView = (TextView) findViewById(R.id.public_info_jobTitle);
		departmentView = (TextView) findViewById(R.id.public_info_department);

		headView = (ImageView) findViewById(R.id.iv_userhead);

		attentionButton = (Button) findViewById(R.id.public_attention_unfollow_btn);

		noteView = (TextView) findViewById(R.id.portal_app_detail_con);
		introduceView = (TextView) findViewById(R.id.tv_introduce);
	}

	private void setListeners() {
		newsLayout.setOnClickListener(new PublicInfoFirstClickListener(this));
	}

	@Override
	public void finish() {
		if (resultChanged) {
			// PublicSubscriptionActivity starts this screen with request code 16 and reloads its
			// list on RESULT_OK.
			this.setResult(RESULT_OK);
		}
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(R.string.publicinfo_tip);
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_xtpublic_info);
		// initViews must run before readIntent, which already changes publicInfoLayout and
		// newsLayout. refreshView comes last because it needs both the views and the person.
		initViews();
		readIntent();
		setListeners();
		refreshView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
}
