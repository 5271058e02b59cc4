/*
 * A two-button BaseDialog with a header image, title and message that can play a bundled sound and
 * vibrate while shown. showDialog shows the dialog and starts playback when soundEnabled is set;
 * when playback ends, the completion listener either replays the sound or dismisses the dialog,
 * depending on looping. Every dismissal, from a button or from the end of playback, goes through
 * the dismiss override, which releases the player and cancels vibration. The sound and vibration
 * code casts the context to Activity, so this dialog needs an Activity context.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.io.IOException;

/**
 * 语音会议对话框，显示时可播放铃声并振动
 */
public class VoiceMeetingDialog extends BaseDialog {
    protected TextView leftButton;
    protected TextView rightButton;
    protected OnButtonClickListener leftListener = null;
    protected OnButtonClickListener rightListener = null;
    protected View divider;
    private MediaPlayer player;
    /**
     * Set from the constructor's isClose argument. When false, showDialog plays no sound and so
     * starts no vibration.
     */
    private boolean soundEnabled = true;
    /**
     * Read and cleared by LoopCompletionListener. While true, the next completion replays the
     * sound instead of dismissing the dialog.
     */
    boolean looping = false;
    protected ImageView headerImage;
    private Vibrator vibrator;
    private boolean vibrateEnabled;
    private final MediaPlayer.OnCompletionListener loopListener = new LoopCompletionListener(this);
    private final MediaPlayer.OnCompletionListener rewindListener = new RewindCompletionListener(this);

    public VoiceMeetingDialog(Context context, boolean isClose) {
        super(context);
        soundEnabled = isClose;
        vibrateEnabled = true;
    }

    /**
     * Does nothing while a player exists, so repeated calls never stack sounds.
     */
    private void startPlayback() {

        if (player == null) {
            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(rewindListener);
            player.setOnCompletionListener(loopListener);
            // The bundled sound is read through a file descriptor. It is closed right after
            // setDataSource on success, and in the catch on failure.
            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(R.raw.call);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                player.prepare();
                player.start();
                // Vibration starts only after playback has started inside the try, so a load
                // failure leaves no vibration.
                if (vibrateEnabled) {
                    vibrator = (Vibrator) ((Activity) mContext).getSystemService(Context.VIBRATOR_SERVICE);
                    // Alternates 200 ms off and 200 ms on. Repeat index 1 makes the pattern loop
                    // from its second element until cancel().
                    long[] pattern = {200, 200, 200, 200, 200, 200};
                    vibrator.vibrate(pattern, 1);
                }
            } catch (IOException ioe) {
                // On failure the player is released and cleared, so a later call can try again.
                try {
                    file.close();
                } catch (IOException closeError) {
                }
                player.release();
                player = null;
            }
        }
    }

    /**
     * Both fields are cleared in finally. A second call therefore does nothing, as when a button
     * handler calls this and dismiss calls it again.
     */
    final void stopPlayback() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
            } finally {
                player = null;
            }
        }
        if (vibrator != null) {
            try {
                vibrator.cancel();
            } catch (Exception e) {
                return;
            } finally {
                vibrator = null;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.mydialog_btn_vociemeeting;
    }

    @Override
    public void initViews() {
        contentText = (TextView) findViewById(R.id.mydialog_title);
        titleText = (TextView) findViewById(R.id.mydialog_content);
        leftButton = (TextView) findViewById(R.id.mydialog_btn_left);
        divider = findViewById(R.id.mydialog_btn_diver);
        rightButton = (TextView) findViewById(R.id.mydialog_btn_right);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        leftButton.setOnClickListener(new VoiceMeetingLeftListener(this));
        rightButton.setOnClickListener(new VoiceMeetingRightListener(this));
    }

    public void showDialog(String url, String title, String content,
                           BaseDialog.OnButtonClickListener leftClick,
                           BaseDialog.OnButtonClickListener rightClick) {
        // show and playback share one try, so a failure in either is only logged and the views are
        // still filled in.
        try {
            show();
            if (soundEnabled) {
                startPlayback();
            }
        } catch (Exception e) {
            DebugLog.info("MyDialog", "mydialog info error\ufffd\ufffd" + e.getMessage());
        }

        // The header image is shown only when a URL is given, and ImageLoaderUtils loads it.
        if (TextUtils.isEmpty(url)) {
            setHeaderVisibility(View.GONE);
        } else {
            setHeaderVisibility(View.VISIBLE);
            setHeaderUrl(url);
        }

        if (TextUtils.isEmpty(title)) {
            setContentVisibility(View.GONE);
        } else {
            setContentVisibility(View.VISIBLE);
            setContentText(title);
        }
        if (TextUtils.isEmpty(content)) {
            setTitleVisibility(View.GONE);
        } else {
            setTitleVisibility(View.VISIBLE);
            setTitleText(content);
        }
        // The button handlers read these fields at click time.
        this.leftListener = leftClick;
        rightListener = rightClick;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopPlayback();
    }

    public void setHeaderVisibility(int visibility) {
        if (headerImage != null) {
            headerImage.setVisibility(visibility);
        }
    }

    public void setHeaderUrl(String url) {
        if (headerImage != null) {
            ImageLoaderUtils.display(mContext, url, headerImage);
        }
    }
}
