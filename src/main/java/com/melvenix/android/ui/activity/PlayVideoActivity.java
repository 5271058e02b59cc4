/*
 * Plays a local video on a SurfaceView with a countdown of the seconds left. initViews checks
 * whether the file ends with one of two markers and, if so, decrypts it into a sibling copy and
 * plays that. initViews must set videoPath before surfaceCreated, which opens the MediaPlayer,
 * fills the duration and size labels and starts the countdown. surfaceDestroyed stops the player
 * and the countdown, and onDestroy deletes any decrypted copy. Taps on the surface and on the back
 * button go to separate listener classes.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.util.FileCrypto;
import com.melvenix.android.util.FileUtil;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.melvenix.client.R;

import java.io.File;
import java.io.IOException;

import javax.crypto.Cipher;

public class PlayVideoActivity extends Activity implements SurfaceHolder.Callback {
	private TextView sizeText;
	private TextView timeText;
	private ImageView backButton;
	private MediaPlayer mediaPlayer;
	private String videoPath;
	private SurfaceHolder mSurfaceHolder;
	private SurfaceView mSurfaceView;
	private RelativeLayout surfaceLayout;
	private RelativeLayout fullLayout;
	private String timeLabel = "";
	boolean playing = true;
	boolean fullScreen = false;
	/**
	 * Created on the main thread with the activity; it runs CountdownTask once a second.
	 */
	Handler handler = new Handler();
	CountdownTask countdownTask = new CountdownTask();
	/**
	 * Seconds left, set from the player's duration in surfaceCreated and lowered by CountdownTask.
	 */
	int count = 0; // 时间计数
	/**
	 * True when playback uses a decrypted copy, which onDestroy then deletes.
	 */
	private boolean tempCopy = false; // 是否是临时解密videoPath

	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	/**
	 * 切换全屏
	 */
	public void toggleFullScreen() {
		// Resizes the surface by copying the layout params of fullLayout or surfaceLayout; full
		// screen also hides the size and time labels and the back button.
		if (!fullScreen) {
			mSurfaceView.setLayoutParams(fullLayout.getLayoutParams());
			fullScreen = true;
			sizeText.setVisibility(View.INVISIBLE);
			timeText.setVisibility(View.INVISIBLE);
			backButton.setVisibility(View.GONE);
		} else {
			mSurfaceView.setLayoutParams(surfaceLayout.getLayoutParams());
			fullScreen = false;
			sizeText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 初始化控件，并且进行解密处理
	 */
	public void initViews() {
		final String originPath = getIntent().getStringExtra("source");
        // The marker length is that of Md5.md5 of the package name, and the file's tail of that
        // length is compared with that value.
        final int userLength = Md5.md5(getPackageName()).length();
        String fileTail = FileCrypto.readFileTail(originPath, userLength);
        // 检查文件是否需要解密
        tempCopy = fileTail.equals(Md5.md5(getPackageName()));
        boolean temp = false;
        // If the package marker does not match, the tail is checked against Md5.md5("temp"), and
        // temp records which marker length the decryption must use.
        if (!tempCopy) {
            tempCopy = FileCrypto.readFileTail(originPath, Md5.md5("temp").length()).equals(Md5.md5("temp"));
            temp = true;
        }
		if (tempCopy) { // 复制解密文件
            // The decrypted copy sits beside the source, so "/a/b.mp4" becomes "/a/bcopy.mp4" and "/a/b" becomes "/a/bcopy".
            final int bracket = originPath.lastIndexOf(".");
            if (bracket > 0) {
				videoPath = originPath.substring(0, bracket) + "copy" + originPath.substring(bracket, originPath.length());
			} else {
				videoPath = originPath + "copy";
			}
			// A decryption exception is only logged, and videoPath keeps the copy's path.
			try {
				if (temp) {
                    FileCrypto.cipherFile(originPath, videoPath, Cipher.DECRYPT_MODE, Md5.md5("temp").length());
                } else {
                    FileCrypto.cipherFile(originPath, videoPath, Cipher.DECRYPT_MODE, Md5.md5(getPackageName()).length());
                }
            } catch (Exception e) {
                e.printStackTrace();
			}
		} else {
			videoPath = originPath;
		}
		sizeText = (TextView) findViewById(R.id.size_text);
		timeText = (TextView) findViewById(R.id.time_text);
		backButton = (ImageView) findViewById(R.id.back_to_timeline);
		mSurfaceView = (SurfaceView) findViewById(R.id.play_surfaceView);
		surfaceLayout = (RelativeLayout) findViewById(R.id.surface_layout);
		fullLayout = (RelativeLayout) findViewById(R.id.ac_layout);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		// Fixes the surface buffer at 240 by 320 pixels; the view's on-screen size comes from
		// toggleFullScreen.
		mSurfaceHolder.setFixedSize(240, 320);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_play_video);
		initViews();
        mSurfaceView.setOnClickListener(new PlayVideoControlListener(this));
		backButton.setOnClickListener(new ClosePlayVideoListener(this));
		// fullScreen starts false, so this call opens the player in full screen with the labels
		// and back button hidden.
		PlayVideoActivity.this.toggleFullScreen();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; every key returns false here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PlayVideoActivity.this.finish();
		}
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new player is made for each surface; exceptions while setting the source or preparing
		// are logged and the code goes on.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(videoPath);
			mediaPlayer.setDisplay(mSurfaceHolder);
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		final String timeis = FileUtil.getAudioDurationText(mediaPlayer, videoPath);
		final String fileSize = FileUtil.getFileSizeText(videoPath);
		timeText.setText(timeis);
		sizeText.setText(fileSize);
		// Whole seconds, rounded down: 12500 ms gives 12.
		count = mediaPlayer.getDuration() / 1000;
		try {
			mediaPlayer.start();
			// The first tick runs at once, then CountdownTask reposts itself every second.
			handler.post(countdownTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer.setOnCompletionListener(new PlayVideoCompletionListener(this));
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops only a player that is playing, then releasePlayer frees it either way.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		releasePlayer();
		// The countdown stops with its player; surfaceCreated starts it again.
		handler.removeCallbacks(countdownTask);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a decrypted copy is removed, once the screen is gone; a surface made again while it is
		// open plays the same copy.
		if (tempCopy) {
            final File videoFile = new File(videoPath);
			if (videoFile.exists()) videoFile.delete();
		}
	}
	class CountdownTask implements Runnable {
		@Override
		public void run() {
			// Pads single digits: count 12 shows "0:12" and becomes 11, count 5 shows "0:05", and
			// 0 shows "0:00" without going negative. The task keeps reposting after zero until
			// surfaceDestroyed removes it.
			if (count >= 10) {
				timeLabel = "0:" + count--;
			} else if (count > 0) {
				timeLabel = "0:0" + count--;
			} else {
				timeLabel = "0:00";
			}
			timeText.setText(timeLabel);
			handler.postDelayed(countdownTask, 1000);
		}
	}
}
