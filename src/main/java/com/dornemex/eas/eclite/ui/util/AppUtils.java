/*
 * Static helpers for installed apps, language, device info, pixel sizes, bitmaps, strings, toasts
 * and URLs. Many of them read the static context field, which stays null until setAppContext is
 * called, so that call has to come first; getFormattedString goes through
 * EContactApplication.getContext() instead. The nested DimensionUtils, BitmapUtils and DeviceUtils
 * classes group pixel conversion, image handling and device queries.
 */
package com.dornemex.eas.eclite.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.widget.Toast;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.DeviceTokenProvider;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AppUtils {
    /**
     * Assigned only in setAppContext; read by dipToPx, DeviceUtils, getAppString and the toast
     * methods.
     */
    private static Context context;

    public static Context getAppContext() {
        return context;
    }

    //////////////////////////////////////////////////////////////////
    //                 应用安装和运行情况相关的工具方法                //
    //////////////////////////////////////////////////////////////////
    /**
     * 检查一个app是否已经安装。
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name returns false without querying the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data,
            // so those count as installed too.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 系统当前语言
     */
    public static String getSystemLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static boolean isSystemLanguageSupported(Context context) {
        // A substring check on the languageCodeList resource text: if that text were "zh,en", then
        // "en" would pass and "fr" would not.
        return context.getResources().getString(R.string.languageCodeList).contains(getSystemLanguage(context));
    }

    /**
     * 用户设置的语言优先，其次是受支持的系统语言，默认中文。
     */
    public static String getLanguage(Context context) {
        String language = "zh";
        // Example: with a blank user setting and a system language of "fr" missing from the list,
        // the result stays "zh".
        if (!StringUtils2.isBlank(UserPrefs.getLanguage())) {
            language = UserPrefs.getLanguage();
        } else if (isSystemLanguageSupported(context)) {
            language = getSystemLanguage(context);
        }
        return language;
    }

    /**
     * Builds a one-line tag: "#Android, ", then a version part made of versionName plus "(vc" +
     * versionCode + ")-", then a phone part with Build.MODEL and Build.VERSION.RELEASE, then a
     * network label chosen by NetworkUtils.isWifiConnected, then "# ".
     */
    public static String getDeviceInfoTag(Context context) {
        String network = NetworkUtils.isWifiConnected(context) ? " \u7f51\u7edc:WiFi," : " \u7f51\u7edc:\u624b\u673a\u7f51\u7edc,";
        String phoneInfo = "";
        // Any failure here is swallowed and leaves the phone part empty.
        try {
            phoneInfo = " \u624b\u673a\u4fe1\u606f\uff1a " + Build.MODEL + "," + Build.VERSION.RELEASE + "-";
        } catch (Exception e) {
        }
        String versionInfo = "";
        // A failed package lookup leaves the version part empty, and the rest of the tag is still
        // built.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionInfo = "\u4e91\u4e4b\u5bb6\u7248\u672c:" + packageInfo.versionName + "(vc" + packageInfo.versionCode + ")-";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "#Android, " + versionInfo + phoneInfo + network + "# ";
    }

    //////////////////////////////////////////////////////////////////
    //                     绘图工具，尺寸处理工具                     //
    //////////////////////////////////////////////////////////////////
    public static class DimensionUtils {
        static float density = -1;

        /**
         * The result is truncated toward zero: at a density of 1.5, 10.5dp gives 15.75 and returns
         * 15.
         */
        public static int dipToPx(float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }

    public static class BitmapUtils {
        /**
         * Returns a copy clipped to rounded corners with the given radius in pixels. A non-null
         * input bitmap is recycled in the finally block in every case, so callers must not use it
         * afterwards. If allocating the output throws OutOfMemoryError, null is returned.
         */
        public static Bitmap toRoundedCorners(Bitmap bitmap, int cornerRadius) {
            Bitmap output = null;
            try {
                // 创建一个和原始图片一样大小位图
                output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // 创建带有位图output的画布
                Canvas canvas = new Canvas(output);

                // 去锯齿
                Paint paint = new Paint();

                // 用来画的矩形的宽高和原始图片的宽高一样
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                RectF rectF = new RectF(rect);
                float roundPx = cornerRadius;

                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xff424242);

                // The rounded rectangle marks where the image will show; SRC_IN then keeps the
                // source bitmap only where this shape was drawn, leaving the corners transparent.
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, rect, rect, paint);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            return output;
        }

        /**
         * Scales uniformly by the larger of the two ratios, so the result covers the target box in
         * both directions and is not cropped. Example: 200x100 to 100x100 gives ratios 0.5 and
         * 1.0, scale 1.0, result 200x100.
         */
        public static Bitmap scaleBitmap(Bitmap resBitmap, int nw, int nh) {
            int w = resBitmap.getWidth();
            int h = resBitmap.getHeight();
            float sw = ((float) nw / w);
            float sh = ((float) nh / h);
            float scale = sw > sh ? sw : sh;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(resBitmap, 0, 0, w, h, matrix, true);
        }

        public static Bitmap decodeBytes(byte[] data) {
            // Empty input returns null without decoding; BitmapFactory also returns null for data
            // it cannot decode.
            return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        public static byte[] toPngBytes(Bitmap bitmap) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffer);
            return buffer.toByteArray();
        }

        /**
         * Decodes an image file reduced by a power-of-two sample size, chosen so that neither side
         * drops below 60 pixels. Returns null if the file is missing or decoding runs out of
         * memory.
         */
        public static Bitmap decodeSampledFile(File file) {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                FileInputStream boundsIn = new FileInputStream(file);
                try {
                    BitmapFactory.decodeStream(boundsIn, null, options);
                } finally {
                    closeQuietly(boundsIn);
                }
                int scale = 1;

                int w = options.outWidth;
                int h = options.outHeight;
                while (true) {
                    // Halves while both halves stay at least 60. Example: 1000x800 goes to
                    // 500x400, 250x200 and 125x100; next, 62x50 would break the limit, so the
                    // scale ends at 8. If the size pass failed, outWidth and outHeight are -1 and
                    // the scale stays 1.
                    if (w / 2 < 60 || h / 2 < 60) {
                        break;
                    }
                    w /= 2;
                    h /= 2;
                    scale *= 2;
                }
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = scale;
                // A fresh stream is opened for the real decode because the first one has already
                // been read and closed.
                FileInputStream in = new FileInputStream(file);
                try {
                    bitmap = BitmapFactory.decodeStream(in, null, opt);
                } finally {
                    closeQuietly(in);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        private static void closeQuietly(Closeable c) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    //////////////////////////////////////////////////////////////////
    //                         设备相关的工具方法                     //
    //////////////////////////////////////////////////////////////////

    /**
     * 设备相关的工具方法。
     */
    public static class DeviceUtils {
        /**
         * Returns true only when an active network exists, reports itself connected and is in
         * state CONNECTED; a missing ConnectivityManager or any exception gives false.
         */
        public static boolean isNetworkConnected() {// 得到系统服务
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    // 获得网络链接信息
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        if (info.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }

        public static boolean isSdCardMounted() {
            // Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY and every other state return
            // false.
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }

        public static String getDeviceModel() {
            return android.os.Build.MODEL;
        }

        public static String getVersionName() {
            PackageManager pm = context.getPackageManager();
            String versionName = "";
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            return versionName;
        }

        /**
         * Returns the id cached under "deviceID" in the "appinfo" preferences. Otherwise it asks
         * DeviceTokenProvider, caches a non-blank token with a synchronous commit and returns it.
         * If no token is available, the MD5 of a fixed string is returned without being cached, so
         * the next call tries the provider again.
         */
        public static String getDeviceId() {
            SharedPreferences sp = context.getSharedPreferences("appinfo",
                    Context.MODE_PRIVATE);
            String deviceIdSharedPreference = sp.getString("deviceID", "");
            String deivceId = null;
            if (!StringUtil.isBlank(deviceIdSharedPreference)) {
                return deviceIdSharedPreference;
            } else {
                deivceId = DeviceTokenProvider.getDeviceToken(AppUtils.getAppContext());
                if (!StringUtil.isBlank(deivceId)) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("deviceID", deivceId);
                    editor.commit();
                }
                // 如果生成也没有，那么就用一个错误的deviceid的md5测试值吧
                if (StringUtil.isBlank(deivceId)) {
                    deivceId = Md5.md5("device_id_not_found");
                }
            }
            return deivceId;
        }

    }

    /**
     * 获取带格式参数的字符串
     */
    public static String getFormattedString(@StringRes int resourceId, Object... placeholders) {
        // Resolves resources through EContactApplication.getContext() rather than the static
        // context, and fills the resource's format placeholders in order.
        return EContactApplication.getContext().getResources().getString(resourceId, placeholders);
    }

    /**
     * Must run before any helper that reads context, such as getAppString or DeviceUtils, or those
     * calls fail on a null context.
     */
    public static void setAppContext(Context appContext) {

        context = appContext;
    }

    /**
     * 关闭cursor
     */
    public static void closeCursor(Cursor cursor) {

        // A null cursor, an already closed cursor and any exception from close are all ignored.
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    public static String getActivityString(Activity activity, int resId) {

        return activity.getResources().getString(resId);
    }

    public static String getActivityStringCompat(Activity activity, int resId) {
        return getActivityString(activity, resId);
    }

    public static String getAppString(int resId) {

        return context.getResources().getString(resId);
    }

    /**
     * 短消息提示
     */
    public static void showShortToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长消息提示
     */
    public static void showLongToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void openUrl(Activity activity, String url) {
        // Opens the URL with ACTION_VIEW; if no installed app handles it, startActivity throws
        // ActivityNotFoundException to the caller.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        activity.startActivity(intent);
    }
}
