/*
 * Drives the camera preview and segmented capture. Each startRecording prepares a fresh
 * MediaRecorder that writes to a new numbered fragment file, and each stopRecording closes that
 * fragment, so a clip is a list of fragments that processFragments hands to a VideoMerger. The
 * camera must first be opened through startPreview, whose background task fills in mCamera and
 * camcorderProfile for later recordings. An optional RecordTimer is started on the first
 * recording, restarted on later ones and paused on stop. reset and releaseAll delete the fragment
 * files.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.melvenix.android.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 视频摄像类
 */

@TargetApi(14)
public abstract class VideoRecorder {
    /** 预览类对象 */
    private Camera mCamera;
    /** 录像类对象 */
    private MediaRecorder mMediaRecorder;
    private VideoMerger processListener;
    private RecordTimer timer;
    private boolean previewReady;
    private boolean recording;
    /** 运行时的视频录制长度 */
    private int maxDuration = 16 * 1000;
    /** 配置视频条件参数 */
    private CamcorderProfile camcorderProfile;
    /** 临时的保存录制的视频短片 */
    private LinkedList<File> fragmentFiles = new LinkedList<>();
    /** 文件计数 */
    private int fileCounter;
    /** 当前视频短片文件 */
    private File currentFile;
    /** 预览界面的宽度 */
    int viewWidth;
    /** 预览界面的高度 */
    int viewHeight;
    /** 0 后置/1 前置 */
    int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    private void deleteFragmentFiles() {
        for (int i = 0; i < fragmentFiles.size(); i++) {
            File tempFile = fragmentFiles.get(i);

            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }

        fragmentFiles.clear();
    }

    private void stopTimer() {
        timer.stopTimer();
    }

    /**
     * 准备录像机
     */

    @TargetApi(9)
    private boolean prepareRecorder(final CamcorderProfile camcorderProfile) {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }

        // The back camera's output is rotated 90 degrees and the front camera's 270, so portrait
        // recordings play upright; only the front path resets the recorder first.
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            mMediaRecorder.setOrientationHint(90);
        } else {
            mMediaRecorder.reset();
            mMediaRecorder.setOrientationHint(270);
        }

        // The camera must be unlocked before MediaRecorder can use it; releaseMediaRecorder locks
        // it again.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        // MediaRecorder requires the sources before the output format, and the encoders and sizes
        // after it, so this order must be kept.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setAudioSamplingRate(8000);
        mMediaRecorder.setVideoEncodingBitRate(600000);
        mMediaRecorder.setVideoSize(640, 480);
        String brand = Build.BRAND;
        String model = Build.MODEL;

        // Frame rate 30 is set unless the brand equals the one fixed name and the model contains
        // "PE-".
        if (!"Huawei".equals(brand) || !(model != null && model.contains("PE-"))) {
            mMediaRecorder.setVideoFrameRate(30);
        }

        mMediaRecorder.setMaxDuration(maxDuration);

        // The counter advances even when no file could be created; reset sets it back to 0, so
        // names restart at VID_TEMP0.
        currentFile = createOutputFile(fileCounter + "");
        fileCounter++;

        if (currentFile != null) {
            mMediaRecorder.setOutputFile(currentFile.getPath());

            try {
                mMediaRecorder.prepare();
                // A fragment is listed only after prepare succeeds, so a failed attempt leaves no
                // entry.
                fragmentFiles.add(currentFile);
                return true;
            } catch (IllegalStateException e) {
                releaseMediaRecorder();
                return false;

            } catch (IOException e) {
                releaseMediaRecorder();
                return false;
            }

        } else {
            return false;
        }
    }

    private Point getOptimalPreviewSize(Camera.Parameters parameters, Point targetSize) {
        Camera.Size optimalSize = null;
        float ASPECT_TOLERANCE = 100f;
        // Preview sizes are landscape while the view is portrait, so each size's height/width is
        // compared with the view's width/height. A 1080x1920 view gives 0.5625, which a 1280x720
        // size matches exactly.
        float targetRatio = (float) targetSize.x / targetSize.y;

        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            float ratio = (float) size.height / size.width;
            float aspectTolerance = Math.abs(ratio - targetRatio);

            // Strict less-than keeps the first of equally close sizes, and the starting tolerance
            // of 100 lets nearly any size qualify.
            if (aspectTolerance < ASPECT_TOLERANCE) {
                ASPECT_TOLERANCE = aspectTolerance;
                optimalSize = size;
            }
        }

        return new Point(optimalSize.width, optimalSize.height);
    }

    private File createOutputFile(String fileCount) {
        File mediaStorageDir = new File(FileUtil.videoDir);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("CameraSample", "failed to create directory");
                return null;
            }
        }

        return new File(mediaStorageDir.getPath() + File.separator +
                "VID_TEMP" + fileCount + ".mp4");
    }

    public abstract void onPrepareFailed();

    @TargetApi(17)
    private boolean openCamera(final int cameraId) {
        // Display orientation 90 shows the landscape sensor image in portrait.
        mCamera = CameraHelper.openCamera(cameraId);
        mCamera.setDisplayOrientation(90);
        mCamera.enableShutterSound(false);

        Camera.Parameters parameters = mCamera.getParameters();

        // The first available profile among 480P, 720P and 1080P is taken, and its frame size is
        // then replaced by the chosen preview size.
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P))
            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P))
            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P))
            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);

        Point optimalSize = getOptimalPreviewSize(parameters, new Point(viewWidth, viewHeight));
        camcorderProfile.videoFrameWidth = optimalSize.x;
        camcorderProfile.videoFrameHeight = optimalSize.y;
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }

        List<String> focusModes = parameters.getSupportedFocusModes();
        parameters.setPreviewSize(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        // The parameters are applied before the subclass hook, so configureCamera sees them; any
        // exception it throws becomes a false return.
        mCamera.setParameters(parameters);
        boolean configureCameraOK = true;

        try {
            configureCamera(mCamera);
        } catch (Exception e) {
            configureCameraOK = false;
        }

        return configureCameraOK;
    }

    public abstract void configureCamera(Camera mCamera) throws Exception;

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;

            // Locking gives the camera back to this process after the unlock in prepareRecorder,
            // and it happens only when a recorder existed.
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    public void startRecording() {
        boolean prepared = prepareRecorder(camcorderProfile);

        if (prepared) {
            mMediaRecorder.start();
            recording = true;

        } else {
            releaseMediaRecorder();
            prepared = false;
        }


        // The timer thread is started once; later recordings restart it unless the total time is
        // already used up.
        if (prepared && timer != null) {
            if (!timer.isAlive()) {
                timer.start();
            }

            if (!timer.isTimeUp()) {

                timer.restart();
            }
        }
    }

    public void stopRecording() {
        // When the time is up, the timer has already paused itself, so it is left alone.
        if (timer != null && !timer.isTimeUp()) {
            timer.pause();
        }

        if (isRecording()) {
            try {
                // stop throws a RuntimeException when no valid data was recorded, for example
                // right after start. That fragment is then deleted and dropped from the list.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                currentFile.delete();
                fragmentFiles.removeLast();
            }

            releaseMediaRecorder();
            recording = false;
        }
    }

    public void processFragments() throws Exception {
        // Merging happens only when not recording, so the last fragment is closed; during
        // recording the call does nothing.
        if (!isRecording()) {
            if (processListener == null) {
                throw new Exception(VideoMerger.class.getName() + " is not initialization");
            }

            processListener.merge(fragmentFiles);
        }
    }

    /**
     * Opens the camera and starts the preview off the UI thread; onPostExecute runs on the UI
     * thread and reports failure through onPrepareFailed.
     */
    class PrepareCameraTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                previewReady = openCamera(cameraId);
            } catch (Exception e) {
                previewReady = false;
            }

            if (previewReady) {
                mCamera.startPreview();
                return true;

            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (!success) {
                onPrepareFailed();
            }
        }
    }

    public boolean isPreviewReady() {
        return previewReady;
    }

    public boolean isRecording() {
        return recording;
    }

    public void deleteAllFragments() {
        for (int i = 0; i < fragmentFiles.size(); i++) {
            File file = fragmentFiles.get(i);
            file.delete();
        }

        fragmentFiles.clear();
    }

    public void reset() {
        fileCounter = 0;
        deleteFragmentFiles();

        if (timer != null) {
            timer.resetTimer();
        }
    }

    public void switchCamera() {
        if (!isRecording()) {
            releaseCamera();
            // Toggles between ids 0 and 1. The old camera is released first so that
            // PrepareCameraTask can open the other one.
            cameraId = cameraId == 1 ? 0 : 1;

            new PrepareCameraTask().execute();
        }
    }

    public void startPreview() {
        new PrepareCameraTask().execute();
    }

    /**
     * The live list is returned, so any change the caller makes affects merging and deletion here.
     */
    public LinkedList<File> getFragmentVedios() {
        return fragmentFiles;
    }

    public int getVideoTimeLength() {
        return maxDuration;
    }

    public void releaseAll() {
        // The recorder is released first, which relocks the camera before the camera itself is
        // released.
        releaseMediaRecorder();
        releaseCamera();
        stopTimer();
        deleteAllFragments();
    }

    public void setOnProcessVedioThreadListener(VideoMerger listener) {
        this.processListener = listener;
    }

    public void setOnTimerLitener(RecordTimer timer) {
        this.timer = timer;
    }

    public void setViewWidth(int width) {
        this.viewWidth = width;
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
    }
}
