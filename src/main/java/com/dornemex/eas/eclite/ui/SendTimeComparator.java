/*
 * Orders MessageItem objects by ascending sendTime using its compareTo. The raw compare casts both
 * arguments, so only MessageItem elements with a non-null sendTime can be sorted.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.MessageItem;

import java.util.Comparator;

final class SendTimeComparator implements Comparator {

    public int compareBySendTime(MessageItem o1, MessageItem o2) {
        return o1.sendTime.compareTo(o2.sendTime);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareBySendTime((MessageItem) o1, (MessageItem) o2);
    }
}
