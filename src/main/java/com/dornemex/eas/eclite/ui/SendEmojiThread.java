/*
 * Sends an emoji image as a chat message from its own thread. It builds a MessageItem of type 8
 * whose param holds a JSON file description. It adds the changeToRec conversion to the adapter and
 * hands the item to messageSender. Finally it posts message 19 to the activity's handler.
 */
package com.dornemex.eas.eclite.ui;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.MessageItem;

class SendEmojiThread extends Thread {
    final String fileName;
    final String fileId;
    final String emojiName;
    final ChatActivity activity;

    SendEmojiThread(final ChatActivity activity, final String fileName, final String fileId, final String emojiName) {
        this.activity = activity;
        this.fileName = fileName;
        this.fileId = fileId;
        this.emojiName = emojiName;
    }

    @Override
    public void run() {
        final MessageItem messageItem = new MessageItem();
        final String fileName = this.fileName;
        // The reported size is random: 20 to 24 KiB. For example, nextInt returning 3 gives
        // "23552".
        final String s = "" + (20 + new Random().nextInt(5)) * 1024;
        final String fileId = this.fileId;
        // mtime is in whole seconds since the epoch.
        final String string = "" + System.currentTimeMillis() / 1000L;
        try {
            messageItem.msgType = 8;
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", (Object) fileName);
            jsonObject.put("ext", (Object) "png");
            jsonObject.put("size", (Object) s);
            jsonObject.put("file_id", (Object) fileId);
            jsonObject.put("mtime", (Object) string);
            jsonObject.put("emojiType", (Object) "original");
            // The message id is the current System.nanoTime reading as text.
            messageItem.msgId = "" + System.nanoTime();
            messageItem.groupId = this.activity.groupId;
            messageItem.toUserId = this.activity.userId;
            if (fileName != null) {
                // msgLen is the file name's length in characters, so "smile.png" gives 9. A null
                // name leaves msgLen unset.
                messageItem.msgLen = Integer.parseInt("" + fileName.length());
            }
            messageItem.content = "[" + this.emojiName + "]";
            messageItem.param = jsonObject.toString();
            final ChatMessage2 changeToRec = messageItem.changeToRec(null);
            this.activity.messageAdapter.addMessage(changeToRec);
            this.activity.messageSender.send(messageItem);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.activity.handler.sendEmptyMessage(19);
    }
}
