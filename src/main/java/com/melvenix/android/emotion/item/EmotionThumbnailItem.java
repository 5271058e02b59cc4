/*
 * Presents an EmotionInfo as an EmotionItem, using its emotion id as the file id and a fixed text
 * label. There is no drawable resource, so getResId returns 0.
 */
package com.melvenix.android.emotion.item;

import com.melvenix.android.model.EmotionInfo;

/**
 * 动态表情图Item
 */
public class EmotionThumbnailItem implements EmotionItem {
    private EmotionInfo emotion;

    public EmotionThumbnailItem(EmotionInfo emotion) {
        this.emotion = emotion;
    }

    @Override
    public String getThumbnailUrl() {
        // Type 1 selects the static thumbnail id; any other type selects the dynamic one.
        return emotion.getType() == 1 ? emotion.getStaticThumbnailId() : emotion.getDynmicThumbnailId();
    }

    @Override
    public int getResId() {
        return 0;
    }

    @Override
    public String getOriginalUrl() {
        // The original is addressed by the emotion id plus a query suffix, so id abc gives
        // abc?original.
        return emotion.getEmotionId() + "?original";
    }

    @Override
    public String getFileId() {
        return emotion.getEmotionId();
    }

    @Override
    public String getInfo() {
        return "图片";
    }

    @Override
    public int getType() {
        return 0;
    }
}
