/*
 * Keeps one draggable overlay card, held in static fields, showing a title, name, department, job
 * and image above other apps. Calls go in order: init inflates the view and prepares the window
 * parameters, the setters fill it, show adds it to the WindowManager, and dismiss removes it and
 * clears the views. ToastTouchListener moves the card with the finger, fades it on a horizontal
 * swipe and dismisses it at 100 pixels; ToastCloseListener dismisses it from the close button.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.client.R;
import com.melvenix.android.util.DisplayUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class FloatingToast {

	public static Toast toast = null;
	static Handler mHandler = null;
	/**
	 * Re-shows the static toast every three seconds once posted to mHandler; both toast and
	 * mHandler must be set before it runs.
	 */
	static Runnable showRunnable = new ToastRepeater();
	private static boolean isShowing = false;
	private static TextView titleText;
	private static TextView nameText;
	private static TextView departmentText;
	private static TextView jobText;
	private static Button cancelButton;

	public static ImageView toastImage;

	static View toastView;

	static WindowManager windowManager;

	static android.view.WindowManager.LayoutParams layoutParams;

	static boolean offsetInitialized = false;
	/**
	 * Distance between the first drag point and the ACTION_DOWN point, recorded once on the first
	 * ACTION_MOVE.
	 */
	static int touchOffsetX, touchOffsetY;

	/**
	 * Touch point inside the view at ACTION_DOWN; reset to 0 on ACTION_UP.
	 */
	static int downX, downY;

	static boolean moved = false;

	static boolean dismissedByDrag = false;

	/**
	 * Screen point where the current drag began; 0 means no drag has started.
	 */
	static int startX = 0, startY = 0;

	public static void updateAlphaPosition(int x, int y, Context context, int move) {
		// 窗口的拖动
		int deltaX = (move) % 100;
		// Alpha falls by 0.01 per pixel of horizontal movement, so move 30 gives 0.7; because of
		// the modulo, move 100 gives 1.0 again.
		float alpha = 1.0f - (float) (deltaX * 0.01);

		layoutParams.alpha = alpha;
		// Places the window so the touch point stays under the finger; the 80 dp matches the
		// starting y set in init. There is no null check, so this must only run between init and
		// dismiss.
		layoutParams.x = (int) (x - downX - touchOffsetX + toastView.getLeft());
		layoutParams.y = (int) (y - downY - touchOffsetY + toastView.getTop() + DisplayUtils.dip2px(context, 80));
		windowManager.updateViewLayout(toastView, layoutParams);

	}

	public static void show() {
		if (toastView != null) {
			try {
				windowManager.addView(toastView, layoutParams);
			} catch (RuntimeException e) {
				// Without the overlay permission the view is not added; it is forgotten, so
				// dismiss removes nothing.
				toastView = null;
				windowManager = null;
			}
		}
	}

	/**
	 * Clears the views and the manager, so later updatePosition calls are skipped. init is needed
	 * again before the next show or any setter.
	 */
	public static void dismiss() {
		// A dismiss before show, after a failed show, or a second dismiss finds windowManager null
		// and does nothing.
		if (windowManager != null) {
			windowManager.removeView(toastView);
			toastView = null;
			windowManager = null;
			titleText = null;
			nameText = null;
			departmentText = null;
			jobText = null;
			cancelButton = null;
			toastImage = null;
		}
	}

	public static void updatePosition(int x, int y, Context context) {
		if (toastView != null) {
			// A drag shows the card at a fixed 0.86 alpha; a swipe then overrides it through
			// updateAlphaPosition.
			layoutParams.alpha = 0.86f;
			layoutParams.x = (int) (x - downX - touchOffsetX + toastView.getLeft());
			layoutParams.y = (int) (y - downY - touchOffsetY + toastView.getTop() + DisplayUtils.dip2px(context, 80));
			windowManager.updateViewLayout(toastView, layoutParams);
		}
	}

	public static void init(Context context) {
		dismissedByDrag = false;
		moved = false;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new android.view.WindowManager.LayoutParams();

		// TYPE_APPLICATION_OVERLAY from API 26 on, TYPE_TOAST from API 19 on. Older versions use
		// TYPE_SYSTEM_ALERT. TYPE_APPLICATION_OVERLAY and TYPE_SYSTEM_ALERT need the
		// SYSTEM_ALERT_WINDOW permission.
		if (Build.VERSION.SDK_INT >= 26) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else if (Build.VERSION.SDK_INT >= 19) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		// Touches outside the card go to the windows behind it, and the card never takes key
		// focus.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.TOP;
		// 设置面板y方向的偏移
		layoutParams.y = DisplayUtils.dip2px(context, 80);
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

		toastView = LayoutInflater.from(context).inflate(R.layout.xt_custom_toast, null);

		toastView.setOnTouchListener(new ToastTouchListener(context));
		titleText = (TextView) toastView.findViewById(R.id.tvTitleToast);
		nameText = (TextView) toastView.findViewById(R.id.tvTextToast_name);
		departmentText = (TextView) toastView.findViewById(R.id.tvTextToast_department);
		jobText = (TextView) toastView.findViewById(R.id.tvTextToast_job);
		toastImage = (ImageView) toastView.findViewById(R.id.tvImageToast);

		// 关闭按钮
		cancelButton = (Button) toastView.findViewById(R.id.ring_call_cancel);
		cancelButton.setOnClickListener(new ToastCloseListener());
	}

	/**
	 * Each setter needs init first, because dismiss sets these views to null.
	 */
	public static void setTitle(String title) {
		titleText.setText(title);
	}

	public static void setName(String name) {
		nameText.setText(name);
		// A blank value hides its row instead of leaving an empty line.
		nameText.setVisibility(StringUtil.isBlank(name) ? View.GONE : View.VISIBLE);
	}

	public static void setDepartment(String department) {
		departmentText.setText(department);
		departmentText.setVisibility(StringUtil.isBlank(department) ? View.GONE : View.VISIBLE);
	}
    public static void setJob(String job) {
        jobText.setText(job);
        jobText.setVisibility(StringUtil.isBlank(job) ? View.GONE : View.VISIBLE);
    }

	public static void setImageResource(int resid) {
		toastImage.setImageResource(resid);
	}

	public static void setImage(Bitmap bitLogo) {
		toastImage.setImageBitmap(bitLogo);
	}
}
