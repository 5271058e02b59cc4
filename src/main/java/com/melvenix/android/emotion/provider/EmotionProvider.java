/*
 * One source of emotion groups. EmotionSourceRegistry concatenates the groups of each registered
 * provider.
 */
package com.melvenix.android.emotion.provider;

import com.melvenix.android.emotion.group.EmotionGroup;

import java.util.List;

/**
 * 定义一个资源提供者的基本描述，标志着本地、云端资源的获取渠道
 */
public interface EmotionProvider {
    public List<EmotionGroup> getGroups();
}
