/*
 * Common contract for a group of emotions: its items, a base URI, an icon given either as a
 * drawable resource or as a URL, and a numeric kind.
 */
package com.melvenix.android.emotion.group;

import com.melvenix.android.emotion.item.EmotionItem;

import java.util.List;

/**
 * 统一表情或套图的分组模型
 * <p/>
 * 1.取得缩略图资源
 * 2.取得logo图标Url
 */
public interface EmotionGroup {

    public List<EmotionItem> getItems();

    public String getBaseUri();

    public int getIconResource();

    public String getIconUrl();

    public int getType();
}
