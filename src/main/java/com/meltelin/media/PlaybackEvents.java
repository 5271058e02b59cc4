/*
 * Declares the playback listener and events used by MediaPlayerManager; PLAY_START is declared but
 * not dispatched there.
 */
package com.meltelin.media;

public interface PlaybackEvents {
    /**
     * 播放结束监听
     */
    public interface PlayStateListener extends WeakObservable.ObservableListener {
        void onPlayEnded();
    }

    enum PlayEvent {
        PLAY_START,
        PLAY_END
    }
}
