/*
 * Adds a blocking pause to Job. Subclasses call waitWhilePaused in their work loop, which waits on
 * pauseLock while isPaused is true, and onResume wakes every waiter.
 */
package com.dornemex.eas.eclite.download;

/**
 * 可暂停的任务
 *
 */
public abstract class PausableJob extends Job {
    private final Object pauseLock = new Object();
    /**
     * @param input    任务输入数据
     * @param filePath 文件路径
     */
    public PausableJob(Object input, String filePath) {
        super(input, filePath);
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void onResume() {
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }



    protected final void waitWhilePaused(){

        synchronized (pauseLock) {
            while (isPaused()) {
                try {
                    pauseLock.wait();//暂停时阻塞，直到继续
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
