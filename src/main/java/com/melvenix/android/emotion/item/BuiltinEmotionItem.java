/*
 * Holds one locally bundled emotion as a drawable resource id plus its text. It has no URLs or
 * file id, so those getters return null. The type starts at 0 and is changed through setType,
 * which SmileEmotionGroup uses to tag its delete-button entries.
 */
package com.melvenix.android.emotion.item;

/**
 * 本地内置表情
 */
public class BuiltinEmotionItem implements EmotionItem {
    /**
     * 0-普通表情 -2-删除按钮
     */
    private int mType = 0;
    private int resId;
    private String info;

    public BuiltinEmotionItem(int resId, String info) {
        this.resId = resId;
        this.info = info;
    }

    @Override
    public String getThumbnailUrl() {
        return null;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    public String getOriginalUrl() {
        return null;
    }

    @Override
    public String getFileId() {
        return null;
    }

    @Override
    public String getInfo() {
        return this.info;
    }

    @Override
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
