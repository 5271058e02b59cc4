/*
 * Resolves an image picked from the gallery to a file path on a background thread, then opens the
 * photo filter screen with that image. doInBackground appends the path to the StringBuffer passed
 * as the task's action, and onSuccess reads the path from the StringBuffer it receives as its
 * result. queryImagePath reads the picked URI from the intent held by the task. On newer systems
 * it looks the document id up in MediaStore; otherwise it queries the URI directly. A missing path
 * throws, and failure dismisses the progress dialog and shows a toast.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

class SessionGalleryImageTask extends AsyncTaskBase {

    final SessionFragmentActivity activity;
    final Intent intent;

    SessionGalleryImageTask(SessionFragmentActivity activity, StringBuffer action, Intent intent) {
        super(action);
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onError(int action, Object result, AbsException e) {
        onPickFailed(action, (StringBuffer)result, e);
    }

    public void onImagePicked(int action, StringBuffer result) {
        activity.mProgressDialog.dismiss();
        ArrayList<Attachment> aArray = new ArrayList<Attachment>(1);
        // The buffer holds only the path appended in queryImagePath, so toString gives the file
        // path.
        ImageMessage item = new ImageMessage(result.toString());
        item.setType(Attachment.MediaType2.IMAGE);
        aArray.add(item);
        StatusNewActivity.startPhotoFilter(activity, aArray, 2, 0);
    }

    public void onPickFailed(int action, StringBuffer result, AbsException e) {
        activity.mProgressDialog.dismiss();
        ToastUtils.showToastById(activity, R.string.image_processing_failed, Toast.LENGTH_LONG);
    }

    @SuppressWarnings("deprecation")
	public void queryImagePath(StringBuffer result, Context context) throws AbsException {
        // The intent's data must be non-null; it is parsed again from its string form.
        Uri uri = Uri.parse(intent.getData().toString());
        String path=null;
        // Above API 18 a document URI is read as such: the id after the colon is looked up by
        // _ID in external MediaStore images. For example, "image:1234" looks up 1234.
        if (Build.VERSION.SDK_INT > 18 && DocumentsContract.isDocumentUri(activity, uri)) {
            String wholeID = DocumentsContract.getDocumentId(uri);
            String id = wholeID.split(":")[1];

            String[] column = { MediaStore.Images.Media.DATA };
            String sel = MediaStore.Images.Media._ID + "=?";

            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    column, sel, new String[] { id }, null);

            // Only the first row is read; with no rows the path stays null and the method throws
            // below.
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            // This cursor comes from a plain query, so it is closed here rather than left to the
            // activity.
            cursor.close();
        }
        else {
            // On API 18 and below, or for a non-document URI, the URI itself is queried for its DATA column. managedQuery
            // leaves the cursor's lifecycle to the activity.
            String[] proj = { MediaStore.Images.Media.DATA }; 
            Cursor actualimagecursor = activity.managedQuery(uri,proj,null,null,null);     
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);    
            actualimagecursor.moveToFirst();    
            path = actualimagecursor.getString(actual_image_column_index);
        }

        // A null path from either branch becomes an AbsException, so the task fails instead of
        // going on with an empty buffer.
        if(path == null){
            throw new AbsException("save photo fail!");
        }
        // The path is appended rather than set, so the buffer must start empty for its content to
        // be just the path.
        result.append(path);
    }

    @Override
    public void onSuccess(int action, Object result) {
        onImagePicked(action, (StringBuffer)result);
    }

    @Override
    public void doInBackground(Object action, Context context) throws AbsException {
        queryImagePath((StringBuffer)action, context);
    }

}
