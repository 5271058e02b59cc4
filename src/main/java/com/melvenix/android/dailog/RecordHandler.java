/*
 * Main-thread handler for VoiceRecordDialog. Message 0 ends the recording through finishRecording,
 * and message 1 redraws the elapsed seconds, the time bar width and the voice level.
 */
package com.melvenix.android.dailog;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.melvenix.client.R;

class RecordHandler extends Handler {

    final VoiceRecordDialog dialog;

    RecordHandler(VoiceRecordDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                // stop
                dialog.finishRecording();
                break;
            case 1:
                dialog.timeText.setText((int) dialog.seconds + "”");
                ViewGroup.LayoutParams temp = dialog.timeBar.getLayoutParams();
                // The width grows linearly from 20 px at 0 s to the full background width at 60 s:
                // with a 320 px background, 30 s gives 30/60*300+20 = 170.
                temp.width = (int) (dialog.seconds / 60f * (dialog.timeBarBackground.getWidth() - 20)) + 20;
                dialog.timeBar.setLayoutParams(temp);

                // Applies while the truncated seconds are 0 or 1, that is, under 2 s.
                if ((int) dialog.seconds <= 1) {
                    dialog.timeBar.setBackgroundResource(R.drawable.dm_progress_blue_normal);
                }

                dialog.updateVoiceLevel();
                break;
        }
    }
}
