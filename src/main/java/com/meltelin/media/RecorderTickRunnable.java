package com.meltelin.media;

/**
 * Runnable posted by MainThreadTimerTask that calls the recorder's tick on the handler's thread.
 */
class RecorderTickRunnable implements Runnable
{
	final MainThreadTimerTask task;

	RecorderTickRunnable(MainThreadTimerTask task)
	{
		this.task = task;
	}

	public void run()
	{
		task.recorder.tick();
	}
}
