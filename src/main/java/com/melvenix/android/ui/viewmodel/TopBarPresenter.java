/*
 * Drives the meeting's top bar: a tip strip whose background cross-fades between looks, a text
 * switcher showing elapsed time plus an optional tip, a host-mode badge and a sharing icon.
 * Callers run initViews, then bindListeners, then send host-mode changes, share-state changes and
 * tips. Each state change goes through applyState, which stores topState and shareState and builds
 * a two-layer TransitionDrawable from them. The two TimerTextView instances are the switcher's two
 * children, so timing and color always go to both. Clicks and touches on the strip act only while
 * shareState is STATE_PPT.
 */
package com.melvenix.android.ui.viewmodel;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melvenix.android.ui.agvoice.AgoraVoiceActivity;
import com.melvenix.android.util.ShareplayManager;
import com.melvenix.client.R;

public class TopBarPresenter implements View.OnClickListener, ViewSwitcher.ViewFactory, View.OnTouchListener {

	/**
	 * The state codes double as keys for getDrawable and getColor. This class only ever sets
	 * shareState to STATE_NORMAL or STATE_PPT; the host values only pick a background or a color.
	 */
	private final int STATE_NORMAL = 0;
	private final int STATE_NETWORK_WEAK = 1;
	private final int STATE_PPT = 2;
	private final int STATE_HOST = 3;
	private final int STATE_HOST_NORMAL = 4;
	private final int STATE_HOST_PPT = 5;
	private final int TRANSITION_MS = 500;

	private AgoraVoiceActivity activity;
	private MeetingPresenter controller;

	protected TextView hostModeView;
	protected TextView tipView;
	protected TimerTextView primaryTimer;
	protected TimerTextView secondaryTimer;
	private TextSwitcher tipSwitcher;
	protected ImageView sharePptIcon;

	private TransitionDrawable drawable;

	private int topState, shareState;
	private boolean mHostSpeakMode;
	private int toggleCount = 0;

	private String tipText;
	
	public TopBarPresenter(AgoraVoiceActivity activity, MeetingPresenter controller) {
		this.activity = activity;
		this.controller = controller;
		topState = STATE_NORMAL;
		shareState = STATE_NORMAL;
		tipText = "";
		mHostSpeakMode = false;
	}

	/**
	 * Looks up the views and builds the timers. It must run before bindListeners, resetTimers,
	 * updateDuration or any state change, since all of them use these fields without null checks.
	 */
	public void initViews() {
		sharePptIcon = (ImageView) activity.findViewById(R.id.agora_share_ppt_tip_im);
		sharePptIcon.setVisibility(View.GONE);
		tipView = (TextView) activity.findViewById(R.id.agora_top_tipbg_tv);
		hostModeView = (TextView) activity.findViewById(R.id.agora_top_hostmode_tv);
		hostModeView.setVisibility(View.GONE);
		tipSwitcher = (TextSwitcher) activity.findViewById(R.id.agora_textSwitcher);
		tipSwitcher.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.agora_top_in));
		tipSwitcher.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.agora_bottom_out));

		initTimers();
	}

	private void initTimers() {
		primaryTimer = new TimerTextView(activity);
		secondaryTimer = new TimerTextView(activity);
		primaryTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		secondaryTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		primaryTimer.setGravity(Gravity.CENTER);
		secondaryTimer.setGravity(Gravity.CENTER);
		setTimerColor(R.color.secondary_fc2);
	}

	public void bindListeners() {
		tipView.setOnClickListener(this);
		tipView.setOnTouchListener(this);
		// ViewSwitcher.setFactory asks the factory for both children at once, so the two makeView
		// calls here hand over primaryTimer and then secondaryTimer.
		tipSwitcher.setFactory(this);
	}

	public void resetTimers() {
		primaryTimer.stopTimer();
		secondaryTimer.stopTimer();
	}

	/**
	 * Both timers restart from the whole seconds elapsed since startTime, given in milliseconds,
	 * and 0 counts from zero. For example, a start 90,500 ms ago gives 90.
	 */
	public void updateDuration(long startTime) {
		if (startTime == 0) {
			primaryTimer.startTimer(activity, 0);
			secondaryTimer.startTimer(activity, 0);
		} else {
			primaryTimer.startTimer(activity, (System.currentTimeMillis() - startTime) / 1000);
			secondaryTimer.startTimer(activity, (System.currentTimeMillis() - startTime) / 1000);
		}
	}

	/**
	 * Calls applyState only on a real change. It keeps the share state and passes the old and new
	 * flags, so the background fades from the old mode's look to the new one.
	 */
	public void setHostSpeakMode(boolean flag) {
		if (mHostSpeakMode != flag) {
			applyState(shareState, shareState, null, mHostSpeakMode, flag);
		}
	}

	/**
	 * Tips are dropped while sharing, so the share tip from updateShareState stays; a null tip
	 * changes nothing.
	 */
	public void showTip(String tip) {
		if (shareState == STATE_NORMAL && tip != null) {
			appendTip(tip);
		}
	}

	/**
	 * Stores the tip, then switches between plain and sharing only on an actual change. For
	 * example, show=true from STATE_NORMAL with host mode off calls applyState(NORMAL, PPT, tip,
	 * false, false): the tip is appended, the icon appears and the background fades from the
	 * normal image to the sharing one. Hiding passes an empty tip, which clears the tip text.
	 */
	public void updateShareState(boolean show, String tip) {
		tipText = tip;
		if (show) {
			if (STATE_PPT != shareState) {
				if (shareState == STATE_NORMAL) {
					applyState(STATE_NORMAL, STATE_PPT, tip, mHostSpeakMode, mHostSpeakMode);
				} else {
					topState = STATE_PPT;
				}
			}
		} else {
			if (shareState != STATE_NORMAL) {
				if (STATE_PPT == shareState) {
					applyState(STATE_PPT, STATE_NORMAL, "", mHostSpeakMode, mHostSpeakMode);
				} else {
					topState = STATE_NORMAL;
				}
			}
		}
	}

	/**
	 * An initTip of null keeps the current switcher text, while any other value, even empty,
	 * replaces the tip. beforeHostMode styles the layer faded from and currentHostMode styles the
	 * layer faded to.
	 */
	private void applyState(int top, int share, String initTip, boolean beforeHostMode, boolean currentHostMode) {
		if (initTip != null) {
			appendTip(initTip);
		}

		this.topState = top;
		this.shareState = share;
		this.mHostSpeakMode = currentHostMode;

		if (STATE_PPT == shareState) {
			sharePptIcon.setVisibility(View.VISIBLE);
		} else {
			sharePptIcon.setVisibility(View.GONE);
		}
		if (mHostSpeakMode) {
			hostModeView.setBackgroundDrawable(getDrawable(shareState == STATE_PPT ? STATE_HOST_PPT : STATE_HOST_NORMAL));
			setTimerColor(getColor(shareState == STATE_PPT ? STATE_PPT : STATE_HOST));
		} else {
			setTimerColor(getColor(shareState == STATE_PPT ? STATE_PPT : STATE_NORMAL));
		}

		// Each layer uses the sharing image when its state is STATE_PPT. Otherwise it uses the
		// host image if that side is in host mode, or else its own state's image. Example: turning
		// host mode on while not sharing fades from the normal image to the host image.
		Drawable normal = beforeHostMode ? getDrawable(topState == STATE_PPT ? STATE_PPT : STATE_HOST)
				: getDrawable(topState);
		Drawable networkWeak = currentHostMode ? getDrawable(shareState == STATE_PPT ? STATE_PPT : STATE_HOST)
				: getDrawable(shareState);

		drawable = new TransitionDrawable(new Drawable[] { normal, networkWeak });

		// Host mode off uses INVISIBLE rather than the initial GONE, so after the first change the
		// badge keeps its layout space.
		hostModeView.setVisibility(currentHostMode ? View.VISIBLE : View.INVISIBLE);
		tipView.setBackgroundDrawable(drawable);
		drawable.startTransition(TRANSITION_MS);
	}

	private Drawable getDrawable(int state) {
		Drawable bg = null;
		switch (state) {
		case STATE_NORMAL:
			bg = activity.getResources().getDrawable(R.drawable.agora_top_normal_bg);
			break;
		case STATE_NETWORK_WEAK:
			bg = activity.getResources().getDrawable(R.drawable.agora_top_network_bg);
			break;
		case STATE_PPT:
			bg = activity.getResources().getDrawable(R.drawable.agora_top_ppt_bg);
			break;
		case STATE_HOST:
			bg = activity.getResources().getDrawable(R.drawable.agora_top_host_bg);
			break;
		case STATE_HOST_NORMAL:
			bg = activity.getResources().getDrawable(R.drawable.agora_host_normal_bg);
			break;
		case STATE_HOST_PPT:
			bg = activity.getResources().getDrawable(R.drawable.agora_host_ppt_bg);
			break;
		}
		return bg;
	}

	/**
	 * Returns a color resource id, not a color value, for setTimerColor to resolve. Codes without
	 * a case, such as STATE_HOST_PPT, give 0.
	 */
	private int getColor(int state) {
		int color = 0;
		switch (state) {
		case STATE_NORMAL:
			color = R.color.secondary_fc2;
			break;
		case STATE_NETWORK_WEAK:
			color = R.color.caution_fc4;
			break;
		case STATE_PPT:
			color = R.color.agora_color_orange;
			break;
		case STATE_HOST:
			color = R.color.agora_color_fc10;
			break;
		}
		return color;
	}

	/**
	 * Shows the tip after the meeting duration in the text switcher.
	 * 
	 * @param tip
	 *            The tip message
	 */
	private void appendTip(String tip) {
		((TimerTextView) tipSwitcher.getNextView()).setApendString(" " + tip);
		// The incoming switcher child gets the tip as its append string before setText puts the
		// current duration plus the tip on it and animates it in.
		tipSwitcher.setText(primaryTimer.getDurationStr() + " " + tip);
	}

	private void setTimerColor(int color) {
		primaryTimer.setTextColor(activity.getResources().getColor(color));
		secondaryTimer.setTextColor(activity.getResources().getColor(color));
	}

	/**
	 * Alternates by call count: even counts give primaryTimer and odd counts give secondaryTimer.
	 * Any call after the first two returns a view the switcher already holds.
	 */
	@Override
	public View makeView() {
		TimerTextView timerView = null;
		if (toggleCount % 2 == 0) {
			timerView = primaryTimer;
			toggleCount++;
		} else {
			timerView = secondaryTimer;
			toggleCount++;
		}

		return timerView;
	}

	@Override
	public void onClick(View v) {
		if (STATE_PPT == shareState) {
			if (ShareplayManager.checkInstalled(activity, false)) {
				controller.onPermanentFileShare();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (STATE_PPT == shareState) {
			// While sharing, any action other than up or cancel shows the pressed image, and up or
			// cancel restores the plain sharing image. This replaces the transition drawable from
			// applyState.
			if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
				tipView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.agora_top_ppt_bg));
			} else {
				tipView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.agora_top_ppt_bg_p));
			}
		}
		// Returning false leaves the event unconsumed, so onClick still fires.
		return false;
	}

}
