/*
 * Runs on the UI thread and sets the view's text to the formatted duration followed by
 * appendString.
 */
package com.melvenix.android.ui.viewmodel;

class UiUpdateRunnable implements Runnable {

        final TimerTextViewTask task;
        UiUpdateRunnable(TimerTextViewTask task) {
            this.task = task;
        }
        @Override
        public void run() {
            task.view.setText(task.view.durationStr + task.view.appendString);
        }
    }
