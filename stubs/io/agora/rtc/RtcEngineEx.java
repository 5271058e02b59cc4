// Stand-in for the Agora voice and signalling SDK (io.agora), which no registry serves at this API
// (and whose native libraries run only on devices). The voice service can't be had here: login,
// joining and leaving a channel, channel attributes and messages are answered on the main thread
// as the service answers them, with the signed-in person alone in the channel; no voice is carried
// and no other person ever joins or sends.
package io.agora.rtc;

import android.content.Context;
import android.media.AudioManager;

/**
 * The voice engine. No voice is carried here, so no volumes or network qualities are told; the
 * speakerphone setting is handed on to the system's AudioManager.
 */
public class RtcEngineEx {

    private final AudioManager audioManager;
    private boolean localAudioMuted;
    private String logFile;
    private int volumeIndicationInterval;

    private RtcEngineEx(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static RtcEngineEx create(Context context, String vendorKey, IRtcEngineEventHandler handler) {
        return new RtcEngineEx(context);
    }

    /**
     * Volumes would be told at this interval while voice is carried; none is.
     */
    public int enableAudioVolumeIndication(int interval, int smooth) {
        volumeIndicationInterval = interval;
        return 0;
    }

    /**
     * The engine writes no log here, so the file stays unwritten.
     */
    public int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        if (audioManager == null) {
            return -1;
        }
        audioManager.setSpeakerphoneOn(enabled);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }
}
