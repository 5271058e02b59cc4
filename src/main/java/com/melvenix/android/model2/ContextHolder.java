package com.melvenix.android.model2;

import com.melvenix.android.model.MessageQuery;

/**
 * Bus event asking for more news messages around the given query.
 */
public class ContextHolder {
    private MessageQuery context;

    public ContextHolder(MessageQuery context) {
        this.context = context;
    }

    public MessageQuery getContext() {
        return this.context;
    }
}
