/*
 * Writes the activity's imageBytes to a file named by imageKey under the logo directory, leaving
 * the result in activity.imageFile for the image send.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Looper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

class DialogShareChoiceSaveImageTask implements Runnable {
    final DialogShareChoiceActivity activity;

    DialogShareChoiceSaveImageTask(DialogShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Looper.prepare gives this worker thread a message queue; Android allows only one per
        // thread and throws on a second call.
        Looper.prepare();
        try {
            // imageFile is assigned before the write and cleared again if writing fails.
            activity.imageFile = new File(ImageUtils.ImageDirs.logoDir + activity.imageKey);
            // writeByteArrayToFile creates missing parent directories and replaces any existing
            // file at that path.
            FileUtils.writeByteArrayToFile(activity.imageFile, activity.imageBytes);
        } catch (IOException e) {
            activity.imageFile = null;
            e.printStackTrace();
        }
    }
}
