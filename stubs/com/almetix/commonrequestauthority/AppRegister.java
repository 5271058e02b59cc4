// Stand-in for the signature SDK (com.almetix), which no registry serves. Its copyright (licence)
// check always refuses, and its signature server is never reached.
package com.almetix.commonrequestauthority;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

/**
 * Checks the app's copyright registration as soon as it is made, and gives the answer to
 * onPostExecute: entry 0 holds it, "0" meaning not registered. The check always refuses; there is
 * no way to pass it.
 */
public class AppRegister extends AsyncTask<Void, Void, SparseArray<String>> {

    public static boolean DEBUG = false;

    /**
     * The answer of a refused check.
     */
    private static final String NOT_REGISTERED = "0";

    private ProgressDialogListener dialogListener;

    /**
     * Told when the user leaves the check's progress dialog.
     */
    public interface ProgressDialogListener {

        void onExitDialog();
    }

    public AppRegister(Context context, String copyright, String productType, String serial, String user) {
        execute();
    }

    @Override
    protected SparseArray<String> doInBackground(Void... params) {
        SparseArray<String> result = new SparseArray<String>();
        result.put(0, NOT_REGISTERED);
        return result;
    }

    public void setDialogListener(ProgressDialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * The refusal needs no waiting, so no progress dialog is ever shown and there is none to close.
     */
    public void closeDialog(Context context) {
    }
}
