/*
 * Holds the display state of one person in the meeting grid: the person, the mute and hand-up
 * flags, and the current and previous volume. applyStatus changes the flags from a status code,
 * and updateVolume keeps the last value as the previous one so both can be read together.
 */
package com.melvenix.android.ui.viewmodel;

import com.dornemex.eas.eclite.model.PersonDetail;

public class GridItemState {
    private PersonDetail person;
    private int volume;
    private int prevVolume;
    private boolean mMute;
    private boolean handUp;

    public GridItemState(PersonDetail person, boolean mute) {
        this.person = person;
        this.volume = 0;
        this.prevVolume = 0;
        this.mMute = mute;
        this.handUp = false;
    }

    public GridItemState(PersonDetail person, boolean mute, boolean handUp) {
        this.person = person;
        this.volume = 0;
        this.prevVolume = 0;
        this.mMute = mute;
        this.handUp = handUp;
    }

    public int getVolume() {
        return volume;
    }

    public int getPrevVolume() {
        return prevVolume;
    }

    /**
     * Status 0 clears both flags, 1 sets mute without touching hand-up, 2 raises the hand, 3
     * lowers it, and any other value changes nothing.
     */
    public void applyStatus(int status) {
        switch (status) {
            case 0:
                this.mMute = false;
                this.handUp = false;
                break;
            case 1:
                this.mMute = true;
                break;
            case 2:
                this.handUp = true;
                break;
            case 3:
                this.handUp = false;
                break;
            default:
                break;
        }
    }

    public void updateVolume(int volume) {
        // The earlier scaled value moves to prevVolume first; then the raw value is divided by 2.5
        // and truncated, e.g. 100 becomes 40 and 7 becomes 2.
        this.prevVolume = this.volume;
        this.volume = (int) (volume * 1.0 / 2.5);
    }

    public boolean isMute() {
        return mMute;
    }

    public boolean isHandUp() {
        return handUp;
    }

    public PersonDetail getPerson() {
        return person;
    }
}
