/*
 * Exposes each group currently in the static EmojiManager.emojiGroups list as a CloudEmotionGroup.
 */
package com.melvenix.android.emotion.provider;

import com.melvenix.android.emotion.group.CloudEmotionGroup;
import com.melvenix.android.emotion.group.EmotionGroup;
import com.melvenix.android.util.EmojiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供对云端套图的支持
 */
public class CloudEmotionProvider implements EmotionProvider {

    private List<EmotionGroup> groups = new ArrayList<EmotionGroup>();

    public CloudEmotionProvider() {
        for (EmojiManager.EmojiGroup group : EmojiManager.emojiGroups) {
            groups.add(new CloudEmotionGroup(group));
        }
    }

    @Override
    public List<EmotionGroup> getGroups() {
        // Clears and rebuilds on each call, so groups added to or removed from EmojiManager since
        // the last call are reflected. The same list object is returned each time, so a caller
        // holding it sees it change on the next call, and each rebuilt group starts with an empty
        // item cache.
        groups.clear();
        for (EmojiManager.EmojiGroup group : EmojiManager.emojiGroups) {
            groups.add(new CloudEmotionGroup(group));
        }

        return groups;
    }

}
