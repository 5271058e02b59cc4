/*
 * Background job that deletes the captured item at its captured position through the activity.
 */
package com.dornemex.eas.eclite.ui;

import org.json.JSONException;

class FileShareMenuRunnable implements Runnable {
    final FileShareMenuClickListener outer;

    FileShareMenuRunnable(FileShareMenuClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            outer.activity.deleteFile(outer.item, outer.position);
        } catch (JSONException e) {
            // A JSONException is only printed; the caller gets no signal that the delete failed.
            e.printStackTrace();
        }
    }
}
