/*
 * Wraps an inflated list header with a progress bar and a message text. Loading shows the spinner,
 * TheEnd fades in the message, and Idle hides the header. Repeated calls with the current state
 * return early. The progress bar is exposed so callers can reach it directly.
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

public class LoadingHeader {

	public enum HeaderState {
		Idle, TheEnd, Loading
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public HeaderState getState() {
		return state;
	}

	@SuppressLint("NewApi")
	public void setState(HeaderState status) {
		if (state == status)
			return;
		state = status;
		headerView.setVisibility(View.VISIBLE);
		switch (status) {
		case TheEnd:
			messageView.setVisibility(View.VISIBLE);
			// withLayer exists only from API 16, so older devices show the message without fading
			// it in.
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
			headerView.setVisibility(View.GONE);
			break;
		}
	}

	protected View headerView;

	private ProgressBar progressBar;

	protected TextView messageView;

	protected HeaderState state = HeaderState.Idle;

	private long animDuration;

	public View getView() {
		return headerView;
	}

	public LoadingHeader(Context context) {
		this.headerView = LayoutInflater.from(context).inflate(R.layout.loading_header, null);
		headerView.setOnClickListener(new LoadingHeaderClickListener(this));
		progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
		messageView = (TextView) headerView.findViewById(R.id.textView);

		animDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
		// The state already starts as Idle, so the setState call above returns early and this line
		// does the hiding.
		setState(HeaderState.Idle);
		headerView.setVisibility(View.GONE);
	}
}
