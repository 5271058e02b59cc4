/*
 * Callbacks the video view raises for playback failure, periodic position updates in milliseconds
 * and the end of playback.
 */
package com.melvenix.android.ui.vedio.playvedio;

/**
 * player事件监听
 */
public interface PlayerEventListener {

    void onError();

    void onProgress(int position, int length);

    void onCompletion();
}
