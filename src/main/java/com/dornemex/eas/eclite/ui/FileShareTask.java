/*
 * Turns a list of picked files into file-share chat messages and hands them to the chat screen.
 * The executor first calls run, which builds a MessageItem and its ChatMessage2 record for each
 * file and collects them in the two lists; success then reads those lists, so it relies on run
 * having filled them. With a source message, each new message reuses that message's type and id,
 * and the record can replace the one already shown; without one, each gets type 8 and a fresh id.
 * The fail callback does nothing.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.model.DirOrFile;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FileShareTask extends AsyncExecutor.Callback<Object> {

    final ChatActivity activity;

    final List files;

    final MessageItem sourceMsg;

    /**
     * Records for the adapter, filled in run and merged into the list view in success; kept in the
     * same order as sentMessages.
     */
    List<ChatMessage2> sentRecords = new ArrayList<>();

    /**
     * Items for the sender, one per accepted file; success passes them all to messageSender in one
     * call.
     */
    List<MessageItem> sentMessages = new ArrayList<>();

    FileShareTask(ChatActivity activity, List files, MessageItem sourceMsg) {
        super();
        this.activity = activity;
        this.files = files;
        this.sourceMsg = sourceMsg;
    }

    @Override
    public void run(Object result) throws AbsException {
        int size = files.size();
        // Null entries and files without fileInfo are skipped, so the lists may hold fewer entries
        // than files. Only a JSONException is caught, and it drops just that file.
        for (int i = 0; i < size; i++) {
            try {
                DirOrFile file = (DirOrFile) files.get(i);
                if (file != null) {
                    DocInfo docInfo = file.fileInfo;
                    if (docInfo != null) {
                        MessageItem item = new MessageItem();

                        String fileName = docInfo.fileName;
                        String fileExt = docInfo.fileExt;
                        String length = String.valueOf(docInfo.length);
                        String fileId = docInfo.fileID;
                        String uploadDate = docInfo.uploadDate;

                        // The file metadata goes into item.param as JSON; size is stored as a
                        // string, for example a length of 2048 becomes "2048".
                        JSONObject j = new JSONObject();
                        j.put("name", fileName);
                        j.put("ext", fileExt);
                        j.put("size", length);
                        j.put("file_id", fileId);
                        j.put("mtime", uploadDate);

                        // Reusing the source message's id is what lets the adapter lookup below
                        // find the message being replaced.
                        if (sourceMsg != null) {
                            item.msgType = sourceMsg.msgType;
                            item.msgId = sourceMsg.msgId;
                        } else {
                            item.msgType = 8;
                            // nanoTime only gives the id its uniqueness within this process.
                            item.msgId = (System.nanoTime() + "");
                        }

                        item.groupId = activity.groupId;
                        item.toUserId = activity.userId;
                        if (fileName != null) {
                            // msgLen is the length of the file name, not the file size: "a.pdf"
                            // gives 5.
                            item.msgLen = Integer.parseInt(fileName.length() + "");
                        }
                        item.content = activity.getResources().getString(R.string.share_file_flag, fileName);
                        item.param = j.toString();
                        ChatMessage2 message = item.changeToRec(null);
                        message.sendTime = DateUtils2.currentDateTime();

                        if (sourceMsg != null) {
                            ChatMessage2 vMsg = activity.messageAdapter.findMessageById(sourceMsg.msgId);

                            // Type 9 records and ids not found in the adapter are not swapped;
                            // they are still queued and merged in success.
                            if (message.msgType != 9 && vMsg != null) {
                                // replace the existing message in place, keeping its send time
                                message.sendTime = vMsg.sendTime;
                                activity.messageAdapter.swapMessage(vMsg, message);
                                if (!StringUtil.isBlank(activity.groupId)) {
                                    Cache.saveMsg(activity.groupId, message);
                                }
                            }

                        }

                        // The id is registered as pending before the message is sent in success.
                        AppGlobals.pendingKeys.add(item.msgId);

                        sentRecords.add(message);
                        sentMessages.add(item);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void success(Object result) {

        // Merges the new records first, so the sender and the refresh that follow work on a list
        // that already shows them.
        activity.messageAdapter.mergeMessages(sentRecords, false, 0);
        activity.messageSender.sendAll(sentMessages);

        activity.handler.sendEmptyMessage(19);

        activity.refreshAdapter();
    }

    @Override
    public void fail(Object result, AbsException exception) {

    }
}
