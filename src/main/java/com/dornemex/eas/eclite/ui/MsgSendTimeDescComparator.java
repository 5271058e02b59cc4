/*
 * Raw comparator that sorts chat messages with the newest sendTime first.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.Comparator;

final class MsgSendTimeDescComparator implements Comparator {

    MsgSendTimeDescComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        return compareSendTimeDesc((ChatMessage2) first, (ChatMessage2) second);
    }

    public int compareSendTimeDesc(ChatMessage2 first, ChatMessage2 second) {
        // The sign is flipped and reduced to -1, 0 or 1. Example: a compareTo result of -5,
        // meaning first is earlier, returns 1, so first is placed after second.
        int compareTo = first.sendTime.compareTo(second.sendTime);
        if (compareTo < 0) {
            return 1;
        }
        if (compareTo > 0) {
            return -1;
        }
        return compareTo;
    }
}
