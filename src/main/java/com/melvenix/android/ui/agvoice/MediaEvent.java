/*
 * Carries one media update. The constructor used decides which payload is set: an int for network
 * quality, a speaker volume list, or one user's mute state.
 */
package com.melvenix.android.ui.agvoice;

import java.util.List;

public class MediaEvent {
    public static final int TYPE_VOLUME_SPEAKER = 1;
    public static final int TYPE_NETWORK_QUALITY = 0;
    public static final int TYPE_USER_MUTE_STATE = 2;

    /**
     * Only the payload that matches the constructor is set. The others stay 0 or null, so getMsg
     * returns 0 for list and mute events.
     */
    private int mType, mMsg;
    private List<Speaker> mSpeakers;
    private MuteState mMuteMsg;

    public MediaEvent(int type, int msg) {
        this.mType = type;
        this.mMsg = msg;
    }

    public MediaEvent(int type, MuteState muteMsg) {
        this.mType = type;
        this.mMuteMsg = muteMsg;
    }

    /**
     * The speaker list is stored as passed in, without being copied.
     */
    public MediaEvent(int type, List<Speaker> speakers) {
        this.mType = type;
        this.mSpeakers = speakers;
    }

    public int getMsg() {
        return mMsg;
    }

    public MuteState getMuteMsg() {
        return mMuteMsg;
    }

    public List<Speaker> getSpeakers() {
        return mSpeakers;
    }

    public int getType() {
        return mType;
    }

    /**
     * The volume level for one account in a TYPE_VOLUME_SPEAKER event.
     */
    public static class Speaker {
        public String mAccount;
        public int mVolume;

        public Speaker(String account, int volume) {
            this.mAccount = account;
            this.mVolume = volume;
        }
    }

    public static class MuteState {
        public String mAccount;
        public boolean mMute;

        public MuteState(String account, boolean mute) {
            this.mAccount = account;
            this.mMute = mute;
        }
    }
}
