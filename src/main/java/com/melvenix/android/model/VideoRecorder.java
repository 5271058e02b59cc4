/*
 * Drives a camera preview and MediaRecorder for short video capture, with camera switching and a
 * torch toggle. The caller must call setSurfaceView before setSurfaceHolder, initCameraNums before
 * changeCamera, initCamera before the preview or torch is used, and setOutVideoPath before
 * startVideoRecording. Preview startup goes through CameraHandler messages. startVideoRecording
 * unlocks the camera for the recorder. stopVideoRecording releases the recorder and closes the
 * camera, so initCamera is needed again afterwards.
 */
package com.melvenix.android.model;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;

@TargetApi(10)
public class VideoRecorder {

	private static final String TAG = "VIDEO_RECORDING";
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private MediaRecorder mMediaRecorder;
	/**
	 * This is 30 seconds, after which MediaRecorder ends the recording by itself.
	 */
	private final int maxDurationInMs = 30000;
	private final int videoEncodingBitRate = 600000;
	private final int videoFramesPerSecond = 30;
	/**
	 * initCameraNums sets this to the highest back-facing index. changeCamera then steps it modulo
	 * cameraNum.
	 */
	private int cameraCurrentId;
	private int cameraNum = 0;
	private Camera camera;
	private String outVideoPath;
	private boolean isForgroundCamera = false;// 当前是否是前置摄像头
	/**
	 * A Handler made with the no-argument constructor is bound to the Looper of the thread that
	 * builds this VideoRecorder.
	 */
	public CameraHandler surfaceHandler = new CameraHandler();
	private final static int SET_DISPLAY_ORIENTATION = 0x1122;

	@SuppressLint("HandlerLeak")
	public class CameraHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_DISPLAY_ORIENTATION:
				// The preview is skipped without error when the surface or the camera is not ready
				// yet. mSurfaceHolder must already be set by setSurfaceHolder.
				if (mSurfaceHolder.getSurface() == null || camera == null) {
					return;
				}
				try {
					camera.setDisplayOrientation(90);
					camera.setPreviewDisplay(mSurfaceHolder);
					camera.startPreview();
				} catch (Throwable e) {
					// Any failure, including Errors, closes the camera so the next start opens it
					// fresh.
					closeCamera();
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		/**
		 * The preview setup is posted instead of run directly, so it runs on the handler's thread
		 * after the current work ends.
		 */
		public void setDisplayOrientation() {
			Message msgm = new Message();
			msgm.what = SET_DISPLAY_ORIENTATION;
			sendMessage(msgm);
		}
	}

	public void changeCamera() throws Exception {
		if (camera != null) {
			closeCamera();
		}
		// With cameraNum 2 and current id 0, camera 1 is opened and becomes current. The next call
		// wraps back to 0. If cameraNum is 0, the modulo throws ArithmeticException.
		camera = Camera.open((cameraCurrentId + 1) % cameraNum);
		cameraCurrentId = (cameraCurrentId + 1) % cameraNum;

		// The front-camera flag is derived from the id alone: id 0 counts as back and any other id
		// as front. It does not come from CameraInfo.
		if ((cameraCurrentId % cameraNum) == 0) {
			isForgroundCamera = false;
		} else {
			isForgroundCamera = true;
		}
		surfaceHandler.setDisplayOrientation();
	}

	public boolean changeLightingState() {
		boolean state = false;
		Camera.Parameters parameters = camera.getParameters();
		// Nothing changes when the camera reports no flash mode. The result is true only when the
		// torch was just turned on.
		if (parameters.getFlashMode() != null) {
			if (camera.getParameters().getFlashMode().equals("off")) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				state = true;
			} else {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
			}

		}
		return state;
	}

	public void closeCamera() {
		if (camera != null) {
			camera.stopPreview();
			// lock takes back the camera that startVideoRecording unlocked for the recorder,
			// before release. Setting the field to null lets later null checks treat the camera as
			// closed.
			camera.lock();
			camera.release();
			camera = null;
		}
	}

	public boolean initCamera() throws Exception {
		boolean isLightning = false;
		// An already open camera is kept, and in that case the result is false even if it has a
		// flash.
		if (camera == null) {
			camera = Camera.open();
			if (camera.getParameters().getFlashMode() != null) {
				isLightning = true;
			}
		}
		return isLightning;
	}

	public int initCameraNums() {
		try {
			cameraNum = Camera.getNumberOfCameras();
			CameraInfo info = new CameraInfo();
			for (int i = 0; i < cameraNum; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
					cameraCurrentId = i;
				}
			}
		} catch (Error err) {
			err.printStackTrace();
		}

		return cameraNum;
	}

	public void releaseMediaRecorder() {
		if (mMediaRecorder != null) {
			// reset comes before release, and the null lets a second call do nothing.
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	public String setOutVideoPath() {
		// The output file name must be set here before startVideoRecording, because setOutputFile
		// reads outVideoPath.
		outVideoPath = FileUtil.attachmentDir + CommonUtils.createVideoFileName();
		return outVideoPath;
	}

	public void setSurfaceHolder(Callback callback) {
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(callback);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setSurfaceView(SurfaceView surfaceView) {
		mSurfaceView = surfaceView;
	}

	public boolean startVideoRecording(int width, int height) throws Exception {
		mMediaRecorder = new MediaRecorder();

		// The preview stops and the camera is unlocked so MediaRecorder can take it. The setters
		// after this follow MediaRecorder's required order: camera, sources, format, encoders and
		// sizes, output, then prepare and start.
		camera.stopPreview();
		camera.unlock();

		mMediaRecorder.setCamera(camera);
		// Step 2: Set sources
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// Audio is sampled at 8000 Hz with a bit rate of 600000 bits per second for video.
		mMediaRecorder.setAudioSamplingRate(8000);
		mMediaRecorder.setVideoEncodingBitRate(videoEncodingBitRate);
		mMediaRecorder.setVideoSize(width, height);

		String deviceBrand = Build.BRAND;
		String deviceModel = Build.MODEL;
		// The frame rate is not set for one device brand whose model contains "PE-". All other
		// devices record at 30 fps.
		if (!("Huawei".equals(deviceBrand) && deviceModel != null && deviceModel.contains("PE-"))) {
			mMediaRecorder.setVideoFrameRate(videoFramesPerSecond);
		}

		mMediaRecorder.setMaxDuration(maxDurationInMs);
		mMediaRecorder.setOutputFile(outVideoPath);

		// The front camera gets a 270-degree hint and the back camera gets 90, so players rotate
		// the clip to match the 90-degree preview.
		if (isForgroundCamera) {
			mMediaRecorder.setOrientationHint(270);
		} else {
			mMediaRecorder.setOrientationHint(90);
		}

		// Step 5: Set the preview output
		mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

		// Step 6: Prepare configured MediaRecorder
		mMediaRecorder.prepare();

		mMediaRecorder.start();
		// The method returns true only when every step succeeds. Any failure throws before this
		// line.
		return true;
	}

	public void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	public void stopVideoRecording() {
		// The recorder is released and the camera closed even if stop throws.
		try {
			mMediaRecorder.stop();
		} finally {
			releaseMediaRecorder();
			closeCamera();
		}
	}

}
