// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush / com.xiaomi.push), which no registry serves.
// It answers as a device without Xiaomi's push service: a registration never arrives, and no
// message is ever delivered.
package com.xiaomi.mipush.sdk;

/**
 * A message from the push service; its content is the text the server sent.
 */
public class MiPushMessage {

    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
