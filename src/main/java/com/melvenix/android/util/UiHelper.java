package com.melvenix.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.ColoredClickSpan;
import com.melvenix.client.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View and activity helpers: the soft keyboard, liveness checks of activities, coloured and
 * clickable spans in texts, web pages, launcher shortcuts and a guard against double taps.
 */
public class UiHelper {

	private static final String TAG = "UiHelper";

	/** Taps closer together than this count as one. */
	private static final long CLICK_INTERVAL = 800;

	private static long lastClickTime = 0;

	private static int lastClickId = 0;

	/** Hides the soft keyboard; true when it was showing and is now hidden. */
	public static boolean hideKeyboard(Activity activity) {
		if (activity == null) {
			return false;
		}
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	public static void showKeyboard(Context context, EditText editText) {
		if (context == null || editText == null) {
			return;
		}
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Presses the key (a KeyEvent code) from a background thread, e.g. 67 to delete one character. */
	public static void startTimerThread(int keyCode) {
		new KeyEventThread(keyCode).start();
	}

	/** True when the activity is gone: null, finishing or destroyed. */
	public static boolean isActivityFinishing(Activity activity) {
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	/**
	 * Despite its name this answers the same question as isActivityFinishing: true when the
	 * activity is gone, and the callers return early on true.
	 */
	public static boolean isActivityAlive(Activity activity) {
		return isActivityFinishing(activity);
	}

	/**
	 * True when the context is gone: null, or (wrapping) an activity that is finishing or
	 * destroyed. Like isActivityAlive, callers stop on true.
	 */
	public static boolean isContextAlive(Context context) {
		if (context == null) {
			return true;
		}
		Context c = context;
		while (c instanceof ContextWrapper) {
			if (c instanceof Activity) {
				return isActivityFinishing((Activity) c);
			}
			Context base = ((ContextWrapper) c).getBaseContext();
			if (base == c) {
				break;
			}
			c = base;
		}
		return false;
	}

	/** True when one of the app's processes is in the foreground. */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& info.processName.startsWith(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/** True when the top activity of the current task belongs to this app. */
	public static boolean isTopActivity(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty()) {
				ComponentName top = tasks.get(0).topActivity;
				return top != null && context.getPackageName().equals(top.getPackageName());
			}
		} catch (Exception e) {
			Logger.logInfoWithTag(TAG, "isTopActivity: " + e.getMessage());
		}
		return false;
	}

	/** False for a second tap within the click interval, true otherwise. */
	public static synchronized boolean checkClickThrottle() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < CLICK_INTERVAL) {
			return false;
		}
		lastClickTime = now;
		return true;
	}

	/** As checkClickThrottle, but a tap on another view (id) always passes. */
	public static synchronized boolean checkThrottle(int id) {
		long now = SystemClock.elapsedRealtime();
		if (id == lastClickId && now - lastClickTime < CLICK_INTERVAL) {
			return false;
		}
		lastClickId = id;
		lastClickTime = now;
		return true;
	}

	/**
	 * True once after an install or update: the version code is compared with the one stored at
	 * the last check, and stored.
	 */
	public static boolean isVersionChanged() {
		Context context = DeviceInfo.getAppContext();
		SharedPreferences prefs = context.getSharedPreferences("ui_helper", Context.MODE_PRIVATE);
		int current = DeviceInfo.getVersionCode();
		int stored = prefs.getInt("version_code", -1);
		if (stored == current) {
			return false;
		}
		prefs.edit().putInt("version_code", current).apply();
		return true;
	}

	public static void copyText(Context context, CharSequence text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null) {
			cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
			ToastUtils.showToastRes(context, R.string.copy_success);
		}
	}

	public static void setLeftDrawable(TextView view, int drawableRes) {
		Drawable left = view.getResources().getDrawable(drawableRes);
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		view.setCompoundDrawables(left, null, null, null);
	}

	public static void clearDrawables(TextView view) {
		view.setCompoundDrawables(null, null, null, null);
	}

	/** The badge kept in the view's tag (as the home screen attaches one), else null. */
	public static BadgeView getBadgeView(View view) {
		Object tag = view == null ? null : view.getTag();
		return tag instanceof BadgeView ? (BadgeView) tag : null;
	}

	public static void openWebUrlWithTitle(Activity activity, String url, String title) {
		activity.startActivity(createWebIntent(activity, url, title));
	}

	public static void openWebUrlForResult(Activity activity, String url, String title, int requestCode) {
		activity.startActivityForResult(createWebIntent(activity, url, title), requestCode);
	}

	/** A launcher shortcut to the app's start screen. */
	public static void createShortcut(Activity activity) {
		Intent intent = new Intent(activity, StartActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		addShortcut(activity, activity.getString(R.string.app_name), intent, R.drawable.app_icon);
	}

	public static void addShortcut(Context context, String name, Intent intent, int iconRes) {
		if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
			Logger.logInfoWithTag(TAG, "pinned shortcuts not supported");
			return;
		}
		if (intent.getAction() == null) {
			intent.setAction(Intent.ACTION_VIEW);
		}
		ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, name)
				.setShortLabel(name)
				.setIcon(IconCompat.createWithResource(context, iconRes))
				.setIntent(intent)
				.build();
		ShortcutManagerCompat.requestPinShortcut(context, info, null);
	}

	/** Makes each match of target in text a coloured, clickable span and shows it. */
	public static void setHighlight(TextView view, SpannableString text, String target,
			ColoredClickSpan.OnSpanClickListener listener) {
		int color = view.getResources().getColor(R.color.keyword_nor_fc8);
		applySpans(text, Pattern.compile(Pattern.quote(target)), color, listener);
		view.setText(text);
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** Colours the matches of keywordRegex; clickable when a listener is given. */
	public static void setKeywordText(TextView view, CharSequence content, String keywordRegex,
			ColoredClickSpan.OnSpanClickListener listener, int colorRes) {
		SpannableString text = new SpannableString(content == null ? "" : content);
		applySpans(text, Pattern.compile(keywordRegex), view.getResources().getColor(colorRes), listener);
		view.setText(text);
		if (listener != null) {
			view.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	public static void setHighlightText(Activity activity, TextView view, CharSequence content,
			String keywordRegex, ColoredClickSpan.OnSpanClickListener listener, int colorRes) {
		setKeywordText(view, content, keywordRegex, listener, colorRes);
	}

	/**
	 * Web addresses and phone numbers become links and the matches of keywordRegex keywords. A null
	 * link listener opens addresses in the web page screen and phone numbers in the dialer.
	 */
	public static void setLinkAndKeywordText(Activity activity, TextView view, CharSequence content,
			ColoredClickSpan.OnSpanClickListener linkListener, String keywordRegex,
			ColoredClickSpan.OnSpanClickListener keywordListener, int urlColorRes, int phoneColorRes,
			int keywordColorRes) {
		setLinkTextWithOptions(activity, view, content, linkListener, keywordRegex, keywordListener,
				urlColorRes, phoneColorRes, keywordColorRes, false);
	}

	/**
	 * As setLinkAndKeywordText; colorOnly true colours the links and keywords without making them
	 * clickable. A null keywordRegex marks no keywords.
	 */
	public static void setLinkTextWithOptions(final Activity activity, TextView view, CharSequence content,
			ColoredClickSpan.OnSpanClickListener linkListener, String keywordRegex,
			ColoredClickSpan.OnSpanClickListener keywordListener, int urlColorRes, int phoneColorRes,
			int keywordColorRes, boolean colorOnly) {
		SpannableString text = new SpannableString(content == null ? "" : content);
		ColoredClickSpan.OnSpanClickListener urlListener = linkListener;
		ColoredClickSpan.OnSpanClickListener phoneListener = linkListener;
		if (linkListener == null) {
			urlListener = new ColoredClickSpan.OnSpanClickListener() {
				@Override
				public void onSpanClick(String link) {
					String url = link.startsWith("http://") || link.startsWith("https://") ? link : "http://" + link;
					openWebUrlWithTitle(activity, url, "");
				}
			};
			phoneListener = new ColoredClickSpan.OnSpanClickListener() {
				@Override
				public void onSpanClick(String number) {
					activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
				}
			};
		}
		applySpans(text, Patterns.WEB_URL, view.getResources().getColor(urlColorRes),
				colorOnly ? null : urlListener);
		applySpans(text, Patterns.PHONE, view.getResources().getColor(phoneColorRes),
				colorOnly ? null : phoneListener);
		if (keywordRegex != null) {
			applySpans(text, Pattern.compile(keywordRegex), view.getResources().getColor(keywordColorRes),
					colorOnly ? null : keywordListener);
		}
		view.setText(text);
		if (!colorOnly) {
			view.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/** Spans every match that does not overlap a span set before; without a listener it only colours. */
	private static void applySpans(SpannableString text, Pattern pattern, int color,
			ColoredClickSpan.OnSpanClickListener listener) {
		Matcher m = pattern.matcher(text);
		while (m.find()) {
			if (m.end() <= m.start()
					|| text.getSpans(m.start(), m.end(), ColoredClickSpan.class).length > 0) {
				continue;
			}
			ColoredClickSpan span = new ColoredClickSpan(m.group(), color, listener, listener != null);
			text.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private static Intent createWebIntent(Context context, String url, String title) {
		Intent intent = new Intent(context, NewsWebViewActivity.class);
		intent.putExtra("webviewUrl", url);
		intent.putExtra("titleName", title);
		return intent;
	}
}
