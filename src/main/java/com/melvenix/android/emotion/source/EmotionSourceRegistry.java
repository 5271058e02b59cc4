/*
 * Process-wide singleton that holds the built-in emoji provider followed by the cloud provider and
 * merges their groups into one list. The instance is created lazily with double-checked locking.
 * The order of providers set in init fixes the order of the groups returned.
 */
package com.melvenix.android.emotion.source;

import com.melvenix.android.emotion.group.EmotionGroup;
import com.melvenix.android.emotion.provider.CloudEmotionProvider;
import com.melvenix.android.emotion.provider.EmotionProvider;
import com.melvenix.android.emotion.provider.SmileEmotionProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成对多种资源的加载，管理所有的资源提供者
 * <p/>
 * 1.加载所有的资源提供者
 * </p>
 * 2.维护所有的资源提供者
 */
public class EmotionSourceRegistry {

    /**
     * volatile ensures that a thread passing the unlocked first null check in getInstance sees a
     * fully constructed registry.
     */
    private static volatile EmotionSourceRegistry instance;
    private List<EmotionProvider> providers = new ArrayList<EmotionProvider>();

    private EmotionSourceRegistry() {
        init();
    }

    public static EmotionSourceRegistry getInstance() {
        if (instance == null) {
            synchronized (EmotionSourceRegistry.class) {
                if (instance == null) {
                    instance = new EmotionSourceRegistry();
                }
            }
        }
        return instance;
    }

    private void init() {
        // Clearing first means the list holds exactly these two providers in this order.
        providers.clear();
        providers.add(new SmileEmotionProvider());
        providers.add(new CloudEmotionProvider());
    }

    /**
     * Builds a new list on each call, so callers can add to or remove from it without touching the
     * providers' lists. The cloud groups are rebuilt from EmojiManager each time, while the
     * built-in group is the same object on every call.
     */
    public List<EmotionGroup> getAllGroups() {
        List<EmotionGroup> all = new ArrayList<EmotionGroup>();
        for (EmotionProvider provider : providers) {
            all.addAll(provider.getGroups());
        }

        return all;
    }
}
