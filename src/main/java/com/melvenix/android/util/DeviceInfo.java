/*
 * Gives static access to the application context, and to device, network, package and screen facts
 * built from it. init stores the context in a static field that most methods read, so it must run
 * before them, and before AdCache loads, because AdCache's directory depends on it. getUserAgent
 * joins several of these queries into one string. getDeviceIdentifier derives a stable id and
 * keeps it in the "system" preferences.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.ui.util.Md5;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceInfo {

	/**
	 * Set only by init; methods that read it directly throw a NullPointerException until then.
	 */
	private static Context context;

	@SuppressWarnings("deprecation")
	public static String getWifiMacAddress() {
		String macAddress = null;
		// On API 21 and later nothing is read, and null is returned.
		if (Build.VERSION.SDK_INT < 21) {
			WifiManager wifiMan = (WifiManager) getAppContext()
					.getSystemService(Context.WIFI_SERVICE);
			// If Wi-Fi was off, it is switched on just long enough to read the address and then
			// switched off again.
			boolean needDown = false;
			if (!wifiMan.isWifiEnabled()) {
				needDown = true;
				wifiMan.setWifiEnabled(true);
			}

			WifiInfo wifiInf = wifiMan == null ? null : wifiMan
					.getConnectionInfo();

			macAddress = wifiInf == null ? null : wifiInf.getMacAddress();

			if (needDown) {
				wifiMan.setWifiEnabled(false);
			}
		}
		return macAddress;
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(getAppContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Removes the four hyphens of the 36-character UUID text, which sit at indexes 8, 13, 18 and
	 * 23, leaving 32 hex characters; 123e4567-e89b-12d3-a456-426614174000 becomes
	 * 123e4567e89b12d3a456426614174000.
	 */
	public static String generateUuid() {
		String uuid_str = UUID.randomUUID().toString();
		uuid_str = uuid_str.substring(0, 8) + uuid_str.substring(9, 13)
				+ uuid_str.substring(14, 18) + uuid_str.substring(19, 23)
				+ uuid_str.substring(24);
		return uuid_str;
	}

	public static int getVersionCode() {
		PackageManager pm = context.getPackageManager();
		// Stays 0 if the package lookup fails.
		int version = 0;
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(),
					0);
			version = pkgInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static long getAvailableStorage() {
		File root = Environment.getDataDirectory();
		String path = root.getPath();
		StatFs dataTestfile = new StatFs(path);
		long blockSize, availableBlocks;
		// Below API 18, only the int-returning StatFs getters exist.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = dataTestfile.getBlockSize();
			availableBlocks = dataTestfile.getAvailableBlocks();
		} else {
			blockSize = dataTestfile.getBlockSizeLong();
			availableBlocks = dataTestfile.getAvailableBlocksLong();
		}
		// Free bytes on the data partition; for example, 250,000 blocks of 4096 bytes give
		// 1,024,000,000.
		return availableBlocks * blockSize;
	}

	public static String formatAppString(int resId, Object... formatArgs) {
		return context.getResources().getString(resId, formatArgs);
	}

	public static Context getAppContext() {
		return context;
	}

	public static void init(Context c) {
		context = c;
	}

	public static class Screen {
		static float density = -1;

		/**
		 * Index 0 holds the width and index 1 the height, in pixels, from the current display
		 * metrics.
		 */
		public static int[] getScreenSize() {
			int[] screenSize = new int[2];
			DisplayMetrics dm = getDisplayMetrics();
			screenSize[0] = dm.widthPixels;
			screenSize[1] = dm.heightPixels;
			return screenSize;
		}

		public static DisplayMetrics getDisplayMetrics() {
			Resources resources = DeviceInfo.context.getResources();
			return resources.getDisplayMetrics();
		}

		/**
		 * The int cast cuts the result toward zero: 1.5 dp at density 1.5 gives 2.25, which
		 * returns 2.
		 */
		public static int dpToPx(float dp) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dp, DeviceInfo.context.getResources().getDisplayMetrics());
		}
	}

	// 获取网络是2g 3g还是wifi
	public static String getNetworkType(Context context) {
		String netType = null;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// A missing active network throws here; the exception is caught below, and the result
			// is then "unknow".
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			} else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				int subType = activeNetworkInfo.getSubtype();
				Log.d("subType", "subType:" + subType);
				// Each mobile subtype maps to "2G", "3G" or "IDEN", and any subtype not listed
				// gives "unknow".
				switch (subType) {
				case TelephonyManager.NETWORK_TYPE_EDGE:
					netType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					netType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					netType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					netType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					netType = "IDEN";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					netType = "unknow";
					break;
				default:
					netType = "unknow";
					break;
				}
			} else {
				netType = "unknow";
			}
		} catch (Exception e) {
			e.printStackTrace();
			netType = "unknow";
		}
		Log.d("NetType", netType);
		return netType;
	}

	public static String getOperatorName(Context context) {
		// 获取手机的IMSI SubscriberId
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Only the first five digits of the subscriber id are checked; a null id or an unknown
		// prefix returns an empty string.
		String IMSI = tm.getSubscriberId();

		// IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。

		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				return "CMCC"; // 中国移动
			} else if (IMSI.startsWith("46001")) {
				return "CUCC"; // 中国联通
			} else if (IMSI.startsWith("46003")) {
				return "CNCC";// 中国电信
			}
		}
		return "";
	}

	// / <summary>
	// / 网络可用
	// / </summary>
	public static boolean isNetworkAvailable(Context context) {
		// False for a null context, or when there is no active network.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 网络是否为Wifi
	 */
	public static boolean isWifiAvailable(Context context) {
		// Reports whether Wi-Fi is available, not whether it is the active connection.
		if (context != null) {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWifi != null) {
				return mWifi.isAvailable();
			}
		}

		return false;
	}

	public static String getDeviceToken(Context context) {
		String deviceid = DeviceTokenProvider.getDeviceToken(context);
		return deviceid;
	}

	
	
	/**
	 * Builds key:value pairs, each ending in a semicolon, in a fixed order such as
	 * "os:Android;osversion:<release>;", ending with screen. Any exception stops the build, and
	 * the pairs added so far are returned.
	 */
	public static String getUserAgent() {
		StringBuilder userAgent = new StringBuilder();

		try {
			userAgent.append("deviceid" + ":").append(getDeviceToken(context))
					.append(";");

			userAgent.append("os").append(":").append("Android").append(";");
			userAgent.append("osversion").append(":").append(Build.VERSION.RELEASE)
					.append(";");
			userAgent.append("manufacturer").append(":")
					.append(Build.MANUFACTURER).append(";");
			userAgent.append("model").append(":").append(Build.MODEL)
					.append(";");
			userAgent.append("network").append(":")
					.append(getNetworkType(context)).append(";");
			userAgent.append("spn").append(":").append(getOperatorName(context))
					.append(";");
			userAgent.append("appversion").append(":").append(getVersion())
					.append(";");

			int[] widthAndHeight = Screen.getScreenSize();
			// Written as width x height in pixels, for example "1080x1920".
			userAgent.append("screen").append(":")
					.append(widthAndHeight[0] + "x" + widthAndHeight[1])
					.append(";");
		} catch (Exception e) {
		}

		return userAgent.toString();

	}
	
	public static String getVersion() {
		PackageManager manager = context.getPackageManager();
		String name = "";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			// versionName followed by the code: name "a" and code 5 give "a(v5)". The result stays
			// empty if the lookup fails.
			name = info.versionName + "(v" + info.versionCode + ")";
			Log.d("verson", "verson:" + info.versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	public static String getVersionName() {
		PackageManager pm = context.getPackageManager();
		// Returned unchanged if the package cannot be found.
		String version = "3.0.0";
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(),
					0);
			version = pkgInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Any package the lookup finds counts as installed; a NameNotFoundException gives false.
	 */
	public static boolean isPackageInstalled(String packageName) {
		boolean result = false;
		PackageManager pm = context.getPackageManager();
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = pm.getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			pkgInfo = null;
			e.printStackTrace();
		}
		if (pkgInfo != null) {
			result = true;
		}
		return result;
	}

	public static String getAppString(int resId) {
		return context.getResources().getString(resId);
	}

	public static String getContextString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * Returns the id cached under "deviceID" in the "system" preferences, and creates and stores
	 * one on first use.
	 */
	public static String getDeviceIdentifier() {
		SharedPreferences prefs = context.getSharedPreferences("system",
				Context.MODE_PRIVATE);
		String deviceId = prefs.getString("deviceID", "");
		// A stored id equal to this fixed value is discarded, and "Kd_device_reliable" in
		// "melvenix_user" is set to false, so a new id is derived below.
		if ("0F607264FC6318A92B9E13C65DB7CD3C".equals(deviceId)) {
			deviceId = "";
			SharedPreferences p = context.getSharedPreferences(
					"melvenix_user", Context.MODE_PRIVATE);
			p.edit().putBoolean("Kd_device_reliable", false).commit();
		}
		if (StringUtils2.isBlank(deviceId)) {
			// Reads the preference again under the class lock, so threads that race here keep one
			// id; the rejected value is refused on this second read too.
			synchronized (DeviceInfo.class) {
				String stored = prefs.getString("deviceID", "");
				if (!StringUtils2.isBlank(stored)
						&& !"0F607264FC6318A92B9E13C65DB7CD3C".equals(stored)) {
					return stored;
				}
				// Sources are tried in order. First comes the MD5 of the Wi-Fi MAC, then a
				// name-based UUID from the Android ID. For one fixed Android ID value, the IMEI is
				// used instead, and after that a random UUID. The chosen UUID text is then MD5
				// hashed.
				String macAddress = DeviceInfo.getWifiMacAddress();
				if (!StringUtils2.isBlank(macAddress)) {
					deviceId = Md5.md5(macAddress);
				} else {
					String uid = DeviceInfo.getAndroidId();
					try {
						UUID uuid = null;
						if (!"9774d56d682e549c".equals(uid)) {
							uuid = UUID.nameUUIDFromBytes(uid
									.getBytes("utf8"));
						} else {
							TelephonyManager telephonyManager = (TelephonyManager) context
									.getSystemService(Context.TELEPHONY_SERVICE);
							String imei = telephonyManager.getDeviceId();
							if (imei != null) {
								uuid = UUID.nameUUIDFromBytes(imei
										.getBytes("utf8"));
							} else {
								uuid = UUID.randomUUID();
							}
						}
						deviceId = Md5.md5(uuid.toString());
					} catch (UnsupportedEncodingException e) {
						throw new RuntimeException(e);
					}
				}
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("deviceID", deviceId);
				// commit writes synchronously, so the id is stored before the lock is released.
				editor.commit();
			}

		}
		return deviceId;
	}
}
