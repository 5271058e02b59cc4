/*
 * Connects the meeting controller's callbacks to the voice meeting screen. onViewReady builds the
 * views and listeners, then hands the group to the controller. From then on, updatePersonList,
 * addPersonView, updatePersonStatus and setMuteState reshape the participants list behind the
 * grid. Tips, timers and share state go to TopBarPresenter, and mic, speaker, volume and host
 * controls go to VoiceMeetingController. startMeetingTimers and stopMeeting register and
 * unregister the controller's bus around the timers. The organizer id from setMeetingInfo decides
 * list order, title-bar text and which tips appear, so it must be set before any participant
 * callback.
 */
package com.melvenix.android.ui.viewmodel;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.agvoice.AgoraVoiceActivity;
import com.melvenix.android.ui.agvoice.MediaEvent;
import com.melvenix.android.ui.crouton.ActivityUtils;
import com.melvenix.android.ui.model.AgoraMeetingPresenter;
import com.melvenix.android.ui.model.VoiceMeetingController;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter of the voice meeting screen; drives the participant grid and the top bar.
 */
public class VoiceMeetingPresenter extends ActivityPresenter implements View.OnClickListener,
		MeetingPresenter.MeetingCallback, ItemViewHolder.OnItemClickListener<GridItemState> {

	/**
	 * Participants in grid order, organizer first; the adapter is given this list and is told of
	 * changes through notifyDataSetChanged.
	 */
	private List<GridItemState> participants;
	private ItemListAdapter adapter;

	private boolean hostSpeakMode = false;
	private String mOrganizer;
	private String mGroupName;

	private GridView gridView;

	MeetingPresenter controller;
	TopBarPresenter topBarPresenter;
	private VoiceMeetingController mediaModel;
	AgoraVoiceActivity activity;

	private ValueAnimator speakAnimator;

	private final int HIDE_DELAY_MS = 2000;
	private Handler mHandler;
	/**
	 * Posted HIDE_DELAY_MS after an auto-hiding tip, and removed whenever a new tip is shown.
	 */
	private Runnable hideTipRunnable = new ClearInputRunnable(this);

	@TargetApi(11)
	public VoiceMeetingPresenter(AgoraVoiceActivity activity) {
		this.activity = activity;
		participants = new ArrayList<GridItemState>();
		controller = new MeetingPresenter(activity.getApplicationContext(), this);
		mediaModel = new VoiceMeetingController(this.activity, controller);
		topBarPresenter = new TopBarPresenter(this.activity, controller);

		mHandler = new Handler();
		speakAnimator = new ValueAnimator();
		// A 300 ms run from 0 to 1 that feeds onSpeakingAnimated through SpeakingAnimatorListener;
		// showSpeakers restarts it for each report.
		speakAnimator.setDuration(300);
		speakAnimator.setFloatValues(0.0f, 1.0f);
		speakAnimator.setStartDelay(0);
		speakAnimator.setRepeatCount(0);
		speakAnimator.addUpdateListener(new SpeakingAnimatorListener(this));
	}

	private void setTitleText(String groupName, int count) {
		if (activity.getTitleBar() != null) {
			activity.getTitleBar().setTopTitle(activity.getString(R.string.voicemeeting_title, groupName, count));
		}
	}

	/**
	 * Moves a known participant to the place its new status calls for, and an unknown id changes
	 * nothing, not even the adapter. The entry is removed first, so the scans below never meet it.
	 * The organizer goes to index 0; status 0 lands before the first muted non-organizer, and
	 * statuses 1 to 3 also pass hand-raised entries. Any other status leaves the entry out of the
	 * list.
	 */
	private void insertParticipant(String userId, int status) {
		GridItemState state = removeParticipant(userId);

		if (state == null) {
			return;
		}

		state.applyStatus(status);
		if (isOrganizerId(userId)) {
			participants.add(0, state);
		} else {
			switch (status) {
			case 0: {
				// place before the first muted participant that is not the organizer
				int i;
				// Example: with [organizer, A unmuted, B muted, C muted], the scan stops at B, so
				// status 0 inserts at index 2.
				for (i = 0; i < participants.size() && (!participants.get(i).isMute()
						|| isOrganizerId(participants.get(i).getPerson().id)); i++) {
				}
				participants.add(i, state);
				break;
			}
			case 1:
			case 2:
			case 3: {
				// same, but also behind participants raising a hand
				int i;
				// Example: with [organizer, A unmuted, B muted with hand up, C muted], the scan
				// passes B and inserts at index 3.
				for (i = 0; i < participants.size() && (!participants.get(i).isMute()
						|| participants.get(i).isHandUp()
						|| isOrganizerId(participants.get(i).getPerson().id)); i++) {
				}
				participants.add(i, state);
				break;
			}
			}
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		gridView = (GridView) activity.findViewById(R.id.agora_grid);
		mediaModel.initViews();
		topBarPresenter.initViews();
	}

	private void bindListeners() {
		activity.getTitleBar().setTopLeftClickListener(this);
		activity.getTitleBar().setTopRightClickListener(this);
		mediaModel.bindListeners();
		topBarPresenter.bindListeners();
	}

	private void resetTimers() {
		topBarPresenter.resetTimers();
	}

	/**
	 * True only on the thread that owns the main Looper; a thread without a Looper gets null and
	 * so false.
	 */
	private boolean isMainThread() {
		Looper myLooper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		return myLooper == mainLooper;
	}

	private void updateDuration(long startTime) {
		topBarPresenter.updateDuration(startTime);
	}

	/**
	 * Runs per animation frame. Each visible grid child's tag must be a PersonGridItemPresenter,
	 * whose ring is redrawn at this fraction before the media panel's volume is set to it.
	 */
	final void onSpeakingAnimated(float fraction) {
		for (int i = 0; i < gridView.getChildCount(); i++) {
			View curItemView = gridView.getChildAt(i);
			if (curItemView != null) {
				PersonGridItemPresenter holder = (PersonGridItemPresenter) curItemView.getTag();
				holder.updateRing(fraction);
			}
		}

		mediaModel.setVolume(fraction);
	}

	/**
	 * The tip appears only when the flag changes, but the value is always pushed to the media
	 * panel and the top bar, and the top bar ignores an unchanged flag.
	 */
	private void setHostSpeakMode(boolean open) {
		if (hostSpeakMode != open) {
			showTip(getString(open ? R.string.voicemeeting_host_open_host_mode
					: R.string.voicemeeting_host_close_host_mode));
		}
		hostSpeakMode = open;
		mediaModel.setHostSpeak(hostSpeakMode);
		topBarPresenter.setHostSpeakMode(hostSpeakMode);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void setNetworkWeak(boolean weak) {
		mediaModel.setNetworkError(weak);
	}

	final String getString(int resId) {
		return activity.getResources().getString(resId);
	}

	private void showTip(String tip) {
		showTipDelayed(tip, true);
	}

	private GridItemState removeParticipant(String userId) {
		GridItemState itemState = null;
		Iterator<GridItemState> iterator = participants.iterator();
		while (iterator.hasNext()) {
			GridItemState current = iterator.next();
			if (current.getPerson().id.equalsIgnoreCase(userId)) {
				iterator.remove();
				itemState = current;
				break;
			}
		}
		return itemState;
	}

	private void showDialog(String msg) {
		DialogUtils.createConfirmDialog(activity, getString(R.string.voicemeeting_tip), msg,
				getString(R.string.btn_dialog_ok), new CallEndResultListener(this));
	}

	final void setRecording(boolean start, String msg) {
		if (start) {
			LoadingDialog.getInstance().show(activity, msg);
		} else {
			LoadingDialog.getInstance().dismiss();
		}
	}

	final void updateShareState(boolean show, String tip) {
		topBarPresenter.updateShareState(show, tip);
	}

	private void showStatusTip(int resId) {
		showTipDelayed(getString(resId), true);
	}

	private void showTipResource(int resId, boolean autoHide) {
		showTipDelayed(getString(resId), autoHide);
	}

	/**
	 * Removing the pending hide first keeps an earlier tip's timer from cutting the new tip short.
	 * Without autoHide, the tip stays until another tip replaces it.
	 */
	private void showTipDelayed(String s, boolean autoHide) {
		mHandler.removeCallbacks(hideTipRunnable);
		topBarPresenter.showTip(s);
		if (autoHide) {
			mHandler.postDelayed(hideTipRunnable, HIDE_DELAY_MS);
		}
	}

	public boolean isCurrentUserOrganizer() {
		return CurrentUser.get().isCurrentMe(mOrganizer);
	}

	@Override
	public void showMyFileShare() {
		Intent i = new Intent(activity, MyFileActivity.class);
		i.putExtra("titleName", "选择文件播放");
		activity.startActivityForResult(i, 4);
	}

	public void startSession() {
		controller.onAlreadyLeft();
	}

	public void endSession() {
		controller.leaveMeeting(false);
	}

	/**
	 * Taps only act in host speak mode, where the person's id and current mute flag go to
	 * grantPersonSpeak.
	 */
	@Override
	public void onItemClick(View parent, GridItemState data) {
		if (data == null) {
			return;
		}
		if (isHostSpeakMode()) {
			controller.grantPersonSpeak(data.getPerson().id, data.isMute());
		}
	}

	@Override
	public void setMeetingStatus(AgoraMeetingPresenter.MeetingStatus status) {
		switch (status) {
		case STATUS_FAILED:
			showStatusTip(R.string.voicemeeting_join_failed);
			break;
		case STATUS_JOINED:
			showStatusTip(R.string.voicemeeting_join_success);
			// An organizer alone gets a waiting tip with no auto-hide. Because it cancels the join
			// tip's hide callback, it stays until the next tip.
			if (isCurrentUserOrganizer()) {
				if (participants.size() == 0) {
					showTipResource(R.string.voicemeeting_waiting_others, false);
				}
			}
			break;
		case STATUS_FREE_SPEAK:
			setHostSpeakMode(false);
			break;
		case STATUS_HOST_SPEAK:
			setHostSpeakMode(true);
			break;
		}
	}

	@Override
	public void showActionDialog(AgoraMeetingPresenter.MeetingActionType type, String s) {
		switch (type) {
		case TYPE_CLOSE_MT:
			DialogUtils.createTwoButtonDialog(activity, "", getString(R.string.voicemeeting_close_tip),
					getString(R.string.btn_dialog_cancel), null, getString(R.string.btn_dialog_ok),
					new EndMeetingDialogListener(this));
			break;

		case TYPE_LEAVE_MT:
			DialogUtils.createTwoButtonDialog(activity, "", getString(R.string.voicemeeting_whether_leave),
					getString(R.string.btn_dialog_cancel), null, getString(R.string.voicemeeting_leave),
					new LeaveWaitDialogListener(this));
			break;

		// Leave and close each get their own listener; the leave button shows the waiting dialog
		// and calls leaveMeeting(false).
		case TYPE_LEAVE_OR_CLOSE_MT:
			DialogUtils.createThreeButtonDialog(activity, "", getString(R.string.voicemeeting_whether_leave_or_close),
					getString(R.string.btn_dialog_cancel), null, getString(R.string.voicemeeting_leave),
					new CloseWaitDialogListener(this), getString(R.string.voicemeeting_close),
					new VoiceMeetingLeaveListener(this));

			break;

		case TYPE_ALREADY_LEAVE_MT:
			showDialog(getString(R.string.voicemeeting_already_leave_tip));
			break;
		case TYPE_DISCONN_TICKSESSION:
			showDialog(getString(R.string.voicemeeting_leave_by_network));
			break;
		case TYPE_LOGOUT_TICKSESSION:
			showDialog(getString(R.string.voicemeeting_login_other));
			break;
		case TYPE_MT_CLOSED_BY_OTHER:
			showDialog(activity.getString(R.string.voicemeeting_person_close_meeting, s));
			break;
		case TYPE_SESSION_CLOSED:
			showDialog(getString(R.string.voicemeeting_meeting_finish));
			break;
		}
	}

	@Override
	public void updatePersonStatus(PersonDetail person, int state) {
		insertParticipant(person.id, state);
		// Only the organizer sees tips here. Status 2 shows the person's name with the request
		// text, and any other status replaces the tip with an empty one that does not auto-hide.
		if (isCurrentUserOrganizer()) {
			// status 2: the person asks to speak
			if (2 == state) {
				showTip(person.name + getString(R.string.voicemeeting_xx_request_speak));
			} else {
				showTipDelayed("", false);
			}
		}
	}

	@TargetApi(11)
	@Override
	public void showSpeakers(List<MediaEvent.Speaker> speakers) {
		// Each participant named in the report, matched by id ignoring case, takes the reported
		// volume; the rest re-apply their own stored volume.
		for (GridItemState itemState : participants) {
			boolean activeSpeaker = false;

			for (MediaEvent.Speaker speaker : speakers) {
				if (itemState.getPerson().id.equalsIgnoreCase(speaker.mAccount)) {
					activeSpeaker = true;
					itemState.updateVolume(speaker.mVolume);
					break;
				}
			}

			if (!activeSpeaker) {
				itemState.updateVolume(itemState.getVolume());
			}
		}

		// The media panel stores its previous level before the current user's reported volume, if
		// present, is applied.
		mediaModel.saveLastVolume();

		for (MediaEvent.Speaker speaker : speakers) {
			if (CurrentUser.get().isCurrentMe(speaker.mAccount)) {
				mediaModel.updateVolume(speaker.mVolume);
				break;
			}
		}

		// cancel then start runs the ring animation again from 0, even when a report arrives
		// mid-animation.
		speakAnimator.cancel();
		speakAnimator.start();
	}

	@Override
	public void addPersonView(PersonDetail person, boolean joined, boolean isMute, boolean isHandUp) {
		// A leaving person is removed at the first id match. A joining person is appended, or
		// placed at index 0 if organizer, with no check for an existing entry.
		if (!joined) {
			showTip(person.name + getString(R.string.voicemeeting_leave_meeting));
			Iterator<GridItemState> it = participants.iterator();
			while (it.hasNext()) {
				GridItemState itemState = it.next();
				if (itemState.getPerson().id.equalsIgnoreCase(person.id)) {
					it.remove();
					break;
				}
			}
		} else {
			showTip(person.name + getString(R.string.voicemeeting_join_meeting));
			if (isOrganizerId(person.id)) {
				participants.add(0, new GridItemState(person, isMute, isHandUp));
			} else {
				participants.add(new GridItemState(person, isMute, isHandUp));
			}
		}

		// The title count is the list size plus one, matching the 1 that setMeetingInfo shows
		// before anyone arrives.
		setTitleText(mGroupName, participants.size() + 1);

		// adapter may be null.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void updatePersonList(List<PersonDetail> persons, List<String> handList, List<String> micList) {
		participants.clear();
		// Rebuilds the list from scratch: membership in micList becomes the mute flag and
		// membership in handList the hand-up flag. The organizer goes to index 0 and is built
		// without the hand list.
		for (PersonDetail person : persons) {
			if (!isOrganizerId(person.id)) {
				participants.add(new GridItemState(person, micList.contains(person.id), handList.contains(person.id)));
			} else {
				participants.add(0, new GridItemState(person, micList.contains(person.id)));
			}
		}

		setTitleText(mGroupName, participants.size() + 1);

		// The adapter is created on the first full list, so earlier callbacks skip their notify;
		// gridView must already exist from onViewReady.
		if (adapter == null) {
			adapter = new ItemListAdapter<GridItemState>(activity, new PersonGridItemPresenter(activity, this, this));
			adapter.setItems(participants);
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setSpeakerOn(boolean isSpeakOff) {
		mediaModel.setSpeakerOn(isSpeakOff);
	}

	@Override
	public void setShareState(final boolean hostMode, final String tip) {
		// The top bar touches views, so a call from another thread is posted to the UI thread with
		// the same values.
		if (isMainThread()) {
			updateShareState(hostMode, tip);
		} else {
			activity.runOnUiThread(new DeferredShareStateRunnable(this, hostMode, tip));
		}
	}

	@Override
	public void setMicState(boolean micOff, boolean setProactive) {
		mediaModel.setMicOff(micOff, setProactive);
		// A change not marked proactive shows the matching mic-off or mic-on tip.
		if (!setProactive) {
			showStatusTip(micOff ? R.string.voicemeeting_host_close_your_mic : R.string.voicemeeting_host_open_your_mic);
		}
	}

	/**
	 * Needs setMeetingInfo to have run, since it calls equalsIgnoreCase on mOrganizer; a null
	 * personId gives false.
	 */
	public boolean isOrganizerId(String personId) {
		return mOrganizer.equalsIgnoreCase(personId);
	}

	public boolean isHostSpeakMode() {
		return hostSpeakMode;
	}

	@Override
	public void setMeetingInfo(String groupName, String organizerId, boolean isHostMode) {
		// Host mode is applied before the organizer id is stored; the title-bar button, the title
		// and the media stage all read the organizer check after it.
		setHostSpeakMode(isHostMode);
		this.mOrganizer = organizerId;
		this.mGroupName = groupName;
		if (isCurrentUserOrganizer()) {
			activity.getTitleBar().setRightBtnText(R.string.voicemeeting_close_meeting);
		} else {
			activity.getTitleBar().setRightBtnText(R.string.voicemeeting_leave_meeting);
		}
		activity.getTitleBar().setTopTitle(
				activity.getResources().getString(R.string.voicemeeting_title, mGroupName, 1));
		mediaModel.setSecondStage(isCurrentUserOrganizer());
	}

	@Override
	public void setHandUpState(boolean handUp, boolean proactive) {
		mediaModel.setHandUp(handUp);
	}

	@Override
	public void setMuteState(String id, boolean isMute) {
		// Mute maps to status 1 and unmute to status 0, so insertParticipant places the person
		// among the muted or the unmuted entries.
		insertParticipant(id, isMute ? 1 : 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4:
			// Code 4 is the file picker started in showMyFileShare.
			controller.onShareClosed(data.getStringExtra("extra_share_file"));
			break;
		default:
			break;
		}
	}

	public void onAttachedToWindow() {
		if (isCurrentUserOrganizer() && AppSettings.isAgoraHostTipShow()) {
			mediaModel.maybeShowHostTip();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The logged event name depends on the organizer role; the activity then just
			// finishes.
			AnalyticsHelper.logEvent(activity, isCurrentUserOrganizer() ? "first_voice_hide" : "second_voice_hide");
			activity.finish();
			break;
		case R.id.btn_right:
			controller.onCloseClick();
			break;
		}
	}

	@Override
	public void onNetworkQuality(int quality) {
		// A quality of 3 or more marks the network weak; for example, 3 turns the warning on and 2
		// turns it off.
		if (quality >= 3) {
			setNetworkWeak(true);
		} else {
			setNetworkWeak(false);
		}
	}

	@Override
	public void onViewReady() {
		initViews();
		bindListeners();
		// Views and listeners must exist before setGroup, whose callbacks update the grid and
		// top bar.
		controller.setGroup((GroupInfo) activity.getIntent().getSerializableExtra("group"));
	}

	public void stopMeeting() {
		controller.unregisterBus();
		resetTimers();
	}

	public void startMeetingTimers() {
		// The bus is registered and the model refreshed before the start time is read for the
		// timers; stopMeeting unregisters and stops the timers.
		controller.registerBus();
		controller.refreshModelState();
		updateDuration(controller.getMeetingStartTime());
	}

	@Override
	public void onViewDestroyed() {
		ActivityUtils.cleanUp(activity);
		controller.stop();
		mediaModel.dismissHostTip();
		controller.resetState();
	}

	@Override
	public void onLeaveIntent(Intent intent) {
		// Dismisses the loading dialog before returning the intent as RESULT_OK and finishing.
		setRecording(false, null);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
