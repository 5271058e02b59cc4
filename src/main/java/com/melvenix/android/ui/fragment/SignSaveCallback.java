/*
 * Saves a drawn signature and hands it back to the caller. run renders the signature image for
 * userName, saves it with the record id, URL and field name, stores it on the view under the field
 * name and builds a temp PNG path. success closes the loading dialog and has Glide load that path,
 * while fail closes it and cancels the activity. success reads filePath, which only run sets, so
 * it needs run to have completed.
 */
package com.melvenix.android.ui.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;

import java.io.File;

class SignSaveCallback extends AsyncExecutor.Callback<Object> {
    /**
     * Base64 text of the scaled bitmap, set by SignBitmapTarget.
     */
    String base64;
    /**
     * Built from the field name: a field named "sign1" gives <filesDir>/sign1tempSignBitmap.png.
     */
    String filePath;
    Bitmap signBitmap;
    final SignFragment signFragment;

    SignSaveCallback(SignFragment fragment) {
        super();
        this.signFragment = fragment;
    }

    @Override
    public void fail(Object o, AbsException e) {
        if (LoadingDialog.getInstance().isShowing()) {
            LoadingDialog.getInstance().dismiss();
        }
        // 0 is Activity.RESULT_CANCELED, so the caller gets no signature data.
        signFragment.getActivity().setResult(0);
        signFragment.getActivity().finish();
    }

    @Override
    public void run(Object o) throws AbsException {
        signBitmap = signFragment.revisionView.saveRevisionValidImage(signFragment.userName, false);
        signFragment.saveSign(signFragment.recordId, signFragment.mUrl, signFragment.mFieldName, signFragment.userName, signBitmap);
        signFragment.revisionView.saveFieldSignBitmap(signFragment.mFieldName, signBitmap);
        filePath = signFragment.mActivity.getFilesDir() + File.separator + signFragment.mFieldName + "tempSignBitmap.png";
    }

    @Override
    public void success(Object o) {
        if (LoadingDialog.getInstance().isShowing()) {
            LoadingDialog.getInstance().dismiss();
        }
        // The same path is reused for each field name, so memory and disk caching are turned off
        // to make Glide read the file as it is now. fitCenter with override scales the image to
        // fit within mMaxWidth by maxHeight.
        Glide.with(signFragment.mActivity).load(filePath).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()
                .override(signFragment.mMaxWidth, signFragment.maxHeight).into(new SignBitmapTarget(this));
    }
}
