package com.melvenix.android.model2;

import com.dornemex.eas.eclite.message.MessageDelListResponse;

import java.util.List;

/**
 * Bus event listing messages deleted on the server; open chats remove them.
 */
public class ItemList {
    private List<MessageDelListResponse.MsgRef> items;

    public ItemList(List<MessageDelListResponse.MsgRef> items) {
        this.items = items;
    }

    public List<MessageDelListResponse.MsgRef> getItems() {
        return this.items;
    }
}
