package com.melvenix.android.util;

import com.dornemex.eas.eclite.model.MessageItem;

import java.util.Comparator;

/**
 * Orders messages by sendTime, oldest first (the times compare as text).
 */
final class SendTimeComparator implements Comparator<MessageItem> {

    @Override
    public int compare(MessageItem o1, MessageItem o2) {
        return o1.sendTime.compareTo(o2.sendTime);
    }
}
