/*
 * Plays local audio through one MediaPlayer singleton shared by every handler that asks
 * MediaFactory for a player. Completion of a track notifies weakly held PlayStateListener
 * observers with PLAY_END, and onDispatch turns that into onPlayEnded. Error and info callbacks
 * are attached but both report unhandled.
 */
package com.meltelin.media;

import android.media.MediaPlayer;
import android.os.Message;

import java.io.IOException;

public class MediaPlayerManager extends WeakObservable<PlaybackEvents.PlayStateListener, PlaybackEvents.PlayEvent> implements PlaybackEvents {
    private MediaPlayer player;

    private static volatile MediaPlayerManager instance = null;

    /**
     * The single MediaPlayer is created once and reused for every track, so each play call resets
     * it first.
     */
    private MediaPlayerManager() {
        player = new MediaPlayer();
        player.setOnCompletionListener(new PlayCompletionListener(this));
        player.setOnErrorListener(new PlayErrorListener(this));
        player.setOnInfoListener(new PlayInfoListener(this));

    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void handleUiMessage(Message msg) {
    }

    @Override
    protected void onDispatch(PlayStateListener playStateListener, PlayEvent event, Object... args) {
        // PLAY_END is the only event turned into a listener call; any other event value reaches no
        // listener.
        switch (event) {
            case PLAY_END:
                playStateListener.onPlayEnded();
                break;
        }
    }

    /**
     * localId is used directly as a file path. Only an IOException becomes a false result, and
     * other exceptions such as IllegalStateException reach the caller.
     */
    public boolean play(String localId) {
        boolean success = true;
        try {
            player.reset();
            player.setDataSource(localId);
            player.prepare();
            player.start();
        } catch (IOException e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * localId is ignored: stop and pause act on whatever the shared player is playing, and they do
     * nothing when it is idle or already paused.
     */
    public void stop(String localId) {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void pause(String localId) {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
}
