/*
 * Posted by FileReadListener to tell the chat files adapter its data changed, so the list redraws.
 */
package com.dornemex.eas.eclite.ui;

class NotifyAdapterRunnable implements Runnable {
    final FileReadListener outer;

    NotifyAdapterRunnable(FileReadListener fileReadListener) {
        this.outer = fileReadListener;
    }

    @Override
    public void run() {
        outer.activity.fileAdapter.notifyDataSetChanged();
    }
}
