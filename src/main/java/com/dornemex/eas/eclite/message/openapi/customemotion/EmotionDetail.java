/*
 * Plain data holder for one custom emotion entry: an emoji id, two thumbnail ids, a time string
 * and an int type, each read and written through its own getter and setter with no checks or
 * conversion.
 */
package com.dornemex.eas.eclite.message.openapi.customemotion;

public class EmotionDetail {
    private String dThumbnailId;

    private String emojiId;

    private String sThumbnailId;

    private String time;

    /**
     * Stays 0 until setType is called, while the String fields stay null until set.
     */
    private int type;

    public String getEmojiId() {
        return this.emojiId;
    }

    public String getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    public String getdThumbnailId() {
        return this.dThumbnailId;
    }

    public String getsThumbnailId() {
        return this.sThumbnailId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setdThumbnailId(String dThumbnailId) {
        this.dThumbnailId = dThumbnailId;
    }

    public void setsThumbnailId(String sThumbnailId) {
        this.sThumbnailId = sThumbnailId;
    }
}
