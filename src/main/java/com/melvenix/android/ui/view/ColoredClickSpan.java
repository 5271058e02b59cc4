/*
 * A clickable text span that draws its text in a fixed color, without underline and with optional
 * fake bold, and hands a stored string to a listener when tapped.
 */
package com.melvenix.android.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColoredClickSpan extends ClickableSpan {

    boolean enabled = true;
    String text;
    int color;
    OnSpanClickListener listener;
    // -1 keeps the paint's own text size
    float textSize = -1;
    boolean bold = false;

    public ColoredClickSpan(String text, int color, OnSpanClickListener listener) {
        this.text = text;
        this.color = color;
        this.listener = listener;
    }

    public ColoredClickSpan(String text, int color, OnSpanClickListener listener, boolean enabled) {
        this.text = text;
        this.color = color;
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            // The listener gets the text given to the constructor, not the characters the span
            // covers; with no listener a tap does nothing.
            listener.onSpanClick(text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // The underline is always turned off here, whatever the paint had set.
        ds.setUnderlineText(false);
        if (textSize != -1) {
            ds.setTextSize(textSize);
        }
        ds.setFakeBoldText(bold);
    }


    public interface OnSpanClickListener {
        void onSpanClick(String text);
    }
}
