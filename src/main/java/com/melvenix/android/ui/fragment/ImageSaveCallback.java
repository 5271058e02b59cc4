/*
 * Saves a loaded image to the device gallery through DiscussTaskFragment.saveImageToGallery,
 * naming it with the current date-time plus ".png". A normal load copies the image loader's cached
 * file for url. If the load fails and url is an inline base64 PNG data URI, the bytes are decoded
 * and written under the logo directory first.
 */
package com.melvenix.android.ui.fragment;

import android.graphics.Bitmap;

import java.io.File;

import org.apache.commons.io.FileUtils;

import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.Base64Codec;
import com.dornemex.eas.eclite.ui.util.DateUtils2;

/**
 * 保存图片回调
 */
class ImageSaveCallback implements ImageLoaderUtils.BitmapLoadCallback {

    final DiscussTaskFragment fragment;
    final String url;

    ImageSaveCallback(DiscussTaskFragment discussTaskFragment, String who) {
        fragment = discussTaskFragment;
        url = who;
    }

    @Override
    public void onBitmapLoaded(Bitmap bmp) {
        // The Bitmap argument is ignored; the file saved is the loader's cache entry, and nothing
        // is saved when that entry is missing.
        File imgFile = ImageLoaderUtils.getCachedImageFile(url);
        if (imgFile != null && imgFile.exists()) {
            String fileName = String.format("%s.png", DateUtils2.currentDateTime());
            fragment.saveImageToGallery(fileName, imgFile);
        }
    }

    @Override
    public void onError(String imageUri) {
        if (url != null && url.startsWith("data:image/png;base64,")) {
            try {
                String fileName = String.format("%s.png", DateUtils2.currentDateTime());
                // replace removes every occurrence of the prefix, not only the leading one. Any
                // decode or write exception is printed and the save is skipped.
                byte[] is = Base64Codec.decode(url.replace("data:image/png;base64,", ""));
                String logoPath = ImageUtils.ImageDirs.logoDir;
                String logoImgPath = logoPath + fileName;
                File f = new File(logoImgPath);
                FileUtils.writeByteArrayToFile(f, is);
                fragment.saveImageToGallery(fileName, f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
