package com.melvenix.android.dailog.pen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Signing on a blank pad for the light-app sign request. Mode 1 is a short sign, mode 2 a
 * document revision and mode 3 both; setMode lays the pad out for the mode and shows it.
 */
public class RevisionSignDialog extends Dialog {

    private final SignDialogHelper helper;
    private final Activity activity;

    public RevisionSignDialog(Activity activity, String copyright, String stampString, String fieldName) {
        super(activity);
        this.activity = activity;
        setOwnerActivity(activity);
        helper = new SignDialogHelper(this, activity, copyright, stampString, fieldName);
    }

    /**
     * A short sign gets a third of the screen's height; a revision or the mixed mode gets two
     * thirds.
     */
    public void setMode(int mode) {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int padHeight = mode == 1 ? screenHeight / 3 : screenHeight * 2 / 3;
        helper.setContent(padHeight, new ColorDrawable(Color.WHITE));
        helper.show();
    }

    public void setSignCallback(SignDialogCallback callback) {
        helper.callback = callback;
    }
}
