/*
 * Writes the held bitmap to its target file as PNG, and on a successful compress stores the phone
 * number from UserPrefs as the watermark content; the bitmap is freed afterwards.
 */
package com.melvenix.android.ui.view;

import android.graphics.Bitmap;

import com.melvenix.android.settings.UserPrefs;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapSaveTask implements Runnable {
    final WaterMarkView.BitmapSaver holder;

    BitmapSaveTask(WaterMarkView.BitmapSaver holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(holder.file);
            // PNG is lossless, so the quality value of 25 is ignored.
            boolean saved = holder.bitmap.compress(Bitmap.CompressFormat.PNG, 25, out);
            out.close();
            if (saved) {
                UserPrefs.setWaterMarkContent(UserPrefs.getPhoneNumber());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after success or after a caught failure, so the bitmap cannot be drawn or saved
        // again once this task has run.
        holder.bitmap.recycle();
    }
}
