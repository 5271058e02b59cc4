/*
 * Runs a background thread that adds frameInterval milliseconds to currentTime on each step and
 * reports progress, whole-second ticks, pause and finish through RecordTimerHandler. The abstract
 * callbacks therefore run on the handler's thread. pause, restart and stopTimer change the paused
 * and running flags, which the loop reads under the lock object. While paused, the loop waits on
 * that lock until restart or stopTimer notifies it. Reaching totalTime posts finish and pauses the
 * loop without ending the thread.
 */
package com.melvenix.android.ui.vedio.recordvedio;

import android.app.Activity;
import android.os.Handler;

/**
 * 录像计时器
 */

public abstract class RecordTimer extends Thread {
    /** 录像总时长 */
    private int totalTime;
    /** 当前录像时长 */
    int currentTime;
    /** 当前时长刷新频率 */
    int frameInterval = 100;
    /** 循环计数, 每10次发送一次整秒更新 */
    private int count = 0;
    private boolean running = true;
    /** 锁对象 */
    private String lock = new String("");
    /** 暂停或者开始 */
    private boolean paused = false;
    /**
     * The handler is built here with the no-argument Handler constructor, so the timer must be
     * constructed on a thread that has a Looper, such as the main thread, and every callback then
     * runs there.
     */
    Handler handler = new RecordTimerHandler(this);
    private Activity activity;

    public RecordTimer(Activity activity, int totalTime, int frameInterval) {
        this.totalTime = totalTime;
        this.frameInterval = frameInterval;
        this.activity = activity;
    }

    /** 基本事件和状态 */
    abstract void onStarted();

    abstract void onPause();

    abstract void onFinish();

    abstract void onRestart();

    abstract void onTick(int currentTime);

    abstract void onReset();

    abstract void onProgress(int currentProgress);

    public boolean isTimeUp() {
        return totalTime == (currentTime);
    }

    public void stopTimer() {
        synchronized (lock) {
            this.running = false;
            lock.notifyAll();
        }
    }

    /**
     * The loop sees the pause on its next pass, posts a pause message and waits until restart.
     */
    public void resetTimer() {
        currentTime = 0;
        pause();
        onReset();
    }

    public void pause() {
        paused = true;
        onPause();
    }

    public void restart() {
        paused = false;

        synchronized (lock) {
            lock.notifyAll();
        }
        onRestart();
    }

    @Override
    public void run() {
        while (running) {
            synchronized (lock) {
                if (paused) {
                    handler.sendEmptyMessage(0);

                    try {
                        // Both flags are checked, so stopTimer called during a pause also wakes
                        // the loop and ends the thread.
                        while (paused && running) {
                            lock.wait();
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (!running) {
                    break;
                }

                handler.sendEmptyMessage(1);

                currentTime += frameInterval;

                // A tick is posted on every tenth step, which matches whole seconds only when
                // frameInterval is 100.
                if (count % 10 == 0) {
                    handler.sendEmptyMessage(2);
                }

                count++;

                // With totalTime 16000 and frameInterval 100, the total is reached on step 160.
                if (totalTime <= (currentTime)) {
                    handler.sendEmptyMessage(3);
                    paused = true;
                }


                try {
                    // The sleep happens while the lock is held, so restart and stopTimer block
                    // until the current step's sleep ends.
                    Thread.sleep(frameInterval);

                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * onStarted runs on the calling thread, and counting begins at once because paused starts
     * false.
     */
    @Override
    public synchronized void start() {
        super.start();
        onStarted();
    }
}
