/*
 * Resolves an image picked from the gallery to a file path off the UI thread, then opens the photo
 * filter on it. runInBackground queries the content URI for its DATA column and appends the
 * normalized path to its StringBuffer argument. onSuccess turns that buffer's text into a one-item
 * list holding an IMAGE ImageMessage and starts the filter with request code 2, the same code
 * CameraPhotoTask uses. onFail toasts an error, and both outcomes dismiss
 * fragment.mProgressDialog.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melvenix.android.task.AsyncTaskBase;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;

class GalleryImageTask extends AsyncTaskBase<StringBuffer> {

    final String uriString;
    final DiscussTaskFragment fragment;

    GalleryImageTask(DiscussTaskFragment discussTaskFragment,
                     StringBuffer sb, String uriString) {
        super(sb);

        this.fragment = discussTaskFragment;
        this.uriString = uriString;
    }

    @Override
    public void onFail(int action,
                       StringBuffer gValue,
                       AbsException exception) {
        fragment.mProgressDialog.dismiss();
        ToastUtils.showToastById(fragment, R.string.image_processing_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(int action,
                          StringBuffer path) {
        fragment.mProgressDialog.dismiss();

        ArrayList<Attachment> list = new ArrayList<Attachment>(1);
        ImageMessage msg = new ImageMessage(path.toString());
        msg.setType(Attachment.MediaType2.IMAGE);
        list.add(msg);
        StatusNewActivity.startPhotoFilter(fragment, list, 2, 0);
    }

    @Override
    public void runInBackground(StringBuffer path, Context ctx) throws AbsException {
        Uri uri = Uri.parse(uriString);
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = fragment.managedQuery(uri, proj, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read. The cursor must be non-null and hold at least one row, or
        // the read throws and the task fails.
        cursor.moveToFirst();
        path.append(ImageUtils.normalizePath(cursor.getString(columnIndex)));
    }
}
