/*
 * Collects text, listeners and flags through chained setters and builds one of two dialog kinds in
 * create. The type field picks the kind: it starts at 0 for a ThreeButtonDialog that is configured
 * and shown at once, and setHeaderUrl switches it to 1 so DialogUtils builds a prompt dialog with
 * the header image and sound flag. The built dialog is kept in the dialog field and returned.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

public class DialogBuilder {

    private String title = null;
    private String content = null;
    private int iconResId = 0;
    private String firstText = null;
    private String secondText = null;
    private String thirdText = null;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = false;
    private String headerUrl = null;
    private boolean sound = false;
    /**
     * 0 selects the ThreeButtonDialog and 1 the prompt dialog; any other value makes create return
     * the previously stored dialog, or null.
     */
    private int type = 0;

    private BaseDialog.OnButtonClickListener firstListener;
    private BaseDialog.OnButtonClickListener secondListener;
    private BaseDialog.OnButtonClickListener thirdListener;

    Dialog dialog = null;

    public DialogBuilder setFirstListener(BaseDialog.OnButtonClickListener firstListener) {
        this.firstListener = firstListener;
        return this;
    }

    public DialogBuilder setThirdListener(BaseDialog.OnButtonClickListener thirdListener) {
        this.thirdListener = thirdListener;
        return this;
    }

    public DialogBuilder setSound(boolean sound) {
        this.sound = sound;
        return this;
    }

    public DialogBuilder setContent(@NonNull String content) {
        this.content = content;

        return this;
    }

    public DialogBuilder setHeaderUrl(String url) {
        headerUrl = url;
        // Nothing in this builder sets type back to 0, so a header URL commits it to the prompt
        // dialog.
        type = 1;
        return this;
    }

    public Dialog create(Activity cxt) {
        if (type == 0) {
            ThreeButtonDialog dialog0 = new ThreeButtonDialog(cxt);
            dialog0.setCancelable(cancelable);
            dialog0.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Only positive ids are applied, so the default 0 leaves the title without an icon.
            if (iconResId > 0) {
                dialog0.setTitleIcon(iconResId);
            }
            dialog0.showDialog(title, content, firstText, firstListener, secondText, secondListener, thirdText, thirdListener);
            dialog = dialog0;
        } else if (1 == type) {
            // Only the first and third listeners reach the prompt dialog; secondText and
            // secondListener are not passed.
            dialog = DialogUtils.createPromptDialog(cxt, headerUrl, title, content,
                    firstListener, thirdListener, sound);
        }

        return dialog;
    }
}
