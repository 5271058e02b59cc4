/*
 * Runs a Job on an AsyncTask worker and turns its callbacks into UI-thread hooks. Job progress
 * goes through ListenerBridge to publishProgress, then onProgressUpdate and onProgress. After the
 * run, onComplete is called, then onSuccess or onError depending on whether the bridge stored an
 * error string. Subclasses override the empty hooks, and pauseTask, resumeTask and cancelTask
 * forward to the job.
 */
package com.dornemex.eas.eclite.download;

import android.os.AsyncTask;

/**
 * 任务异步执行器，提供了进度，结果，失败等回调
 */
public class JobAsyncTask extends AsyncTask<Void, Progress, Object> {
    private Job job;
    /**
     * 任务执行时产生的进度回调
     * @param values
     */


    protected void onProgress(Progress values){

    }

    protected final void dispatchProgress(Progress... values){
        // The base method runs first, then only the first value goes to onProgress, or null when
        // there is none.
        super.onProgressUpdate(values);
        if(values!=null&&values.length>0)
            onProgress(values[0]);
        else{
            onProgress(null);
        }
    }

    /**
     * 从任务线程发布进度
     */
    void postProgress(Progress progress){
        // ListenerBridge calls this from the job thread, and AsyncTask delivers the value on the
        // UI thread.
        publishProgress(progress);
    }
    /**
     * 任务执行过程中产生错误了
     * @param error 错误信息
     */
    protected void onError(String error){

    }
    /**
     * 暂停任务
     */
    
    
    public void pauseTask(){
        job.pause();
    }
    /**
     * 继续任务
     */
    public void resumeTask(){
        job.resume();
    }
    /**
     * 取消任务
     */
    public void cancelTask(){
        // cancel(false) leaves the worker uninterrupted, and job.cancel stops the loop
        // cooperatively and wakes a paused job. Once cancelled, AsyncTask calls onCancelled
        // instead of onPostExecute, so onComplete does not run.
        cancel(false);
        job.cancel();
    }

    /**
     * 获取任务状态
     */
    public TaskState getTaskState(){
        Status javaStatus = getStatus();
        if(javaStatus == Status.PENDING)
            return TaskState.PENDING;
        // A cancelled job reports FINISHED even while the AsyncTask may still be running; the
        // paused flag is checked only after that.
        if(javaStatus == Status.FINISHED||job.isFinished())
            return TaskState.FINISHED;
        if(job.isPaused())
            return TaskState.PAUSE;
        else{
            return TaskState.RUNNING;
        }
    }
    /**
     * 任务被执行完成了
     * @param result
     */
    protected void onSuccess(Object result){

    }

    /**
     * 任务被执行完成了
     * @param error 错误信息，没有错误时为null
     * @param result
     */
    protected void onComplete(String error,Object result){

    }
    /**
     * 创建执行器并监听任务
     */
    public  JobAsyncTask(PausableJob job){
        this.job = job;
        // listener is a field initializer, which runs before the constructor body, so it is
        // already non-null here.
        job.setListener(listener);
    }
    /**
     * ListenerBridge writes this on the worker, and onPostExecute reads it on the UI thread.
     */
    String errorMessage;

    private Job.Listener listener = new ListenerBridge(this);
    public static enum TaskState{
        PENDING,
        RUNNING,
        FINISHED,
        PAUSE;
    }
    @Override
    protected final Object doInBackground(Void... params) {
    	
        // Reset on each run so the success check in onPostExecute reflects only this execution.
        errorMessage = null;
        return job.execute(job.getInput());
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        onComplete(errorMessage,result);
        if(errorMessage == null)
            onSuccess(result);
        else
            onError(errorMessage);
    }


    /**
     * 在UI线程中接收 {@link #publishProgress} 发布的进度
     *
     * @param values The values indicating progress.
     */
    @Override
    protected void onProgressUpdate(Progress... values) {

        dispatchProgress(values);
    }


}
