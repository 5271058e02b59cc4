/*
 * Player screen that reads the file path and video length from the intent and hands the path to
 * the video view. It also runs a background countdown that writes the remaining time into a text
 * view until onStop.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.melvenix.client.R;

public class PlayVedioActivity extends Activity {

	/**
	 * Read by the countdown thread; onStop clears it, which ends that thread.
	 */
	boolean running = true;
	/**
	 * 播放的视频地址
	 */
	private String filePath;
	/**
	 * 播放视频的控件，自定义的控件
	 */
	PlayVedioView vedioPlayer;
	/**
	 * 播放剩余的时间
	 */
	TextView timerText;
	/**
	 * 视频的时长
	 */
	int videoTimeLength;
	/**
	 * 视频剩余的时间
	 */
	int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_player);
		
		filePath = getIntent().getStringExtra("vedioPath");
		videoTimeLength = getIntent().getIntExtra("videoTimeLength", 0);
		// A missing extra gives 0, so the timer shows "0:00" and stays there.
		count = videoTimeLength;
		
		vedioPlayer = (PlayVedioView) findViewById(R.id.vedio_player);
		timerText = (TextView) findViewById(R.id.timeer);
		
		vedioPlayer.setVedioFilePath(filePath);
		countdownThread.start();
		vedioPlayer.setOnVedioPlayListener(new ActivityPlayerListener(this));
		
		vedioPlayer.setOnClickListener(new CloseClickListener(this));

	}

	Thread countdownThread = new Thread(new CountdownRunnable(this));

	@Override
	protected void onStop() {
		running = false;
		super.onStop();
	}

}
