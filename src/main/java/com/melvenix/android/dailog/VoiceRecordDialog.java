/*
 * Hold-to-talk voice recorder shown as a dialog and driven by a bound button's touch events.
 * Pressing shows the dialog. onAttachedToWindow then names a new UUID .amr file under saveDir,
 * starts AudioRecorder, and starts a RecordLevelTask thread that posts ticks to RecordHandler.
 * Lifting inside the button keeps the recording; lifting outside, or stopping before one second,
 * deletes it. finishRecording reports the outcome to RecordListener. The fields state, seconds,
 * amplitude, mCancel and released are shared between the UI thread, the level thread and the
 * handler.
 */
package com.melvenix.android.dailog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.media.AudioRecorder;
import com.melvenix.android.ui.view.VoiceImageView;
import com.melvenix.android.util.FileUtil;
import com.melvenix.client.R;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class VoiceRecordDialog extends AlertDialog implements View.OnTouchListener {
    public interface RecordListener {
        public void onRecordFinished(boolean needSendMsg, String saveDir, String fileName, String fullPath, float duration);

        public void onRecordStart();
    }

    protected Button pressButton;
    protected ImageView recordImage;
    protected TextView timeText;
    protected TextView statusText;
    protected ImageView timeBarBackground;
    protected ImageView timeBar;
    protected ImageView errorIcon;
    protected ImageView cancelIcon;
    protected VoiceImageView voiceLevelView;
    RecordListener listener;
    AudioRecorder recorder;
    /**
     * state is 0 before recording, 1 while AudioRecorder runs, and 2 after a stop or a failed
     * start. onTouch ignores events while it is 2, until onDetachedFromWindow resets it to 0.
     */
    int state = 0;
    /**
     * Elapsed time, advanced in 0.2 steps by RecordLevelTask; it decides the one-second minimum
     * and is reported as the duration.
     */
    float seconds = 0.0f;
    /**
     * Last sampled recorder amplitude, read by updateVoiceLevel.
     */
    double amplitude = 0.0f;
    /**
     * Set when the finger lifts outside the button; finishRecording then deletes the file instead
     * of reporting it.
     */
    boolean mCancel = false;
    /**
     * Set when the finger lifts inside; once it or mCancel is set, RecordLevelTask stops sampling
     * amplitude.
     */
    boolean released = false;
    private Context mContext;
    private Thread recordThread;
    /**
     * Joined to the file name with no separator added, so it needs a trailing one.
     */
    private String saveDir = FileUtil.voiceDir;
    String filePath;
    private String mFileName;

    /**
     * True during the one-second too-short hint; onTouch ignores touches until CancelRecordTask
     * clears it.
     */
    boolean showingTooShort = false;

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the dialog,
     * and ticks from RecordLevelTask run there.
     */
    Handler handler = new RecordHandler(this);

    /**
     * Maps amplitude to 0–100: below 200 counts as silence, above 32768 clamps to 100, and values
     * in between scale linearly, so 16384 gives 50.
     */
    void updateVoiceLevel() {
        int level;
        if (this.amplitude < 200.0) level = 0;
        else if (this.amplitude > 32768.0) level = 100;
        else level = (int) (this.amplitude * 100.0 / 32768.0);
        voiceLevelView.setPercentage(level);
    }

    /**
     * Reached through handler message 0. It stops the recorder and the level thread first, then
     * picks one outcome. A cancel deletes the file and reports nothing to send. Under one second,
     * it shows the too-short state and leaves the same cleanup to CancelRecordTask one second
     * later. Otherwise, it reports the path and duration. A failed start arrives with seconds 0
     * and so takes the too-short path.
     */
    final void finishRecording() {
        stopRecorder();
        stopLevelTimer();
        if (mCancel) {
            File file = new File(filePath);
            file.delete();
            dismiss();
            if (listener != null) {
                listener.onRecordFinished(false, null, null, null, 0);
            }
        } else if (seconds < 1.0f) {
            // show the too-short hint, then cancel after one second
            updateState(1);
            showingTooShort = true;
            handler.postDelayed(new CancelRecordTask(this), 1000);
        } else {
            dismiss();
            if (listener != null) {
                listener.onRecordFinished(true, saveDir, mFileName, filePath, seconds);
            }
        }
    }

    public VoiceRecordDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    private void startLevelTimer() {
        this.recordThread = new Thread(new RecordLevelTask(this));
        this.recordThread.start();
    }

    private void stopLevelTimer() {
        // The interrupt wakes the thread from its sleep; dropping the reference lets a later start
        // create a fresh thread.
        if (this.recordThread != null) {
            this.recordThread.interrupt();
            this.recordThread = null;
        }
    }

    /**
     * Sets state to 2 even when no recorder exists, which ends RecordLevelTask's loop and makes
     * onTouch ignore events until detach resets the state.
     */
    public void stopRecorder() {
        if (this.recorder != null) {
            try {
                this.recorder.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing the reference makes repeated calls skip stop.
            this.recorder = null;
        }
        state = 2;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Coordinates are relative to the view, so a point exactly on the right or bottom edge (x
     * equal to the width) still counts as inside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if ((event.getX() < 0) || (event.getY() < 0) || (event.getX() > view.getWidth()) || (event.getY() > view.getHeight())) {
            return true;
        }
        return false;
    }

    public void bindPressButton(Button button) {
        this.pressButton = button;
        this.pressButton.setOnTouchListener(this);
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    /**
     * Returns false when external storage is not mounted, the parent directory cannot be created,
     * or AudioRecorder throws.
     */
    public boolean startRecorder(String fileName) {
        boolean res = false;
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            File outFile = new File(fileName);
            File parent = outFile.getParentFile();
            if (parent.exists() || parent.mkdirs()) {
                try {
                    this.recorder = new AudioRecorder(fileName);
                    // state is set before start; if start throws, the catch sets 2 so no level
                    // thread treats it as recording.
                    state = 1;
                    this.recorder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    state = 2;
                    return res;
                }
                this.amplitude = 0.0f;
                res = true;
            }
        }
        return res;
    }

    /**
     * The parameter shadows the state field, and this method never changes that field; it only
     * switches the display. 0 (fresh press) and 3 (finger back inside) look the same. 1 shows the
     * too-short error and resets the time text. 2 shows the cancel icon with red text.
     */
    public void updateState(int state) {
        if (state == 0) //touch down
        {
            this.errorIcon.setVisibility(View.GONE);
            this.cancelIcon.setVisibility(View.GONE);
            this.recordImage.setVisibility(View.VISIBLE);
            this.voiceLevelView.setVisibility(View.VISIBLE);
            this.timeBar.setVisibility(View.VISIBLE);
            this.statusText.setText(mContext.getResources().getString(R.string.cancle_send));
            this.statusText.setTextColor(getContext().getResources().getColor(R.color.gray));
        } else if (state == 1) // touch too short
        {
            this.errorIcon.setVisibility(View.VISIBLE);
            this.cancelIcon.setVisibility(View.GONE);
            this.recordImage.setVisibility(View.GONE);
            this.voiceLevelView.setVisibility(View.GONE);
            this.timeText.setText("0");
            this.statusText.setText(mContext.getResources().getString(R.string.record_time_short));
            this.statusText.setTextColor(getContext().getResources().getColor(R.color.gray));
        } else if (state == 2) //cancel
        {
            this.errorIcon.setVisibility(View.GONE);
            this.cancelIcon.setVisibility(View.VISIBLE);
            this.recordImage.setVisibility(View.GONE);
            this.voiceLevelView.setVisibility(View.GONE);
            this.statusText.setText(mContext.getResources().getString(R.string.release_cancel_sending));
            this.statusText.setTextColor(getContext().getResources().getColor(R.color.red));
        } else if (state == 3) //moved back inside
        {
            this.errorIcon.setVisibility(View.GONE);
            this.cancelIcon.setVisibility(View.GONE);
            this.recordImage.setVisibility(View.VISIBLE);
            this.voiceLevelView.setVisibility(View.VISIBLE);
            this.timeBar.setVisibility(View.VISIBLE);
            this.statusText.setText(mContext.getResources().getString(R.string.cancle_send));
            this.statusText.setTextColor(getContext().getResources().getColor(R.color.gray));
        }
    }

    /**
     * Works only after setContentView in onCreate; every other UI method relies on these views
     * being set.
     */
    protected void initLayout() {
        this.recordImage = ((ImageView) findViewById(R.id.session_recorder_dialog_img));
        this.timeText = ((TextView) findViewById(R.id.session_recorder_dialog_showTime));
        this.statusText = ((TextView) findViewById(R.id.session_recorder_dialog_showContent));
        this.timeBarBackground = ((ImageView) findViewById(R.id.session_recorder_dialog_showTimed));
        this.timeBar = ((ImageView) findViewById(R.id.session_recorder_dialog_showTiming));
        this.errorIcon = ((ImageView) findViewById(R.id.session_recorder_dialog_img_error));
        this.cancelIcon = ((ImageView) findViewById(R.id.session_recorder_dialog_img_cancel));
        this.voiceLevelView = ((VoiceImageView) findViewById(R.id.session_recorder_dialog_voice_level));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.listener != null) {
            this.listener.onRecordStart();
        }
        this.pressButton.setBackgroundResource(R.drawable.dm_img_voicebg_press);
        this.pressButton.setText(mContext.getResources().getString(R.string.release_end));

        this.mCancel = false;
        this.released = false;
        stopLevelTimer();
        stopRecorder();
        updateState(0);
        this.mFileName = String.format("%s.amr", UUID.randomUUID().toString());
        filePath = String.format("%s%s", saveDir, mFileName);
        if (startRecorder(filePath)) {
            startLevelTimer();
        } else {
            this.seconds = 0.0f;
            // With seconds at 0, message 0 sends finishRecording down the too-short path, which
            // deletes the file and reports an unsent result.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onCreate(Bundle ss) {
        super.onCreate(ss);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_bottom);
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.session_recorder_dialog);
        initLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.state = 0;
        this.pressButton.setBackgroundResource(R.drawable.selector_dm_img_voicebg);
        this.pressButton.setText(mContext.getResources().getString(R.string.press_talk));
    }

    @Override
    public boolean onTouch(View view, MotionEvent me) {
        if (showingTooShort) {
            return false;
        }
        if (state != 2) {
            switch (me.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    state = 0;
                    // Recording itself begins in onAttachedToWindow once the dialog is showing.
                    this.show();
                    break;
                // The default branch handles every action other than DOWN and MOVE, such as UP and
                // CANCEL; its place before ACTION_MOVE does not matter because of the break. While
                // recording, a lift outside marks a cancel and a lift inside marks a keep, and
                // both end through message 0. If recording never started, the dialog just closes.
                default:
                    if (state == 1) {
                        if (isTouchOutside(view, me)) {
                            mCancel = true;
                        } else {
                            released = true;
                            mCancel = false;
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        released = false;
                        mCancel = false;
                        this.dismiss();
                    }

                    break;
                // Moving only changes the display (outside shows the release-to-cancel state,
                // inside restores the normal one); whether to cancel is decided at lift.
                case MotionEvent.ACTION_MOVE:
                    if (state == 1) {
                        if (this.isTouchOutside(view, me)) {
                            updateState(2);
                        } else {
                            updateState(3);
                        }
                    }
                    break;
            }
        }
        return false;
    }
}
