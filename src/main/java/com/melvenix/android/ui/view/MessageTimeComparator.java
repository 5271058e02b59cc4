/*
 * Orders ChatSession2 messages by creation time, oldest first, for sortMessages; each comparison
 * loads both mCreate values into two reused Date fields and compares those.
 */
package com.melvenix.android.ui.view;

import com.melvenix.android.model.ChatSession2;

import java.util.Comparator;
import java.util.Date;

class MessageTimeComparator implements Comparator {
    Date dateA = new Date();
    Date dateB = new Date();
    final SessionMessageController controller;

    MessageTimeComparator(SessionMessageController sessionMessageController) {
        this.controller = sessionMessageController;
    }

    public int compareMessages(ChatSession2 first, ChatSession2 second) {
        this.dateA.setTime(first.mCreate);
        this.dateB.setTime(second.mCreate);
        return this.dateA.compareTo(this.dateB);
    }

    @Override
    public int compare(Object obj, Object other) {
        // An element that is not a ChatSession2 throws ClassCastException here.
        return compareMessages((ChatSession2) obj, (ChatSession2) other);
    }
}
