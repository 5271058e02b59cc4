/*
 * TextureView that plays one video file. When its surface becomes available, it builds a
 * MediaPlayer on that surface, prepares it synchronously, sizes the view to the video's aspect
 * ratio and starts playback. Player events reach the PlayerEventListener through the listener
 * classes. Once the player is prepared, a ticker thread asks the handler every 300 ms to report
 * the position. Destroying the surface stops the ticker and releases the surface and player, so
 * the path and listener must be set before the surface appears.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

@TargetApi(14)
public class PlayVedioView extends TextureView implements TextureView.SurfaceTextureListener {

	private boolean running = true;
	/**
	 * Created with the view, so progress messages are handled on the thread that constructed it.
	 */
	private Handler handler = new ProgressHandler(this);
	MediaPlayer mediaPlayer;
	int surfaceWidth;
	int surfaceHeight;
	private Surface surface;
	/**
	 * 视频的长度，毫秒
	 */
	int mediaDuration;
	/**
	 * 视频准备完成
	 */
	boolean isPrepared;
	/**
	 * 视频的地址
	 */
	private String path;
	private Context context;

	/**
	 * 视频播放事件的回调接口
	 */
	PlayerEventListener playerListener;

	@TargetApi(14)
	public PlayVedioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setSurfaceTextureListener(this);
	}

	/**
	 * 准备视频装载器设置回调和装载视频
	 */
	private void preparePlayer() {
		mediaPlayer = new MediaPlayer();

		try {
			mediaPlayer.setSurface(surface);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(new PreparedListener(this));
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));
			mediaPlayer.setOnErrorListener(new ErrorListener(this));
			startPlayback(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TextureView textureView;

	/**
	 * 按控件尺寸等比调整视频大小
	 */
	private void adjustAspectRatio(MediaPlayer mp) {
		int videoWidth = mp.getVideoWidth();
		int videoHeight = mp.getVideoHeight();
		int viewWidth = surfaceWidth;
		int viewHeight = surfaceHeight;

		int newWidth, newHeight;
		// Fits the video inside the view. A 1080x1920 view and a 1920x1080 video compare 0.5625
		// with 1.78, so the result is width 1080 and height 607.
		if ((float) viewWidth / videoWidth < (float) viewHeight / videoHeight) {
			newWidth = viewWidth;
			newHeight = (int) ((float) viewWidth / videoWidth * videoHeight);
		} else {
			newWidth = (int) (videoWidth * ((float) viewHeight / videoHeight));
			newHeight = viewHeight;
		}
		setAspectRatio(newWidth, newHeight);

	}

	/**
	 * 开始装载视频
	 */
	private void startPlayback(String videoPath) {
		// Once prepared, repeated calls do nothing; a new surface resets the flag so the video
		// loads again.
		if (!isPrepared) {
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(videoPath);
				// prepare blocks until the file is ready, so size and duration can be read right
				// after it.
				mediaPlayer.prepare();
				adjustAspectRatio(mediaPlayer);
				mediaDuration = mediaPlayer.getDuration();
				mediaPlayer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 恢复播放视频
	 */
	public void resumePlayback() {
		// After playback has completed, start plays again from the beginning.
		mediaPlayer.start();
	}

	/**
	 * 视频的时长
	 */
	public int getMediaTimeLength() {
		return mediaDuration;
	}

	class ProgressTicker implements Runnable {

		@Override
		public void run() {
			// Loops until the surface is destroyed; each pass waits before sending, so the first
			// report comes 300 ms after the ticker starts.
			while (running) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			}
		}

	}

	private int aspectWidth;

	private int aspectHeight;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Until an aspect size is set, or if either side is zero, the view takes the full size it
		// was offered.
		if (aspectWidth != 0 && aspectHeight != 0) {
			setMeasuredDimension(aspectWidth, aspectHeight);
		} else {
			setMeasuredDimension(width, height);
		}

	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		isPrepared = false;
		running = true;
		this.surface = new Surface(surface);
		surfaceWidth = width;
		surfaceHeight = height;
		preparePlayer();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		running = false;
		textureView = null;
		if (this.surface != null) {
			this.surface.release();
		}
		this.surface = null;
		try {
			// stop throws if the player never reached a stoppable state; release still runs.
			mediaPlayer.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		mediaPlayer.release();
		// Returning true lets the view release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	public void setAspectRatio(int width, int height) {
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Size cannot be negative.");
		}
		aspectWidth = width;
		aspectHeight = height;
		requestLayout();
	}

	/**
	 * 设置回调接口监听
	 */
	public void setOnVedioPlayListener(PlayerEventListener listener) {
		this.playerListener = listener;
	}

	/**
	 * 设置视频的路径
	 */
	public void setVedioFilePath(String path) {
		this.path = path;
	}

}
