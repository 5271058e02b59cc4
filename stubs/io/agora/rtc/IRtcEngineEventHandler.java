// Stand-in for the Agora voice and signalling SDK (io.agora), which no registry serves at this API
// (and whose native libraries run only on devices). It answers as a device that cannot reach the
// Agora service: login, joining a channel and sending a message each report a failure.
package io.agora.rtc;

/**
 * Told about the voice channel: who speaks how loud, the network quality and mute changes.
 */
public abstract class IRtcEngineEventHandler {

    /**
     * The volume of one speaker; uid 0 is the local user.
     */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onNetworkQuality(int quality) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }
}
