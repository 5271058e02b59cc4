/*
 * An AsyncExecutor callback that turns a list of DirOrFile entries into a JSON file list for the
 * host. run converts usable entries to FileMeta and then to JSON, and stores both in fields.
 * success reads those fields and sends {"files": [...]} to host.callBack, so run must finish
 * before success has anything to send. fail only empties the incoming list, and the host gets no
 * callback in that case.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import com.melvenix.android.model.DirOrFile;
import com.melvenix.android.model.FileMeta;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileListTask extends AsyncExecutor.Callback<List<DirOrFile>> {
    /**
     * Built by run. It is emptied and set to null after a delivery, so a second success call sends
     * nothing.
     */
    ArrayList<FileMeta> fileList = null;
    /**
     * After run, this is the last entry that was converted, or null when no entry was usable.
     */
    FileMeta lastFile = null;
    final JsResultHandler host;
    JSONArray filesJson = null;

    FileListTask(JsResultHandler host) {
        super();
        this.host = host;
    }

    @Override
    public void run(List<DirOrFile> param) throws AbsException {
        // Capacity follows the input size. For example, 3 inputs with one null entry give a list
        // of 2 FileMeta.
        this.fileList = new ArrayList<>(param.size());
        for (DirOrFile one : param) {
            // Entries that are null, or that have no fileInfo, are skipped without any error.
            if (!(one == null || one.fileInfo == null)) {
                this.lastFile = FileMeta.construct(one.fileInfo);
                this.fileList.add(this.lastFile);
            }
        }
        if (this.fileList != null) {
            this.filesJson = new JSONArray();
            for (FileMeta file : this.fileList) {
                // An entry whose toJson throws is left out of the array, and the remaining entries
                // are still added.
                try {
                    this.filesJson.put(file.toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deliverFileList(List<DirOrFile> r) {
        // Nothing is sent when the host activity is null or finishing, or when run built no list.
        // In that case the list is also left as it is.
        if (!(this.host.jsUtils.getHostActivity() == null || this.host.jsUtils.getHostActivity().isFinishing() || this.fileList == null)) {
            try {
                if (this.filesJson != null) {
                    JSONObject result = new JSONObject();
                    result.put("files", this.filesJson);
                    this.host.callBack(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (this.fileList != null) {
                // The list is cleared and set to null after delivery, which stops the same results
                // from being sent twice.
                this.fileList.clear();
                this.fileList = null;
            }
        }
    }

    /**
     * On failure the incoming list is emptied, and no result or error goes to the host.
     */
    public void clearList(List<DirOrFile> r, AbsException e) {
        if (r != null) {
            r.clear();
        }

    }

    @Override
    public void success(List<DirOrFile> param) {
        deliverFileList(param);
    }

    @Override
    public void fail(List<DirOrFile> param, AbsException exception) {
        clearList(param, exception);
    }
}
