/*
 * Records microphone audio to an AMR file as a singleton and reports stops and failures to weakly
 * held RecordListener observers. A caller first picks the target through createOutputFile, then
 * calls startRecording, and finally calls stopRecording or lets the time limit end the take.
 * startRecording builds a fresh MediaRecorder and a daemon Timer that runs a MainThreadTimerTask
 * every 100 ms. tick treats each run as a tenth of a second, samples the amplitude, and stops the
 * recording once maxDurationSeconds is reached. stopRecording releases the recorder and timer and
 * sends ON_RECORD_STOP with the file's path, length in seconds, extension, size and the interrupt
 * flag.
 */
package com.meltelin.media;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.util.PathConfig;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorder extends WeakObservable<RecordingEvents.RecordListener, AudioRecorder.RecorderEvent> implements RecordingEvents {
    /**
     * Bound to the main looper so it can be created on any thread.
     */
    final Handler mMainThreadHandler;
    // 最大录音时长
    private int maxDurationSeconds = 60;

    /**
     * Must be set through createOutputFile before startRecording, since both start and stop read
     * its path.
     */
    private File outputFile;
    private TimerTask amplitudeTask = null;
    private Timer timer = null;
    /**
     * Counts 100 ms ticks since the last start; startRecording resets it to 0.
     */
    private long elapsedTicks = 0;
    public boolean recording = false;
    private long startTime = 0L;
    private MediaRecorder mMediaRecorder;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AudioRecorder instance = null;

    public AudioRecorder() {
        mMainThreadHandler = new RecorderHandler(this, Looper.getMainLooper());
    }

    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }


    static final int[] AMPLITUDES = new int[]{1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 6};
    final static int MAX_AMPLITUDE = 8192;

    /**
     * Does nothing once the recorder has been released, so a tick that is already queued after a
     * stop is harmless.
     */
    final void tick() {
        if (mMediaRecorder != null) {

            elapsedTicks++;

            // Example: after 605 ticks, elapsedTime is 60 seconds with tenthOfSecond 5, minutes 1
            // and seconds 0.
            int elapsedTime = (int) (elapsedTicks / 10);
            int tenthOfSecond = (int) (elapsedTicks % 10);
            int minutes = elapsedTime / 60;
            int seconds = elapsedTime % 60;

            try { // 录音出现异常，输出提示信息，结束录音
                int maxAmplitude = mMediaRecorder.getMaxAmplitude();
                // The amplitude is clamped first, so the index below lands in 0 to 30. At 8192 the
                // product is 31, equal to the table length, so it becomes 30; at 4096 it is 15.
                maxAmplitude = maxAmplitude > MAX_AMPLITUDE ? MAX_AMPLITUDE : maxAmplitude;
                int num = (maxAmplitude * AMPLITUDES.length / MAX_AMPLITUDE == AMPLITUDES.length) ? AMPLITUDES.length - 1 : maxAmplitude * AMPLITUDES.length / MAX_AMPLITUDE;

                // 超过最大录音时长时停止录音
                if (elapsedTime >= maxDurationSeconds) {
                    // The true flag is the shouldInterrupt value passed to observers, telling them
                    // the recording ended at the time limit and not by a manual or error stop.
                    stopRecording(true, System.currentTimeMillis());
                }

            } catch (Exception e) {
                // A failing getMaxAmplitude, for example on a recorder that never started, stops
                // with false and the current time.
                stopRecording(false, System.currentTimeMillis());
                e.printStackTrace();
            }
        }
    }

    /**
     * startTime is the caller's clock value, and stopRecording subtracts it from the stop time it
     * is given, so both should use the same clock in milliseconds.
     */
    public synchronized void startRecording(long startTime) {
        this.startTime = startTime;
        elapsedTicks = 0;
        recording = true;
        // Any recorder left from an earlier take is released before a new one is made, so only one
        // holds the microphone.
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        try {
            mMediaRecorder = new MediaRecorder();
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            // The arguments are in the order onDispatch reads for ON_ERROR: the error kind, the
            // message and the need-toast flag.
            notifyObservers(RecorderEvent.ON_ERROR, RecordError.RECORD_ERROR, AppUtils.getAppString(R.string.cannot_start_media_dev_im), true);
            return;
        }

        // Cancelling the previous task and timer keeps two tick streams from running at once.
        if (amplitudeTask != null) {
            amplitudeTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        amplitudeTask = new MainThreadTimerTask(this);
        // A daemon timer does not keep the process alive.
        timer = new Timer(true);

        // Use MediaRecorder to record audio
        try {
            // MediaRecorder requires this order: audio source, output format, output file,
            // encoder, then prepare and start. Any other order throws IllegalStateException into
            // the catch below.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 录音输出为amr格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 指定输出文件
            mMediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // The first tick comes 100 ms after start and repeats every 100 ms, matching the
            // tenths arithmetic in tick.
            timer.schedule(amplitudeTask, 100, 100);
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            timer.cancel();
            timer = null;
            amplitudeTask = null;
            mMediaRecorder.release();
            mMediaRecorder = null;
            notifyObservers(RecorderEvent.ON_ERROR, RecordError.PERMISSION_ERROR, AppUtils.getAppString(R.string.record_setting_failed_im), true);
        }
    }

    protected void handleUiMessage(Message msg) {
    }

    public enum RecorderEvent {
        ON_ERROR,
        ON_RECORD_STOP,
        ON_SUCCESS,
    }

    @Override
    protected void onDispatch(RecordListener recordListener, RecorderEvent event, Object... args) {
        switch (event) {
            case ON_ERROR:
                recordListener.onRecordError((RecordError) args[0], (String) args[1], (Boolean) args[2]);
                break;
            case ON_RECORD_STOP:
                // ON_RECORD_STOP expects five arguments in the order stopRecording sends them: the
                // file path, seconds as Long, the extension, the size as Long and the interrupt
                // flag.
                recordListener.onRecordStopped((String) args[0], (Long) args[1], (String) args[2], (Long) args[3], (Boolean) args[4]);
                break;
            // ON_SUCCESS reaches listeners without calling any of their methods.
            case ON_SUCCESS:
                break;
        }
    }

    // Use MediaRecorder to stop
    public synchronized void stopRecording(boolean shouldInterrupt, long stopTime) {
        recording = false;
        if (amplitudeTask != null) {
            amplitudeTask.cancel();
            amplitudeTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        // Observers are told only when a recorder was still live, so a repeated stop or a stop
        // after a failed start sends no second ON_RECORD_STOP.
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // The duration is whole seconds by integer division: 61,999 ms gives 61.
            notifyObservers(RecorderEvent.ON_RECORD_STOP, outputFile.getPath(), (stopTime - startTime) / 1000, "amr", outputFile.length(), shouldInterrupt);

        }
    }

    /**
     * An empty or null session id falls back to System.nanoTime(), giving a file name such as
     * 123456789.amr in the message directory.
     */
    public File createOutputFile(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = System.nanoTime() + "";
            outputFile = new File(PathConfig.msgDir, sessionId + ".amr");
        } else {
            outputFile = new File(PathConfig.msgDir, sessionId + ".amr");
        }
        return outputFile;
    }

    /**
     * Takes effect on the next tick, because tick compares against the field each time.
     */
    public void setMaxDurationSeconds(int maxDurationSeconds) {
        this.maxDurationSeconds = maxDurationSeconds;
    }

}
