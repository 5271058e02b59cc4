/*
 * Supplies exactly one built-in emoji group, created in the constructor. getGroups returns that
 * same list and group on each call, so the group's cached item list is built once per provider.
 */
package com.melvenix.android.emotion.provider;

import com.melvenix.android.emotion.group.EmotionGroup;
import com.melvenix.android.emotion.group.SmileEmotionGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供对内置表情的支持
 */
public class SmileEmotionProvider implements EmotionProvider {

    private List<EmotionGroup> groups = new ArrayList<EmotionGroup>();

    public SmileEmotionProvider() {
        groups.add(new SmileEmotionGroup());
    }

    @Override
    public List<EmotionGroup> getGroups() {
        return groups;
    }

}
