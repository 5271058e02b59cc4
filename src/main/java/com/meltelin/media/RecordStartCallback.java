/*
 * Configures and starts the recorder through AsyncExecutor for a StartRecordOperation, and reports
 * failure back to its JS request.
 */
package com.meltelin.media;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

class RecordStartCallback extends AsyncExecutor.Callback<Object>
{
	final StartRecordOperation parent;
	final long startTimestamp ;
	
	RecordStartCallback(StartRecordOperation parent,long startTimestamp)
	{
		this.parent = parent;
		this.startTimestamp = startTimestamp ;
	}

	@Override
	public void fail(Object data, AbsException exception)
	{
		// callBack(null) also swaps the error for the fixed cancel message before sending.
		parent.mResp.setSuccess(false);
		parent.callBack(null);
	}

	@Override
	public void success(Object data)
	{
	}

	@Override
	public void run(Object data) throws AbsException
	{
		int MAX_DURATION_SECONDS = 60;
		parent.audioRecorder.setMaxDurationSeconds(MAX_DURATION_SECONDS );
		// Caps recording at 60 seconds and asks for an output file with a null argument, both
		// before recording starts.
		parent.audioRecorder.createOutputFile(null) ;
		
		parent.audioRecorder.startRecording(startTimestamp) ;
	}
}
