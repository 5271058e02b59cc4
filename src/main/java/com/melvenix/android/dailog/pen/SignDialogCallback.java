package com.melvenix.android.dailog.pen;

import android.graphics.Bitmap;

import com.almetix.iapprevision.iAppRevisionView;

/**
 * What a sign dialog reports: the finished signature, or that it was closed without one.
 */
public interface SignDialogCallback {

    /**
     * The signature was confirmed. The bitmap is null when the pad gave no picture; a local
     * signature has no server record, so recordId is null.
     */
    void setOnFinish(iAppRevisionView iAppRevisionView, Bitmap bitmap, String recordId);

    void close();
}
