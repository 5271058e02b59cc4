package com.melvenix.android.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melvenix.client.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 设备的相关信息
 */
public class DeviceUtils {

	/**
	 * Limit in bytes: 5 * 1024 * 1024 = 5,242,880.
	 */
	public static long maxFileSize = 5 * 1024 * 1024;// 5M

	public static interface TapListener {
		abstract void onCountChanged(View v, int count);

		abstract void onCountDone(View v, int count);
	}

	/**
	 * 获得设备的类型，及设备的版本
	 */
	public static String getDeviceInfo() {
		// Comma-joined model, API level string and release, e.g. a model X on API 19 with Android
		// 4.4 gives "X,19,4.4".
		return Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
	}

	public static boolean isSamsung() {
		return "samsung".equalsIgnoreCase(android.os.Build.MANUFACTURER);
	}

	/**
	 * Root类型
	 * 
	 * @return <code>true</code>设备已经被Root <code>false</code>设备没有被Root
	 */
	public static boolean isRooted() {
		// The checks short-circuit in order, so the su process is started only when the build tags
		// and file paths find nothing.
		return hasTestKeys() || hasSuBinary() || canRunSu();
	}

	/**
	 * Checks whether the build tags contain test-keys
	 * 
	 * @return whether device is signed with test keys
	 */
	private static boolean hasTestKeys() {
		String buildTags = android.os.Build.TAGS;
		return buildTags != null && buildTags.contains("test-keys");
	}

	/**
	 * check for the existence of su binary files
	 * <p/>
	 * We look for the su file within a list of known locations
	 * 
	 * @return whether su binary is found
	 */
	private static boolean hasSuBinary() {
		// Any single existing path is enough to report root.
		String[] paths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
				"/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
				"/data/local/su", "/su/bin/su" };
		for (String path : paths) {
			File suFile = new File(path);
			if (suFile.exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * run "which su" and check whether it finds an su binary
	 * 
	 * @return whether su command exists
	 */
	private static boolean canRunSu() {
		// Any failure to start or read the process leaves found false, so errors count as not
		// rooted.
		boolean found = false;
		Process process = null;
		try {
			// which prints the su path when it is on PATH and nothing otherwise, so only the first
			// output line is checked.
			process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
			BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			if (in.readLine() != null) {
				found = true;
			}
		} catch (Throwable t) {
		} finally {
			if (process != null) {
				// Destroyed in finally so the child process is ended on both the success and the
				// error path.
				process.destroy();
			}
		}
		return found;
	}

	/**
	 * Counts taps on the view and reports the new count to the callback on
	 * every tap. When the countdown finishes, the callback gets the final
	 * count and the count is reset.
	 * 
	 * @param view
	 *            记录点击次数的控件
	 * @param taps
	 *            传给倒计时的参数
	 * @param callback
	 *            one callback to handle actual work
	 * @return always 0
	 */
	public static int recordTap(View view, int taps, TapListener callback) {
		// The count lives in the view's R.id.leftToRight tag and the helper in R.id.showHome, so
		// state is kept per view across calls.
		Integer tag = null;
		CountDownHelper countDownHelper = null;

		tag = (Integer) view.getTag(R.id.leftToRight);
		countDownHelper = (CountDownHelper) view.getTag(R.id.showHome);
		tag = tag == null ? 0 : tag;
		if (countDownHelper == null) {
			countDownHelper = new CountDownHelper();
			view.setTag(R.id.showHome, countDownHelper);
		}
		// The first tap on a view reports a count of 1.
		tag = tag + 1;
		view.setTag(R.id.leftToRight, tag);

		if (callback != null) {
			callback.onCountChanged(view, tag);
		}
		// Every tap calls startCountDown again; when it finishes, ViewTagCallback reports the
		// count and sets the tag back to 0.
		countDownHelper.startCountDown(taps, new ViewTagCallback(callback, view));
		return 0;
	}

	/**
	 * Move cursor to end of the editable text of edit text
	 */
	public static void moveCursorToEnd(EditText editText) {
		Editable editable = editText.getText();
		// Start and end at length() make an empty selection, which puts the cursor after the last
		// character.
		Selection.setSelection(editable, editable.length());
	}

	/**
	 * Check if the network is connected
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// Connected only when isConnected() is true and the state is CONNECTED.
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 返回网络类型
	 */
	public static String getNetworkType(Context context) {
		// Returns "" when there is no connected active network, "WIFI" for Wi-Fi, the network's
		// extra info for mobile and "other" for anything else.
		String netType = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				String type = networkInfo.getTypeName();
				if (type != null && type.toUpperCase().equals("WIFI")) {
					netType = "WIFI";
				} else if (type != null && type.toLowerCase().equals("mobile")) {
					// getExtraInfo() can be null, so a mobile network can yield null here.
					netType = networkInfo.getExtraInfo();
				} else
					netType = "other";
			}
		}
		return netType;
	}

	/**
	 * 判断短时间内是否发生快速点击 ,count相隔的时间每次点击间隔单位为毫秒
	 */
	public static boolean isRapidClick(View view, final int count, int interval) {
		// A count below 2 always counts as rapid.
		if (count < 2)
			return true;
		boolean result = false;
		int keyId = view.getId();
		int idTime = keyId + 1;
		int idCount = keyId + 2;
		Long lastTime = (Long) view.getTag(idTime);
		Integer numCount = (Integer) view.getTag(idCount);
		lastTime = lastTime == null ? 0 : lastTime;
		numCount = numCount == null ? 0 : numCount;
		long nt = System.currentTimeMillis();
		view.setTag(idTime, nt);
		numCount += 1;
		view.setTag(idCount, numCount);
		// Example with count 3 and interval 500: three clicks, each within 500 ms of the one
		// before, return true on the third. A longer gap restarts the series with the current
		// click as 1.
		if (Math.abs(nt - lastTime) > interval) {
			if (lastTime != 0) {
				view.setTag(idCount, 1);// 大于间隔时间重置次数
			}
			return result;
		}
		if (numCount >= count) {
			// State is cleared after a hit so the next series starts from zero.
			view.setTag(idTime, 0l);
			view.setTag(idCount, 0);
			result = true;
		}

		return result;

	}

	/**
	 * 在已安装应用中找到包名包含appName的应用，返回其第一个exported的Activity
	 * 
	 * @param context
	 *            上下文对象
	 * @param appName
	 *            包名中要包含的字符串
	 * @param url
	 *            未使用
	 * @return 返回的是包名和应用的Activity
	 */
	public static String[] findExportedActivity(Context context, String appName, String url) {
		if (TextUtils.isEmpty(appName)) {
			return null;
		}
		String[] appInfo = new String[2];// 0记录包名，1记录这个应用的导出的Activity
		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return null;
		}
		// 遍历应用列表
		List<PackageInfo> packageInfo = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		if (packageInfo == null || packageInfo.isEmpty()) {
			return null;
		}
		// The first matching package in getInstalledPackages() order wins when several names
		// contain appName.
		for (PackageInfo packageItem : packageInfo) {
			if (packageItem == null) {
				continue;
			}
			String url2 = packageItem.packageName;
			if (!url2.contains(appName)) {
				continue;
			}
			if (packageItem.activities == null) {
				continue;
			}
			for (ActivityInfo activity : packageItem.activities) {
				// Only exported activities can be started by other apps, so the others are
				// skipped.
				if (activity.name == null || !activity.exported) {
					continue;
				}
				appInfo[0] = url2;
				appInfo[1] = activity.name;
				return appInfo;

			}
		}
		return null;
	}

	/**
	 * 递归删除文件
	 * 
	 * @param fileOrDirectory
	 *            要删除的文件或文件夹
	 */
	public static void deleteRecursively(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			// Children go first because File.delete() fails on a directory that is not empty.
			for (File child : fileOrDirectory.listFiles()) {
				if (child.isFile()) {
					child.delete();
				} else {
					deleteRecursively(child);
				}
			}
		}
		// Deletes the file or the emptied directory; delete() results are not checked, so failures
		// pass silently.
		fileOrDirectory.delete();
	}
}
