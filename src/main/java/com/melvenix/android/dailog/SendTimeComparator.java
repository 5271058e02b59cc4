/*
 * Raw Comparator that orders MessageItem objects by ascending sendTime; elements of any other type
 * throw ClassCastException.
 */
package com.melvenix.android.dailog;

import com.dornemex.eas.eclite.model.MessageItem;

import java.util.Comparator;

final class SendTimeComparator implements Comparator {

    public int compareSendTime(MessageItem o1, MessageItem o2) {
        return (o1.sendTime.compareTo(o2.sendTime));
    }


    @Override
    public int compare(Object x0, Object x1) {
        return compareSendTime((MessageItem) x0, (MessageItem) x1);
    }
}
