/*
 * Static helpers for bitmaps and picture files: file-type icon resources chosen by name suffix,
 * display scaling and cropping, decoding with power-of-two sampling, JPEG writing with an EXIF
 * orientation tag, shrinking pictures before sending, thumbnails, blur and shape effects, uri
 * resolution and image-server addresses. scaleBitmap and cropBitmap record their source bitmaps in
 * bitmapCache, and recycleCache later recycles and empties that shared list. Most file methods run
 * through decodeSampled and writeBitmap. Many public methods are one-line aliases that forward to
 * a single implementation, such as the degree readers that all call readPictureDegree.
 */
package com.dornemex.eas.eclite.ui.image.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.view.View;

import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.melvenix.android.util.DisplayUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.PathConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageUtils {
	/**
	 * Log tag, also used by ImageDownloadTask.
	 */
	public static final String TAG = ImageUtils.class.getSimpleName();

	/**
	 * fitBitmap picks its margin and height limit by this value: NEWS and IMAGEDATA fit the screen
	 * width, and every other kind fits a fixed 73 dp width.
	 */
	public static enum ImageKind {
		NEWS, NEWSITEM, THUMBDATA, IMAGEDATA, IMAGELOGO
	};

	/**
	 * 
	 * <li>下面这个类是值对象，描述一个图片：基类
	 */

	public static abstract class ImageItem extends JsonModel implements Serializable {
		private static final long serialVersionUID = 1L;
		public String imageUrl; // 图片的原始URL
		public String imageID; // 图片的标识
		public ImageKind imageStatus;
	}

	/**
	 * Folder paths under PathConfig.imageDir, each ending in a separator so that a file name can
	 * be appended directly.
	 */
	public static class ImageDirs{
		/**新闻图片下载目录*/
		public static String newsDir = PathConfig.imageDir + File.separator + "news" + File.separator;;
		/**logo图片下载目录*/
		public static String logoDir = PathConfig.imageDir + File.separator + "logo" + File.separator;;
		/**分享图片的下载目录*/
		public static String shareDir = PathConfig.imageDir + File.separator + "share" + File.separator;;
		
		static{
			// Runs once, when the class is first initialized, so the folders exist before any of
			// these paths is handed out; a folder removed later is not recreated by this class.
			createDirs();
		}
		
		private static void createDirs(){
			File dir = new File(newsDir);
			if(!dir.exists()) dir.mkdirs();
			
			dir = new File(logoDir);
			if(!dir.exists()) dir.mkdirs();
			
			dir = new File(shareDir);
			if(!dir.exists()) dir.mkdirs();
		}
	}

	// 缩放或裁剪过的原图缓存在这个列表中，以便统一回收
	private static List<SoftReference<Bitmap>> bitmapCache = new ArrayList<SoftReference<Bitmap>>();

	// //////////////////////////////////////////////////////////////////////// 基本功能
	public static int getFileImageRes(String filename, boolean isLock) {
		// Starts with the unknown-file picture, which is kept for a blank name or for an extension
		// that no branch matches.
		int res = R.drawable.file_img_weizhi_big_normal;
		if (!StringUtil.isBlank(filename)) {
			filename = filename.toLowerCase();
			// Matching is by suffix on the lowercased name, with no dot required, and the first
			// matching branch wins: "Report.DOCX" becomes "report.docx" and gets the Word picture.
			if (filename.endsWith("docx") || filename.endsWith("doc"))
				res = isLock ? R.drawable.file_img_word_big_normal : R.drawable.file_img_word_big_normal;
			else if (filename.endsWith("ppt") || filename.endsWith("pptx"))
				res = isLock ? R.drawable.file_img_ppt_big_normal : R.drawable.file_img_ppt_big_normal;
			else if (filename.endsWith("xls") || filename.endsWith("xlsx"))
				res = isLock ? R.drawable.file_img_xls_big_normal : R.drawable.file_img_xls_big_normal;
			else if (filename.endsWith("zip") || filename.endsWith("rar") || filename.endsWith("7z"))
				res = isLock ? R.drawable.file_img_zip_big_normal : R.drawable.file_img_zip_big_normal;
			else if (filename.endsWith("pdf"))
				res = R.drawable.file_img_pdf_big_normal;
			else if (filename.endsWith("gif") || filename.endsWith("png") || filename.endsWith("jpg")
					|| filename.endsWith("bmp") || filename.endsWith("jpeg")) {
				res = R.drawable.file_img_jpg_big_normal;
			} else if (filename.endsWith("txt")) {
				res = isLock ? R.drawable.file_img_txt_big_normal : R.drawable.file_img_txt_big_normal;
			} else if (filename.endsWith("wmv") || filename.endsWith("mp4") 
					|| filename.endsWith("rmvb") || filename.endsWith("avi") 
					|| filename.endsWith("wma") || filename.endsWith("3gp")) {
				res = R.drawable.file_icon_img_video;
			} else if (filename.endsWith("mp3") 
					|| filename.endsWith("wav") || filename.endsWith("ogg")) {
				res = R.drawable.file_icon_img_music;
			}
		}
		return res;
	}
	public static int getFileIconRes(String filename, boolean isSmall) {
		// Same as the three-argument form with isEncrypt false.
		return getFileIconRes(filename, isSmall, false);
	}

	public static int getFileIconRes(String filename, boolean isSmall, boolean isEncrypt) {
		// Every branch below replaces this initial value, so it never reaches the caller.
		int res = R.drawable.file_icon_doc_big_lock;
		if (StringUtil.isBlank(filename)) {
			res = isSmall ? R.drawable.file_icon_unknow_big : R.drawable.file_icon_unknow_big;
		} else {
			filename = filename.toLowerCase();
			// isEncrypt picks the lock variant only for Word, PowerPoint, Excel and PDF names; the
			// other types have a single picture.
			if (filename.endsWith("docx") || filename.endsWith("doc")) {
				if (isSmall) {
					res = isEncrypt ? R.drawable.file_icon_doc_big_lock : R.drawable.file_icon_doc_big;
				} else {
					res = isEncrypt ? R.drawable.file_icon_doc_big_lock : R.drawable.file_icon_doc_big;
				}
			} else if (filename.endsWith("ppt") || filename.endsWith("pptx")) {
				if (isSmall) {
					res = isEncrypt ? R.drawable.file_icon_ppt_big_lock : R.drawable.file_icon_ppt_big;
				} else {
					res = isEncrypt ? R.drawable.file_icon_ppt_big_lock : R.drawable.file_icon_ppt_big;
				}
			} else if (filename.endsWith("xls") || filename.endsWith("xlsx")) {
				if (isSmall) {
					res = isEncrypt ? R.drawable.file_icon_xls_big_lock : R.drawable.file_icon_xls_big;
				} else {
					res = isEncrypt ? R.drawable.file_icon_xls_big_lock : R.drawable.file_icon_xls_big;
				}
			} else if (filename.endsWith("zip") || filename.endsWith("rar") || filename.endsWith("7z")) {
				res = isSmall ? R.drawable.file_icon_zip_big : R.drawable.file_icon_zip_big;
			} else if (filename.endsWith("pdf")) {
				if (isSmall) {
					res = isEncrypt ? R.drawable.file_icon_pdf_big_lock : R.drawable.file_icon_pdf_big;
				} else {
					res = isEncrypt ? R.drawable.file_icon_pdf_big_lock : R.drawable.file_icon_pdf_big;
				}
			} else if (filename.endsWith("gif") || filename.endsWith("png") || filename.endsWith("jpg")
					|| filename.endsWith("bmp") || filename.endsWith("jpeg")) {
				res = isSmall ? R.drawable.file_img_jpg_big_normal : R.drawable.file_img_jpg_big_normal;
			} else if (filename.endsWith("wmv") || filename.endsWith("mp4") 
					|| filename.endsWith("rmvb") || filename.endsWith("avi") 
					|| filename.endsWith("wma") || filename.endsWith("3gp")) {
				res = R.drawable.file_icon_img_video;
			} else if (filename.endsWith("mp3") 
					|| filename.endsWith("wav") || filename.endsWith("ogg")) {
				res = R.drawable.file_icon_img_music;
			} else if (filename.endsWith("txt")) {
				res = isSmall ? R.drawable.file_img_txt_big_normal : R.drawable.file_img_txt_big_normal;
			} else {
				res = isSmall ? R.drawable.file_img_weizhi_big_normal : R.drawable.file_img_weizhi_big_normal;
			}
		}
		return res;
	}

	/**
	 * 转化一下 图片 的大小。
	 */
	public static Bitmap scaleBitmap(Context context, Bitmap org, float scale) throws Exception {
		// Scales both sides by the same factor into a new filtered bitmap, and a null org gives
		// null. For example, a 1000×500 source at 0.5 gives 500×250.
		Bitmap out = null;

		if (org != null) {
			// 获取这个图片的宽和高
			int width = org.getWidth();
			int height = org.getHeight();

			// 缩放图片的尺寸
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);

			// 产生缩放后的Bitmap对象
			out = Bitmap.createBitmap(org, 0, 0, width, height, matrix, true);
			// org stays usable because it is only remembered in bitmapCache and is recycled later
			// by recycleCache. At scale 1, Bitmap.createBitmap can return org itself, and out
			// would then be recycled with it; fitBitmap keeps scales near 1 away from here.
			cacheBitmap(org);
		}

		return out;
	}

	/**
	 * 裁剪一下图片
	 */
	public static Bitmap cropBitmap(Bitmap org, Rect clipSize) {
		// Copies the clipSize region of org into a new ARGB_8888 bitmap the size of that region. A
		// zero-width or zero-height clip makes Bitmap.createBitmap throw.
		int clipWidth = clipSize.width();
		int clipHeight = clipSize.height();

		Bitmap out = Bitmap.createBitmap(clipWidth, clipHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(org, clipSize, new Rect(0, 0, clipWidth, clipHeight), null);
		// As in scaleBitmap, org is kept for recycleCache instead of being recycled.
		cacheBitmap(org);
		return out;
	}

	// ////////////////////////////////////////////////////////////////////// 高级功能 //////////////////
	/**
	 * 把一个图片按屏幕宽度缩放后裁剪到限定高度；缩放比例接近1时返回null。
	 */
	public static Bitmap fitBitmap(ImageKind isNews, Context ctx, Bitmap bitIn) {
		// Chooses a scale, scales, then crops the top of the result to a height limit; any
		// Throwable, out-of-memory included, is logged and gives null. Example on a 1080 px wide
		// screen where 48 dp is 144 px: a NEWS source 468 px wide gets (1080 − 144) / 468 = 2.0.
		Bitmap bitOut = null;
		try {
			float scale = 1.0f;
			if (isNews == ImageKind.NEWS) {
				int marge = DisplayUtils.dip2px(ctx,48);
				scale = computeScale(ctx, marge, bitIn.getWidth());
			} else if (ImageKind.IMAGEDATA == isNews) {
				int marge = DisplayUtils.dip2px(ctx,64);
				scale = computeScale(ctx, marge, bitIn.getWidth());
			} else {
				// Other kinds scale to a fixed 73 dp width regardless of the screen: at 146 px
				// over a 292 px source the scale is 0.5.
				scale = DisplayUtils.dip2px(ctx,73) / (float) bitIn.getWidth();
			}
			if (0.99 <= scale && scale <= 1.01) {//scale在这个范围内视为1f
				return null;
			}
			// 01 使用Bitmap 对原图进行缩放处理。
			Bitmap bitTemp = scaleBitmap(ctx, bitIn, scale);

			// 02 然后获取这个Bitmap的 高度和宽度。
			int realWidth = bitTemp.getWidth();
			int realHeight =bitTemp.getHeight();
			// fixHeight becomes the smaller of the scaled height in pixels and the kind's limit
			// (180 for NEWS and IMAGEDATA, 80 otherwise), and below it is then converted as a dp
			// value.
			int fixHeight = realHeight;
			if (isNews == ImageKind.NEWS) {
				int maxHeight = 180;
				if (realHeight > maxHeight) {
					fixHeight = maxHeight;
				} 
			}else if (isNews == ImageKind.IMAGEDATA) {
				int maxHeight = 180;
				if (realHeight > maxHeight) {
					fixHeight = maxHeight;
				}
			} else {
				int maxHeight = 80;
				if (realHeight > maxHeight) {
					fixHeight = maxHeight;
				} 
			}
			// Crops from the top-left at full width. Continuing the example, a 936 px wide result
			// with a scaled height of 800 exceeds 180, so fixHeight is 180, which at density 3 is
			// 540 px, and the output is 936×540. A scaled height of 150 keeps fixHeight 150, and
			// min(150, 450) leaves it uncropped.
			Rect rect = new Rect(0, 0, realWidth , Math.min(realHeight, DisplayUtils.dip2px(ctx,(fixHeight))));
			// After this call both bitIn and bitTemp sit in bitmapCache, so recycleCache will also
			// recycle the caller's bitIn; only bitOut is left for the caller.
			bitOut = cropBitmap(bitTemp, rect);
		} catch (Throwable e) {
			DebugLog.error("ImageUitls", "exception:" + e.getMessage());
		}
		return bitOut;
	}

	/**
	 * 回收缓存中的图片并清空缓存。
	 */
	public static void recycleCache() {
		// Recycles every still-reachable entry not already recycled and then empties the list;
		// entries the collector already cleared are just dropped. Only the sources passed to
		// scaleBitmap and cropBitmap are listed, never their results, so callers must stop drawing
		// those sources first.
		Iterator<SoftReference<Bitmap>> iterator = bitmapCache.iterator();
		while (iterator.hasNext()) {
			SoftReference<Bitmap> item = iterator.next();
			if (item.get() != null && !item.get().isRecycled()) {
				item.get().recycle();
				item.clear();
			}
		}
		bitmapCache.clear();
	}

	/**
	 * 从一个url下载一个图片到本地。
	 */
	public static void downloadImage(String url, String downLocalPath) {
		// Runs the download on AsyncExecutor and returns at once. downLocalPath + "tmp" is handed
		// to the executor together with the task, whose run treats its argument as the temporary
		// file before moving it to downLocalPath.
		AsyncExecutor.executeDefault(downLocalPath + "tmp", new ImageDownloadTask(url, downLocalPath));
	}

	// ///////////////////////////////////////////////////////////// 工具类
	// 计算图片一个等比压缩的大小。
	public static float computeScale(Context ctx, int maigin, int sourceWidth) throws Exception {
		// Width left after the margin, divided by the source width: (1080 − 144) / 936 = 1.0. This
		// is float division, so a sourceWidth of 0 gives Infinity rather than an exception.
		int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
		return ((float) (screenWidth - maigin)) / ((float) sourceWidth);
	}

	/**
	 * 当这个url是 一个 http url 的时候 返回true 否则返回false。
	 */
	public static boolean isHttpUrl(String url) {
		return url.startsWith("http://") || url.startsWith("https://");
	}

	/**
	 * 当文件名是一个图片文件时候 返回true 否则返回false
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isImageFile(String fileName) {
		// Compares the whole lowercased argument with each extension, so it expects a bare
		// extension: "PNG" gives true and "a.png" gives false.
		if (!StringUtil.isBlank(fileName)) {
			// 支持的图片扩展名集合
			String[] supportImages = new String[] { "png", "jpg",
					"gif", "bmp", "ico", "jpeg", "dib", "jfif", "jpe", "tif", "tiff" };
			for (String item : supportImages) {
				if (item.equals(fileName.toLowerCase())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 把一个bitmap 反复降低质量压缩到200KB以内，并回收原图。
	 */
	public static byte[] compressBitmap(Bitmap sourceBitmap) {

		try {
			// Encodes at quality 100 first; if the result is over 200 KB, it re-encodes from the
			// same bitmap at falling quality.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			int options = 100;
			// Uses integer kilobytes, so the loop runs only from 201 KB (205,824 bytes) up, and
			// 205,000 bytes is accepted as it is.
			while (os.size() / 1024 > 200) {
				os.reset();
				sourceBitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
				// Each pass encodes at options and then lowers it by 10. Once a pass has encoded
				// at 10, the loop ends whatever the size, so the output can still exceed 200 KB.
				if (options > 10) {
					options -= 10;
				} else {
					// 已是最低质量，不再继续压缩
					break;
				}
			}
			// The source is recycled before the bytes are returned, so the caller must not use it
			// afterwards. If an exception occurs, null is returned without recycling.
			sourceBitmap.recycle();
			byte[] imagedata = os.toByteArray();
			return imagedata;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Adds only a soft reference, so the collector may still free the bitmap. Null is ignored, and
	 * the list keeps growing until recycleCache runs.
	 */
	private static void cacheBitmap(Bitmap bitmap) {

		if (bitmap != null) {
			bitmapCache.add(new SoftReference<Bitmap>(bitmap));
		}
	}

	// ////////////////////////////////////////////////////////////// 图片文件：旋转、压缩、缩略图、缓存

	/** Longer side of a picture sent at high quality, and otherwise. */
	private static final int HIGH_SIDE = 1600;

	private static final int NORMAL_SIDE = 1024;

	/** Pictures up to this size are sent as they are. */
	private static final long SMALL_FILE = 200 * 1024;

	/**
	 * Longer-side bound passed to decodeSampled for thumbnails.
	 */
	private static final int THUMB_SIDE = 200;

	/** Rotates clockwise by degree; the source is recycled when a new bitmap was made. */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		// Angles that are multiples of 360, negative ones included, return the same bitmap
		// untouched. Otherwise a 400×300 bitmap at 90 becomes 300×400. The source is recycled only
		// when Bitmap.createBitmap made a new bitmap, and on out-of-memory the unrotated source is
		// returned still valid.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (out != bitmap) {
				bitmap.recycle();
			}
			return out;
		} catch (OutOfMemoryError e) {
			DebugLog.error(TAG, "rotateBitmap: " + e.getMessage());
			return bitmap;
		}
	}

	/** The clockwise angle recorded in the picture's EXIF orientation, 0 when none. */
	public static int readPictureDegree(String path) {
		// Only the three plain rotations are mapped. Flipped or transposed orientations, a missing
		// tag, a blank path or a read error all give 0.
		if (StringUtil.isBlank(path)) {
			return 0;
		}
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * Forwards to readPictureDegree, as do the four other degree readers below.
	 */
	public static int readRotateDegree(String path) {
		return readPictureDegree(path);
	}

	public static int readRotationDegree(String path) {
		return readPictureDegree(path);
	}

	public static int getRotationDegree(String path) {
		return readPictureDegree(path);
	}

	public static int getRotateDegree(String path) {
		return readPictureDegree(path);
	}

	public static int getImageRotation(String path) {
		return readPictureDegree(path);
	}

	/** Records the angle in the picture's EXIF orientation (0 marks it upright). */
	public static void setRotationDegree(String path, int degree) {
		int orientation;
		// Normalises into 0–359 so that negative angles work: -90 gives 270 and 450 gives 90. Any
		// angle other than 90, 180 or 270 is recorded as upright.
		switch (((degree % 360) + 360) % 360) {
		case 90:
			orientation = ExifInterface.ORIENTATION_ROTATE_90;
			break;
		case 180:
			orientation = ExifInterface.ORIENTATION_ROTATE_180;
			break;
		case 270:
			orientation = ExifInterface.ORIENTATION_ROTATE_270;
			break;
		default:
			orientation = ExifInterface.ORIENTATION_NORMAL;
			break;
		}
		try {
			ExifInterface exif = new ExifInterface(path);
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			// Rewrites the file's EXIF block in place; a failure is only logged and leaves the
			// earlier tag.
			exif.saveAttributes();
		} catch (IOException e) {
			DebugLog.error(TAG, "setRotationDegree: " + e.getMessage());
		}
	}

	public static void saveRotation(String path, int degree) {
		setRotationDegree(path, degree);
	}

	/** Turns the picture file itself by degree and marks it upright. */
	public static void rotateImageFile(String path, int degree) {
		// Decodes at full size, turns the pixels, and overwrites the file as a JPEG at quality
		// 100. Only then does it mark the file upright, so viewers do not turn it a second time. A
		// zero angle or an undecodable file leaves the file alone.
		if (degree % 360 == 0) {
			return;
		}
		Bitmap bitmap = decodeBitmap(path, null);
		if (bitmap == null) {
			return;
		}
		Bitmap rotated = rotateBitmap(degree, bitmap);
		if (writeBitmap(rotated, path, Bitmap.CompressFormat.JPEG, 100)) {
			setRotationDegree(path, 0);
		}
		// rotated is either the new bitmap or the source when rotateBitmap made none, so this
		// frees whichever one is held.
		rotated.recycle();
	}

	/**
	 * A null options decodes at full size. BitmapFactory gives null for data it cannot decode, and
	 * out-of-memory is logged and also gives null.
	 */
	public static Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
		if (StringUtil.isBlank(path)) {
			return null;
		}
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			DebugLog.error(TAG, "decodeBitmap: " + e.getMessage());
			return null;
		}
	}

	/** The picture at path, sampled down so that it is no larger than the screen. */
	public static Bitmap decodeBitmap(Context context, String path) {
		if (StringUtil.isBlank(path)) {
			return null;
		}
		// Uses the longer screen side. decodeSampled only halves while the half still reaches that
		// bound, so the result can be nearly twice the bound: with 1920 and a 4000 px photo, 2000
		// ≥ 1920 gives sample 2, then 1000 < 1920 stops, leaving about 2000 px.
		int screen = Math.max(context.getResources().getDisplayMetrics().widthPixels,
				context.getResources().getDisplayMetrics().heightPixels);
		return decodeSampled(path, screen);
	}

	public static Bitmap loadBitmap(Context context, String path) {
		return decodeBitmap(context, path);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		return loadResourceBitmap(context, resId);
	}

	/**
	 * Decodes a drawable resource at full size; out-of-memory gives null.
	 */
	public static Bitmap loadResourceBitmap(Context context, int resId) {
		try {
			return BitmapFactory.decodeResource(context.getResources(), resId);
		} catch (OutOfMemoryError e) {
			DebugLog.error(TAG, "loadResourceBitmap: " + e.getMessage());
			return null;
		}
	}

	/** Saves as a JPEG named name in the image folder; the path, or null when it failed. */
	public static String saveBitmap(String name, int quality, Bitmap bitmap) {
		// Writes at the given quality and overwrites any existing file of that name.
		File file = new File(FileUtil.imageDir, name + ".jpg");
		return writeBitmap(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.JPEG, quality)
				? file.getAbsolutePath() : null;
	}

	/** Writes the bitmap to path (JPEG when format is null) and records degree as its orientation. */
	public static boolean saveBitmap(Bitmap bitmap, int degree, String path, Bitmap.CompressFormat format) {
		// A null format means JPEG.
		Bitmap.CompressFormat f = format == null ? Bitmap.CompressFormat.JPEG : format;
		if (!writeBitmap(bitmap, path, f, 100)) {
			return false;
		}
		// Orientation is written only for JPEG output.
		if (f == Bitmap.CompressFormat.JPEG) {
			setRotationDegree(path, degree);
		}
		return true;
	}

	/** Writes a JPEG, in better quality when high, recording degree as its orientation. */
	public static boolean saveBitmap(boolean high, Bitmap bitmap, int degree, String path) {
		// Quality is 90 when high and 70 otherwise.
		if (!writeBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, high ? 90 : 70)) {
			return false;
		}
		setRotationDegree(path, degree);
		return true;
	}

	public static boolean saveVideoThumbnail(boolean high, Bitmap bitmap, int degree, String path) {
		return saveBitmap(high, bitmap, degree, path);
	}

	/** A frame of the video; kind is MediaStore.Video.Thumbnails.MINI_KIND or MICRO_KIND. */
	public static Bitmap createVideoThumbnail(String path, int kind) {
		if (StringUtil.isBlank(path)) {
			return null;
		}
		// A blank path gives null without calling ThumbnailUtils, which itself returns null when
		// no frame can be taken.
		return ThumbnailUtils.createVideoThumbnail(path, kind);
	}

	/**
	 * A copy of the picture fit for sending: sampled and scaled so that its longer side is at most
	 * 1600 px (high) or 1024 px, as a JPEG in the image folder, keeping its EXIF orientation. Small
	 * pictures and GIFs are sent as they are. Null when the file can't be read.
	 */
	public static String compressImage(boolean high, String path) {
		// Quality is 90 when high and 80 otherwise, with resizing allowed.
		return compressImage(high, path, false, high ? 90 : 80);
	}

	/** As compressImage(high, path), keepSize leaving the pixel size alone, at the given JPEG quality. */
	public static String compressImage(boolean high, String path, boolean keepSize, int quality) {
		if (StringUtil.isBlank(path)) {
			return null;
		}
		File src = new File(path);
		if (!src.isFile()) {
			return null;
		}
		// Bounds-only decode, which reads size and MIME type without allocating pixels. An
		// unreadable or non-picture file leaves the sizes at or below 0.
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		int maxSide = high ? HIGH_SIDE : NORMAL_SIDE;
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		// GIFs pass through untouched, since re-encoding as JPEG would keep a single frame.
		// Otherwise the original is kept only when it is at most 200 KB and either keepSize is set
		// or its longer side already fits. A 150 KB, 3000 px picture without keepSize still goes
		// on to be shrunk.
		if ("image/gif".equals(bounds.outMimeType)
				|| (src.length() <= SMALL_FILE && (keepSize || longer <= maxSide))) {
			return path;
		}
		// keepSize decodes every pixel; otherwise decodeSampled gets within twice maxSide by
		// power-of-two sampling.
		Bitmap bitmap = keepSize ? decodeBitmap(path, null) : decodeSampled(path, maxSide);
		if (bitmap == null) {
			return null;
		}
		// Exact resize of what sampling left: 2000×1500 with a 1024 limit gives scale 0.512 and
		// 1024×768. The decoded bitmap is recycled once a new one replaces it.
		if (!keepSize && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSide) {
			float scale = maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		// Named from a hash of path plus modification time. Compressing the same unchanged file
		// again writes to the same name, while an edited file gets a new one.
		String out = FileUtil.imageDir + "c_" + FileUtil.hashFileName(path + src.lastModified()) + ".jpg";
		boolean ok = writeBitmap(bitmap, out, Bitmap.CompressFormat.JPEG, quality);
		bitmap.recycle();
		if (!ok) {
			return null;
		}
		// Decoding drops EXIF and the pixels were not turned, so the source's orientation is
		// copied onto the output.
		setRotationDegree(out, readPictureDegree(path));
		return out;
	}

	/** compressImage at high quality when on Wi-Fi. */
	public static String compressImage(Context context, String path) {
		// NetworkUtils.isWifiConnected decides high; the alias methods below forward here.
		return compressImage(NetworkUtils.isWifiConnected(context), path);
	}

	public static String prepareImagePath(Context context, String path) {
		return compressImage(context, path);
	}

	public static String getProcessedImagePath(Context context, String path) {
		return compressImage(context, path);
	}

	public static String compressImageFile(Context context, File file) {
		return compressImage(context, file.getAbsolutePath());
	}

	/** A camera shot made ready to send (see compressImage); the shot itself when that fails. */
	public static String processCameraImage(Context context, File file) {
		// Falls back to the original shot when compressImage gives null.
		String path = compressImage(context, file.getAbsolutePath());
		return path != null ? path : file.getAbsolutePath();
	}

	public static String handleCameraImage(Context context, File file) {
		return processCameraImage(context, file);
	}

	/** A picture handed to a light app, at normal quality. */
	public static String processImage(String path) {
		return compressImage(false, path);
	}

	/** A copy of the file in the app's cache folder; the path itself when copying fails. */
	public static String copyToCache(Context context, String path) {
		// A file already at its cache location is returned without being copied onto itself.
		File src = new File(path);
		File dst = new File(NetworkUtils.getCachePath(context), src.getName());
		if (dst.getAbsolutePath().equals(src.getAbsolutePath())) {
			return path;
		}
		return FileUtil.copyFile(src, dst) ? dst.getAbsolutePath() : path;
	}

	/** A path without a file:// prefix and with doubled separators made single. */
	public static String normalizePath(String path) {
		if (path == null) {
			return null;
		}
		String p = path.startsWith("file://") ? path.substring("file://".length()) : path;
		return p.replaceAll("/{2,}", "/");
	}

	/** A small copy (200 px on the longer side) of the picture, in the image folder; null if none. */
	public static String getThumbnailPath(String path) {
		return getThumbnailPath(FileUtil.imageDir, path);
	}

	public static String getThumbnailPath(String dir, String path) {
		if (StringUtil.isBlank(path)) {
			return null;
		}
		// Decoded with THUMB_SIDE as the bound, so for a source of at least 200 px the thumbnail's
		// longer side lies from 200 up to under about 400; no exact resize follows.
		Bitmap thumb = decodeSampled(path, THUMB_SIDE);
		if (thumb == null) {
			return null;
		}
		// Named from a hash of path plus modification time, as in compressImage, with a t_ prefix;
		// dir may be any folder.
		String out = new File(dir, "t_" + FileUtil.hashFileName(path + new File(path).lastModified()) + ".jpg")
				.getAbsolutePath();
		boolean ok = writeBitmap(thumb, out, Bitmap.CompressFormat.JPEG, 80);
		thumb.recycle();
		if (!ok) {
			return null;
		}
		// The thumbnail keeps the source's EXIF orientation rather than turned pixels.
		setRotationDegree(out, readPictureDegree(path));
		return out;
	}

	/** What the view shows now, drawn into a new bitmap. */
	public static Bitmap getViewBitmap(View view) {
		int w = view.getWidth();
		int h = view.getHeight();
		// A view not yet laid out is measured with no limits and laid out at its natural size from
		// the top-left, which changes the view's own bounds.
		if (w <= 0 || h <= 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			w = view.getMeasuredWidth();
			h = view.getMeasuredHeight();
			view.layout(0, 0, w, h);
		}
		// The bitmap is at least 1×1, since Bitmap.createBitmap throws on a zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** A copy with corners rounded by radius px. */
	public static Bitmap transformBitmap(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// The clamped shader paints the source through the rounded rectangle, so the corners
		// outside it stay transparent and the source is left untouched; radius is used on both
		// axes.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		return out;
	}

	/** The middle square of the picture, as a circle of size px across. */
	public static Bitmap createPortraitBitmap(Bitmap bitmap, int size) {
		if (bitmap == null) {
			return null;
		}
		// Takes the centre square of the source: a 400×300 picture gives side 300, left 50 and top
		// 0.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - side) / 2;
		int top = (bitmap.getHeight() - side) / 2;
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// The circle must be drawn first, because SRC_IN then keeps the bitmap only where the
		// circle already has pixels; the square is scaled to size.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, size, size), paint);
		return out;
	}

	/** A blurred copy (a box blur run three times, nearly Gaussian) of radius px. */
	public static Bitmap blur(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		// Works on a mutable ARGB_8888 copy, so the source is unchanged; a radius below 1 returns
		// that copy unblurred.
		Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return out;
		}
		int w = out.getWidth();
		int h = out.getHeight();
		int[] pixels = new int[w * h];
		int[] buffer = new int[w * h];
		out.getPixels(pixels, 0, w, 0, 0, w, h);
		// Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
		// so the finished image ends up in pixels. Two int arrays of w×h are held throughout.
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, buffer, w, h, radius, true);
			boxBlur(buffer, pixels, w, h, radius, false);
		}
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** Adds the picture file to the phone's gallery. */
	public static void addToGallery(Context context, File file) {
		notifyMediaScan(context, file);
	}

	public static void notifyMediaScan(Context context, File file) {
		// Starts an asynchronous scan with no MIME type and no completion callback.
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}

	/** The file behind a picked uri; content without a file is copied into the cache first. */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// Tries three sources in order: the path CommonUtils resolves; for schemes other than
		// content, the uri's own path; otherwise a copy of the content.
		String path = CommonUtils.getPath(context, uri);
		if (path != null) {
			return path;
		}
		if (!"content".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String name = uri.getLastPathSegment();
		// The cache file is named by a hash of the whole uri plus the extension of its last
		// segment, or .jpg when there is none: "IMG_1.png" gives .png and "12345" gives .jpg. The
		// same uri always maps to the same name.
		File dst = new File(NetworkUtils.getCachePath(context),
				FileUtil.hashFileName(uri.toString()) + (name != null && name.contains(".")
						? name.substring(name.lastIndexOf('.')) : ".jpg"));
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			FileUtil.copyInputStreamToFile(in, dst);
			return dst.getAbsolutePath();
		} catch (IOException e) {
			DebugLog.error(TAG, "getRealFilePath: " + e.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static String getPathFromUri(Context context, String uri) {
		return uri == null ? null : getRealFilePath(context, Uri.parse(uri));
	}

	/** A one-picture list for the photo editor, with the angle read from the file. */
	public static ArrayList<ImageMessage> buildImageList(Context context, String path) {
		ArrayList<ImageMessage> list = new ArrayList<ImageMessage>(1);
		ImageMessage image = new ImageMessage(path);
		// The thumbnail address is the file path itself, and the angle comes from the file's EXIF.
		image.setThumbUrl(path);
		image.setRotateDegree(readPictureDegree(path));
		list.add(image);
		return list;
	}

	public static ArrayList<ImageMessage> getUriFromPath(Context context, String path) {
		return buildImageList(context, path);
	}

	/** Image attachment types: a MIME type image/..., or a picture extension. */
	public static boolean isImageType(String type) {
		if (StringUtil.isBlank(type)) {
			return false;
		}
		String t = type.toLowerCase();
		// A type starting with image, such as "image/png", is accepted at once. Otherwise one
		// leading dot is dropped and the rest must be a bare extension: ".JPG" passes and "a.jpg"
		// does not.
		return t.startsWith("image") || isImageFile(t.startsWith(".") ? t.substring(1) : t);
	}

	/** The name a remote picture is cached under in FileUtil.imageDir. */
	public static String getCacheFileName(String url) {
		return FileUtil.hashFileName(url);
	}

	/**
	 * Copies a just-sent local picture into the image cache under each of its server addresses, so
	 * that they show without being downloaded again.
	 */
	public static void displayPictures(String localPath, String originalUrl, String middleUrl, String thumbUrl) {
		if (StringUtil.isBlank(localPath) || !new File(localPath).isFile()) {
			return;
		}
		// Makes up to three copies of the same file, one per non-blank address; an address that is
		// already cached keeps its file.
		for (String url : new String[] { originalUrl, middleUrl, thumbUrl }) {
			if (!StringUtil.isBlank(url)) {
				File cached = new File(FileUtil.imageDir, getCacheFileName(url));
				if (!cached.exists()) {
					FileUtil.copyFile(new File(localPath), cached);
				}
			}
		}
	}

	public static void cacheImageUrls(String localPath, String originalUrl, String middleUrl, String thumbUrl) {
		displayPictures(localPath, originalUrl, middleUrl, thumbUrl);
	}

	public static void copyImageFiles(String localPath, String originalUrl, String middleUrl, String thumbUrl) {
		displayPictures(localPath, originalUrl, middleUrl, thumbUrl);
	}

	/** The local file of a message picture: its downloaded original, or its large thumbnail. */
	public static String getImagePath(boolean thumb, String msgId) {
		return thumb ? MessageFileHelper.getThumbPath(msgId, PhotoSize.LARGE_SIZE.x, PhotoSize.LARGE_SIZE.y)
				: MessageFileHelper.getFilePath(msgId);
	}

	/**
	 * The address of a picture on the file server at the given size: fromServer 1 names a stored
	 * file, otherwise a message picture (of the public account publicId when one is given).
	 */
	public static String getOriginalImageUrl(int fromServer, int isGif, String publicId, String id, int width,
			int height) {
		if (StringUtil.isBlank(id)) {
			return null;
		}
		StringBuilder param = new StringBuilder();
		// Example: fromServer 0, isGif 1, publicId p1 and 200×300 give
		// "w=200&h=300&type=msg&gif=1&publicId=p1". A blank id returns null before anything is
		// built.
		param.append("w=").append(width).append("&h=").append(height);
		if (fromServer != 1) {
			param.append("&type=msg");
		}
		if (isGif == 1) {
			param.append("&gif=1");
		}
		if (!StringUtil.isBlank(publicId)) {
			param.append("&publicId=").append(publicId);
		}
		return ImageLoaderUtils.buildImageUrl(id, param.toString());
	}

	/** A picture address at full size: the spec parameter asks the server for the largest one. */
	public static String getOriginalImageUrl(String photoUrl) {
		return ImageLoaderUtils.appendSpecParam(photoUrl, 180);
	}

	public static String buildGalleryUrl(int fromServer, int isGif, String publicId, String id, int width,
			int height) {
		return getOriginalImageUrl(fromServer, isGif, publicId, id, width, height);
	}

	public static String buildThumbnailUrl(int fromServer, int isGif, String publicId, String id, int width,
			int height) {
		return getOriginalImageUrl(fromServer, isGif, publicId, id, width, height);
	}

	/** The address of a message picture described by the attachment. */
	public static String buildImageUrl(PhotoSize.ImageAttachment attachment) {
		if (attachment == null) {
			return null;
		}
		// A non-blank file_id wins and forces fromServer 1; otherwise msgId is used with the
		// attachment's own from value.
		String id = StringUtil.isBlank(attachment.file_id) ? attachment.msgId : attachment.file_id;
		int fromServer = StringUtil.isBlank(attachment.file_id) ? attachment.from : 1;
		return getOriginalImageUrl(fromServer, attachment.isGif, attachment.publicId, id, attachment.width,
				attachment.height);
	}

	/** Whether the gallery shows the picture's original already (as its address, or cached). */
	public static boolean isUrlOriginal(ru.truba.touchgallery.model.GalleryImage image, String publicId) {
		// A null image, or one without an original, counts as original, so nothing further is
		// loaded.
		if (image == null || StringUtil.isBlank(image.orignalUrl)) {
			return true;
		}
		return image.orignalUrl.equals(image.mUrl) || ImageLoaderUtils.isCachedImage(image.orignalUrl);
	}

	/**
	 * Gallery items for the pictures: the middle size shown first, the original on demand; a
	 * picture given only as its original shows the original.
	 */
	public static ArrayList<ru.truba.touchgallery.model.GalleryImage> convertToImages(List<ru.truba.touchgallery.model.PictureInfo> pictures) {
		ArrayList<ru.truba.touchgallery.model.GalleryImage> images = new ArrayList<ru.truba.touchgallery.model.GalleryImage>();
		if (pictures == null) {
			return images;
		}
		for (ru.truba.touchgallery.model.PictureInfo picture : pictures) {
			ru.truba.touchgallery.model.GalleryImage image = new ru.truba.touchgallery.model.GalleryImage();
			image.mName = picture.fileName;
			image.idOnServer = picture.fileId;
			image.fromServer = 1;
			// The shown address is the first non-blank of the middle, thumbnail and original
			// addresses.
			image.mUrl = !StringUtil.isBlank(picture.bmiddle_pic) ? picture.bmiddle_pic : picture.thumbnail_pic;
			if (StringUtil.isBlank(image.mUrl)) {
				image.mUrl = picture.original_pic;
			}
			image.orignalUrl = picture.original_pic;
			image.mContentType = picture.contentType;
			image.mSize = picture.size_pic;
			// Set only when an original exists and differs from the shown address. A picture given
			// only as its original ends with both addresses equal and this flag false.
			image.isOriginal = !StringUtil.isBlank(picture.original_pic) && !picture.original_pic.equals(image.mUrl);
			images.add(image);
		}
		return images;
	}

	/**
	 * Bounds pass first, so a file that cannot be decoded gives null. Expects a positive maxSide.
	 */
	private static Bitmap decodeSampled(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while halving once more still reaches maxSide. With 4000 px and 1024:
		// 4000/2 = 2000 ≥ 1024 gives 2, then 4000/4 = 1000 < 1024 stops, so about 2000 px are
		// decoded.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return decodeBitmap(path, options);
	}

	/**
	 * Creates missing parent folders and overwrites any existing file. Returns what
	 * Bitmap.compress reports; an IOException is logged and gives false, and the stream is closed
	 * in every case.
	 */
	private static boolean writeBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
		if (bitmap == null || StringUtil.isBlank(path)) {
			return false;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean ok = bitmap.compress(format, quality, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			DebugLog.error(TAG, "writeBitmap: " + e.getMessage());
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** One box blur pass along rows (or columns), from src into dst. */
	private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean rows) {
		// Sliding-window mean over 2r+1 pixels per channel, with positions past either end taken
		// from the edge pixel. One channel with r = 1 over [10, 20, 30]: the first window is
		// 10+10+20 = 40, giving 13. Dropping 10 and adding 30 gives 60 and 20; dropping 10 and
		// adding the clamped 30 gives 80 and 26.
		int lines = rows ? h : w;
		int len = rows ? w : h;
		for (int line = 0; line < lines; line++) {
			int a = 0, red = 0, g = 0, b = 0;
			for (int i = -r; i <= r; i++) {
				int p = src[index(line, Math.min(Math.max(i, 0), len - 1), w, rows)];
				// Alpha uses >>> so the top byte is not sign-extended; the other channels are
				// masked to 8 bits.
				a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
			}
			int n = 2 * r + 1;
			for (int i = 0; i < len; i++) {
				// Integer division truncates each channel.
				dst[index(line, i, w, rows)] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
				// After writing position i, the window moves right: the pixel r before i leaves
				// and the pixel r+1 after i enters, both clamped to the line.
				int out = src[index(line, Math.max(i - r, 0), w, rows)];
				int in = src[index(line, Math.min(i + r + 1, len - 1), w, rows)];
				a += (in >>> 24) - (out >>> 24);
				red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int index(int line, int i, int w, boolean rows) {
		// Rows are addressed row-major; for columns the same row-major array is walked down one
		// column.
		return rows ? line * w + i : i * w + line;
	}

}
