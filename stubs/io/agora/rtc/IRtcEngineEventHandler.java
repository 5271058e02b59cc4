// Stand-in for the Agora voice and signalling SDK (io.agora), which no registry serves at this API
// (and whose native libraries run only on devices). The voice service can't be had here: login,
// joining and leaving a channel, channel attributes and messages are answered on the main thread
// as the service answers them, with the signed-in person alone in the channel; no voice is carried
// and no other person ever joins or sends.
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
