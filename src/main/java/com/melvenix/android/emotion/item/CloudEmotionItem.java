/*
 * Wraps one EmojiManager.EmojiItem so it can be shown and sent as an EmotionItem: its PNG is the
 * thumbnail, its GIF the original, and its file id and text are passed through. It has no drawable
 * resource, so getResId returns 0, and its type is 0.
 */
package com.melvenix.android.emotion.item;

import com.melvenix.android.util.EmojiManager;

/**
 * 云端表情图Item
 */
public class CloudEmotionItem implements EmotionItem {
    private EmojiManager.EmojiItem thumbSource;

    public CloudEmotionItem(EmojiManager.EmojiItem item) {
        this.thumbSource = item;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbSource.getPng();
    }

    @Override
    public int getResId() {
        return 0;
    }

    @Override
    public String getOriginalUrl() {
        return thumbSource.getGif();
    }

    @Override
    public String getFileId() {
        return thumbSource.getFileId();
    }

    @Override
    public String getInfo() {
        return thumbSource.getInfo();
    }

    @Override
    public int getType() {
        return 0;
    }
}
