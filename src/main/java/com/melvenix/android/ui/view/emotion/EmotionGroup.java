package com.melvenix.android.ui.view.emotion;

import com.melvenix.android.emotion.item.EmotionItem;

import java.util.List;

/**
 * One page of an emotion package: the emotions on that page and the package they come from.
 */
public class EmotionGroup {

    private List<EmotionItem> emojis;

    private com.melvenix.android.emotion.group.EmotionGroup category;

    public List<EmotionItem> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<EmotionItem> emojis) {
        this.emojis = emojis;
    }

    /**
     * The package; its type decides the grid layout and its base uri completes the items' urls.
     */
    public com.melvenix.android.emotion.group.EmotionGroup getCategory() {
        return category;
    }

    public void setCategory(com.melvenix.android.emotion.group.EmotionGroup category) {
        this.category = category;
    }
}
