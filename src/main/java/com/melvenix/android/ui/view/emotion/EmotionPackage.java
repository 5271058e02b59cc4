/*
 * Plain holder pairing an emotion group with its list of items; both stay null until set, and the
 * getters return the stored references.
 */
package com.melvenix.android.ui.view.emotion;

import com.melvenix.android.emotion.item.EmotionItem;

import java.util.List;

public class EmotionPackage {
    private List<EmotionItem> emojis;
    private com.melvenix.android.emotion.group.EmotionGroup category;

    public com.melvenix.android.emotion.group.EmotionGroup getCategory() {
        return category;
    }

    public List<EmotionItem> getEmojis() {
        return emojis;
    }

    public void setCategory(com.melvenix.android.emotion.group.EmotionGroup category) {
        this.category = category;
    }

    public void setEmojis(List<EmotionItem> emojis) {
        this.emojis = emojis;
    }
}
