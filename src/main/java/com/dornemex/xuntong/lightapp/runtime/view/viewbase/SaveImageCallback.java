/*
 * Completes a save-image request. A loaded bitmap is saved from the loader's cached file; a failed
 * load of a base64 PNG data URI is decoded and written to disk instead. Both paths hand a file
 * named by the current date-time plus .png to JsResultHandler.saveImageToGallery.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.graphics.Bitmap;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.Base64Codec;
import com.dornemex.eas.eclite.ui.util.DateUtils2;

import java.io.File;

import org.apache.commons.io.FileUtils;

class SaveImageCallback implements ImageLoaderUtils.BitmapLoadCallback {
    final JsResultHandler owner;
    final String url;

    SaveImageCallback(JsResultHandler owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override // com.melvenix.android.image.ImageLoaderUtils.BitmapLoadCallback
    public void onError(String message) {
        // Only data:image/png;base64 URLs are recovered on error; any other failure, including a
        // null url, shows the failure toast.
        if (this.url == null || !this.url.startsWith("data:image/png;base64,")) {
            ToastUtils.showToast(owner.jsUtils.getHostActivity(), "保存失败");
            return;
        }
        try {
            String fileName = String.format("%s.png", DateUtils2.currentDateTime());
            // Removing the prefix leaves only the base64 payload; decoding or write errors fall to
            // the catch and show the same toast.
            byte[] data = Base64Codec.decode(this.url.replace("data:image/png;base64,", ""));
            // The file goes under ImageUtils' logoDir, and that path is then handed to the gallery
            // save.
            String path = ImageUtils.ImageDirs.logoDir + fileName;
            File imageFile = new File(path);
            FileUtils.writeByteArrayToFile(imageFile, data);
            owner.saveImageToGallery(fileName, imageFile);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(owner.jsUtils.getHostActivity(), "保存失败");
        }
    }

    @Override // com.melvenix.android.image.ImageLoaderUtils.BitmapLoadCallback
    public void onBitmapLoaded(Bitmap bitmap) {
        // The save reads the image loader's cached file for url; if no such file exists, nothing
        // is saved and no toast is shown.
        File imageFile = ImageLoaderUtils.getCachedImageFile(this.url);
        if (imageFile != null && imageFile.exists()) {
            String fileName = String.format("%s.png", DateUtils2.currentDateTime());
            owner.saveImageToGallery(fileName, imageFile);
        }
    }
}
