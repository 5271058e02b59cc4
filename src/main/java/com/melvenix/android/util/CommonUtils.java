package com.melvenix.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.client.R;
import com.zenleMex.checkin.PoiUtils;
import com.zenleMex.checkin.attendance.LocationInfo;

import java.io.File;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Small helpers shared by the screens: empty checks, dip conversion, camera/gallery/crop intents,
 * chat time patterns, and the gesture lock timer that runs while the app is in the background.
 */
public class CommonUtils {

	private static final long DAY = 24L * 60 * 60 * 1000;

	/** How long the app may stay in the background before the gesture lock asks again. */
	public static long defaultTimeout = 60 * 1000;

	private static Timer lockTimer;

	private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	/** null, "" and the text "null" count as empty. */
	public static boolean isEmptyOrNull(String text) {
		return text == null || text.length() == 0 || "null".equals(text);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmptyOrNull(text);
	}

	/** Empty or whitespace only. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static int dip2px(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * Starts the lock timer when the app goes to the background: once it runs out the gesture lock
	 * is due again on the next resume.
	 */
	public static synchronized void registerListener(long timeout) {
		releaseManager();
		lockTimer = new Timer("gesture-lock", true);
		lockTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				AppSettings.setLockInDuration(false);
			}
		}, timeout);
	}

	/** Stops the lock timer started by registerListener, if it has not run out yet. */
	public static synchronized void releaseManager() {
		if (lockTimer != null) {
			lockTimer.cancel();
			lockTimer = null;
		}
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Wi-Fi check-in is offered only on devices that have Wi-Fi. */
	public static boolean isEnabledFlag() {
		Context context = DeviceInfo.getAppContext();
		return context != null
				&& context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
	}

	public static String createImageFileName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
				+ ".jpg";
	}

	public static String createVideoFileName() {
		return "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
				+ ".mp4";
	}

	public static Intent createCameraIntent(Activity activity, File image) {
		File dir = image.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
		return intent;
	}

	public static void startCameraForResult(Activity activity, int requestCode, File image) {
		if (!isSdCardMounted()) {
			ToastUtils.showToastRes(activity, R.string.no_sd_card);
			return;
		}
		activity.startActivityForResult(createCameraIntent(activity, image), requestCode);
	}

	/** A gallery pick of one image; null when no app on the device can do it. */
	public static Intent createPickImageIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			return intent;
		}
		intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
	}

	public static Intent createPickIntent(Activity activity) {
		return createPickImageIntent(activity);
	}

	/**
	 * A square crop of source written to output. fromOwnFile is true when the source is a file of the
	 * app (a camera shot) that the cropping app must be allowed to read.
	 */
	public static Intent createCropIntent(Context context, File output, Uri source, boolean fromOwnFile) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		if (fromOwnFile) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		return intent;
	}

	/** Opens the photo editor on the attachments, at index. */
	public static void openPhotoFilter(Activity activity, ArrayList<Attachment> attachments,
			int requestCode, int index) {
		Intent intent = new Intent(activity, PhotoFilterActivity.class);
		intent.putExtra("ipl", index);
		intent.putExtra("sl", attachments);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openAppPermissionSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}

	/** The class name of the activity on top of the current task, "" when unknown. */
	public static String getTopActivityName(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty()) {
				ComponentName top = tasks.get(0).topActivity;
				if (top != null) {
					return top.getClassName();
				}
			}
		} catch (Exception e) {
			Logger.logInfoWithTag("CommonUtils", "getTopActivityName: " + e.getMessage());
		}
		return "";
	}

	/** The names of the parameters of a query string, in order, each once. */
	public static Set<String> parseQueryParamNames(String query) {
		Set<String> names = new LinkedHashSet<String>();
		if (isBlank(query)) {
			return names;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq >= 0 ? pair.substring(0, eq) : pair;
			if (name.length() > 0) {
				names.add(Uri.decode(name));
			}
		}
		return names;
	}

	public static String randomAlphanumeric(int length) {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
		}
		return sb.toString();
	}

	/** Colours the keyword wherever it occurs (ignoring case); null content means the view's text. */
	public static void highlightKeyword(Context context, TextView view, CharSequence content,
			String keyword) {
		CharSequence text = content != null ? content : view.getText();
		if (text == null || isBlank(keyword)) {
			return;
		}
		SpannableString span = new SpannableString(text);
		String lower = text.toString().toLowerCase(Locale.getDefault());
		String key = keyword.toLowerCase(Locale.getDefault());
		int color = context.getResources().getColor(R.color.keyword_nor_fc8);
		int from = lower.indexOf(key);
		while (from >= 0) {
			span.setSpan(new ForegroundColorSpan(color), from, from + key.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			from = lower.indexOf(key, from + key.length());
		}
		view.setText(span);
	}

	public static ColorStateList createButtonColorStateList(int pressed, int focused, int normal,
			int disabled) {
		int[][] states = new int[][] { { android.R.attr.state_pressed, android.R.attr.state_enabled },
				{ android.R.attr.state_enabled, android.R.attr.state_focused },
				{ android.R.attr.state_enabled }, { android.R.attr.state_focused },
				{ android.R.attr.state_window_focused }, {} };
		int[] colors = new int[] { pressed, focused, normal, focused, disabled, normal };
		return new ColorStateList(states, colors);
	}

	public static long getDayStartMillis(Calendar now) {
		return new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
	}

	public static long getYearStartMillis(Calendar now) {
		return new GregorianCalendar(now.get(Calendar.YEAR), Calendar.JANUARY, 1).getTimeInMillis();
	}

	/**
	 * The date pattern for a chat time: the clock today, "yesterday" and the clock, the weekday
	 * within this week, month and day this year, else the full date.
	 */
	public static String formatRelativeTimeWithClock(long yearStart, long dayStart, long time,
			int hourOfDay, int dayOfWeek) {
		// Days since Monday; Calendar counts Sunday as 1.
		int sinceMonday = (dayOfWeek + 5) % 7;
		long weekStart = dayStart - sinceMonday * DAY;
		if (time >= dayStart) {
			return "HH:mm";
		} else if (time >= dayStart - DAY) {
			return yesterdayPattern() + " HH:mm";
		} else if (time >= weekStart) {
			return "EEEE HH:mm";
		} else if (time >= yearStart) {
			return "MM-dd HH:mm";
		}
		return "yyyy-MM-dd HH:mm";
	}

	public static String formatChatTime(long time) {
		Calendar now = Calendar.getInstance();
		return formatRelativeTimeWithClock(getYearStartMillis(now), getDayStartMillis(now), time,
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.DAY_OF_WEEK));
	}

	public static String formatDateTimeSmart(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(formatChatTime(date.getTime()), Locale.getDefault()).format(date);
	}

	/** A send time written "yyyy-MM-dd HH:mm:ss", as a chat time; the text itself if it won't parse. */
	public static String formatDateTimeString(String time) {
		if (isBlank(time)) {
			return "";
		}
		try {
			return formatDateTimeSmart(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
		} catch (ParseException e) {
			return time;
		}
	}

	/** Today's times as the clock, yesterday's with the word for yesterday, older ones by date. */
	public static String formatDateResource(Date date) {
		if (date == null) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		long dayStart = getDayStartMillis(now);
		long time = date.getTime();
		String clock = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
		if (time >= dayStart) {
			return clock;
		} else if (time >= dayStart - DAY) {
			return DeviceInfo.getAppString(R.string.yesterday) + " " + clock;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			return String.format(DeviceInfo.getAppString(R.string.date_fmt_str),
					cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)) + " " + clock;
		}
		return String.format(DeviceInfo.getAppString(R.string.full_date_fmt_str), cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
	}

	/** The date written with the pattern; "" for none. */
	public static String formatDateShort(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** A small map picture centred on the point. */
	public static String buildMapUrl(double latitude, double longitude) {
		return buildStaticMapUrl(latitude, longitude, 400, 200);
	}

	public static String buildStaticMapUrl(double latitude, double longitude, int width, int height) {
		return PoiUtils.buildStaticMapUrl(new LocationInfo(latitude, longitude), width, height);
	}

	/** The file path behind a picked uri: file uris directly, content uris through the media store. */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri,
						new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					if (index >= 0) {
						return cursor.getString(index);
					}
				}
			} catch (Exception e) {
				Logger.logInfoWithTag("CommonUtils", "getPath: " + e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	public static String getRealPathFromUri(Context context, Uri uri) {
		return getPath(context, uri);
	}

	public static String getDataPath(Context context, Uri uri) {
		return getPath(context, uri);
	}

	private static String yesterdayPattern() {
		// Quoted, so that the word is literal text in a date pattern (as AnnouncementDateFormatter quotes it).
		return "'" + DeviceInfo.getAppString(R.string.yesterday) + "'";
	}
}
