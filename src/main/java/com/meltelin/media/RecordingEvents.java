/*
 * Declares the recorder's listener callbacks and error kinds. AudioRecorder passes the output file
 * path as onRecordStopped's first argument, the length in seconds as duration, and its interrupt
 * flag as isEnd.
 */
package com.meltelin.media;

public interface RecordingEvents {
    /**
     * 录音结束与录音出错监听
     */
    public interface RecordListener extends WeakObservable.ObservableListener {
        void onRecordStopped(String serverId, long duration, String fileExt, long fileSize, boolean isEnd);

        void onRecordError(RecordError errorType, String cause, boolean needToast);
    }

    /**
     * startRecording reports RECORD_ERROR when no recorder can be created and PERMISSION_ERROR
     * when setup or start fails.
     */
    enum RecordError {
        PERMISSION_ERROR,
        RECORD_ERROR,
        OTHER_ERROR
    }
}
