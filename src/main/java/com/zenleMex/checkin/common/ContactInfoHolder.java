/*
 * Drives the contact-style row: avatar, two text lines, an optional right button, icons, a check
 * mark and file details. The constructor looks up all views once and wraps the avatar in a badge
 * stored in the base class. CommonListItem then calls applyAttributes, which sets default
 * visibility and avatar size from the XML attributes. After that, callers fill in text with the
 * setters and can change visibility per row. Several file setters ignore blank input and keep the
 * old text, so a recycled row can show stale values unless the caller resets them.
 */
package com.zenleMex.checkin.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.StringUtil;

/**
 * 联系人 holder
 */
public class ContactInfoHolder extends ItemHolder {

    /**
     * Visibility defaults used when the matching XML attribute is absent or no attributes were
     * given. applyAttributes may overwrite them.
     */
    private boolean showAvatar = true;

    private boolean showSecondLine = true;

    private boolean showRightBtn = false;

    private boolean showOutsideIcon = false;

    private boolean showThirdText = false;

    private boolean showCheck = false;

    private boolean showRightIcon = false;

    private ImageView avatarView;

    private TextView firstLineText;

    private TextView secondLineText;

    private ImageView outsideFriendsIcon;

    private TextView rightBtn;

    private TextView thirdText;

    private ImageView leftCheckIcon;

    private ImageView rightIcon;

    private RelativeLayout avatarLayout;

    private ImageView rightArrow;

    public LinearLayout nameLayout;

    private RelativeLayout rootLayout;

    private TextView managerIconText;
    /**
     * 联系人关系指示图标
     */
    private ImageView relationBottomIcon;

    private View secondLayout;

    private TextView createTimeText;

    private TextView fileSizeText;

    private TextView fileOwnerText;

    private TextView timeText;

    private TextView ignoreText;

    private ImageView topAvatarIcon;

    private View leftFirstAvatarLayout;


    public ContactInfoHolder(Context context, View view) {
        super(context);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        firstLineText = (TextView) view.findViewById(R.id.first_line_text);
        secondLineText = (TextView) view.findViewById(R.id.second_line_text);
        outsideFriendsIcon = (ImageView) view.findViewById(R.id.outside_friends_icon);
        rightBtn = (TextView) view.findViewById(R.id.right_btn);
        thirdText = (TextView) view.findViewById(R.id.third_text);
        leftCheckIcon = (ImageView) view.findViewById(R.id.left_check_icon);
        // The badge is anchored on the avatar image, so avatarView must exist in every layout used
        // with this holder.
        badgeView = new BadgeView(avatarView.getContext(), avatarView);
        nameLayout = (LinearLayout) view.findViewById(R.id.llName);
        rightIcon = (ImageView) view.findViewById(R.id.right_icon);
        avatarLayout = (RelativeLayout) view.findViewById(R.id.avatar_layout);
        rightArrow = (ImageView) view.findViewById(R.id.right_arrow);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root);
        managerIconText = (TextView) view.findViewById(R.id.tv_icon_manager);
        relationBottomIcon = (ImageView) view.findViewById(R.id.relation__bottom_icon);
        secondLayout = view.findViewById(R.id.second_layout);
        createTimeText = (TextView) view.findViewById(R.id.createTimeMin);
        fileSizeText = (TextView) view.findViewById(R.id.fileSize);
        fileOwnerText = (TextView) view.findViewById(R.id.tv_fileowner);
        timeText = (TextView) view.findViewById(R.id.time);
        ignoreText = (TextView) view.findViewById(R.id.tv_ignore);
        topAvatarIcon = (ImageView) view.findViewById(R.id.common_item_withavatar_iv_top);
        leftFirstAvatarLayout = view.findViewById(R.id.left_first_avatar_layout);
    }

    /**
     * Does nothing when the layout has no file owner view.
     */
    public void setFileOwnerColor(ColorStateList color) {
        if (fileOwnerText != null) {
            fileOwnerText.setTextColor(color);
        }
    }

    /**
     * Blank input, as judged by StringUtil.isBlank, clears the line instead of leaving the
     * previous row's text. setSecondLine behaves the same way.
     */
    public void setFirstLine(String firstLine) {
        if (StringUtil.isBlank(firstLine)) {
            firstLineText.setText("");
        } else {
            firstLineText.setText(firstLine);
        }
    }

    public void setSecondLine(String secondLine) {
        if (StringUtil.isBlank(secondLine)) {
            secondLineText.setText("");
        } else {
            secondLineText.setText(secondLine);
        }
    }

    /**
     * Unlike the line setters, blank input here leaves the current text untouched, so a reused row
     * keeps its old size. setCreateTime and setFileOwner follow the same rule.
     */
    public void setFileSize(String secondLine) {
        if (!StringUtil.isBlank(secondLine)) {
            fileSizeText.setText(secondLine);
        }
    }

    public void setCreateTime(String createTime) {
        if (!StringUtil.isBlank(createTime)) {
            createTimeText.setText(createTime);
        }
    }

    public void setFileOwner(String fileOwner) {
        if (!StringUtil.isBlank(fileOwner)) {
            fileOwnerText.setText(fileOwner);
        }
    }

    /**
     * Reads attribute indices 2 to 10, 12, 20 and 22 of the CommonListItem styleable; index 0, the
     * row type, is handled by CommonListItem. With a null attribute set, only the field defaults
     * apply, and the right arrow and right button styling stay as the layout defines them.
     */
    @Override
    public void applyAttributes(AttributeSet attrs) {
        int avatarHeight = 0;
        int avatarPadding = 0;
        int avatarMargin = 0;
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CommonListItem);
            if (typedArray != null) {
                showAvatar = typedArray.getBoolean(2, showAvatar);
                showSecondLine = typedArray.getBoolean(3, showSecondLine);
                showRightBtn = typedArray.getBoolean(4, showRightBtn);
                showOutsideIcon = typedArray.getBoolean(5, showOutsideIcon);
                showThirdText = typedArray.getBoolean(6, showThirdText);
                showRightIcon = typedArray.getBoolean(7, showRightIcon);
                avatarHeight = typedArray.getDimensionPixelSize(8, 0);
                avatarPadding = typedArray.getDimensionPixelSize(9, 0);
                avatarMargin = typedArray.getDimensionPixelSize(10, 0);
                boolean showRightArrow = typedArray.getBoolean(20, false);
                // INVISIBLE rather than GONE keeps the arrow's space, so the row width stays the
                // same either way.
                if (showRightArrow) {
                    rightArrow.setVisibility(View.VISIBLE);
                } else {
                    rightArrow.setVisibility(View.INVISIBLE);
                }
                // A colour of 0 counts as unset, and the button then gets the invite background
                // instead of a text colour. As a result, a fully transparent colour cannot be
                // chosen here.
                int rightColor = typedArray.getColor(22, 0);
                if (rightColor == 0) {
                    rightBtn.setBackgroundResource(R.drawable.selector_bg_btn_invite);
                } else {
                    rightBtn.setTextColor(rightColor);
                }
                // The size is already in pixels, hence COMPLEX_UNIT_PX; zero keeps the layout's
                // size.
                int rightTextSize = typedArray.getDimensionPixelSize(12, 0);
                if (rightTextSize != 0) {
                    rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
                }
                typedArray.recycle();
            }
        }
        // One height value makes the avatar box square. For example, an avatarHeight of 48px with
        // padding 4px gives a 48 by 48 box with 4px inner padding on every side. Margins are set
        // only on the left and right, and nothing changes when the avatar is hidden or no height
        // was given.
        if (showAvatar && avatarHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarLayout
                    .getLayoutParams();
            layoutParams.height = avatarHeight;
            layoutParams.width = avatarHeight;
            if (avatarPadding != 0) {
                avatarLayout.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
            }
            if (avatarMargin != 0) {
                layoutParams.setMargins(avatarMargin, 0, avatarMargin, 0);
            }
            avatarLayout.setLayoutParams(layoutParams);
        }

        avatarLayout.setVisibility(showAvatar ? View.VISIBLE : View.GONE);
        secondLineText.setVisibility(showSecondLine ? View.VISIBLE : View.GONE);
        // Hiding the second line also hides its container. Showing the line does not make a
        // previously hidden container visible again.
        if (!showSecondLine) {
            secondLayout.setVisibility(View.GONE);
        }
        rightBtn.setVisibility(showRightBtn ? View.VISIBLE : View.GONE);
        outsideFriendsIcon.setVisibility(showOutsideIcon ? View.VISIBLE : View.GONE);
        thirdText.setVisibility(showThirdText ? View.VISIBLE : View.GONE);
        rightIcon.setVisibility(showRightIcon ? View.VISIBLE : View.GONE);
    }

    public void setLeftCheckClickListener(View.OnClickListener listener) {
        leftCheckIcon.setOnClickListener(listener);
    }

    public void setRightIconClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setFileOwnerClickListener(View.OnClickListener listener) {
        fileOwnerText.setOnClickListener(listener);
    }

    /**
     * The setters below take View visibility constants and apply them as given, overriding what
     * applyAttributes set.
     */
    public void setLeftFirstAvatarVisibility(int visibility) {
        leftFirstAvatarLayout.setVisibility(visibility);
    }

    public void setAvatarResource(int res) {
        avatarView.setImageResource(res);
    }

    public void setRightBtnVisibility(int visibility) {
        rightBtn.setVisibility(visibility);
    }

    public void setLeftCheckVisibility(int visibility) {
        leftCheckIcon.setVisibility(visibility);
    }

    public void setLeftCheckResource(int resId) {
        leftCheckIcon.setImageResource(resId);
    }

    public void setOutsideIconVisibility(int visibility) {
        outsideFriendsIcon.setVisibility(visibility);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    /**
     * Makes the right icon visible and sets its image in one call, unlike setRightIconImage, which
     * only changes the image.
     */
    public void showRightIcon(int res) {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(res);
    }

    public void setRightArrowVisibility(int visibility) {
        rightArrow.setVisibility(visibility);
    }

    public void setFileSizeVisibility(int visibility) {
        fileSizeText.setVisibility(visibility);
    }

    public void setCreateTimeVisibility(int visibility) {
        createTimeText.setVisibility(visibility);
    }

    public void setFileOwnerVisibility(int visibility) {
        fileOwnerText.setVisibility(visibility);
    }


    /**
     * Skips the call when the layout has no right icon view.
     */
    public void setRightIconImage(@DrawableRes int res) {
        if (rightIcon != null) {
            rightIcon.setImageResource(res);
        }
    }

    /**
     * Passes the URL, the avatar view and placeHolder to ImageLoaderUtils.display, which loads the
     * image into avatarView.
     */
    public void loadAvatar(String avatarUrl, int placeHolder) {
        ImageLoaderUtils.display(mContext, avatarUrl, avatarView, placeHolder);
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    public TextView getSecondLineText() {
        return secondLineText;
    }

    /**
     * 获取leftCheckIcon的状态
     */
    public int getLeftCheckVisibility() {
        // INVISIBLE is reported as GONE, so callers only ever see two states: VISIBLE or GONE.
        return (leftCheckIcon.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
