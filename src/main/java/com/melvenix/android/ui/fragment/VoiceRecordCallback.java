/*
 * Connects the voice record dialog to sending. Starting a recording stops any audio playback. A
 * successful recording becomes a file message that is stored, sent as audio and shown in the list.
 * Unsuccessful recordings lead to no action.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.VoiceRecordDialog.RecordListener;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.ui.view.SessionMessageController;
import com.melvenix.android.util.RecordFileCounter;

import java.io.File;
import java.io.IOException;

class VoiceRecordCallback implements RecordListener {

    final SessionFragmentActivity activity;

    VoiceRecordCallback(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
        activity.audioPlayer.stopAndReset();
    }

    @Override
    public void onRecordFinished(boolean success, String token, String fileName, String filePath, float length) {
        if (success) {
            // The reported length, truncated toward zero, is the fallback value: 3.7 gives 3. If
            // counting the file's records throws, that fallback is kept.
            long recordTime = (long)length;

            try {
                recordTime = RecordFileCounter.countRecords(new File(filePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The counted recordTime goes into the file message, along with the token, name and
            // path, for the current thread.
            ChatSession2 message = SessionMessageController.createFileMessage(token, fileName, filePath, recordTime, activity.threadId);
            activity.storeAndSend(activity.threadDao, activity.directMessageDao, message);
            activity.sendAudio(message);
            activity.messageList.refreshList(true);

        }
    }

}
