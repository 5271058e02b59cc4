package com.dornemex.eas.eclite.ui.image.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.DisplayUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.PathConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageUtils {
	public static final String TAG = ImageUtils.class.getSimpleName();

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
	 * The directories are created the first time this class is used. Each path ends with a
	 * separator so a file name can be appended directly.
	 */
	public static class ImageDirs{
		/**新闻图片下载目录*/
		public static String newsDir = PathConfig.imageDir + File.separator + "news" + File.separator;;
		/**logo图片下载目录*/
		public static String logoDir = PathConfig.imageDir + File.separator + "logo" + File.separator;;
		/**分享图片的下载目录*/
		public static String shareDir = PathConfig.imageDir + File.separator + "share" + File.separator;;
		
		static{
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
		// This default is kept for a blank name or when no suffix matches. Matching is endsWith on
		// the lowercased name, not a parsed extension.
		int res = R.drawable.file_img_weizhi_big_normal;
		if (!StringUtil.isBlank(filename)) {
			filename = filename.toLowerCase();
			if (filename.endsWith("docx") || filename.endsWith("doc"))
				res = isLock ? R.drawable.file_img_word_big_normal : R.drawable.file_img_word_big_normal;
			else if (filename.endsWith("ppt") || filename.endsWith("pptx"))
				res = isLock ? R.drawable.file_img_ppt_big_normal : R.drawable.file_img_ppt_big_normal;
			else if (filename.endsWith("xls") || filename.endsWith("xlsx"))
				res = isLock ? R.drawable.file_img_xls_big_normal : R.drawable.file_img_xls_big_normal;
			else if (filename.endsWith("zip") || filename.endsWith("rar") || filename.equalsIgnoreCase("7z"))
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
	public static int getFileIconRes(String filename, boolean isSmall, boolean isEncrypt) {
		int res = R.drawable.file_icon_doc_big_lock;
		if (StringUtil.isBlank(filename)) {
			res = isSmall ? R.drawable.file_icon_unknow_big : R.drawable.file_icon_unknow_big;
		} else {
			filename = filename.toLowerCase();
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
			} else if (filename.endsWith("zip") || filename.endsWith("rar") || filename.equalsIgnoreCase("7z")) {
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
		// A null source gives null. The source is registered for recycleCache, so it must not be
		// used after that call.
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
			cacheBitmap(org);
		}

		return out;
	}

	/**
	 * 裁剪一下图片
	 */
	public static Bitmap cropBitmap(Bitmap org, Rect clipSize) {
		// A clip with zero width or height makes createBitmap throw. Parts of clipSize outside org
		// stay transparent.
		int clipWidth = clipSize.width();
		int clipHeight = clipSize.height();

		Bitmap out = Bitmap.createBitmap(clipWidth, clipHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(org, clipSize, new Rect(0, 0, clipWidth, clipHeight), null);
		// The source, not the cropped copy, is queued for later recycling.
		cacheBitmap(org);
		return out;
	}

	// ////////////////////////////////////////////////////////////////////// 高级功能 //////////////////
	/**
	 * 把一个图片按屏幕宽度缩放后裁剪到限定高度；缩放比例接近1时返回null。
	 */
	public static Bitmap fitBitmap(ImageKind isNews, Context ctx, Bitmap bitIn) {
		Bitmap bitOut = null;
		try {
			float scale = 1.0f;
			// NEWS leaves a 48dp margin and IMAGEDATA 64dp, and the rest scale to a 73dp width. On
			// a 1080px screen at density 3, a 936px image gives (1080 − 144) / 936 = 1.0.
			if (isNews == ImageKind.NEWS) {
				int marge = DisplayUtils.dip2px(ctx,48);
				scale = computeScale(ctx, marge, bitIn.getWidth());
			} else if (ImageKind.IMAGEDATA == isNews) {
				int marge = DisplayUtils.dip2px(ctx,64);
				scale = computeScale(ctx, marge, bitIn.getWidth());
			} else {
				scale = DisplayUtils.dip2px(ctx,73) / (float) bitIn.getWidth();
			}
			// Null means the input is kept unchanged, and callers must handle it. Any Throwable
			// below, including OutOfMemoryError, also leads to null.
			if (0.99 <= scale && scale <= 1.01) {//scale在这个范围内视为1f
				return null;
			}
			// 01 使用Bitmap 对原图进行缩放处理。
			Bitmap bitTemp = scaleBitmap(ctx, bitIn, scale);

			// 02 然后获取这个Bitmap的 高度和宽度。
			int realWidth = bitTemp.getWidth();
			int realHeight =bitTemp.getHeight();
			// The cap is 180 for NEWS and IMAGEDATA and 80 otherwise. The value is passed through
			// dip2px for the crop rectangle.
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
			Rect rect = new Rect(0, 0, realWidth , DisplayUtils.dip2px(ctx,(fixHeight)));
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
		// References already cleared by the GC return null and are skipped. The list is emptied in
		// every case, and bitmaps still held elsewhere are recycled too.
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
		// The executor is handed downLocalPath + "tmp", while the task keeps downLocalPath as its
		// final destination.
		AsyncExecutor.executeDefault(downLocalPath + "tmp", new ImageDownloadTask(url, downLocalPath));
	}

	// ///////////////////////////////////////////////////////////// 工具类
	// 计算图片一个等比压缩的大小。
	public static float computeScale(Context ctx, int maigin, int sourceWidth) throws Exception {
		int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
		// A sourceWidth of 0 gives Infinity rather than an exception, and a margin wider than the
		// screen gives a negative scale.
		return ((float) (screenWidth - maigin)) / ((float) sourceWidth);
	}

	/**
	 * 当这个url是 一个 http url 的时候 返回true 否则返回false。
	 */
	public static boolean isHttpUrl(String url) {
		// The check is case-sensitive, and a null url throws NullPointerException.
		return url.startsWith("http://") || url.startsWith("https://");
	}

	/**
	 * 当文件名是一个图片文件时候 返回true 否则返回false
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isImageFile(String fileName) {
		if (!StringUtil.isBlank(fileName)) {
			// 支持的图片扩展名集合
			String[] supportImages = new String[] { "png", "jpg",
					"gif", "bmp", "ico", "jpeg", "dib", "jfif", "jpe", "tif", "tiff" };
			for (String item : supportImages) {
				// The whole lowercased argument is compared, so only a bare extension such as
				// "png" matches.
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
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			int options = 100;
			// Integer division lets anything under 201KB pass. Quality steps down by 10 to 10, and
			// the last result is kept even if it is still too large.
			while (os.size() / 1024 > 200) {
				os.reset();
				sourceBitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
				if (options > 10) {
					options -= 10;
				} else {
					// 已是最低质量，不再继续压缩
					break;
				}
			}
			// The source is recycled only on success. On an exception it is left alone and null is
			// returned.
			sourceBitmap.recycle();
			byte[] imagedata = os.toByteArray();
			return imagedata;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null bitmaps are ignored.
	 */
	private static void cacheBitmap(Bitmap bitmap) {

		if (bitmap != null) {
			bitmapCache.add(new SoftReference<Bitmap>(bitmap));
		}
	}

}
