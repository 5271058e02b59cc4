package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * The long-press list closed without a choice: the text's links work again (they were switched
 * off while the list showed).
 */
class MenuCancelListener implements DialogInterface.OnCancelListener {
    final PublicAccountHistoryAdapter owner;
    final TextView textView;

    MenuCancelListener(PublicAccountHistoryAdapter owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
