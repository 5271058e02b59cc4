/*
 * Wraps an inflated list footer that holds a progress bar and a message text. Loading shows the
 * spinner, TheEnd fades in the message, and Idle hides the whole footer. Callers change the state
 * directly, or later through setStateDelayed, which posts the change on the footer view.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenix.client.R;

public class LoadingFooter {
	public enum FooterState {
		Idle, TheEnd, Loading
	}

	public FooterState getState() {
		return state;
	}

	public void setStateDelayed(FooterState state, long delay) {
		this.footerView.postDelayed(new FooterStateRunnable(this, state), delay);
	}

	@SuppressLint("NewApi")
	public void setState(FooterState status) {
		// Repeated calls with the current state return early, so re-entering TheEnd does not rerun
		// the animation or reset visibility.
		if (state == status)
			return;
		state = status;
		footerView.setVisibility(View.VISIBLE);
		switch (status) {
		case TheEnd:
			messageView.setVisibility(View.VISIBLE);
			// withLayer exists only from API 16, so older devices show the message without the
			// fade.
			if (Build.VERSION.SDK_INT > 15) {
				messageView.animate().withLayer().alpha(1.0f).setDuration(animDuration);
			}
			progressBar.setVisibility(View.GONE);
			break;
		case Loading:
			messageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			break;
		default:
			footerView.setVisibility(View.GONE);
			break;
		}
	}

	protected View footerView;

	private ProgressBar progressBar;

	protected TextView messageView;

	protected FooterState state = FooterState.Idle;

	private long animDuration;

	public View getView() {
		return footerView;
	}

	public LoadingFooter(Context context) {
		this.footerView = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
		footerView.setOnClickListener(new LoadingFooterClickListener(this));
		progressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
		messageView = (TextView) footerView.findViewById(R.id.textView);

		animDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
		// The state already starts as Idle, so this call returns at once and the next line is what
		// actually hides the footer.
		setState(FooterState.Idle);
		footerView.setVisibility(View.GONE);
	}

	// 设置提示文本
	public void setMessage(String text) {
		messageView.setText(text);
	}

	/**
	 * 用于初始化资源的id
	 * 
	 * @param id
	 */
	public void setMessageRes(int id) {
		messageView.setText(id);
	}

	/**
	 * 设置文本颜色
	 * 
	 * @param color
	 */
	public void setMessageColor(int color) {
		messageView.setTextColor(color);
	}

}
