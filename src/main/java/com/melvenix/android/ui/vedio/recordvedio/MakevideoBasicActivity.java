/*
 * Full-screen screen for recording a video in held-down takes and sending the joined result back
 * to its caller. onCreate builds a PreviewRecorder on the SurfaceView and attaches an
 * ActivityCountdown timer plus an ActivityMergeListener aimed at a timestamped output file. It
 * then installs RecordTouchListener on the record button and starts the blink thread. The
 * package-private fields are the shared state these helper classes read and write: recordLocked,
 * recordedSeconds, progressing, pressing and sending. Send merges the fragments, and
 * finishWithResult returns the file path and length. Back and the back key ask for confirmation
 * before leaving when fragments exist.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.ui.vedio.playvedio.VedioFileUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@TargetApi(14)
public class MakevideoBasicActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
	SurfaceView surfaceView;
	ImageView maskView;
	/**
	 * Set by PreviewRecorder when the camera can't be prepared; while true, the mask stays shown.
	 */
	boolean cameraDenied;
	VideoRecorder recorder;
	ProgressBar progressBar;
	TextView timeCountView;
	TextView recordButton;
	/**
	 * True after the countdown finishes. RecordTouchListener then ignores touches until a reset or
	 * restart clears it.
	 */
	boolean recordLocked;
	/**
	 * Last tick value from ActivityCountdown. Send needs at least 2, and the value goes back to
	 * the caller as the length.
	 */
	int recordedSeconds;
	ImageView recordIndicator;
	/**
	 * Read by the blink thread. It is true while the timer reports progress and false after pause
	 * or finish.
	 */
	boolean progressing = false;
	private File outputFile;
	/**
	 * Keeps the blink loop alive; cleared in onStop and set again in onRestart.
	 */
	boolean running = true;
	private TextView sendView;
	private TextView restoreView;
	private ImageView switchCameraView;
	private ImageView backView;
	private BroadcastReceiver dissolveReceiver = new DissolveReceiver(this);

	/**
	 * Started in onCreate and replaced in onRestart if it has ended.
	 */
	Thread blinkThread = new Thread(new BlinkRunnable(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_record);
		surfaceView = (SurfaceView) findViewById(R.id.texture);
		maskView = (ImageView) findViewById(R.id.mengceng);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(this);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Created before setMax, which asks it for the video length.
		recorder = new PreviewRecorder(this);
		recordIndicator = (ImageView) findViewById(R.id.recording);
		progressBar = (ProgressBar) findViewById(R.id.vedio_progress);
		// Uses the same 50 interval given to the timer in setupTimer, so the bar gets one step per
		// interval; a length of 30000 gives a max of 600.
		progressBar.setMax(recorder.getVideoTimeLength() / 50);
		timeCountView = (TextView) findViewById(R.id.vedio_time_count);
		sendView = (TextView) findViewById(R.id.vedio_send);
		restoreView = (TextView) findViewById(R.id.vedio_restore);
		switchCameraView = (ImageView) findViewById(R.id.switch_camera);
		backView = (ImageView) findViewById(R.id.back_btn);
		backView.setOnClickListener(this);
		recordButton = (TextView) findViewById(R.id.button_startrecode);
		sendView.setOnClickListener(this);
		restoreView.setOnClickListener(this);
		switchCameraView.setOnClickListener(this);
		// The yyyyMMdd_HHmmss pattern gives each session its own name. The file may be null if the
		// storage folder can't be created.
		outputFile = createOutputFile(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));

		// Must come after outputFile is assigned, because setupProcessListener hands that file to
		// the merge listener.
		initControllers();
		setupRecordButton();
		// Started only after recordIndicator, the view the blink messages toggle, has been found.
		blinkThread.start();
		// 监听解散群组
		IntentFilter filter = new IntentFilter("dissolveGroup");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(dissolveReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(dissolveReceiver);

	}

	/**
	 * Set on a record-button down and cleared 2000 ms later by ResetPressRunnable.
	 */
	boolean pressing = false;

	private void setupRecordButton() {
		recordButton.setOnTouchListener(new RecordTouchListener(this));
	}

	/**
	 * Created as a field initializer, so it is bound to the thread that constructs the activity,
	 * and BlinkRunnable's messages run there.
	 */
	Handler handler = new IndicatorHandler(this);

	private void initControllers() {
		setupTimer();
		setupProcessListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing while recording, so neither back nor the confirm dialog closes the screen
	 * mid-take.
	 */
	final void exitActivity() {
		if (!recorder.isRecording()) {
			recorder.releaseAll();
			finish();
		}
	}

	private void confirmExit() {

		// Asks first only when fragments exist; with none, the screen closes at once.
		if (recorder.getFragmentVedios().size() != 0) {
			DialogUtils.showConfirm(MakevideoBasicActivity.this,
					getText(R.string.exit_record_video).toString(),
					new ExitConfirmListener(this),
					new ExitCancelListener(this));
		} else {
			exitActivity();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Builds VID_TEMP plus the mark plus .mp4 inside VedioFileUtils.storageDir, creating the
	 * folder when needed. It returns null when the folder can't be created.
	 */
	private File createOutputFile(String nameMark) {
		File root = new File(VedioFileUtils.storageDir);
		File camera;
		if (root.exists() || root.mkdirs()) {
			camera = new File(root.getPath() + File.separator + "VID_TEMP" + nameMark + ".mp4");
		} else {
			Log.d("CameraSample", "failed to create directory");
			camera = null;
		}
		return camera;
	}

	/**
	 * Returns the merged file's path and recordedSeconds to the caller under result code 215, then
	 * closes.
	 */
	final void finishWithResult(File file) {
		Intent data = new Intent();
		data.putExtra("VEDIO_PATH", file.getPath());
		data.putExtra("VEDIO_TIME_LENGTH", recordedSeconds);
		setResult(215, data);
		finish();
	}

	@Override
	protected void onStop() {
		// The blink loop sees this after its current sleep and ends.
		running = false;
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		running = true;
		// A finished Thread can't be started again, so a new one is built.
		if (!blinkThread.isAlive()) {
			blinkThread = new Thread(new BlinkRunnable(this));
			blinkThread.start();
		}
	}

	/**
	 * Swallows the interrupt, so the blink loop keeps going.
	 */
	public void sleepQuietly(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void setupTimer() {
		// The countdown covers the recorder's full length and ticks every 50.
		recorder.setOnTimerLitener(new ActivityCountdown(this, this, recorder.getVideoTimeLength(), 50));
	}

	/**
	 * Raised by ActivityMergeListener when a merge starts and cleared on success. While it is
	 * true, send taps are ignored.
	 */
	boolean sending;

	public void setupProcessListener() {
		recorder.setOnProcessVedioThreadListener(new ActivityMergeListener(this, outputFile, this));
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int width, int height) {
		// Each surface change passes the new size to the recorder, restarts the preview and
		// schedules the mask to hide a second later.
		recorder.setViewHeight(height);
		recorder.setViewWidth(width);
		recorder.startPreview();
		new Handler().postDelayed(new HideMaskRunnable(this), 1000);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Frees the camera whenever the surface goes away.
		recorder.releaseCamera();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.vedio_send:
				// Merging needs no merge in progress and at least 2 recorded seconds. Errors from
				// processFragments are only printed.
				if (!this.sending) {
					if (this.recordedSeconds >= 2) {
						try {
							recorder.processFragments();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(this, R.string.video_is_to_short, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.vedio_restore:
				recorder.stopRecording();
				recorder.reset();
				break;
			case R.id.switch_camera:
				// Camera switch goes through the same stop and reset as restore before switching.
				recorder.stopRecording();
				recorder.reset();
				recorder.switchCamera();
				break;
			case R.id.back_btn:
				confirmExit();
				break;
		}
	}
}
