/*
 * Adapts Job callbacks to a JobAsyncTask: progress is republished through the task, and an error
 * is stored for onPostExecute to report.
 */
package com.dornemex.eas.eclite.download;

class ListenerBridge implements Job.Listener {
    final JobAsyncTask task;
    ListenerBridge(JobAsyncTask task){
        this.task = task;
    }
    @Override
    public void onProgress(Job job, Progress result) {
        task.postProgress(result);
    }

    @Override
    public void onError(Job job, String errorstr) {
        task.errorMessage = errorstr;
    }
}
