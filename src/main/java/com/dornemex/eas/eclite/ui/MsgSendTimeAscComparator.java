/*
 * Raw comparator that puts chat messages in ascending order of their sendTime values.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.ChatMessage2;

import java.util.Comparator;

final class MsgSendTimeAscComparator implements Comparator {
    MsgSendTimeAscComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        return compareSendTime((ChatMessage2) first, (ChatMessage2) second);
    }

    public int compareSendTime(ChatMessage2 first, ChatMessage2 second) {
        // When either message is null the pair counts as equal, so nulls stay where the sort
        // leaves them.
        if (first == null || second == null) {
            return 0;
        }
        return first.sendTime.compareTo(second.sendTime);
    }
}
