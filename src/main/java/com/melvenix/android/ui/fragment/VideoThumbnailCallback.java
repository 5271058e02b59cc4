/*
 * Async task that makes a JPEG thumbnail for a video attachment and then sends the video as a chat
 * message on the fragment's task. run creates a mini thumbnail from the original file and writes
 * it next to that path. success builds a video ChatSession2 from both paths and the task's
 * statusId, adds it to the list, sends it and refreshes the panel. fail dismisses the progress
 * dialog and shows a long video_processing_failed toast.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore.Video.Thumbnails;
import android.widget.Toast;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.Draft;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncTaskBase;
import com.melvenix.android.ui.view.SessionMessageController;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;

class VideoThumbnailCallback extends AsyncTaskBase {
    final DiscussTaskFragment fragment;

    VideoThumbnailCallback( final DiscussTaskFragment fragment, final Attachment attachment ) {
        super(attachment);

        this.fragment = fragment;
    }

    public void onThumbnailReady( int flag, Attachment attachment ) {

        // mProgressDialog is used without a null check, so it must exist whenever this task
        // completes.
        fragment.mProgressDialog.dismiss();

        ChatSession2 message = SessionMessageController.createVideoMessage(attachment.getOriginalUrl(),
                attachment.getThumbUrl(), fragment.task.statusId);
        // The same draft is used both to add the message locally and to send it.
        Draft draft = Draft.sessionConvertToDraft(message);
        fragment.addMessage(draft, message);
        fragment.sendVideoMessage(draft);
        fragment.messagePanel.refreshList(true);
    }

    public void onThumbnailFailed( int flag, Attachment attachment, AbsException e ) {
        fragment.mProgressDialog.dismiss();
        ToastUtils.showToastById(fragment, R.string.video_processing_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void fail( int flag, Object result, AbsException e ) {
        onThumbnailFailed(flag, (Attachment) result, e);
    }

    public void generateThumbnail( Attachment attachment, Context context ) throws AbsException {
        Bitmap thumbnail = ImageUtils.createVideoThumbnail(attachment.getOriginalUrl(),
                Thumbnails.MINI_KIND);
        // A null bitmap aborts with AbsException before the thumbnail path is set on the
        // attachment.
        if (thumbnail == null) {
            throw new AbsException("createVideoThumbnail fail!");
        }

        // String.replace swaps every .mp4 for .jpg. For example, /a/v.mp4 becomes /a/v.jpg.
        String thumbUrl = attachment.getOriginalUrl().replace(".mp4", ".jpg");

        // The path is set before writing, so it stays on the attachment even if the write below
        // fails.
        attachment.setThumbUrl(thumbUrl);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(thumbUrl));
            // Writes the JPEG at quality 90, on the 0 to 100 scale.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception e) {
            // Any open, compress or close error is wrapped in AbsException.
            throw new AbsException(e);
        } finally {
            // The bitmap is recycled in finally, after both a good write and a failed one.
            thumbnail.recycle();
        }

    }

    @Override
    public void success( int flag, Object result ) {
        onThumbnailReady(flag, (Attachment) result);
    }

    @Override
    public void run( Object params, Context context ) throws AbsException {
        generateThumbnail((Attachment) params, context);
    }
}
