/*
 * A full-screen image gallery layout: it inflates its views, binds a GalleryPagerAdapter over a
 * shared GalleryImage list to the pager, and keeps an indicator with the one-based position. Page
 * changes come back through GalleryPageListener, which writes currentIndex and the indicator.
 * setImages refills the list and notifies the adapter. saveImage turns the current item's URL into
 * a file name with the FileNameGenerator and starts SaveImageTask, which later calls saveToGallery
 * and showToast. Every constructor runs onCreate, so the looked-up views exist before any setter
 * is called.
 */
package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.glide.cache.CacheDirUtil;
import com.melvenix.android.glide.cache.FileNameGenerator;
import com.melvenix.android.glide.cache.Md5FileNameGenerator;
import com.melvenix.gallery.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryPagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.model.GalleryImage;

public class KDGalleryView extends RelativeLayout {
	/**
	 * 父容器布局
	 */
	private RelativeLayout multiImagesFrameRoot;
	public TextView editButton;
	public TextView saveButton;
	public TextView backButton;
	public TextView originalButton;
	public TextView indicatorText;
	private GalleryViewPager galleryViewPager;
	
	public GalleryPagerAdapter pagerAdapter;
	OnItemChangeListener onItemChangeListener;
	/**
	 * Shared with the adapter built in onCreate; setImages clears and refills it in place, so the
	 * adapter keeps seeing the same list.
	 */
	ArrayList<GalleryImage> list = new ArrayList<GalleryImage>();
	/**
	 * Turns an image URL into the file name used under mSavePath when saving; defaults to
	 * Md5FileNameGenerator and can be replaced with setImageLoader.
	 */
	FileNameGenerator imageLoader = new Md5FileNameGenerator();

	/**
	 * Set in onCreate from the cache directory; SaveImageTask appends the generated name to it
	 * directly.
	 */
	String mSavePath;
	Toast toast;
	Context mContext;

	public KDGalleryView(Context context) {
		super(context);
		onCreate(context);
	}

	public KDGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onCreate(context);
	}

	public KDGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onCreate(context);
	}

	/**
	 * Reuses one Toast, so a new message replaces the text of the previous one instead of queuing
	 * another toast; any exception while showing is swallowed. Callers pass 0, which equals
	 * Toast.LENGTH_SHORT.
	 */
	void showToast(String des, int duration) {
		synchronized (this) {
			try {
				if (toast == null) {
					toast = Toast.makeText(mContext, des, duration);
				}
				toast.setText(des);
				toast.setDuration(duration);
				toast.show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Copies fileFrom to pathTo in 1 KB chunks after creating the parent directories. It returns
	 * true only when the copy and flush finish without IOException, closes both streams in
	 * finally, and returns false at once for a null source.
	 */
	private boolean copyFileTo(String pathTo, File fileFrom) {
		boolean isSuccess = false;
		FileOutputStream ous = null;
		FileInputStream ins = null;
		if (fileFrom == null) {
			try {
				if (null != ous)
					ous.close();
				if (null != ins)
					ins.close();
			} catch (IOException e) {
			}
			return false;
		}
		try {
			ensureParentDir(pathTo);
			ous = new FileOutputStream(pathTo);
			ins = new FileInputStream(fileFrom);
			byte[] buffer = new byte[1024];
			int byteread = 0;
			while ((byteread = ins.read(buffer)) != -1) {
				ous.write(buffer, 0, byteread);
			}
			ous.flush();
			isSuccess = true;
		} catch (IOException e) {
			e.printStackTrace();
			isSuccess = false;
		} finally {
			try {
				if (null != ous)
					ous.close();
				if (null != ins)
					ins.close();
			} catch (IOException e) {
			}
		}
		return isSuccess;

	}

	/**
	 * Creates each missing directory above fileName; the mkdirs result is not checked, so a
	 * failure surfaces when the output stream is opened and copyFileTo returns false.
	 */
	private void ensureParentDir(String fileName) {
		File file = new File(fileName);
		if (null != file) {
			file.getParentFile().mkdirs();
		}

	}

	/**
	 * Targets DCIM/Camera on external storage, naming the copy after the source file plus .gif for
	 * image/gif (any letter case) or .jpg for any other or null type; e.g. a file abc of type
	 * IMAGE/GIF becomes abc.gif. An existing file of that name is returned without copying. After
	 * a new copy succeeds, a media-scanner broadcast makes the image show up in the system
	 * gallery. Returns the absolute path, or an empty string if the copy fails.
	 */
	String saveToGallery(Context cnt, File file, String contentType) {
		String fileName;
		if (contentType != null && contentType.equalsIgnoreCase("image/gif")) {
			fileName = file.getName() + ".gif";
		} else {
			fileName = file.getName() + ".jpg";
		}

		File pathTo = new File(
				Environment.getExternalStorageDirectory() + File.separator
						+ "DCIM" + File.separator + "Camera" + File.separator,
				fileName);
		String albumPath = "";
		if (null != pathTo && pathTo.exists()) {
			albumPath = pathTo.getAbsolutePath();
		} else {
			if (!copyFileTo(pathTo.getAbsolutePath(), file)) {
				albumPath = "";
			} else {
				// 通知媒体库扫描新保存的图片
				Intent scanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(pathTo);
				scanIntent.setData(uri);
				cnt.sendBroadcast(scanIntent);
				albumPath = pathTo.getAbsolutePath();
			}
		}

		return albumPath;
	}
	/**
	 * Returns this so calls can be chained.
	 */
	public KDGalleryView setImageLoader(FileNameGenerator imageLoader){
		this.imageLoader = imageLoader;
		return this;
	}
	/**
	 * onItemAction receives the adapter's item events; onPageChanged runs after a page is selected
	 * and the indicator is updated.
	 */
	public interface OnItemChangeListener {
		void onItemAction(int index);

		void onPageChanged(int index);
	}

	/**
	 * Needs mounted external storage, or a fixed toast is shown and nothing is saved. currentIndex
	 * follows the selected page; list.get throws IndexOutOfBoundsException when the list is empty.
	 * A null item or an empty generated name shows a toast instead of starting the task.
	 */
	public void saveImage() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			showToast("\u68c0\u6d4b\u5230sd\u5361\u4e0d\u5b58\u5728\u6216\u53ea\u8bfb\uff0c\u65e0\u6cd5\u4fdd\u5b58\u56fe\u7247", 0);
			return;
		}
		GalleryImage item = list.get(currentIndex);
		String saveImage = null;
		if (item != null) {
			saveImage = imageLoader.generate(item.mUrl);
		}
		if (!TextUtils.isEmpty(saveImage)) {
			new SaveImageTask(this, saveImage, item).execute();
		} else {
			showToast(("\u4fdd\u5b58\u5931\u8d25"), 0);
		}
	}

	/**
	 * Zero-based index of the shown page, written by setCurrentIndex and by GalleryPageListener.
	 */
	int currentIndex;

	/**
	 * Copies the given items into the existing list rather than keeping the caller's list, then
	 * tells the adapter to refresh.
	 */
	public void setImages(List<GalleryImage> list) {
		if (this.list != null) {
			this.list.clear();
			this.list.addAll(list);
		}
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the position from the pager itself, not from currentIndex.
	 */
	public int getCurrentItem() {
		return galleryViewPager.getCurrentItem();
	}

	public View getCurrentView() {
		if (pagerAdapter != null) {
			return pagerAdapter.getCurrentView();
		} else {
			return null;
		}
	}

	public RelativeLayout getMulti_images_frame_root() {
		return multiImagesFrameRoot;
	}
	/**
	 * Field initializers run after super() and before the rest of the constructor, so this
	 * listener exists when onCreate attaches it to originalButton.
	 */
	private OnClickListener onClickListener = new ToolbarClickListener(this);

	/**
	 * The adapter is bound while the list is still empty, so the indicator starts as (1/0) after
	 * the label until images are set and a page is selected. mSavePath is filled from the cache
	 * directory only when it is empty and a cache directory is found.
	 */
	public void onCreate(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.multi_images_frame, this);
		if (TextUtils.isEmpty(mSavePath)) {
			File custom = CacheDirUtil
					.getCacheDir(mContext);
			if (custom != null) {
				mSavePath = custom.getAbsolutePath();
			}
		}

		this.multiImagesFrameRoot = (RelativeLayout) findViewById(R.id.multi_images_frame_root);
		indicatorText = (TextView) findViewById(R.id.tv_indicator);
		galleryViewPager = (GalleryViewPager) findViewById(R.id.viewer);
		saveButton = (TextView) findViewById(R.id.btIvSave);
		editButton = (TextView) findViewById(R.id.btIvEdit);
		backButton = (TextView) findViewById(R.id.back);
		pagerAdapter = new GalleryPagerAdapter(context, list);
		pagerAdapter.setOnPageEventListener(new GalleryPageListener(this));
		galleryViewPager.setAdapter(pagerAdapter);
		galleryViewPager.setOffscreenPageLimit(2);
		galleryViewPager.setCurrentItem(currentIndex);
		indicatorText.setText("\u9884\u89c8(" + (currentIndex + 1) + "/" + list.size()
				+ ")");
		originalButton = (TextView) findViewById(R.id.tv_original);
		originalButton.setOnClickListener(onClickListener);
	}

	/**
	 * Throws IllegalStateException unless the index is below list.size(), so images must be set
	 * first: with 3 images, index 2 shows (3/3) and index 3 throws. The null checks cover views
	 * that onCreate assigns.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		if (indicatorText != null) {
			if (galleryViewPager != null) {
				if (list.size() < this.currentIndex + 1) {
					throw new IllegalStateException("The value of currentIndex must be less than list.size().");
				} else {
						galleryViewPager.setCurrentItem(this.currentIndex);
						indicatorText.setText("\u9884\u89c8(" + (this.currentIndex + 1) + "/"+ list.size() + ")");
				}
					
			}else{
				throw new IllegalStateException("The mGalleryViewPager not initialized.");
			}
				
		}else{
			throw new IllegalStateException("The mIndifyTv not initialized.");
		}

	}

	public void setMulti_images_frame_root(
			RelativeLayout multi_images_frame_root) {
		this.multiImagesFrameRoot = multi_images_frame_root;
	}

	/**
	 * Stored for GalleryPageListener, which checks it for null before each callback.
	 */
	public void setOnItemChangeListener(OnItemChangeListener itemChange) {

		this.onItemChangeListener = itemChange;
	}
}
