/*
 * A single point of access for the media objects: the recorder and player are process-wide
 * singletons, and each call for a shareplay client makes a new FileTransferManager.
 */
package com.meltelin.media;

public class MediaFactory {
    public static RecordingEvents getRecorder() {
        return AudioRecorder.getInstance();
    }

    public static MediaPlayerManager getPlayer() {
        return MediaPlayerManager.getInstance();
    }

    public static FileTransferManager createShareplayClient() {
        return new FileTransferManager();
    }


}
