/*
 * Serializable marker type that lets both nested enums, mention scope and message action, be
 * passed and stored as one kind.
 */
package com.melvenix.android.base2;

import java.io.Serializable;

public interface MessageKind extends Serializable {
    public enum MentionScope implements MessageKind {
        ALL,
        METION,
        DM
    }

    public enum MessageAction implements MessageKind {
        UNDO,
        DONE,
        IGNORE,
        CREATE
    }
}
