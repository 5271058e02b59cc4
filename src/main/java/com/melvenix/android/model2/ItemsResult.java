package com.melvenix.android.model2;

import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.List;

/**
 * Bus event with messages whose read state changed. success false asks subscribers to reload the
 * unread counts instead.
 */
public class ItemsResult {
    public boolean success;
    public List<ChatMessage2> items;
    public boolean hasMore;

    public ItemsResult(boolean success, List<ChatMessage2> items) {
        this.success = success;
        this.items = items;
    }

    public ItemsResult(boolean success, List<ChatMessage2> items, boolean hasMore) {
        this(success, items);
        this.hasMore = hasMore;
    }
}
