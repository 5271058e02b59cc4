/*
 * Shows one gallery image loaded through Glide, with a circular progress view on top while it
 * downloads. init adds a SubsamplingScaleImageView at the bottom, then a plain ImageView for GIFs
 * or a TouchImageView otherwise, then the progress layout. loadImage picks the URL, wraps the
 * Glide target in a ProgressTarget that forwards download fractions to a ProgressCallback, and
 * starts the request. A tap on either image view finishes the hosting Activity. A long click, or a
 * one-second still press seen by LongPressTouchListener and LongPressHandler, calls the
 * ItemClickListener.
 */
package ru.truba.touchgallery.TouchView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melvenix.android.glide.common.GlideCacheUtil;
import com.melvenix.gallery.R;

import java.io.File;

import ru.truba.touchgallery.model.GalleryImage;

public class KDUrlTouchImageView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
	private TextView progressText; // 文本进度条
	SubsamplingScaleImageView subsamplingImageView;
	protected ImageView mImageView;
	LinearLayout progressLayout;
	ItemClickListener itemClickListener;
	CircleProgress circleProgress;

	/**
	 * Set in init from the content type; it decides which ImageView kind init creates and which
	 * Glide path loadImage takes.
	 */
	private boolean isGif = false;
	private long downTime = 0;
	private long upTime = 0;
	// 原图加载显示状态
	public boolean showOriginal = false;
	final float MAX_SCALE = 4f; // 最大缩放比例
	final float MIN_SCALE = 0.5f; // 最小缩放比例
	final float MID_SCALE = 1f; // 中缩放比例
	final float DOUBLE_TAP_SCALE = 2f; // 双击放大比例

	private final int zoomStyle = 1;

	public KDUrlTouchImageView(Context cntext) {
		super(cntext);
	}

	public KDUrlTouchImageView(Context cntext, AttributeSet attrs) {
		super(cntext, attrs);
	}

	/**
	 * Only this constructor copies the image data and runs init, which needs mContext, inflater
	 * and parentView set first.
	 */
	public KDUrlTouchImageView(Context cntext, GalleryImage image,
			ViewGroup rootView) {
		super(cntext);
		this.mContext = cntext;
		this.parentView = rootView;
		this.inflater = LayoutInflater.from(cntext);
		this.mContentType = image.mContentType;
		this.url = image.mUrl;
		this.originalUrl = image.orignalUrl;
		init();
	}

	protected Context mContext;
	private String url;
	private String mContentType;
	protected LayoutInflater inflater;
	protected ViewGroup parentView;
	/**
	 * Built during field initialization, after super() has set the context that
	 * LongPressTouchListener reads for its touch slop, so it is ready when init attaches it.
	 */
	private View.OnTouchListener touchListener = new LongPressTouchListener(this);

	private String originalUrl;
	/**
	 * Bound to the main looper, so the delayed long-press message is handled on the UI thread.
	 */
	Handler handler = new LongPressHandler(this, Looper.getMainLooper());

	public void loadImage() {
		if (url != null && url.startsWith("/")) {
			url = String.format("file://%s", url);
		}
		progressLayout.setVisibility(View.VISIBLE);
		if (isGif) {
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ProgressTarget target = new ProgressTarget<>(new DrawableTarget(this), new ImageLoadProgressListener(this));
			target.setModel(url);
			com.bumptech.glide.Glide.with(mContext).load(url).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).dontAnimate().listener((com.bumptech.glide.request.RequestListener) new HideLoadingDrawableListener(this)).fallback(R.drawable.no_photo).into(target);
		} else {
			ProgressTarget target;
			// 已缓存原图时优先加载原图
			String imageUrl = GlideCacheUtil.isCached(mContext, originalUrl) ? originalUrl : url;
			if (imageUrl != null && imageUrl.startsWith("/")) {
				imageUrl = String.format("file://%s", imageUrl);
			}
			if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(originalUrl)) {
				imageUrl = originalUrl;
			}
			target = new ProgressTarget<>(new CachedBitmapTarget(this, imageUrl), new ImageLoadProgressReporter(this));
			target.setModel(imageUrl);
			com.bumptech.glide.Glide.with(mContext).load(imageUrl).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).dontAnimate().listener(new HideLoadingBitmapListener(this)).fallback(R.drawable.no_photo).into(target);
		}
	}
	public ImageView getImageView() {
		return mImageView;
	}
	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}
	/**
	 * mImageView goes in at index 0, then subsamplingImageView at index 0 beneath it, and
	 * progressLayout is added last so it draws on top. mImageView starts GONE until loadImage
	 * shows it for a GIF. progressLayout is inflated with parentView but not attached to it, and
	 * its layout params are replaced below.
	 */
	protected void init() {

		if (mContentType != null) {
			isGif = mContentType.equals("image/gif");
		}
		subsamplingImageView = new SubsamplingScaleImageView(mContext);
		subsamplingImageView.setOnTouchListener(touchListener);
		if (isGif) {
			mImageView = new ImageView(mContext);
		} else {
			mImageView = new TouchImageView(mContext);
		}

		mImageView.setOnLongClickListener(this);
		LayoutParams params = new LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		mImageView.setLayoutParams(params);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		addView(mImageView, 0);
		// Shares one LayoutParams object with mImageView, so both fill the parent and stay
		// centered.
		subsamplingImageView.setLayoutParams(params);
		addView(subsamplingImageView, 0);
		mImageView.setVisibility(View.GONE);
		mImageView.setOnClickListener(this);
		subsamplingImageView.setOnClickListener(this);
		subsamplingImageView.setMinimumScaleType(3);
		subsamplingImageView.setDoubleTapZoomStyle(zoomStyle);
		subsamplingImageView.setOnImageEventListener(new TouchImageReadyListener(this));
		progressLayout = (LinearLayout) inflater.inflate(R.layout.download_progress_bar_cycle, parentView, false);
		progressLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		circleProgress = (CircleProgress) progressLayout.findViewById(R.id.downloadCricle);
		circleProgress.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		progressLayout.setLayoutParams(lp);
		progressText = (TextView) progressLayout.findViewById(R.id.progresstext);
		progressText.setText(("Loading..."));
		addView(progressLayout);
	}

	/**
	 * Closes the hosting screen only when the tapped view is an image view and the context is an
	 * Activity; any other tap is ignored.
	 */
	@Override
	public void onClick(View v) {
		if ((v == mImageView || v == subsamplingImageView)
				&& mContext instanceof Activity) {
			((Activity) mContext).finish();
		}

	}

	/**
	 * Returns true, consuming the long click, only when a listener is set and the source is an
	 * image view; otherwise false lets normal handling continue.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (itemClickListener != null
				&& (subsamplingImageView == v || mImageView == v)) {
			itemClickListener.onItemClick(0);
			return true;
		}
		return false;
	}

	/**
	 * Null or recycled bitmaps are ignored, because drawing a recycled bitmap throws.
	 */
	public void setImageBitmap(Bitmap bm) {
		if (bm != null) {
			if (!bm.isRecycled()) {
				mImageView.setImageBitmap(bm);
			}
		}

	}
	public void setItemClickListener(ItemClickListener l1) {
		this.itemClickListener = l1;
	}

	/**
	 * Looks up Glide's disk-cache file for url and, if it exists, gives its path to the
	 * subsampling view; the originalUrl field is left unchanged.
	 */
	public void setOriginalUrl(String url) {
		File file = GlideCacheUtil.getCacheFileForKey(
				mContext, url);
		if (file != null) {
			ImageSource imageSource = ImageSource.uri(file
					.getAbsolutePath());
			if (subsamplingImageView != null) {
				subsamplingImageView.setImage(imageSource);
			}
		}

	}
	/**
	 * Reports a fixed weight of 0.1 and maps byte counts to a 0..1 fraction, e.g. 512 of 2048
	 * bytes gives 0.25. Release reports 1.0 so the indicator ends full; load-complete and
	 * unchanged events do nothing.
	 */
	private class ProgressTarget<Z> extends com.melvenix.android.glide.common.ProgressTarget<String, Z> {
		@Override
		public float getWeight() {
			return 0.1f;
		}

		private ProgressCallback progressListener;

		public ProgressTarget(com.bumptech.glide.request.target.Target<Z> target, ProgressCallback listener) {
			super(target);
			this.progressListener = listener;
		}

		@Override
		protected void onLoadComplete() {
			return;
		}

		@Override
		protected void onRelease() {
			if (progressListener != null) {
				progressListener.onProgress(1.0f);
			}

		}

		@Override
		protected void onProgressChanged(long done, long total) {
			if (progressListener != null) {
				progressListener.onProgress(done * 1.0f / total);
			}
		}

		@Override
		protected void onUnchanged() {
			return;
		}

	}

	/**
	 * Receives the download fraction, from 0 up to 1.0 on release.
	 */
	public interface ProgressCallback {
		void onProgress(float percent);
	}

}
