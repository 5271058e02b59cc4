/*
 * Runs the instructions of a LoginResponse2 on an AsyncTask background thread while a progress
 * dialog shows what has happened so far. When the task finishes, it dismisses the dialog and shows
 * the response's error text. An instruction with code 1 clears the application's data and
 * publishes a progress line; other codes do nothing. Lines build up in a buffer, so the dialog
 * always shows every line published so far.
 */
package com.dornemex.emp.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dornemex.eas.eclite.support.dialog.DialogHelper;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.emp.api.LoginResponse2;

final class LightAppInitTask extends AsyncTask {
    final ProgressDialog progressDialog;
    final Activity activity;
    final LoginResponse2 initializer;

    StringBuffer messages = new StringBuffer();

    LightAppInitTask(ProgressDialog dialog, Activity activity, LoginResponse2 initializer) {
        this.progressDialog = dialog;
        this.activity = activity;
        this.initializer = initializer;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw Object[] is cast to String[], so the task must be started with a String array or
        // this cast throws.
        return runInstructions((String[]) params);
    }

    protected Boolean runInstructions(String... params) {
        for (LoginResponse2.Instruction instruction : initializer.instructionInfo.instructions) {
            switch (instruction.code) {
                case 1: {
                    ((EContactApplication) activity.getApplication()).clearAppData();
                    publishProgress(new String[]{"正在：" + instruction.desc});
                }
                default: {
                }
            }
        }
        return Boolean.TRUE;
    }

    protected void appendMessage(String... values) {
        messages.append(values[0]).append("\n");
        progressDialog.setMessage(messages.toString());
    }

    /**
     * This Boolean overload is reached only through the Object override below, because the raw
     * AsyncTask calls onPostExecute(Object). ret is not checked, so the error text is shown either
     * way.
     */
    protected void onPostExecute(Boolean ret) {
        progressDialog.dismiss();
        DialogHelper.showMessage(activity, initializer.getError());
    }

    @Override
    protected void onPostExecute(Object o) {
        onPostExecute((Boolean) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // onProgressUpdate runs on the UI thread, which lets appendMessage update the dialog
        // directly. runInstructions publishes a String array, so the cast holds, and appendMessage
        // uses only its first element.
        appendMessage((String[]) values);
    }
}
