/*
 * Shows one vote, lets the user pick options and submit them, and offers sharing afterwards.
 * onCreate builds the views, reads the vote id from the intent and starts VoteDetailLoadTask;
 * refreshVoteList and submitVote send requests through NetworkManager's limited engine to
 * callbacks that receive this activity. refreshVoteView turns the loaded vote field into the
 * content text, counts, deadline and an adapter built by bindVoteItems. Taps flow from onItemClick
 * into the adapter's selectedPositions, which onClick turns into the comma-separated id string
 * submitVote sends; editMode and the adapter's multiSelect and showSelection flags decide whether
 * a click submits or first unlocks revoting.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.api.timeline.TimelineApi;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.VoteDao;
import com.melvenix.android.model.Vote;
import com.melvenix.android.model.VoteItem;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.VoteAdapter;
import com.melvenix.android.ui.fragment.TopicTimelineFragmentActivity;
import com.melvenix.android.ui.fragment.UserInfoFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.NotificationHelper;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoteDetailActivity extends SwipeBackActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView contentView;
	ListView voteListView;
	private VoteAdapter voteAdapter;
	private View voteHintHeader;
	View loadingHeader;
	/**
	 * Item texts of each submitted choice, each followed by a comma; onClick appends to it on
	 * every valid submit.
	 */
	String selectedContents = "";// 选择内容
	Vote vote;
	Context mContext;
	private Button refreshButton;
	RelativeLayout refreshLayout;
	Button voteButton;
	private TextView countText;
	private TextView timeText;
	private TextView checkTypeText;
	private TextView hintText;
	/**
	 * Set in onDestroy; showShareDialog checks it so no dialog is built once the activity is
	 * destroyed.
	 */
	boolean destroyed = false;

	private NetworkManager requestSender;
	private JsonRequest voteListRequest;
	private FormPostRequest voteSubmitRequest;
	String voteId;
	boolean singleChoice = true;
	RelativeLayout bottomLayout;
	RelativeLayout bodyLayout;
	LinearLayout backPicLayout;
	/**
	 * Ids of the chosen items, each followed by a comma, rebuilt on each valid submit; submitVote
	 * cuts the final comma, so it must hold at least one id.
	 */
	StringBuilder selectedIds;

	LinearLayout firstLoadingLayout;

	VoteDao voteDao;
	/**
	 * True once bindVoteItems finds the user's own earlier votes; the next vote button click then
	 * reopens selection instead of submitting.
	 */
	boolean editMode = false;

	/**
	 * Text between the first and last '#' of the shown content, set by showContent and read by
	 * TopicSpan when clicked.
	 */
	String topicName;

	AlertDialog shareDialog = null;

	/**
	 * Clickable topic range: opens the topic timeline for the activity's topicName and is drawn in
	 * the selected text colour without underline.
	 */
	private class TopicSpan extends ClickableSpan {

		String text;

		public TopicSpan(String text) {
			this.text = text;
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent();
			intent.setClass(VoteDetailActivity.this,
					TopicTimelineFragmentActivity.class);
			intent.putExtra("Topic", topicName);
			startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(mContext.getResources().getColor(
					R.color.timeline_types_text_selected));
			ds.setUnderlineText(false);
		}

	}

	/**
	 * Sums every item's count, e.g. items with 3, 2 and 4 votes give 9; bindVoteItems uses it as
	 * the total for multiple choice votes.
	 */
	private int countVotes() {
		int count = 0;
		for (VoteItem voteItem : vote.getVoteItemList()) {
			count = count + voteItem.count;
		}
		return count;
	}

	/**
	 * Sends the share request for voteId with an empty second argument and hands the progress
	 * dialog to VoteShareCallback along with this activity; without a connection only a toast
	 * appears.
	 */
	final void requestVoteStatus() {
		if (!NetworkUtils.isCmwapConnected(this)) {
			ToastUtils.showToastSimple(this,
					getString(R.string.no_connection));
		} else {
			final ProgressDialog progressDialog = new ProgressDialog(mContext);
			progressDialog.setMessage(getResources().getString(R.string.handling));
			progressDialog.show();
			voteSubmitRequest = TimelineApi.shareVote(voteId, "");
			requestSender.getLimitedEngine().execute(voteSubmitRequest,
					EContactApplication.getContext(),
					new VoteShareCallback(this,progressDialog));
		}
	}

	/**
	 * 和服务器通信投票.
	 */
	private void submitVote() {
		if (!NetworkUtils.isCmwapConnected(this)) {
			ToastUtils.showToastSimple(this,
					getString(R.string.no_connection));
			// No request follows in this branch, so the loading row is hidden here.
			this.setLoadingVisible(false);
		} else {
			((TextView) (loadingHeader.findViewById(R.id.hint_text)))
					.setText(getResources().getString(R.string.voting));
			// The vote button stays disabled until refreshVoteView enables it again;
			// setSelection(0) scrolls the list back to the top where the loading header sits.
			voteListView.setEnabled(false);
			voteListView.setSelection(0);
			// 暂时禁用投票按钮:
			voteButton.setEnabled(false);
			setLoadingVisible(true);
			// Removes the trailing comma, e.g. "12,15," becomes "12,15".
			voteSubmitRequest = TimelineApi.voteOption(voteId, selectedIds
					.substring(0, selectedIds.length() - 1).toString());
			requestSender.getLimitedEngine().execute(voteSubmitRequest,
					EContactApplication.getContext(),
					new VoteSubmitCallback(this));
		}
	}

	/**
	 * 从服务器获取投票详情.
	 */
	final void refreshVoteList() {
		if (!NetworkUtils.isCmwapConnected(this)) {
			ToastUtils.showToastWithDuration(mContext,
					getString(R.string.no_connection),
					Toast.LENGTH_SHORT);
		} else {
			// Same locking as submitVote before asking for the vote result; VoteDetailLoadCallback
			// receives this activity.
			voteListView.setEnabled(false);
			voteListView.setSelection(0);
			// 暂时禁用投票按钮:
			voteButton.setEnabled(false);
			setLoadingVisible(true);
			voteListRequest = TimelineApi.getVoteResult(voteId);
			requestSender.getLimitedEngine().execute(voteListRequest,
					EContactApplication.getContext(),
					new VoteDetailLoadCallback(this));
		}
	}

	/**
	 * Creates a fresh adapter for the current vote and sets the vote button, hint header and
	 * bottom bar from two facts: whether the user already voted and whether the vote has ended.
	 */
	private void bindVoteItems() {
		voteAdapter = new VoteAdapter(this);
		voteAdapter.creatorId = vote.getUserid();
		// 多选时使用投票总数，单选时使用参与投票的人数总数
		voteAdapter.totalCount = vote.getMaxVoteItemCount() > 1 ? countVotes()
				: Integer.valueOf(vote.participantCount).intValue();
		voteAdapter.end = vote.end;
		// 获取已投票的id
		if (!CommonUtils.isEmptyOrNull(vote.getOwnItemIdList())
				&& vote.getOwnItemIdList().length() > 0) {
			voteAdapter.selectedUserIds = new ArrayList<String>();
			List<String> listEle = new ArrayList<String>();
			// ownItemIdList is a comma-separated id string, e.g. "3,7" gives selectedUserIds [3,
			// 7]; a non-empty list makes onItemClick ignore taps until revoting is unlocked.
			String[] ownItemIds = vote.getOwnItemIdList().split(",");
			for (String tid : ownItemIds) {
				listEle.add(tid);
			}
			voteAdapter.selectedUserIds = listEle;
			// Revotable: the button offers a revote, or the finished text if ended; otherwise it
			// reports the earlier vote and stops taking clicks.
			if (vote.canRevote) {
				voteButton
						.setText(vote.end ? getResources().getString(
								R.string.vote_finish) : getResources()
								.getString(R.string.re_vote));
			} else {
				voteButton.setText(getResources()
						.getString(R.string.have_voted));
				voteButton.setClickable(false);
			}
			// An ended vote hides the button, the refresh row and the bottom bar and shows the
			// hint header with the ended text; an open vote hides the header.
			voteButton.setVisibility(vote.end ? View.GONE : View.VISIBLE);
			refreshLayout.setVisibility(vote.end ? View.GONE : View.VISIBLE);
			setHeaderVisible(vote.end);
			if (vote.end) {
				hintText.setText("  "
						+ getResources().getString(R.string.vote_ended));
				bottomLayout.setVisibility(View.GONE);
			}
			editMode = true;
		} else {
			// No earlier vote: the hint header is always shown, either asking the user to vote to
			// see results or saying the vote has ended.
			setHeaderVisible(true);
			voteButton.setText(vote.end ? getResources().getString(
					R.string.vote_finish) : getResources().getString(
					R.string.vote));
			voteButton.setEnabled(!vote.end);
			hintText.setText(vote.end ? "  "
					+ getResources().getString(R.string.vote_ended)
					: getResources().getString(R.string.vote_then_result));
			bottomLayout.setVisibility(vote.end ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Builds the content from HTML, prefixing the author's screen name and making that prefix a
	 * UserSpan; LinkMovementMethod lets the spans receive clicks.
	 */
	private void showContent() {
		String contentSource = vote.user != null ? vote.user.screenName + ": "
				+ vote.content : vote.content;
		Spanned htmlStr = Html.fromHtml(contentSource);
		SpannableString msp = new SpannableString(htmlStr);
		if (vote.user != null) {
			UserSpan userSpan = new UserSpan(msp.toString());
			msp.setSpan(userSpan, 0, vote.user.screenName.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// Only the text between the first and last '#' becomes a topic, and a '#' at index 0 is
		// ignored. The offsets are taken from the parsed text in msp, so they match the range the
		// span is applied to.
		int start = msp.toString().indexOf("#");
		int end = msp.toString().lastIndexOf("#");
		if (start > 0 && end > start) {
			topicName = msp.toString().substring(start + 1, end);
			TopicSpan topicSpan = new TopicSpan(msp.toString());
			msp.setSpan(topicSpan, start, end + 1,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		contentView.setText(msp);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Clickable author name: opens the profile of vote.user through ActivityNavigator, styled like
	 * the topic span.
	 */
	private class UserSpan extends ClickableSpan {

		String text;

		public UserSpan(String text) {
			this.text = text;
		}

		@Override
		public void onClick(View widget) {
			new Intent().setClass(VoteDetailActivity.this,
					UserInfoFragmentActivity.class);
			ActivityNavigator.openUserProfile(mContext, vote.user);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(mContext.getResources().getColor(
					R.color.timeline_types_text_selected));
			ds.setUnderlineText(false);
		}

	}

	/**
	 * Looks up a stored vote together with its items through voteDao.
	 */
	final Vote findVoteById(String id) {
		return voteDao.findVoteWithItems(id);
	}

	/**
	 * 缓存vote到本地.
	 */
	final void cacheVote(Vote vote) {
		VoteSaveTask task = new VoteSaveTask(this, vote);
		AsyncTaskUtils.executeTask(task, new Void[0]);
	}

	/**
	 * 设置底部Loading条是否可见.
	 * 
	 * @param visible
	 */
	final void setLoadingVisible(boolean visible) {
		// Divider rule: when showing, the loading row's top line is hidden if the hint header is
		// visible; when hiding, its bottom line is hidden in that case. A visible
		// firstLoadingLayout then forces the top line on, so that check must come last.
		if (visible) {
			if (voteHintHeader.getVisibility() == View.VISIBLE)
				loadingHeader.findViewById(R.id.loading_header_top_line)
						.setVisibility(View.GONE);
			else
				loadingHeader.findViewById(R.id.loading_header_top_line)
						.setVisibility(View.VISIBLE);
			loadingHeader.findViewById(R.id.loading_header_layout)
					.setVisibility(View.VISIBLE);
		} else {
			loadingHeader.findViewById(R.id.loading_header_layout)
					.setVisibility(View.GONE);
			if (voteHintHeader.getVisibility() == View.VISIBLE)
				loadingHeader.findViewById(R.id.loading_header_bottom_line)
						.setVisibility(View.GONE);
			else
				loadingHeader.findViewById(R.id.loading_header_bottom_line)
						.setVisibility(View.VISIBLE);
		}
		if (firstLoadingLayout.getVisibility() == View.VISIBLE)
			loadingHeader.findViewById(R.id.loading_header_top_line)
					.setVisibility(View.VISIBLE);

	}

	/**
	 * Toggles both the header view and its inner vote_header_layout; setLoadingVisible reads this
	 * header's visibility, so the order of calls between the two changes the result.
	 */
	final void setHeaderVisible(boolean visible) {
		if (visible) {
			voteHintHeader.setVisibility(View.VISIBLE);
			voteHintHeader.findViewById(R.id.vote_header_layout)
					.setVisibility(View.VISIBLE);
		} else {
			voteHintHeader.setVisibility(View.GONE);
			voteHintHeader.findViewById(R.id.vote_header_layout)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts a notification through NotificationHelper whose intent reopens this activity for the
	 * same voteId.
	 */
	final void showNotification(String message) {
		Intent intent = new Intent(this, VoteDetailActivity.class);
		intent.putExtra(UiLabels.VOTE_ID_KEY, voteId);
		NotificationHelper.showNotification(
				(NotificationManager) getSystemService(NOTIFICATION_SERVICE),
				this, intent, R.drawable.notif_icon, message, true);
	}

	/**
	 * Must run after initViews because loadVote touches voteButton; a missing extra leaves voteId
	 * null.
	 */
	private void readIntentExtras() {
		voteId = getIntent().getStringExtra(UiLabels.VOTE_ID_KEY);
		loadVote();
	}

	private void initViews() {
		firstLoadingLayout=(LinearLayout) findViewById(R.id.firstLoadingLayout);
		// Both headers are added here, before refreshVoteView sets an adapter; onItemClick
		// subtracts their count from the tapped position.
		voteHintHeader = LayoutInflater.from(mContext).inflate(
				R.layout.vote_list_hint_header, null, false);
		loadingHeader = LayoutInflater.from(mContext).inflate(
				R.layout.vote_loading_header, null, false);

		((TextView) loadingHeader.findViewById(R.id.hint_text))
				.setText(getResources().getString(R.string.updating_data));

		hintText = (TextView) voteHintHeader.findViewById(R.id.hint_text);
		voteListView = (ListView) findViewById(R.id.vote_listView);
		voteListView.addHeaderView(voteHintHeader);
		voteListView.addHeaderView(loadingHeader);
		View divider = new View(mContext);
		divider.setBackgroundColor(getResources().getColor(
				R.color.common_bg_frame_line));
		// Footer row whose height is the frame line dimension, drawing a line under the last item.
		divider.setLayoutParams(new ListView.LayoutParams(
				ListView.LayoutParams.MATCH_PARENT, getResources()
						.getDimensionPixelSize(R.dimen.common_bg_frame_line)));
		voteListView.addFooterView(divider);
		refreshButton = (Button) findViewById(R.id.btnReflash);
		voteButton = (Button) findViewById(R.id.btnVote);
		countText = (TextView) findViewById(R.id.txtCount);
		timeText = (TextView) findViewById(R.id.txtTime);
		checkTypeText = (TextView) findViewById(R.id.txtCheckType);
		contentView = (TextView) findViewById(R.id.txtContent);
		bottomLayout = (RelativeLayout) findViewById(R.id.bomm);
		bodyLayout = (RelativeLayout) findViewById(R.id.containerBody);
		backPicLayout = (LinearLayout) findViewById(R.id.containerBody_del_backPic);
		refreshLayout = (RelativeLayout) findViewById(R.id.refresh_btn_layout);
	}

	/**
	 * 异步获取投票数据并显示.
	 */
	private void loadVote() {
		// Voting stays disabled while VoteDetailLoadTask, given this activity, loads the vote;
		// refreshVoteView enables the button again.
		voteButton.setEnabled(false);
		AsyncExecutor.executeDefault(null, new VoteDetailLoadTask(this));
	}

	private void bindListeners() {
		voteListView.setOnItemClickListener(this);
		refreshButton.setOnClickListener(this);
		voteButton.setOnClickListener(this);
	}

	/**
	 * Modal prompt: back and outside touches cannot dismiss it, so the user must choose share or
	 * no thanks; it is kept in shareDialog so onDestroy can dismiss it.
	 */
	public void showShareDialog() {
		if (!destroyed) {
			shareDialog = new AlertDialog.Builder(
					mContext)
					.setMessage(
							getResources().getString(
									R.string.vote_success_and_share))
					.setPositiveButton(
							getResources().getString(R.string.share),
							new VoteDetailCancelResetListener(this))
					.setNegativeButton(
							getResources().getString(R.string.no_thanks),
							new VoteDetailCancelListener(this)).create();
			shareDialog.setCancelable(false);
			shareDialog.setCanceledOnTouchOutside(false);
			shareDialog.show();
		}

	}

	public void refreshVoteView() {
		// A null status or any status other than "0" shows the vote; status "0" shows the back
		// picture instead of the body and bottom bar. A null vote changes no layout.
		if (vote != null && (vote.status == null || !vote.status.equals("0"))) {
			bodyLayout.setVisibility(View.VISIBLE);
			showContent();
			countText.setText("" + vote.participantCount);
			// The deadline is shown as month-day and 24-hour time, with getDeadTime read as epoch
			// milliseconds.
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
			Date date = new Date(vote.getDeadTime());

			String timeStr = formatter.format(date);
			timeText.setText(getResources().getString(R.string.end_time)
					+ timeStr);
			checkTypeText.setText(vote.getMaxVoteItemCount() > 1 ? "  "
					+ getResources().getString(R.string.multiple_choice) + "  "
					: "  " + getResources().getString(R.string.single_choice)
							+ "  ");
			// Single choice when at most one item may be chosen; onItemClick passes this on to
			// toggleSelection.
			singleChoice = vote.getMaxVoteItemCount() > 1 ? false : true;

			if (vote.voteItemList != null && vote.voteItemList.size() > 0) {
				bindVoteItems();
				// For the vote's creator the hint header follows only whether the vote has ended,
				// replacing what bindVoteItems set.
				if (vote.userid != null
						&& vote.userid.equals(UserPrefs.getUser().getId())) {
					setHeaderVisible(vote.end);
				}
				voteAdapter.setItems(vote.voteItemList);
				voteListView.setAdapter(voteAdapter);
			}
		} else if (vote != null && vote.status.equals("0")) {
			backPicLayout.setVisibility(View.VISIBLE);
			bodyLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}
		// Runs for every outcome, so the button disabled by loadVote, refreshVoteList or
		// submitVote is enabled again.
		voteButton.setEnabled(true);
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTopTitle(getString(R.string.vote));
		getTitleBar().setRightBtnStatus(View.INVISIBLE);
	}
	@Override
	public void onClick(View v) {
		if (v.equals(refreshButton)) {
			refreshVoteList();
		} else if (v.equals(voteButton)) {
			// Not in edit mode: validates the selection and submits. Example: with
			// minVoteItemCount 1 and maxVoteItemCount 3, choosing 4 items shows the limit toast
			// and sends nothing.
			if (!editMode) {
				if (voteAdapter != null && voteAdapter.showSelection) {
					voteAdapter.restoreSelection();
				}
				final int votedCount = voteAdapter == null ? 0
						: voteAdapter.selectedPositions.size();
				if (voteAdapter == null || voteAdapter.getCount() <= 0
						|| votedCount <= 0) {
					ToastUtils.showToastWithDuration(this, getResources()
							.getString(R.string.choose_vote), 1);
				} else {
					if (votedCount < vote.minVoteItemCount
							|| votedCount > vote.maxVoteItemCount) {
						ToastUtils.showToastWithDuration(this, getResources()
								.getString(R.string.votes_limit)
								+ vote.minVoteItemCount
								+ getResources().getString(R.string.and)
								+ vote.maxVoteItemCount
								+ getResources().getString(R.string.between), 1);
					} else {
						selectedIds = new StringBuilder();
						// Each selected position indexes voteItemList directly, so positions must
						// be adapter indexes with the header rows already subtracted.
						for (Integer index : voteAdapter.selectedPositions) {
							selectedIds
									.append(vote.voteItemList.get(index)
											.getId()).append(",");
							selectedContents += vote.voteItemList.get(index)
									.getContent() + ",";
						}
						submitVote();
					}
				}
			} else {
				// Edit mode: the first click after an earlier vote only unlocks reselection,
				// setting multiSelect so onItemClick accepts taps; the next click goes through the
				// submit branch.
				editMode = false;
				voteButton.setText(getResources().getString(R.string.vote));
				voteAdapter.multiSelect = true;
				voteAdapter.showSelection = true;
				voteAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_vote_detail);

		mContext = this;
		requestSender = NetworkManager.getInstance();
		voteDao = new VoteDao("");
		initViews();
		readIntentExtras();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Setting the flag first stops showShareDialog from building a dialog from here on; a
		// dialog still on screen is dismissed before the activity goes.
		destroyed = true;
		if (shareDialog != null) {
			if (shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
			shareDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		// Taps on either header row, before a vote is loaded, or on an ended vote change nothing.
		if (view != voteHintHeader && view != loadingHeader && vote != null
				&& !vote.end) {
			// Selection changes only when the user has no earlier votes or revoting was unlocked
			// through multiSelect.
			if (voteAdapter.selectedUserIds == null || voteAdapter.selectedUserIds.size() < 1
					|| voteAdapter.multiSelect) {
				// Leaving the showSelection state turns it off and calls restoreSelection before
				// the tap is applied.
				if (voteAdapter.showSelection) {
					voteAdapter.showSelection = false;
					voteAdapter.restoreSelection();
				}
				// List positions include the headers: with the hint and loading headers, position
				// 2 is adapter item 0. The second argument is 1 for single choice and 2 otherwise.
				voteAdapter.toggleSelection(position
						- voteListView.getHeaderViewsCount(), singleChoice ? 1
						: 2);
				voteAdapter.notifyDataSetChanged();
			}
		}
	}
}
