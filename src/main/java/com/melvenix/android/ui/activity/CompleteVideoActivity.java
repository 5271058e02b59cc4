package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.client.R;

/**
 * Shows the video just recorded by MakeVideoActivity (extras THE_PATH_OF_VIDEO, THE_TIME_OF_VIDEO,
 * THE_SIZE_OF_VIDEO). "Use" returns the same three extras with result code 36; re-shooting or
 * deleting removes the file and closes with no result, which sends the recorder back to its
 * preview. Tapping the video pauses it and asks whether to delete it.
 */
public class CompleteVideoActivity extends Activity implements MediaPlayer.OnPreparedListener {

	String videoPath;
	String videoDuration;
	String videoSize;

	VideoView videoView;
	MediaPlayer mediaPlayer;
	ImageView coverView;
	/** The large play icon over the cover, shown until playback first starts. */
	View playIcon;
	/** The play button of the control bar, shown while the video is paused or has ended. */
	View playButton;
	/** Shown when the video is paused with the pause button; the same view as playButton. */
	View pauseIndicator;
	View controlsView;
	ProgressBar progressView;
	TextView timeView;
	String totalTimeText;
	/** Seconds played, shown in timeView while playing. */
	int count = 0;
	boolean playing = false;
	boolean playbackStarted = false;
	boolean resumeAfterDialog = false;

	final Handler handler = new Handler();
	Handler progressHandler = handler;

	AlertDialog tipDialog;
	Dialog menuDialog;
	AlertDialog replayDialog;

	/**
	 * While the video plays: moves the progress bar every 200 ms, keeps the time text running and
	 * shows the play button again once playback stops.
	 */
	final Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (videoView.isPlaying()) {
				if (!playing) {
					playing = true;
					handler.postDelayed(hideControlsRunnable, 3000);
				}
				playButton.setVisibility(View.GONE);
				progressView.setProgress(videoView.getCurrentPosition());
				handler.removeCallbacks(updateTask);
				handler.post(updateTask);
				handler.postDelayed(this, 200);
			} else {
				playButton.setVisibility(View.VISIBLE);
				controlsView.setVisibility(View.VISIBLE);
			}
		}
	};

	/** Writes the seconds played into timeView once a second while playing. */
	final Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			count = videoView.getCurrentPosition() / 1000;
			timeView.setText(formatSeconds(count));
		}
	};

	/** Hides the control bar a few seconds into playback. */
	final Runnable hideControlsRunnable = new Runnable() {
		@Override
		public void run() {
			if (videoView.isPlaying()) {
				controlsView.setVisibility(View.GONE);
			}
		}
	};

	static String formatSeconds(int seconds) {
		int minutes = seconds / 60;
		int rest = seconds % 60;
		return minutes + ":" + (rest < 10 ? "0" + rest : String.valueOf(rest));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_complete_video);

		videoPath = getIntent().getStringExtra("THE_PATH_OF_VIDEO");
		videoDuration = getIntent().getStringExtra("THE_TIME_OF_VIDEO");
		videoSize = getIntent().getStringExtra("THE_SIZE_OF_VIDEO");
		if (videoPath == null) {
			finish();
			return;
		}

		videoView = (VideoView) findViewById(R.id.complete_video_view);
		coverView = (ImageView) findViewById(R.id.complete_video_cover);
		playIcon = findViewById(R.id.complete_video_play_icon);
		playButton = findViewById(R.id.complete_video_play);
		pauseIndicator = playButton;
		controlsView = findViewById(R.id.complete_video_controls);
		progressView = (ProgressBar) findViewById(R.id.complete_video_progress);
		timeView = (TextView) findViewById(R.id.complete_video_time);
		TextView sizeView = (TextView) findViewById(R.id.complete_video_size);

		totalTimeText = videoDuration != null ? videoDuration : "";
		timeView.setText(totalTimeText);
		sizeView.setText(videoSize != null ? videoSize : "");

		Bitmap cover = ImageUtils.createVideoThumbnail(videoPath, 1);
		if (cover != null) {
			coverView.setImageBitmap(cover);
		}

		videoView.setVideoPath(videoPath);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(new CompleteVideoCompletionListener(this));
		videoView.setOnClickListener(new VideoClickListener(this));

		VideoPlayClickListener playListener = new VideoPlayClickListener(this);
		playIcon.setOnClickListener(playListener);
		playButton.setOnClickListener(playListener);
		findViewById(R.id.complete_video_pause).setOnClickListener(new CompleteVideoPauseListener(this));
		findViewById(R.id.complete_video_reshoot).setOnClickListener(new ShotVideoDialogListener(this));
		findViewById(R.id.complete_video_save).setOnClickListener(new SaveVideoClickListener(this));

		replayDialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.tip))
				.setMessage(getResources().getString(R.string.complete_video_delete_tip))
				.setPositiveButton(getResources().getString(R.string.delete),
						new CompleteVideoDeleteListener(this))
				.setNegativeButton(getResources().getString(R.string.cancel),
						new ReplayDialogClickListener(this))
				.create();
		replayDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// The tap that opened the dialog has paused a running video; cancelling resumes it.
				resumeAfterDialog = playing;
			}
		});
		menuDialog = replayDialog;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer = mp;
		progressView.setMax(mp.getDuration());
		if (videoDuration == null) {
			totalTimeText = formatSeconds(mp.getDuration() / 1000);
			timeView.setText(totalTimeText);
		}
		// The video can be used only once it has been read.
		findViewById(R.id.complete_video_done).setOnClickListener(new VideoSelectDoneListener(this));
	}

	/**
	 * The file has been deleted: nothing is handed back, so the recorder returns to its preview.
	 */
	final void onVideoDeleted() {
		cleanUp();
		setResult(RESULT_CANCELED);
	}

	/**
	 * Stops playback and every pending update, and closes the dialogs.
	 */
	final void cleanUp() {
		handler.removeCallbacksAndMessages(null);
		if (videoView != null) {
			videoView.stopPlayback();
		}
		mediaPlayer = null;
		playing = false;
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		if (replayDialog != null && replayDialog.isShowing()) {
			replayDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
			handler.removeCallbacks(progressRunnable);
			playButton.setVisibility(View.VISIBLE);
			controlsView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		cleanUp();
		super.onDestroy();
	}
}
