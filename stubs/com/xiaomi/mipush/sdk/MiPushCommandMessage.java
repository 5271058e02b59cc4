// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush / com.xiaomi.push), which no registry serves.
// It answers as a device without Xiaomi's push service: a registration never arrives, and no
// message is ever delivered.
package com.xiaomi.mipush.sdk;

import java.util.List;

/**
 * The result of a command such as "register": 0 is success, and the arguments hold its values
 * (the registration id for "register").
 */
public class MiPushCommandMessage {

    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode
                + ", commandArguments=" + commandArguments + "}";
    }
}
