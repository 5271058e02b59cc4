/*
 * Base for a task driven by JobAsyncTask. Subclasses implement execute and the cancel, pause and
 * resume hooks, and report back through publish and notifyError, which forward to a Listener.
 * pause, resume and cancel are package-private, so callers outside the package go through
 * JobAsyncTask. Fields are volatile because they are written from the UI thread and read on the
 * worker.
 */
package com.dornemex.eas.eclite.download;

/**
 * 表示一个任务
 */
public abstract class Job {
    private volatile Listener listener;
    private volatile boolean paused = false;
    private String path;
    private Object input;
    private volatile Progress result;
    private volatile boolean finished;
    private volatile boolean isError;
    /**
     * The state codes used here are 0 new, 1 paused, 3 running and 6 error.
     */
    private volatile int state;
    public Job(Object input,String path){
        this.path = path;
        this.input = input;
        state = 0;
        finished = false;
        isError = false;
    }

    /**
     * 执行任务
     * @param in 输入数据
     * @return 返回结果数据
     */
    protected abstract Object execute(Object in);

    /**
     * 返回当前是否暂停了
     */
    public boolean isPaused(){
        return paused;
    }
    public void setListener(Listener listener){
        this.listener = listener;
    }
    public boolean isFinished(){
        return finished;
    }
    protected Object getInput() {
        return input;
    }

    /**
     * 触发任务取消了
     */
    protected abstract void onCancel();

    /**
     * 取消任务
     */
    final void cancel(){
        finished = true;
        // Resuming first wakes a job blocked in a pause wait so it can see the cancel.
        resume();
        onCancel();
    }
    /**
     * 触发暂停了任务
     */
    protected abstract void onPause();

    /**
     * 触发继续了任务
     */
    protected abstract void onResume();
    protected final void publish(Progress progress) {
        // The latest progress is kept in result even when no listener is attached.
        result = progress;
        if(listener!=null) {//通知监听器
            listener.onProgress(this, progress);
        }
    }
    protected final void notifyError(String error){
        if(listener!=null){
            // isError and state change only when a listener is attached; with none, the error is
            // dropped.
            isError = true;
            state = 6;
            listener.onError(this,error);
        }
    }

    /**
     * 暂停任务
     */
    final void pause(){
        paused = true;
        state = 1;//1-挂起
        onPause();
    }
    /**
     * 继续任务
     */
    final void resume(){
        state = 3;//3-正常执行中
        paused = false;
        onResume();
    }
    public static interface Listener {//任务进度的监听器--比如：对于一个文件下载任务，通知下载进度回调到页面上
        void onProgress(Job job, Progress result);
        void onError(Job job, String errorstr);
    }
}
