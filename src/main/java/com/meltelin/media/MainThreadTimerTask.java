package com.meltelin.media;

import java.util.TimerTask;

/**
 * Timer tick that posts a RecorderTickRunnable to the recorder's main-thread handler, so tick runs
 * there and not on the Timer thread.
 */
class MainThreadTimerTask extends TimerTask
{
	final AudioRecorder recorder ;
	MainThreadTimerTask(AudioRecorder recorder){
		this.recorder = recorder ;
	}
	@Override
	public void run()
	{
		recorder.mMainThreadHandler.post(new RecorderTickRunnable(this));
	}
}
