// Stand-in for the tag-view library (co.lujun.androidtagview), which no registry serves: one tag,
// its text in a rounded frame with a cross at the end that removes it.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tag shown by {@link TagContainerLayout}. A tap on the cross is told as onTagCrossClick, a tap
 * elsewhere as onTagClick and a long press as onTagLongClick, each with the tag's position.
 */
public class TagView extends TextView {

    /**
     * Told about taps on the tags of a {@link TagContainerLayout}.
     */
    public interface OnTagClickListener {

        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private static final String CROSS = "  \u00d7";

    private final String tagText;
    private OnTagClickListener listener;
    private float lastDownX;

    public TagView(Context context, String text) {
        super(context);
        tagText = text;
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (10 * density);
        int padV = (int) (5 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.DKGRAY);
        setText(text + CROSS);

        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        frame.setStroke(Math.max(1, (int) density), Color.LTGRAY);
        frame.setCornerRadius(15 * density);
        setBackgroundDrawable(frame);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (isOnCross(lastDownX)) {
                    listener.onTagCrossClick(getPosition());
                } else {
                    listener.onTagClick(getPosition(), tagText);
                }
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener == null) {
                    return false;
                }
                listener.onTagLongClick(getPosition(), tagText);
                return true;
            }
        });
    }


    void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastDownX = event.getX();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The cross is the end of the text, as wide as the cross text plus the right padding.
     */
    private boolean isOnCross(float x) {
        float crossWidth = getPaint().measureText(CROSS) + getPaddingRight();
        return x >= getWidth() - crossWidth;
    }

    private int getPosition() {
        ViewGroup parent = (ViewGroup) getParent();
        return parent == null ? -1 : parent.indexOfChild(this);
    }
}
