/*
 * Shows one topic's timeline with a footer for following or unfollowing it. `onCreate` reads the
 * topic name, id and group from intent extras, or from the data URI if no name was passed, then
 * hosts a `UserInfoTimelineFragment` with those values and asks the server whether the topic is
 * followed. Footer taps go to `TopicFooterClickListener`. `toggleAttent` follows by name or
 * unfollows by id, and its callback calls `attentTopic` or `attentFailed`, which flip `attented`
 * only on success.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.model.Topic;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

public class TopicTimelineFragmentActivity extends SwipeBackActivity {

	private RelativeLayout editFooter;
	private RelativeLayout attentFooter;

	private TextView attentText;
	private ImageView attentIcon;

	/**
	 * 话题项，从前端传过来的
	 */
	private Topic topicItem;

	/**
	 * 是否是我自己创建的话题 true：是我创建 false：不是我创建
	 */
	private boolean ifMyTopic = false;

	/**
	 * 传递而来的话题名字的参数
	 */
	String topicName;

	/**
	 * 传递而来的话题的ID
	 */
	String topicId;
	/**
	 * 话题的群ID
	 */
	String mGroupId;
	/**
	 * 话题的群名字
	 */
	String mGroupName;
	/**
	 * 关注状态
	 */
	boolean attented = false;

	/**
	 * 底部按钮点击事件处理
	 */
	private View.OnClickListener clickListener = new TopicFooterClickListener(this);

	/**
	 * Following uses `topicName`, while unfollowing uses `topicId`, taken from the passed `Topic`
	 * item. `att` and `inatt` are the toast string resources for success and failure, handed to
	 * the callback.
	 */
	final void toggleAttent() {
		FormPostRequest request = null;
		int att = 0;
		int inatt = 0;
		if (!attented) {
			Logger.logInfoWithTag(tag, "createTrendsLike == " + topicName);
			request = TimelineApi.followTrend(topicName);
			att = R.string.toast_topic_timeline_attent_ok;
			inatt = R.string.toast_topic_timeline_attent_failed;
		} else {
			Logger.logInfoWithTag(tag, "destroyTrendsLike == " + topicId);
			request = TimelineApi.unfollowTrend(topicId);
			att = R.string.toast_topic_timeline_inattent_ok;
			inatt = R.string.toast_topic_timeline_inattent_failed;
		}

		NetworkManager.getInstance().getLimitedEngine()
				.execute(request, this, new TopicAttentCallback(this, att, inatt));
	}

    private final String tag = "TopicTimeline";

	/**
	 * Asks by topic name whether the user follows it; `TopicFollowCallback` handles the answer.
	 */
	private void loadTopicInfo() {
		JsonRequest request = TimelineApi.hasFollowedTrend(topicName);
		NetworkManager.getInstance().getLimitedEngine().execute(request, TopicTimelineFragmentActivity.this, new TopicFollowCallback(this));
	}

	/**
	 * Sets the footer icon and label to the followed state when `b` is true, otherwise to the
	 * unfollowed state.
	 */
	final void updateAttentView(boolean b) {
		if (b) {
			attentIcon.setImageResource(R.drawable.discover_img_huati_focus_down);
			attentText.setText(R.string.topic_timeline_footer_attented);
		} else {
			attentIcon.setImageResource(R.drawable.discover_img_huati_focus_normal);
			attentText.setText(R.string.topic_timeline_footer_attent);
		}
	}

	private void parseIntent(Intent intent) {
		if (intent != null) {
			topicItem = (Topic) intent.getSerializableExtra("ItemTopic");
			ifMyTopic = intent.getBooleanExtra("IfMyTopic", false);
			topicName = intent.getStringExtra("Topic");
			mGroupId = intent.getStringExtra("GroupId");
			mGroupName = intent.getStringExtra("GroupName");

			if (topicItem != null) {
				topicId = topicItem.getId();
			}

			// Until the server answers, the follow state starts from whether this is the user's
			// own topic.
			attented = ifMyTopic;
			updateAttentView(attented);

			// Falls back to the data URI's last path segment, split on the separator into topic
			// name, group id and group name. For example, "x<sep>g" gives topic "x" and group "g".
			if (!StringUtils2.isNotEmpty(topicName)) {
				String param = getIntent().getData() != null ? getIntent().getData().getLastPathSegment() : null;
				Logger.logInfoWithTag(tag, "param == " + param);

				if (param != null) {
					// A separator at index 0 does not count, so the whole segment becomes the
					// topic name.
					if (param.indexOf(UiLabels.COMMA_SEPARATOR) > 0) {
						String[] paramElements = param.split(UiLabels.COMMA_SEPARATOR);
						if (paramElements.length >= 3) {
							topicName = paramElements[0];
							mGroupId = paramElements[1];
							mGroupName = paramElements[2];
						} else if (paramElements.length >= 2) {
							topicName = paramElements[0];
							mGroupId = paramElements[1];
						} else {
							topicName = paramElements[0];
						}

						// Empty parts become null, so the fragment arguments hold null rather than
						// empty strings.
						if (StringUtils3.isEmpty(mGroupId)) {
							mGroupId = null;
						}
						if (StringUtils3.isEmpty(mGroupName)) {
							mGroupName = null;
						}
					} else {
						topicName = param;
						mGroupId = null;
					}
				} else {
					topicName = null;
					mGroupId = null;
				}
			}

			// A second fallback reads the `name` and `groupId` query parameters when no name was
			// found yet.
			if (!StringUtils2.isNotEmpty(topicName)) {
				Uri uri = getIntent().getData();
				if (uri != null) {
					topicName = uri.getQueryParameter("name");
					mGroupId = uri.getQueryParameter("groupId");
				}
			}

			Logger.logInfoWithTag(tag, "mTopic = " + topicName);
			Logger.logInfoWithTag(tag, "mGroupId = " + mGroupId);
			Logger.logInfoWithTag(tag, "mGroupName = " + mGroupName);

		} else {
			finish();
		}
	}

	final void attentTopic(int scs) {
		// Success: shows the toast, flips the follow state and redraws the footer.
		ToastUtils.showToastRes(this, scs);
		attented = !attented;
		updateAttentView(attented);
	}

	final void attentFailed(int fld) {
		// Failure: shows the toast and redraws the footer with the state unchanged.
		ToastUtils.showToastRes(this, fld);
		updateAttentView(attented);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(getString(R.string.topic2));
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fag_topic_timeline);

		editFooter = (RelativeLayout) findViewById(R.id.topic_timeline_footer_rl_edit);
		attentFooter = (RelativeLayout) findViewById(R.id.topic_timeline_footer_rl_attent);
		attentText = (TextView) findViewById(R.id.topic_timeline_footer__tv_attent);
		attentIcon = (ImageView) findViewById(R.id.topic_timeline_footer__iv_attent);

		// Must run before the title and the fragment arguments, which read `topicName` and
		// `mGroupId`.
		parseIntent(getIntent());

		mTitleBar.setTopTitle("#" + topicName + "#");

		editFooter.setOnClickListener(clickListener);
		attentFooter.setOnClickListener(clickListener);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment feedFragment = new UserInfoTimelineFragment();

		Bundle args = new Bundle();
		args.putInt("Type", 3);
		args.putString("Topic", topicName);
		args.putString("GroupId", mGroupId);
		args.putSerializable("Type", 3);
		feedFragment.setArguments(args);

		// Replaces any fragment already in the container, so the layout holds a single timeline
		// fragment.
		fragmentTransaction.replace(R.id.topic_timeline_layout, feedFragment);
		fragmentTransaction.commit();

		// The follow state is fetched after the fragment is committed; the icon keeps its
		// `IfMyTopic` state until `TopicFollowCallback` handles the reply.
		loadTopicInfo();
	}

}
