/*
 * Binds a generic list row made of a left icon and text, center text, right text, icon, avatar,
 * arrow, switch, notice dot and divider. The constructor looks up each child view in the inflated
 * row. applyAttributes then sets texts, sizes, colors and visibility from CommonListItem XML
 * attributes, and changes nothing when attrs is null or the TypedArray is null.
 */
package com.zenleMex.checkin.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class SingleItemHolder extends ItemHolder {
    private TextView leftText;
    private TextView centerText;
    private TextView rightText;
    private ImageView leftIcon;
    private ImageView rightArrow;
    private ImageView rightIcon;
    private ImageView rightAvatar;
    private View noticeCircle;
    private View line;
    private SwitchCompat switchCallRemind;

    public SingleItemHolder(Context context, View convertView) {
        super(context);
        // applyAttributes uses these views without null checks, so the row layout must contain
        // each id it touches.
        leftIcon = (ImageView) convertView.findViewById(R.id.left_icon);
        rightArrow = (ImageView) convertView.findViewById(R.id.right_arrow);
        leftText = (TextView) convertView.findViewById(R.id.left_text);
        centerText = (TextView) convertView.findViewById(R.id.center_text);
        rightText = (TextView) convertView.findViewById(R.id.right_text);
        noticeCircle = convertView.findViewById(R.id.notice_circle);
        rightAvatar = (ImageView) convertView.findViewById(R.id.right_avatar);
        rightIcon = (ImageView) convertView.findViewById(R.id.right_icon);
        switchCallRemind = (SwitchCompat) convertView.findViewById(R.id.switch_call_remind);
        line = convertView.findViewById(R.id.line);
    }

    // Attribute indices refer to positions in R.styleable.CommonListItem
    @Override
    public void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CommonListItem);
            if (typedArray != null) {
                // Icons and texts are applied only when present, so an unset attribute keeps what
                // the layout already shows.
                Drawable iconRes = typedArray.getDrawable(16);
                if (iconRes != null) {
                    leftIcon.setImageDrawable(iconRes);
                }

                String leftTextRec = typedArray.getString(13);
                if (!StringUtil.isBlank(leftTextRec)) {
                    leftText.setText(leftTextRec);
                }

                // Zero, the fallback for an absent attribute, leaves the size alone; a set value
                // overwrites the existing layout params height or width in place.
                int leftIconHeight = typedArray.getDimensionPixelSize(24, 0);
                if (leftIconHeight != 0) {
                    leftIcon.getLayoutParams().height = leftIconHeight;
                }
                int leftIconWidth = typedArray.getDimensionPixelSize(25, 0);
                if (leftIconWidth != 0) {
                    leftIcon.getLayoutParams().width = leftIconWidth;
                }

                String centerTextRec = typedArray.getString(15);
                if (!StringUtil.isBlank(centerTextRec)) {
                    centerText.setText(centerTextRec);
                } else {
                    // Unlike the left and right text, a blank center text hides its view entirely.
                    centerText.setVisibility(View.GONE);
                }

                String rightTextRes = typedArray.getString(14);
                if (!StringUtil.isBlank(rightTextRes)) {
                    rightText.setText(rightTextRes);
                }

                // Each visibility flag is set in both directions. Avatar, right icon and switch
                // default to hidden, and left icon and arrow default to shown.
                if (typedArray.getBoolean(19, false)) {
                    rightAvatar.setVisibility(View.VISIBLE);
                } else {
                    rightAvatar.setVisibility(View.GONE);
                }

                if (typedArray.getBoolean(7, false)) {
                    rightIcon.setVisibility(View.VISIBLE);
                } else {
                    rightIcon.setVisibility(View.GONE);
                }

                if (typedArray.getBoolean(17, true)) {
                    leftIcon.setVisibility(View.VISIBLE);
                } else {
                    leftIcon.setVisibility(View.GONE);
                }

                // The value is read in pixels and applied with COMPLEX_UNIT_PX, so dp or sp values
                // are not scaled twice; 0 keeps the current size.
                float textSize = typedArray.getDimensionPixelSize(18, 0);
                if (textSize != 0) {
                    leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                if (typedArray.getBoolean(20, true)) {
                    rightArrow.setVisibility(View.VISIBLE);
                } else {
                    rightArrow.setVisibility(View.GONE);
                }

                if (typedArray.getBoolean(21, false)) {
                    switchCallRemind.setVisibility(View.VISIBLE);
                } else {
                    switchCallRemind.setVisibility(View.GONE);
                }

                // A color of 0 counts as unset, so a fully transparent color cannot be applied
                // through these attributes.
                int colorRightTextStyle = typedArray.getColor(22, 0);
                if (colorRightTextStyle != 0) {
                    rightText.setTextColor(colorRightTextStyle);
                }

                int colorLeftTextStyle = typedArray.getColor(23, 0);
                if (colorLeftTextStyle != 0) {
                    leftText.setTextColor(colorLeftTextStyle);
                }

                // Only ever shows the divider; a false or absent value leaves its inflated
                // visibility unchanged.
                if (typedArray.getBoolean(1, false)) {
                    line.setVisibility(View.VISIBLE);
                }
                // Returns the TypedArray to the framework, so it must come after the last read.
                typedArray.recycle();
            }
        }
    }
}
