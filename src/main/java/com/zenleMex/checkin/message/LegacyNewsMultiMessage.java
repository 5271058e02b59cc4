/*
 * Parses exactly as NewsMultiMessage does, under its own type and serialVersionUID for serialized
 * instances.
 */
package com.zenleMex.checkin.message;

import com.zenleMex.checkin.sync.ChatMessage;

import java.io.Serializable;

public class LegacyNewsMultiMessage extends NewsMultiMessage implements Serializable {
    private static final long serialVersionUID = 2969394423671399531L;

    public LegacyNewsMultiMessage(ChatMessage message) {
        super(message);
    }

}
