/*
 * Toast helpers that can be called from any thread. The text and resource-id variants end in
 * showToastWithDuration, which posts a ToastRunnable to a main-looper handler so that all showing
 * happens on the main thread. Those posts share the static toast field, which cancelToast cancels.
 * showPhotoTip is separate: it builds its own full-width toast at the top of the screen from a
 * layout each time.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.client.R;

public class ToastUtils {

    /**
     * Package-visible so that ToastRunnable can create and reuse it; it stays null until the first
     * toast is shown.
     */
    static Toast toast = null;

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * toast提示
     *
     * @param message
     */
    public static void showToast(Context mContext, String message) {
        showToastWithDuration(mContext, message, Toast.LENGTH_SHORT);
    }

    public static void showToastSimple(Context mContext, String message) {
        showToast(mContext, message);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showToastById(Context mContext, int strIdRes, int duration) {
        // A null context is only logged, because resolving the string needs one.
        if (mContext == null) {
            Logger.logInfoWithTag("ToastUtils", "ToastUtils == null");
        } else {
            String message = mContext.getString(strIdRes);
            showToastWithDuration(mContext, message, duration);
        }
    }

    /**
     * toast提示
     *
     * @param message
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showToastWithDuration(Context mContext, String message,
                                             int duration) {
        if (mContext == null) {
            Logger.logInfoWithTag("ToastUtils", "ToastUtils == null");
            return;
        }
        handler.post(new ToastRunnable(mContext, message, duration));

    }

    public static void showPhotoTip(String message) {
        // Built directly on the caller's thread rather than through the handler, and not stored in
        // the shared field, so cancelToast cannot dismiss it.
        Toast toast = new Toast(EContactApplication.getContext());
        toast.setGravity(Gravity.TOP, 0, 0);
        LayoutInflater inflater = LayoutInflater
                .from(EContactApplication.getContext());
        View v = inflater.inflate(R.layout.fagment_mobile_photo_tip, null);
        WindowManager manager = (WindowManager) EContactApplication
                .getContext().getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = manager.getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        mDisplay.getMetrics(metric);
        // The text view is given the screen width so that the tip spans the display.
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                metric.widthPixels, LayoutParams.WRAP_CONTENT);
        v.findViewById(R.id.tv_toast_photo_tip).setLayoutParams(mParam);

        ((TextView) v.findViewById(R.id.tv_toast_photo_tip)).setText(message);
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setMargin(0, 0);
        toast.show();
    }
    public static void showToastRes(Context mContext, int strIdRes) {
        showToastById(mContext, strIdRes, Toast.LENGTH_SHORT);
    }
}
