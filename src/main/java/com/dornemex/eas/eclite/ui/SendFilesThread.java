package com.dornemex.eas.eclite.ui;

import com.melvenix.android.model.DirOrFile;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends picked files off the main thread, from index begin on, the same way sendFileList does;
 * type "share" marks files shared from another message (msgNew), which keep that message's id.
 */
class SendFilesThread extends Thread {
    final ChatActivity activity;
    final List<DirOrFile> dirs;
    final MessageItem msgNew;
    final String type;
    final int begin;

    SendFilesThread(ChatActivity activity, List<DirOrFile> dirs, MessageItem msgNew, String type, int begin) {
        this.activity = activity;
        this.dirs = dirs;
        this.msgNew = msgNew;
        this.type = type;
        this.begin = begin;
    }

    @Override
    public void run() {
        List<DirOrFile> rest = new ArrayList<DirOrFile>();
        for (int i = Math.max(begin, 0); i < dirs.size(); i++) {
            rest.add(dirs.get(i));
        }
        if (rest.isEmpty()) {
            return;
        }
        FileShareTask task = new FileShareTask(activity, rest, "share".equals(type) ? msgNew : null);
        try {
            task.run(null);
            activity.runOnUiThread(new FileShareSuccess(task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the finished task's result to the list on the main thread.
     */
    static class FileShareSuccess implements Runnable {
        final FileShareTask task;

        FileShareSuccess(FileShareTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.success(null);
        }
    }
}
