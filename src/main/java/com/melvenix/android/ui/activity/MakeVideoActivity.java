/*
 * Records up to thirty seconds of video from a camera preview and hands the result to a completion
 * screen. The activity is the SurfaceHolder callback for a VideoRecorder: surface creation opens
 * the camera, surface changes reset the controls, and surface destruction releases the recorder
 * and camera. While recording, RecordTimer reposts itself on the handler each second, advancing
 * count and the elapsed-time label. At thirty it stops the recorder and starts
 * CompleteVideoActivity with request code 36. The recording flag is read by the timer, the
 * back-key handling and onPause, which discards any recording cut short.
 */
package com.melvenix.android.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.model.VideoRecorder;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;

@TargetApi(10)
public class MakeVideoActivity extends Activity implements Callback {
    VideoRecorder cameraHelper;
    /**
     * True while a capture is in progress; while set, the back key is swallowed and onPause
     * deletes the output file.
     */
    boolean recording = false;
    private final int maxDurationInMs = 30000;
    TextView hintText;
    private SurfaceView mSurfaceView;
    ImageView recordRedCircle;
    ImageButton changeCameraButton;
    ImageView backHintView, lightButton, takePhotoButton;
    private TextView timeText;
    private TextView timeCountText;
    public String videoTime;
    public String videoSize;
    public String outVideoPath;

    int cameraNum = 0;
    AlertDialog dialog = null;

    Handler handler = new Handler();
    /**
     * A single runnable reposted through handler, so removeCallbacks(recordTimer) stops the whole
     * count at once.
     */
    RecordTimer recordTimer = new RecordTimer();
    AlphaAnimation blinkAnimation = null;
    /**
     * Seconds elapsed as seen by RecordTimer; each tick formats the label from the current value
     * and then increments it.
     */
    int count = 0;
    AlertDialog exitDialog = null;

    /**
     * The same three extra keys are read back from the returned data in onActivityResult.
     */
    final Intent createResultIntent() {
        Intent intent = new Intent();
        intent.setClass(this, CompleteVideoActivity.class);
        intent.putExtra("THE_PATH_OF_VIDEO", outVideoPath);
        intent.putExtra("THE_TIME_OF_VIDEO", videoTime);
        intent.putExtra("THE_SIZE_OF_VIDEO", videoSize);
        return intent;
    }

    /**
     * Returns the controls to the idle state after a surface change or a return from the
     * completion screen; an orientation failure is only logged, so the recording flag is still
     * cleared.
     */
    private void resetState() {
        changeCameraButton.setEnabled(true);
        lightButton.setEnabled(true);
        timeText.setText("");

        try {
            cameraHelper.surfaceHandler.setDisplayOrientation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        recording = false;
    }

    /**
     * If initCamera throws, a toast is shown and the activity finishes, and since isCreated stays
     * false the light button is hidden too; a plain false return only hides the light button.
     */
    private void setupCamera() {
        boolean isCreated = false;

        try {
            isCreated = cameraHelper.initCamera();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastWithDuration(getApplicationContext(), getResources().getString(R.string.camera_cannot_use), 1);
            finish();
        }

        if (isCreated) {
            lightButton.setBackgroundResource(R.drawable.status_btn_onlight_normal);
        } else {
            lightButton.setVisibility(View.GONE);
        }

    }

    /**
     * Fades the view from transparent to opaque over 600 ms and back, repeating without end
     * (repeat count -1, REVERSE mode); RecordTimer cancels it when the thirty seconds run out.
     */
    final void startBlink(ImageView view) {
        blinkAnimation = new AlphaAnimation(0, 1);

        blinkAnimation.setDuration(600);
        blinkAnimation.setRepeatCount(-1);
        blinkAnimation.setRepeatMode(Animation.REVERSE);

        view.setAnimation(blinkAnimation);
        blinkAnimation.reset();
        blinkAnimation.start();
    }

    /**
     * Stops capture and stores the size text of the output file; if stopping or sizing throws, the
     * partial file is deleted and the activity closes.
     */
    public void finishRecording() {
        try {
            cameraHelper.stopVideoRecording();
            this.videoSize = FileUtil.getFileSizeText(outVideoPath);
        } catch (Exception e) {
            FileUtil.deleteFileIfExists(outVideoPath);
            finish();
        }
    }

    public void initViews() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_camera);
        timeText = (TextView) findViewById(R.id.time_text);
        hintText = (TextView) findViewById(R.id.hint_text);
        recordRedCircle = (ImageView) findViewById(R.id.recorder_redcircle);
        changeCameraButton = (ImageButton) findViewById(R.id.change_camera);
        changeCameraButton.setVisibility(View.VISIBLE);
        backHintView = (ImageView) findViewById(R.id.back_hint);
        lightButton = (ImageView) findViewById(R.id.light_forbitten);
        takePhotoButton = (ImageView) findViewById(R.id.take_photo);
        timeCountText = (TextView) findViewById(R.id.timeCnt_text);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code both 36 mean the completion screen accepted the video: this
        // activity's own fields take precedence, returned extras fill any still null, and
        // RESULT_OK is passed back. Any other outcome reopens the camera and resets the controls
        // for a new take.
        if (requestCode == 36 && resultCode == 36) {
            Intent intent = new Intent();
            intent.putExtra("THE_PATH_OF_VIDEO", outVideoPath == null ? data.getStringExtra("THE_PATH_OF_VIDEO") : outVideoPath);
            intent.putExtra("THE_TIME_OF_VIDEO", videoTime == null ? data.getStringExtra("THE_TIME_OF_VIDEO") : videoTime);
            intent.putExtra("THE_SIZE_OF_VIDEO", videoSize == null ? data.getStringExtra("THE_SIZE_OF_VIDEO") : videoSize);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            setupCamera();
            resetState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.act_make_video);
        initViews();

        // The output directory has to exist before recording; mkdirs also creates missing parent
        // folders.
        File dir = new File(FileUtil.videoDir);
        if (!dir.exists() || !dir.isDirectory())
            dir.mkdirs();
        cameraHelper = new VideoRecorder();

        cameraNum = cameraHelper.initCameraNums();
        cameraHelper.setSurfaceView(mSurfaceView);
        // Registers this activity as the surface callback, so the camera is opened only once the
        // surface exists.
        cameraHelper.setSurfaceHolder(this);

        changeCameraButton.setOnClickListener(new MakeVideoSwitchCameraListener(this));

        backHintView.setOnClickListener(new MakeVideoBackListener(this));

        lightButton.setOnClickListener(new LightToggleListener(this));

        takePhotoButton.setOnClickListener(new RecordButtonListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cameraHelper.releaseMediaRecorder();
        cameraHelper.closeCamera();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes a showing dialog, is then consumed with no other effect while
        // recording, and otherwise finishes the activity; every other path returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (recording) {
                return true;
            } else {
                finish();
            }
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraHelper.stopPreview();
        // A recording interrupted by leaving the screen is stopped, its timer removed and its file
        // deleted, so only recordings that reach the completion screen are kept.
        if (recording) {
            finishRecording();
            recording = false;
            handler.removeCallbacks(recordTimer);
            timeText.setText("");
            FileUtil.deleteFileIfExists(outVideoPath);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        resetState();
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        setupCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pairs with setupCamera in surfaceCreated, so the camera is reopened when the surface
        // comes back.
        cameraHelper.releaseMediaRecorder();
        cameraHelper.closeCamera();
    }

    class RecordTimer implements Runnable {

        @Override
        public void run() {
            // Trace: count 0 to 9 gives labels 0:00 to 0:09, and 10 to 29 give 0:10 to 0:29, with
            // a seconds-left hint from 25 (30 - count, so 25 shows 5). At 30 the label becomes
            // 0:30 and recording ends.
            if (count < 10) {
                // Two seconds in, the record button is enabled and given its pressed background;
                // that tick writes label 0:02.
                if (count == 2) {
                    takePhotoButton.setEnabled(true);
                    takePhotoButton.setBackgroundResource(R.drawable.status_btn_record_press);
                }
                videoTime = "0:0" + count++;
            } else if (count >= 30) {
                finishRecording();
                videoTime = "0:" + count++;
                timeText.setText(videoTime);
                timeCountText.setText("");
                recording = false;
                handler.removeCallbacks(recordTimer);
                takePhotoButton.setBackgroundResource(R.drawable.status_btn_record_normal);
                blinkAnimation.cancel();
                recordRedCircle.setAnimation(null);
                recordRedCircle.setVisibility(View.VISIBLE);
                backHintView.setEnabled(true);
                hintText.setText(getResources().getString(R.string.press_button_record));
                Intent ret = createResultIntent();
                startActivityForResult(ret, 36);
                return;
            } else {
                videoTime = "0:" + count;
                if (count >= 25) {
                    timeCountText.setText(getResources().getString(R.string.left) + (30 - count) + getResources().getString(R.string.second));
                }
                count++;
            }

            timeText.setText(videoTime);
            // Reposting one second later drives the next tick.
            handler.postDelayed(recordTimer, 1000);
        }

    }

}
