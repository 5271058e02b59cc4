/*
 * Handler that applies download and collect results to FilePreviewActivity's views on its looper
 * thread, choosing the action by msg.what and reading msg.arg1 as the detail.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.melvenix.client.R;

class FilePreviewHandler extends Handler {
    final FilePreviewActivity activity;

    FilePreviewHandler(FilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 18: // download progress
            activity.progressBar.setProgress(msg.arg1);
            // At 100 the bar and text are hidden and reset to 0 and empty, so the next download
            // starts clean, and the button switches to open-file.
            if (msg.arg1 == 100) {
                activity.progressBar.setVisibility(View.GONE);
                activity.progressText.setVisibility(View.GONE);
                activity.progressBar.setProgress(0);
                activity.progressText.setText("");

                activity.downloadButton.setText(R.string.open_file);

            }
            break;
        case 17: // download error
            Toast.makeText(activity, R.string.download_error, Toast.LENGTH_SHORT).show();
            activity.downloadButton.setText(R.string.download);
            break;
        // An arg1 of 0 shows the collect success toast; any other value shows the failure toast.
        case 21:
            if (msg.arg1 == 0) {
                Toast.makeText(activity, R.string.collect_file_successed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.collect_file_failed, Toast.LENGTH_SHORT).show();
            }
            break;
        case 22:
            // An arg1 of 0 shows the collected_file_text toast; any other value starts
            // collectCurrentFile.
            if (msg.arg1 == 0) {
                Toast.makeText(activity, R.string.collected_file_text, Toast.LENGTH_SHORT).show();
            } else {
                activity.collectCurrentFile();
            }
            break;
        // Other what values are ignored.
        default:
            break;
        }
    }
}
