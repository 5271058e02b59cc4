/*
 * File message subclass that runs parseParam again after the FileMessage constructor; its own
 * parseParam only delegates to FileMessage's.
 */
package com.zenleMex.checkin.message;

import com.zenleMex.checkin.sync.ChatMessage;

public class CloudFileMsg extends FileMessage {

    public CloudFileMsg(ChatMessage msg) {

        super(msg);
        parseParam();

    }

    @Override
    public void parseParam() {
        super.parseParam();
    }
}
