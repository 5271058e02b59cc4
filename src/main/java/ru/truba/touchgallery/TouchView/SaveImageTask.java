/*
 * Saves a gallery image in two steps. doInBackground uses the file at mSavePath plus the generated
 * name if it exists; otherwise it has Glide download the source and takes Glide's cache file.
 * onPostExecute then copies that file into the camera album through saveToGallery and shows one of
 * two fixed toasts, depending on whether a path came back.
 */
package ru.truba.touchgallery.TouchView;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

import ru.truba.touchgallery.model.GalleryImage;

class SaveImageTask extends AsyncTask {
	final KDGalleryView gallery;
	final String saveName;
	final GalleryImage item;
	String url = "";
	String path;
	File imageFile;
	SaveImageTask(KDGalleryView gallery,String saveName,GalleryImage item){
		this.gallery = gallery;
		this.saveName = saveName;
		this.item = item;
		path = gallery.mSavePath + saveName;
		imageFile = new File(path);
	}

	@Override
	protected Object doInBackground(Object... params) {

		try {

			// Integer.MIN_VALUE for both sizes is Glide's original-size value, and get() blocks,
			// which is acceptable off the UI thread. On an exception or OutOfMemoryError,
			// imageFile keeps the missing path and onPostExecute takes the second toast.
			if (null == imageFile || !imageFile.exists()) {
				//保存不需要剪切，直接原图保存
				imageFile = (File) com.bumptech.glide.Glide.with(gallery.mContext)
						.load(item.mUrl)
						.downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
			}

		} catch (OutOfMemoryError e) {

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		// Runs on the UI thread; url stays empty when no file exists or the copy fails, which
		// selects the second toast.
		if (null != imageFile && imageFile.exists())
			url = gallery.saveToGallery(gallery.mContext, imageFile,item.mContentType);
		if (!TextUtils.isEmpty(url)) {
			gallery.showToast(("\u5df2\u4fdd\u5b58\u5230\u7cfb\u7edf\u76f8\u518c"), 0);
		} else {
			gallery.showToast(("\u4fdd\u5b58\u5931\u8d25"), 0);
		}
		super.onPostExecute(result);
	}

}
