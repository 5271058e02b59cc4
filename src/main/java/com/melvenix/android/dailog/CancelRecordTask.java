/*
 * Runs the delayed cancel of a too-short recording in VoiceRecordDialog. It deletes the file,
 * dismisses the dialog and reports an unsent result, then clears showingTooShort so onTouch
 * accepts touches again.
 */
package com.melvenix.android.dailog;

import java.io.File;

class CancelRecordTask implements Runnable {

    final VoiceRecordDialog dialog;

    CancelRecordTask(VoiceRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        File file = new File(dialog.filePath);
        file.delete();
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onRecordFinished(false, null, null,
                    null, 0);
        }
        dialog.showingTooShort = false;
    }
}
