/*
 * Static entry points for loading images with Glide into ImageViews or callbacks. Most display and
 * load methods call checkInitImageLoader, directly or through the method they delegate to, which
 * installs an OkHttp-backed model loader once. They then pass the context through resolveContext
 * and drop the request when that yields null. The methods differ mainly in the Glide options they
 * chain: disk cache strategy, error and placeholder drawables, cross fade, and circle,
 * rounded-corner or mask transformations. Helpers also append size parameters to URLs, build
 * file-server URLs, move files into the image directory and query Glide's disk cache.
 */
package com.melvenix.android.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.glide.cache.FileNameGenerator;
import com.melvenix.android.glide.cache.ImageLoadingListener;
import com.melvenix.android.glide.cache.Md5FileNameGenerator;
import com.melvenix.android.glide.common.GlideCacheUtil;
import com.melvenix.android.glide.common.ProgressDispatcher;
import com.melvenix.android.glide.common.ProgressTarget;
import com.melvenix.android.glide.transform.CropCircleTransformation;
import com.melvenix.android.glide.cache.CacheDirUtil;
import com.melvenix.android.glide.transform.MaskTransformation;
import com.melvenix.android.glide.transform.RoundedCornersTransform;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.AppUtils;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;

public class ImageLoaderUtils {
    /**
     * Set to true by the first checkInitImageLoader call so that later calls return at once. Being
     * volatile makes that write visible to other threads.
     */
    private static volatile boolean initialized = false;
    private static final String TAG = "ImageLoaderUtils";

    /**
     * Read once during class initialization from dimension resources and truncated to int.
     * AppUtils.getAppContext() must therefore return a context by the time this class is first
     * touched.
     */
    public final static int COMMON_CORNERS_RADIUS = (int) AppUtils.getAppContext().getResources().getDimension(R.dimen.common_corners_radius);
    public final static int BUBBLE_CORNERS_RADIUS_BIG = (int) AppUtils.getAppContext().getResources().getDimension(R.dimen.msg_bubble_corners_radius_big);
    public final static int BUBBLE_CORNERS_RADIUS_SMALL = (int) AppUtils.getAppContext().getResources().getDimension(R.dimen.msg_bubble_corners_radius_small);


    public static void clearMemoryCache() {
        Glide.get(EContactApplication.getContext()).clearMemory();
    }




    /**
     * 创建图片缓存文件名生成器
     */
    public static FileNameGenerator createImageCache() {
        return new Md5FileNameGenerator();
    }

    /**
     * Returns a new ImageLoader on every call; nothing here runs checkInitImageLoader.
     */
    public static ImageLoader newImageLoader(Context context) {
        return new ImageLoader(context);
    }




    /**
     * 加载bitmap，结果通过回调返回，方法本身总是返回null
     */
    public static Bitmap loadBitmap(String photoUrl, final BitmapLoadCallback callback) {
        // The fetch goes to AsyncExecutor's default executor as a BitmapFetchTask holding the
        // callback and the URL. This path neither calls checkInitImageLoader nor resolves a
        // context.
        AsyncExecutor.executeDefault(null, new BitmapFetchTask(callback, photoUrl));
        return null;
    }

    /**
     * 加载圆形头像
     */
    public static void display(Activity fragmentActivity, String url, ImageView imageView) {
        // A caller whose argument is typed as Activity gets this overload, which crops to a
        // circle. The same call with a Context-typed argument reaches display(Context, String,
        // ImageView) instead, which applies rounded corners.
        displayCircleAnimated(fragmentActivity, url, imageView, R.drawable.common_img_people, false);
    }

    public static void display(Activity fragmentActivity, String url, ImageView imageView, int errorResId) {
        // Likewise, this overload crops to a circle with no cross fade. display(Context, String,
        // ImageView, int) instead cross fades without any crop.
        displayCircleAnimated(fragmentActivity,url, imageView, errorResId, false);
    }

    /**
     * Returns null for a finishing or destroyed activity, and the application context for null.
     */
    @SuppressLint("NewApi")
	private static Context resolveContext(Context mContext) {
        // Context types other than Activity, such as a Service or the application context, pass
        // through unchanged.
        if (mContext != null) {
            if (mContext instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity)mContext;
                // isDestroyed exists only from API 17, so older devices are checked with
                // isFinishing alone.
                if (fragmentActivity.isFinishing() || (android.os.Build.VERSION.SDK_INT >= 17 && fragmentActivity.isDestroyed())) {
                    return null;
                }
            } else if (mContext instanceof Activity) {
                Activity activity = (Activity)mContext;
                if (activity.isFinishing() || (android.os.Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                    return null;
                }
            }
        } else {
            Log.e(TAG, "checkContext::context == null");
            mContext = EContactApplication.getContext();
        }
        return mContext;
    }
    
    /**
     * 加载本地图片，默认圆角
     */
    public static void displayResource(Context mContext,int rid, ImageView imageView, int scaleSize) {
    	checkInitImageLoader();
    	// Uses COMMON_CORNERS_RADIUS as the corner radius. scaleSize ends up in error(), so it is
    	// a drawable resource id, not a size.
    	displayResourceSized(mContext,rid, imageView, scaleSize, COMMON_CORNERS_RADIUS);
    }

    /**
     * 加载本地图片
     */
    public static void displayResourceSized(Context mContext,int rid, ImageView imageView, int scaleSize, int corners) {
        checkInitImageLoader();
        Context resolvedContext = resolveContext(mContext);
        if(resolvedContext != null) {
            // RoundedCornersTransform receives the resolved context, the corner radius and a final
            // argument of 0. DiskCacheStrategy.ALL stores both the original data and the
            // transformed result on disk.
            Glide.with(resolvedContext)
                    .load(rid)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .bitmapTransform(new RoundedCornersTransform(resolvedContext,corners, 0))
                    .error(scaleSize)
                    .into(imageView);
        }
    }

    public static void displayResourceAnimated(Context mContext,int rid, ImageView imageView, int scaleSize, boolean isAnimate) {
        checkInitImageLoader();
        mContext = resolveContext(mContext);
        if(mContext != null) {
            // The animated branch keeps Glide's drawable pipeline so that crossFade(300) fades the
            // image in over 300 ms. The other branch decodes with asBitmap() and sets no
            // animation. In both branches, scaleSize is both the error and the placeholder
            // drawable.
            if (isAnimate) {
                Glide.with(mContext)
                        .load(rid)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .crossFade(300)
                        .error(scaleSize)
                        .placeholder(scaleSize)
                        .into(imageView);
            } else {
                Glide.with(mContext)
                        .load(rid)
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .error(scaleSize)
                        .placeholder(scaleSize)
                        .into(imageView);
            }
        }
    }

    /**
     * 加载本地图片，圆形裁剪
     */
    public static void displayResourceCircle(Context mContext, int rid, ImageView imageView, int scaleSize) {
        checkInitImageLoader();
        mContext = resolveContext(mContext);
        if(mContext != null) {
            // CenterCrop runs before CropCircleTransformation, so the image first fills the view's
            // box and is then cut to a circle. Changing the order changes the output.
            Glide.with(mContext)
                    .load(rid)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext),
                            new CropCircleTransformation(mContext))
                    .error(scaleSize)
                    .into(imageView);
        }
    }

    public static void loadBitmapWithCallback(Context mContext,final String url, final BitmapLoadCallback callback) {
        checkInitImageLoader();
        mContext = resolveContext(mContext);
        if(mContext != null) {
            // ProgressBitmapTarget wraps a BitmapTarget. Progress is logged and failures go to
            // callback.onError, while the inner BitmapTarget is the one that calls onBitmapLoaded.
            ProgressTarget target = new ProgressBitmapTarget(new BitmapTarget(callback),callback);
            target.setModel(url);
            // DiskCacheStrategy.SOURCE keeps only the downloaded original on disk, not the decoded
            // bitmap. dontAnimate means no transition is applied on delivery.
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .dontAnimate()

                    .into(target);
        }
    }

    public static void loadImageWithCallback(Context mContext,final String url, int resource, final ImageLoadCallback callback) {
        checkInitImageLoader();
        mContext = resolveContext(mContext);
        if(mContext != null) {
            // Builds the same kind of pipeline as loadBitmapWithCallback, but hands the
            // ImageLoadCallback to both ForwardingTarget and ForwardingProgressTarget.
            // fallback(resource) is the drawable Glide shows when the URL model is null.
            ProgressTarget target = new ForwardingProgressTarget(new ForwardingTarget(callback),callback);
            target.setModel(url);
            Glide.with(mContext).load(url).asBitmap()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .fallback(resource).into(target);
        }
    }
 

    /**
     * 加载圆角头像
     */
    public static void display(Context mContext,String url, ImageView imageView) {
    	checkInitImageLoader();
    	// Delegates to displayCircleSized, which applies CenterCrop and COMMON_CORNERS_RADIUS
    	// rounded corners rather than a circle crop. The default person drawable serves as both
    	// the error and the placeholder drawable.
    	displayCircleSized(mContext,url, imageView, R.drawable.common_img_people);
    }

    /**
     * 加载完显示渐现动画
     */
    public static void display(Context mContext,String url, ImageView imageView, int errorResId) {
    	// errorResId doubles as the placeholder, and the true flag turns on displayAnimated's 300
    	// ms cross fade.
    	displayFaded(mContext,url, imageView, errorResId, true);
    }

    public static void displaySized(Context mContext,String url, ImageView imageView, int errorResId, int size) {
    	// size is passed as displayAnimated's loadResId, so it is used as the placeholder drawable
    	// id. No cross fade is applied.
    	displayAnimated(mContext,url, imageView, errorResId, size, false);
    }
    
    /**
     * A simple, synchronous method to asynchronously get a drawable in an imageview and notify a listener upon completion.
     */
	public static void displayWithListener(Context mContext,String url, 
    		final ImageView imageView, int errorResId, int loadResId, ImageLoadingListener listener) {
		checkInitImageLoader();
		// onLoadingStarted fires before the context check. When the activity is finishing, the
		// listener therefore hears a start with no completion or cancellation after it.
		listener.onLoadingStarted(url, imageView);
		mContext = resolveContext(mContext);
		if(mContext != null) {
        // errorResId is shown on failure and loadResId while loading. The decoded bitmap, original
        // and result, is cached on disk through DiskCacheStrategy.ALL.
        Glide.with(mContext)
		.load(url)
		.asBitmap()
		.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
		.error(errorResId)
		.placeholder(loadResId)
		.listener(new ImageLoadListener(listener, url, imageView))
		.into(imageView);
		}
    }

    /***
     * A simple, synchronous method to asynchronously get a drawable in an imageview and notify a listener upon completion.
     *
     */
    public static void displayWithListenerAndTransforms(Context mContext,String url,
                                         final ImageView imageView, int errorResId, int loadResId,
                                         ImageLoadingListener listener, Transformation<Bitmap>... transformations ) {
        checkInitImageLoader();
        // As in displayWithListener, the start is reported even if the request is then dropped for
        // a finishing activity.
        listener.onLoadingStarted(url, imageView);
        mContext = resolveContext(mContext);
        if(mContext != null) {
            // The transformations run in the given order on the decoded bitmap.
            // ImageLoadRequestListener returns false from both callbacks, so Glide still puts the
            // bitmap or the error drawable into imageView.
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .error(errorResId)
                    .placeholder(loadResId)
                    .transform(transformations)
                    .listener(new ImageLoadRequestListener(listener, url, imageView))
                    .into(imageView);
        }
    }

    /**
     * 加载完显示渐现动画
     */

    public static void displayAnimated(Context mContext,String url,
    		final ImageView imageView, int errorResId, int loadResId, boolean isAnimate) {
    	checkInitImageLoader();
    	mContext = resolveContext(mContext);
    	if(mContext != null) {
            if (isAnimate) {
                // With isAnimate, the drawable pipeline is used with a 300 ms cross fade.
                // Otherwise the image is decoded as a bitmap without any animation, using the same
                // error, placeholder and cache settings.
                Glide.with(mContext).load(url).placeholder(loadResId).crossFade(300).error(errorResId).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(imageView);
            } else {
                Glide.with(mContext).load(url).asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .error(errorResId)
                        .placeholder(loadResId)
                        .into(imageView);
            }
        }
    }

    /**
     * 缩放变换参数
     *
     */
    public static void displayScaled(Context mContext,String url, ImageView imageView, int errorResId, 
    		ImageView.ScaleType callbackScaleType, ImageView.ScaleType currentScaleType) {
    	
    	checkInitImageLoader();
    	mContext = resolveContext(mContext);
    	if(mContext != null) {
            // Set before the load is started, so the view shows callbackScaleType while loading.
            // currentScaleType is handed to ScaleTypeListener.
            imageView.setScaleType(callbackScaleType);
            // errorResId is both the placeholder and the error image. The view therefore shows it
            // under callbackScaleType until the load ends.
            Glide.with(mContext)
                    .load(url).asBitmap()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .listener(new ScaleTypeListener(imageView, currentScaleType))
                    .error(errorResId)
                    .placeholder(errorResId)
                    .into(imageView);
        	
    	}

    }

    public static void displayWithListenerSingle(Context mContext,String url,
			final ImageView imageView, int defaultDrawableId, ImageLoadingListener listener) {
		
		checkInitImageLoader();
		// The same drawable id is passed for both the error and the loading image.
		displayWithListener(mContext,url, imageView, defaultDrawableId, defaultDrawableId, listener);
	}

    public static void displayFaded(Context mContext,String url, ImageView imageView, int errorResId, boolean isAnimate) {
    	
		checkInitImageLoader();
    	// errorResId is passed twice, so displayAnimated uses it as both the error and the
    	// placeholder drawable.
    	displayAnimated(mContext,url, imageView, errorResId, errorResId, isAnimate);
    }

    /**
     * Same as displayRounded.
     */
    public static void display(Context mContext,String url, ImageView imageView, int errorResId, boolean isAnimate, int radius) {
    	displayRounded(mContext, url, imageView, errorResId, isAnimate, radius);
    }

    public static void displayRounded(Context mContext,String url, ImageView imageView, int errorResId, boolean isAnimate, int radius) {

    	checkInitImageLoader();
    	mContext = resolveContext(mContext);
    	if(mContext != null) {
        // The transform is built on the application context rather than the resolved one, and
        // radius is passed through as given.
        RoundedCornersTransform transform = new RoundedCornersTransform(
        		EContactApplication.getContext(), radius, 0);
        
		// Both branches set the same options; only the 300 ms cross fade differs.
		if (isAnimate) {
			Glide.with(mContext).load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).bitmapTransform(transform)
					.error(errorResId).placeholder(errorResId).crossFade(300).into(imageView);
		} else {
			Glide.with(mContext).load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).bitmapTransform(transform)
					.error(errorResId).placeholder(errorResId).into(imageView);
		}
    	}
    }

    public static void displayWithTransforms(Context mContext,String url, 
    		final ImageView imageView, int loadResId, Transformation<Bitmap>... transformations ) {
		checkInitImageLoader();
		mContext = resolveContext(mContext);
		if(mContext != null) {
			// A fixed drawable, R.drawable.common_img_place_pic, is used as both the error and the
			// placeholder. The supplied transformations run in order on the decoded bitmap.
			Glide.with(mContext)
			.load(url)
			.asBitmap()
			.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
			.error(R.drawable.common_img_place_pic)
			.placeholder(R.drawable.common_img_place_pic)
			.transform(transformations)
			.into(imageView);

		}
		
	}

    /**
     * Loads the image specified by the URL and reports back the size of the loaded image.
     *
     */
    public static void displayWithSizeCallback( Context mContext,String url, ImageView imageView,
                                                boolean fitHeight,
                                                ImageSizeCallback callback ) {

        checkInitImageLoader();
        mContext = resolveContext(mContext);
        if (mContext == null) {
            return;
        }
        // override(Integer.MIN_VALUE, Integer.MIN_VALUE) is Glide 3's original-size request.
        // DrawableSizeTarget therefore sees the source's intrinsic dimensions, not ones scaled to
        // the view.
        Glide.with(mContext).load( url )
                .diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE )
                .override( Integer.MIN_VALUE, Integer.MIN_VALUE )
                .into( new DrawableSizeTarget( imageView, fitHeight, callback ) );
    }


	public static void displayFileOrUrl(Context mContext,String url, String filePath, ImageView imageView, int errorResId, Transformation<Bitmap>... transformations ) {
		checkInitImageLoader();
		mContext = resolveContext(mContext);
		if(mContext != null) {
			// A non-empty filePath takes priority: the local File becomes the model. A null or
			// empty filePath (TextUtils.isEmpty covers both) falls back to loading the URL string.
			Object model = url;
			if(!TextUtils.isEmpty(filePath)){
				model = new File(filePath);
			}
			Glide.with(mContext)
			.load(model)
			.asBitmap()
			.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
			.error(errorResId)
			.placeholder(errorResId)
			.transform(transformations)
			.into(imageView);

		}
	}


    public static void displaySourceOnly(Context mContext,boolean useMemoryCache, String url, ImageView imageView ){
        checkInitImageLoader();
        mContext = resolveContext(mContext);
        if(mContext != null) {
            // With useMemoryCache, the plain drawable pipeline runs with memory caching. Otherwise
            // the image is decoded as a bitmap, and skipMemoryCache(true) keeps it out of Glide's
            // memory cache. SOURCE disk caching applies in both cases.
            if( useMemoryCache ){
                Glide.with(mContext)
                        .load( url )
                        .diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE )
                        .into( imageView );
            }else{
                Glide.with(mContext)
                        .load( url )
                        .asBitmap()
                        .skipMemoryCache( true )
                        .diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE )
                        .into( imageView );
            }
        }
    }

    public static void displaySourceSized(Context mContext,boolean useMemoryCache, String url, ImageView imageView, int defaultImage ){
        checkInitImageLoader();
        mContext = resolveContext(mContext);
        if(mContext != null) {
            // Same split as displaySourceOnly, with defaultImage shown on failure and no
            // placeholder set.
            if( useMemoryCache ){
                Glide.with(mContext)
                        .load( url )
                        .diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE )
                        .error( defaultImage )
                        .into( imageView );
            }else{
                Glide.with(mContext)
                        .load( url )
                        .asBitmap()
                        .skipMemoryCache( true )
                        .diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE )
                        .error( defaultImage )
                        .into( imageView );
            }
        }
    }

    /**
     * Moves the specified file to the image cache root directory, having it's name set to the hash of the original URL the file has been downloaded
     * from.
     *
     * @param url   original URL
     * @param entry file to be placed in the cache
     */
    public static void moveToCache(String url, File entry) {
        try {
          // The target name is FileUtil.hashFileName(url) inside FileUtil.imageDir. The boolean
          // returned by renameTo is not checked, and any exception is printed rather than thrown.
          String hashUrl = FileUtil.hashFileName(url);
          entry.renameTo(new File(FileUtil.imageDir, hashUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 在缓存目录下创建指定的子目录
     *
     * @param directory name of the sub directory
     */
    public static void createCacheDir(Context context,String directory) {
        // The sub directory sits under CacheDirUtil.getCacheDir(context). mkdirs also creates any
        // missing parents, and its result is not checked.
        File cacheDir = new File(CacheDirUtil.getCacheDir(context), directory);
        if( !cacheDir.exists() )
        {
            cacheDir.mkdirs();
        }
    }

    public static File getOrCreateCacheDir(Context context,String directory) {
        File cacheDir = new File(CacheDirUtil.getCacheDir(context), directory);
        // The File is returned whether or not creation succeeded, so callers cannot assume the
        // directory exists.
        if( !cacheDir.exists() )
        {
            createCacheDir( context,directory );
        }
        return cacheDir;
    }



    /**
     * Provides callbacks when the size of the downloaded image have been determined but before it has been loader into the target ImageView.
     *
     */
    public interface ImageSizeCallback
    {
		/**
		 * As DrawableSizeTarget reports them, the original values are the drawable's intrinsic
		 * size and the resized values are the new layout-param size.
		 */
		void onImageSized(int originalWidth, int originalHeight, int resizedWidth, int resizedHeight);
    }

    /**
     * 圆形，等比居中
     */
    public static void displayCircle(Context mContext, String url, ImageView imageView) {
    	
    	// Circle crop, with the default person drawable as both the error and the placeholder
    	// drawable, and no cross fade.
    	displayCircleAnimated(mContext,url, imageView, R.drawable.common_img_people, false);
    }


	public static void displayCircleSized(Context mContext,String url, ImageView imageView, int scaleSize) {
		checkInitImageLoader();
		// Applies CenterCrop and COMMON_CORNERS_RADIUS rounded corners through displayWithCorners,
		// not a circle crop. scaleSize is the error and placeholder drawable id.
		displayWithCorners(mContext,url, imageView, scaleSize, COMMON_CORNERS_RADIUS);
	}

	public static void displayWithCorners(Context mContext,String url, ImageView imageView, int scaleSize, int corners) {
		checkInitImageLoader();
        Context resolvedContext = resolveContext(mContext);
        if(resolvedContext != null) {
            // CenterCrop fills the view first, and the corners are then rounded on the cropped
            // bitmap, so the rounding falls on the visible edges.
            Glide.with(resolvedContext).load(url).
                    diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).
                    error(scaleSize).
                    placeholder(scaleSize).
                    bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(resolvedContext),
                            new RoundedCornersTransform(resolvedContext, corners, 0))
                    .into(imageView);
        }

	}
    /**
    *
     * 头像遮罩动画加载
     * */
    public static void displayMaskedAnimated(Context mContext,String url, ImageView imageView, int errorResId, int loadResId, boolean isAnimate) {
        checkInitImageLoader();
        Context resolvedContext = resolveContext(mContext);
        if(resolvedContext != null) {
            if (isAnimate) {
                // FitCenter scales the image to fit before MaskTransformation applies the
                // icon_v8_app_mask_white drawable. Only the 300 ms cross fade separates the two
                // branches.
                Glide.with(resolvedContext).load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .error(errorResId)
                        .placeholder(loadResId)
                        .crossFade(300)
                        .bitmapTransform(
                                new com.bumptech.glide.load.resource.bitmap.FitCenter(resolvedContext),
                                new MaskTransformation(resolvedContext,R.drawable.icon_v8_app_mask_white))
                        .into(imageView);
            } else {
                Glide.with(resolvedContext).load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .error(errorResId)
                        .placeholder(loadResId)
                        .bitmapTransform(
                                new com.bumptech.glide.load.resource.bitmap.FitCenter(resolvedContext),
                                new MaskTransformation(resolvedContext,R.drawable.icon_v8_app_mask_white))
                        .into(imageView);
            }
        }
    }

    public static void displayBlurred(Context mContext, String url, ImageView imageView, int scaleSize, ImageLoadingListener listener) {

        checkInitImageLoader();
        mContext = resolveContext(mContext);
        if(mContext != null) {
            // The bitmap gets a RoundedCornersTransform with radius 20, built on the application
            // context. DiskCacheStrategy.NONE means nothing from this load is written to disk.
            RoundedCornersTransform transform = new RoundedCornersTransform(
                    EContactApplication.getContext(), 20, 0);
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .listener(listener != null ? new ImageLoadListener(listener, url, imageView) : null)
                    .transform(transform)
                    .error(scaleSize)
                    .placeholder(scaleSize)
                    .into(imageView);
        }
    }

    /** 头像圆形动画加载*/
	public static void displayCircleAnimated(Context mContext,String url, ImageView imageView, int resourceId, boolean isAnimate) {
    	
		checkInitImageLoader();
        mContext = resolveContext(mContext);
        if(mContext != null) {
            // CenterCrop followed by CropCircleTransformation yields a centered circular image.
            // isAnimate only adds the 300 ms cross fade.
            if (isAnimate) {
                Glide.with(mContext).load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .error(resourceId)
                        .placeholder(resourceId)
                        .crossFade(300)
                        .bitmapTransform(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext),
                                new CropCircleTransformation(mContext))
                        .into(imageView);
            } else {
                Glide.with(mContext).load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .error(resourceId)
                        .placeholder(resourceId)
                        .bitmapTransform(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext),
                                new CropCircleTransformation(mContext))
                        .into(imageView);
            }
        }
    }

    public static String getAvatarUrl(GroupInfo group){
        // The fixed URL is returned when group is null. A public account uses its first
        // participant's photo. Otherwise a non-empty group photoUrl is preferred over headerUrl,
        // which is returned even when it is empty.
        String tag = "http://im.example/images/app/XT-10000.png";
        if(group != null){
            if(group.isPublicAccount()){
                tag = group.paticipant.get(0).photoUrl;
            } else if(!StringUtils3.isEmpty(group.photoUrl)) {
                tag = group.photoUrl;
            }
            else{
                tag = group.headerUrl;
            }
        }
        return tag;
    }
    /**
     *
     * @param person
     * @return 头像地址，hasOpened 第3位未置位时追加 spec=180
     */
    public static String getSpecAvatarUrl(PersonDetail person) {
        // A null person yields null. A negative hasOpened always appends spec=180. Example:
        // hasOpened 5 (binary 101) has bit 2 set and keeps photoUrl as is, while 3 (011) turns
        // "a.png" into "a.png?spec=180".
        String avatar = null;
        boolean status = false;
        if (person != null) {
            avatar = person.photoUrl;
            // >> binds tighter than &, so this tests (hasOpened >> 2) & 1, which is bit 2, the
            // value 4.
            if (person.hasOpened < 0 || ((person.hasOpened >> 2 & 0x01) != 0x01)) {
                status = false;
            } else {
                status = true;
            }
            if (!status    ) {
                avatar = ImageLoaderUtils.appendSpecParam(avatar, 180);
            }
        }
        return avatar;
    }


    public static void displayRoundedCircle(Context mContext,String url, ImageView imageView, int resourceId) {
		
    	// Circle crop with resourceId as both the error and the placeholder drawable, and no cross
    	// fade.
    	displayCircleAnimated(mContext,url, imageView, resourceId, false);
    }





	/**
	 * The flag is set before the registration runs, so only the first call does the work. It
	 * builds an OkHttp client whose network interceptor is a TokenInterceptor fed a
	 * ProgressDispatcher. It then registers that client with Glide for GlideUrl to InputStream
	 * loading. Requests started before this has run use whatever loader Glide had registered at
	 * that point.
	 */
	private static void checkInitImageLoader() {
		if(initialized){
			return;
		}
		initialized = true;
       //增加全局进度监听
        ProgressDispatcher dispatcher = new ProgressDispatcher();
        TokenInterceptor interceptor = new TokenInterceptor(dispatcher);
        OkHttpClient mClient =new OkHttpClient.Builder().addNetworkInterceptor(interceptor).build();

        // The registration is made on the application-wide Glide instance, so it affects every
        // GlideUrl load in the app, not just those made from this class.
        Glide.get(EContactApplication.getInstance()).register(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new OkHttpModelLoader.Factory(mClient));
	}

    public static String appendThumbnailSpec(String imageUrl)
    {
        if (!StringUtils3.isEmpty(imageUrl))
        {
            // Joins with "?" or "&" as appendSpecParam does, so "a.png" becomes "a.png?spec=80".
            // Null or empty input is returned unchanged.
            imageUrl = appendSpecParam(imageUrl, 80);
        }
        return imageUrl;
    }

    /**
     * 
     * 修改URL参数
     * 
     * @param imageUrl
     * @param spec
     * @return
     */
    public static String appendSpecParam(String imageUrl, int spec) {
        // Only the presence of "?" is checked. With spec 80, "a.png?w=1" becomes
        // "a.png?w=1&spec=80" and "a.png" becomes "a.png?spec=80". An existing spec parameter is
        // left in place and another is appended.
        if (!StringUtils3.isEmpty(imageUrl)) {
            int indexQuest = imageUrl.indexOf("?");
            if (indexQuest > -1) {
                imageUrl = imageUrl + "&spec=" + spec;
            } else {
                imageUrl = imageUrl + "?spec=" + spec;
            }
        }
        return imageUrl;
    }

    /**
     * 拼接文件服务器图片地址，fileId 为 null 时返回 null
     */
    public static String buildImageUrl(String fileId, String param) {
        // The base URL is read from ServerConfig on every call. Example: fileId "abc" with param
        // "w=100" gives base + "/microblog/filesvr/abc?w=100". An empty or null param drops the
        // "?" part.
        String httpUrl = ServerConfig.getHttpBaseUrl() + "/microblog/filesvr/";
        if (fileId != null) {
            if (StringUtils3.isEmpty(param)) {
                fileId = httpUrl + fileId;
            } else {
                fileId = httpUrl + fileId + "?" + param;
            }
        }
        return fileId;
    }

    public static boolean isCachedImage(String url){
        return GlideCacheUtil.isCached( EContactApplication.getInstance(),url );
    }

    /**
     * Retrieves a local cache file for an image specified by url.
     */
    public static File getCachedImageFile( String url ){
        return GlideCacheUtil.getCacheFileForKey( EContactApplication.getContext(),url );
    }

    /**
     * Provides callbacks when a bitmap is retrieved.
     *
     */
    public interface BitmapLoadCallback
    {
		/**
		 * ProgressBitmapTarget passes the fixed text "onDelivered" here, not the image URI.
		 */
		void onError(String imageUri);

        void onBitmapLoaded( Bitmap bitmap );
    }

    /**
     * Handed to both ForwardingTarget and ForwardingProgressTarget by loadImageWithCallback, so
     * one object can receive the bitmap, lifecycle and progress events.
     */
    public interface ImageLoadCallback
    {
        void onLoadStart();
        void onLoadStop();
        void onLoadReset();
        void onProgress(long finished, long total);
		void onResourceReady( Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation);
    }

}
