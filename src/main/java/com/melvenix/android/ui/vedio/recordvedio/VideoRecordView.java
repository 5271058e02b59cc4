/*
 * Camera preview view built on a TextureView. It opens the camera in the background once its
 * surface texture is available and releases it when the texture is destroyed. openCamera picks a
 * camcorder profile, a preview size close to the view's shape and a video size from CameraHelper,
 * and the opening task then starts the preview. The view's own lock guards mCamera and
 * surfaceAlive so opening and releasing don't overlap. The view also holds the maximum duration
 * read from XML, an optional aspect ratio for measuring, the fragment file list and the timer and
 * merge listeners.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.Toast;

import com.melvenix.client.R;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

@TargetApi(14)
public class VideoRecordView extends TextureView implements TextureView.SurfaceTextureListener {

	/**
	 * In milliseconds; the three-argument constructor overwrites it from XML.
	 */
	private int maxDuration = 30 * 1000;
	/**
	 * Returned as is by getFragmentVedios, so callers share this list.
	 */
	private LinkedList<File> fragmentFiles = new LinkedList<File>();
	private Camera mCamera;
	private CamcorderProfile profile;
	/**
	 * A zero width or height here means onMeasure keeps the parent's size.
	 */
	private int aspectWidth = 0;
	private int aspectHeight = 0;
	private RecordTimer timerListener;
	private VideoMerger processListener;
	private int videoWidth;
	private int videoHeight;
	int cameraId = 0;

	public VideoRecordView(Context context) {
		this(context, null);
	}

	public VideoRecordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(14)
	public VideoRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 0 of the VideoRecordView attributes is read as seconds, defaulting to 30, and then
		// turned into milliseconds, so 15 becomes 15000.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoRecordView);
		maxDuration = a.getInt(0, 30);
		maxDuration *= 1000;
		a.recycle();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.release(); // release the camera for other applications
			// Nulling the field makes a second call do nothing.
			mCamera = null;
		}
	}

	/**
	 * Picks the supported preview size whose height-to-width ratio is nearest the view's
	 * width-to-height, which matches a sideways camera size to the view. E.g. a 1080x1920 view
	 * gives 0.5625, which 1280x720 matches exactly. The strict < keeps the first of equal
	 * candidates.
	 */
	private Point getOptimalPreviewSize(Camera.Parameters params, Point screen) {
		float minDiff = 100.0F;
		float targetRadion = (float) screen.x / screen.y;
		Camera.Size optimalSize = null;
		for (Camera.Size size : params.getSupportedPreviewSizes()) {
			float ratio = (float) size.height / size.width;
			if (Math.abs(ratio - targetRadion) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(ratio - targetRadion);
			}
		}
		return new Point(optimalSize.width, optimalSize.height);
	}

	/**
	 * Texture size recorded in onSurfaceTextureAvailable and read by openCamera.
	 */
	int viewWidth;
	int viewHeight;

	@TargetApi(17)
	private boolean openCamera(int cameraId) {
		boolean cameraAvailable = true;
		mCamera = CameraHelper.openCamera(cameraId);
		// Rotates the preview by 90 degrees. enableShutterSound needs API 17, which is why the
		// method targets it.
		mCamera.setDisplayOrientation(90);
		mCamera.enableShutterSound(false);
		Camera.Parameters param = mCamera.getParameters();
		List<Camera.Size> previewSizeList = param.getSupportedPreviewSizes();
		List<Camera.Size> videoSizeList = param.getSupportedVideoSizes();
		Camera.Size videoSize = CameraHelper.chooseVideoSize(
				videoSizeList, previewSizeList, getWidth(), getHeight());
		// Prefers 480P, then 720P, then 1080P.
		if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
			profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
		} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
			profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
		} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {
			profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
		}

		Point optimalSize = getOptimalPreviewSize(param, new Point(viewWidth, viewHeight));
		// The profile's frame size is replaced by the preview size chosen for the view, and that
		// same size is set as the camera's preview size below.
		profile.videoFrameWidth = optimalSize.x;
		profile.videoFrameHeight = optimalSize.y;
		// The size from chooseVideoSize, based on the view's measured width and height, is stored
		// separately.
		videoWidth = videoSize.width;
		videoHeight = videoSize.height;

		if (param.isVideoStabilizationSupported()) {
			param.setVideoStabilization(true);
		}
		List<String> focusModes = param.getSupportedFocusModes();
		param.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);
		if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		}
		mCamera.setParameters(param);

		// Only a failure to attach the texture returns false. Other exceptions reach
		// OpenCameraTask, which treats them as not ready.
		try {
			mCamera.setPreviewTexture(getSurfaceTexture());
		} catch (IOException ioe) {
			cameraAvailable = false;
		}

		return cameraAvailable;
	}

	public LinkedList<File> getFragmentVedios() {
		return fragmentFiles;
	}

	private boolean cameraReady;
	private boolean surfaceAlive;

	public int getVideoTimeLength() {
		return maxDuration;
	}

	/**
	 * With a ratio set, fits the largest box of that shape inside the measured size. E.g. with a
	 * ratio of 3:4 in 1080x1920, 1080 < 1920*3/4 = 1440, so the view becomes 1080x1440. Integer
	 * division rounds down.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		if (0 == aspectWidth || 0 == aspectHeight) {
			setMeasuredDimension(width, height);
		} else {
			if (width < height * aspectWidth / aspectHeight) {
				setMeasuredDimension(width, width * aspectHeight / aspectWidth);
			} else {
				setMeasuredDimension(height * aspectWidth / aspectHeight, height);
			}
		}
	}

	/**
	 * Holding the view's lock for the whole open means onSurfaceTextureDestroyed can't release the
	 * camera halfway. A surface that is already gone is caught by the surfaceAlive check.
	 */
	class OpenCameraTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... voids) {
			synchronized (VideoRecordView.this) {
				if (!surfaceAlive) {
					return false;
				}
				try {
					cameraReady = openCamera(cameraId);
				} catch (Exception ex) {
					cameraReady = false;
				}

				if (cameraReady) {
					// The preview starts inside the lock, before a release could run.
					mCamera.startPreview();
					return true;
				} else {
					return false;
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// Runs on the UI thread, so the toast can be shown here. A surface that vanished
			// before opening also lands here and shows the same message.
			if (!success) {
				Toast.makeText(getContext(), R.string.no_camera_rights, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		// The size is stored before the task starts, so openCamera sees it.
		viewWidth = width;
		viewHeight = height;
		synchronized (this) {
			// Set under the same lock the opening task takes.
			surfaceAlive = true;
		}
		new OpenCameraTask().execute();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		// Clearing surfaceAlive and releasing under the lock waits for any open in progress.
		// Returning true lets the view release the texture.
		synchronized (this) {
			surfaceAlive = false;
			releaseCamera();
		}
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture arg0) {

	}

	public void setAspectRatio(int width, int height) {
		// Negative values throw; zero is allowed and turns the ratio off.
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("Size cannot be negative.");
		}
		aspectWidth = width;
		aspectHeight = height;
		// Triggers a new measure pass so onMeasure applies the ratio.
		requestLayout();
	}

	//----------------------------------------------------------------------------------------------
	// Get / Set
	//----------------------------------------------------------------------------------------------

	public void setOnProcessVedioThreadListener(VideoMerger processListener) {
		this.processListener = processListener;
	}

	public void setOnTimerLitener(RecordTimer timer) {
		this.timerListener = timer;
	}
}
