/*
 * Loads a text file for the reader screen through AsyncExecutor. run reads the bytes and decodes
 * them with the encoding FileUtil detects, success puts the text into the content view, and fail
 * only dismisses the loading dialog. Each callback receives the file path as a String, and the
 * decoded text passes from run to success through the activity's textContent field.
 */
package com.melvenix.android.ui.activity;

import cz.msebera.android.httpclient.util.EncodingUtils;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.LoadingDialog;

class ReadTextTask extends AsyncExecutor.Callback {

    final ReadTxtFileActivity activity;

    ReadTextTask(ReadTxtFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object arg) throws AbsException {
        final String filePath = (String) arg;
        loadTextFile(filePath);
    }

    @Override
    public void success(Object arg) {
        final String filePath = (String) arg;
        showLoadedText(filePath);
    }

    @Override
    public void fail(Object arg, AbsException error) {
        final String filePath = (String) arg;
        handleLoadFailed(filePath, error);
    }

    public void loadTextFile(String filePath) throws AbsException {
        String encode = FileUtil.getFileEncoding(filePath);

        // The same detected encoding is used both to read the bytes and to build the string.
        byte[] arrays = activity.readFileBytes(filePath, encode);

        // Kept in textContent until success moves it into the view.
        activity.textContent = EncodingUtils.getString(arrays, encode);
    }

    public void showLoadedText(String filePath) {
        activity.contentView.setText(activity.textContent);

        LoadingDialog.getInstance().dismiss();
    }

    public void handleLoadFailed(String filePath, AbsException e) {
        LoadingDialog.getInstance().dismiss();
    }
}
