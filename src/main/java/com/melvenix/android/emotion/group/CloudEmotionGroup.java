/*
 * Adapts one cloud emoji group from EmojiManager to the EmotionGroup interface. The first getItems
 * call wraps each source entry as a CloudEmotionItem. The icon URL is built from the group's base
 * URI and logo.
 */
package com.melvenix.android.emotion.group;

import com.melvenix.android.emotion.item.CloudEmotionItem;
import com.melvenix.android.emotion.item.EmotionItem;
import com.melvenix.android.util.EmojiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 云端套图或表情包
 *
 */
public class CloudEmotionGroup implements EmotionGroup {
    private EmojiManager.EmojiGroup source;
    private List<EmotionItem> items = new ArrayList<EmotionItem>();

    public CloudEmotionGroup(EmojiManager.EmojiGroup source) {
        this.source = source;
    }

    @Override
    public List<EmotionItem> getItems() {
        // The wrapped list is built once and reused, so later changes to the source group's items
        // are not picked up. If the source has no items, the list stays empty and the loop runs
        // again on each call.
        if (items.size() == 0) {
            for (EmojiManager.EmojiItem item : source.getItems()) {
                items.add(new CloudEmotionItem(item));
            }
        }
        return items;
    }

    @Override
    public String getBaseUri() {
        return source.getUri();
    }

    @Override
    public int getIconResource() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        // Plain concatenation with no separator: base URI a/ and logo b.png give a/b.png, so any
        // slash must already be in one of the two parts.
        return source.getUri() + source.getLogo();
    }

    @Override
    public int getType() {
        return 2;
    }

}
