/*
 * Saves a signature for SignFragment. run captures the drawing, passes it to saveRevision, stores
 * it for the field and sets filePath. success reloads that file scaled and hands it to
 * BitmapTarget, which fills base64. fail cancels the activity; both paths dismiss the loading
 * dialog.
 */
package com.zenleMex.checkin.fragment;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;

import java.io.File;

class SaveTask extends  AsyncExecutor.Callback<Object> {
    String base64;
    String filePath;
    Bitmap bitmap;
    final SignFragment fragment;
    SaveTask(SignFragment signFragment){
        this.fragment = signFragment;
    }
    @Override
    public void run(Object result) throws AbsException {

        this.bitmap = this.fragment.revisionView.saveRevisionValidImage(this.fragment.userName,false);
        this.fragment.saveRevision(this.fragment.mUrl,this.fragment.recordId,this.fragment.userName,this.fragment.mFieldName,this.bitmap);
        this.fragment.revisionView.saveFieldSignBitmap(this.fragment.mFieldName,this.bitmap);
        // success loads from this path, so it has to name the file that saveFieldSignBitmap writes
        // for the field.
        this.filePath = this.fragment.mActivity.getFilesDir()+ File.separator+this.fragment.mFieldName+"tempSignBitmap"+".png";
    }

    @Override
    public void success(Object result) {
        if(LoadingDialog.getInstance().isShowing()){
            LoadingDialog.getInstance().dismiss();
        }
        // Both caches are off because each field name always reuses the same path; fitCenter with
        // override fits the image within mMaxWidth by maxHeight, so 2000x1000 into 1000x1000
        // becomes 1000x500.
        Glide.with(this.fragment.mActivity).load(filePath)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .override(this.fragment.mMaxWidth,this.fragment.maxHeight)
                .into(new BitmapTarget(this));

    }

    @Override
    public void fail(Object result, AbsException e) {
        if(LoadingDialog.getInstance().isShowing()){
            LoadingDialog.getInstance().dismiss();
        }
        this.fragment.getActivity().setResult(Activity.RESULT_CANCELED);
        this.fragment.getActivity().finish();
    }

}
