package com.melvenix.android.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * A TextView that marks topics (#topic#), mentions (@name), web addresses and phone numbers in
 * its text as links.
 */
public class HighLightTextView extends TextView {

    /** A topic: text between two '#', e.g. "#news#". */
    static final Pattern TOPIC_PATTERN = Pattern.compile("#[^#\\s][^#]*#");

    /** A mention: '@' followed by letters, digits, '_', '-', '.' or CJK characters, not ending with '.'. */
    static final Pattern MENTION_PATTERN = Pattern.compile("@[\\w\\-.\\u4e00-\\u9fa5]*[\\w\\-\\u4e00-\\u9fa5]");

    /** The links' start: the topic or the name is the last path segment, which the screens that take them read. */
    public static final String TOPIC_SCHEME = "melvenix.topic://topic/";
    public static final String MENTION_SCHEME = "melvenix.mention://user/";

    /**
     * The group the shown text belongs to; topic links carry it after the topic name.
     */
    String groupId;

    String groupName;

    public HighLightTextView(Context context) {
        super(context);
    }

    public HighLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows text posted in a group: topic links open the topic inside that group.
     */
    public void setText(CharSequence text, String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
        setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        // Spans already in the text (emoticons) are kept; the links are added on top of them.
        SpannableString spannable = text instanceof Spanned ? new SpannableString(text) : new SpannableString(text.toString());
        addLinks(spannable);
        super.setText(spannable, BufferType.SPANNABLE);
        if (getMovementMethod() == null && getLinksClickable()) {
            setMovementMethod(LinkMovementMethod.getInstance());
            // Not focusable, so a list still takes a touch on its row (see onTouchEvent).
            setFocusable(false);
        }
    }

    /**
     * Only a touch on a link is the text's own; any other goes to the row or view that shows the text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return false;
        }
        int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
        int at = layout.getOffsetForHorizontal(line, event.getX() - getTotalPaddingLeft() + getScrollX());
        return ((Spanned) getText()).getSpans(at, at, ClickableSpan.class).length > 0 && super.onTouchEvent(event);
    }

    private void addLinks(SpannableString spannable) {
        // before the web addresses: a touch takes the first link laid at its place, and "@Robert.Li" holds "Robert.Li"
        Linkify.addLinks(spannable, MENTION_PATTERN, MENTION_SCHEME, null, new HighLightPrefixFilter(this));
        Linkify.addLinks(spannable, Patterns.WEB_URL, "", null, new HighLightHttpFilter(this));
        // without '#', which a URI reads as a fragment; outside a group the group reads "null", which the topic
        // screen takes as none
        Linkify.addLinks(spannable, TOPIC_PATTERN, TOPIC_SCHEME, null, new HighLightGroupFilter(this));
        Linkify.addLinks(spannable, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter);
    }
}
