package com.melvenix.android.dailog.pen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.almetix.iapprevision.iAppRevisionView;
import com.melvenix.client.R;

/**
 * The part both sign dialogs share: a signing pad above a row of clear, cancel and confirm
 * buttons. Confirm hands the pad's picture to the callback; cancel, or backing out, reports a
 * close.
 */
public class SignDialogHelper {

    /**
     * What the caller of a sign dialog hears: the signature as base64 with its size, a cancel,
     * or a failure with its message.
     */
    public interface SignResultListener {
        void onSuccess(String base64, int width, int height);

        void onCancle();

        void onFail(String msg);
    }

    final Dialog dialog;
    final iAppRevisionView pad;
    final String fieldName;
    SignDialogCallback callback;
    /** Set once a result went out, so a dismiss after confirm is not reported as a close. */
    private boolean reported = false;

    SignDialogHelper(Dialog dialog, Activity activity, String copyright, String stampString,
            String fieldName) {
        this.dialog = dialog;
        this.fieldName = fieldName;
        this.pad = new iAppRevisionView(activity);
        pad.setCopyRight(activity, copyright);
        pad.setFieldName(fieldName);
        if (!TextUtils.isEmpty(stampString)) {
            pad.setStampText(stampString);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                reportClose();
            }
        });
    }

    /**
     * Lays the pad, padHeight pixels high over the given background, above the button row, sets
     * the pen and makes the pad take strokes.
     */
    void setContent(int padHeight, Drawable padBackground) {
        LinearLayout root = new LinearLayout(dialog.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        pad.setBackground(padBackground);
        pad.configSign(Color.BLACK, padHeight, 0);
        root.addView(pad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padHeight));

        LinearLayout buttons = new LinearLayout(dialog.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(createButton(R.string.clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pad.clearSign();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(createButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClose();
                dialog.dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(createButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = pad.saveRevisionValidImage(fieldName, false);
                reported = true;
                dialog.dismiss();
                if (callback != null) {
                    callback.setOnFinish(pad, bitmap, null);
                }
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        pad.useWriteSign();
    }

    private Button createButton(int textRes, View.OnClickListener listener) {
        Button button = new Button(dialog.getContext());
        button.setText(textRes);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Shows the dialog across the whole width of the screen.
     */
    void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void reportClose() {
        if (!reported) {
            reported = true;
            if (callback != null) {
                callback.close();
            }
        }
    }
}
