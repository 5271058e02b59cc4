/*
 * Background loop for VoiceRecordDialog. While state is 1, it adds 0.2 to seconds every 200 ms,
 * samples the recorder amplitude unless the touch has ended, and posts message 1 to redraw. At 60
 * s it posts message 0 to stop.
 */
package com.melvenix.android.dailog;

class RecordLevelTask implements Runnable {

    final VoiceRecordDialog dialog;

    RecordLevelTask(VoiceRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.seconds = 0.0f;
        while (dialog.state == 1) {
            try {
                Thread.sleep(200);
                dialog.seconds += 0.2;
                if (!dialog.mCancel && !dialog.released) {
                    dialog.amplitude = dialog.recorder.getAmplitude();
                }
                dialog.handler.sendEmptyMessage(1);
                if (dialog.seconds >= 60) {
                    dialog.handler.sendEmptyMessage(0);
                    break;
                }
            } catch (InterruptedException e) {
                // stopLevelTimer's interrupt lands here; the loop then ends only once state leaves
                // 1, which stopRecorder does by setting 2.
                e.printStackTrace();
            }
        }
    }
}
