/*
 * A custom Toolbar that inflates a shared title-bar layout and offers setters for its left, right,
 * close and popup buttons, centre title, icons, announcement area and app-type switch. Both
 * constructors inflate the layout before initLayout looks up each child view, so every setter
 * expects inflation to have happened. The background drawable is kept in mDrawable and its alpha
 * in mAlpha, so an alpha set on one background carries over to the next. Style helpers pair a
 * background colour with dark or light text styles. Status-bar helpers make the window's status
 * bar translucent and pad the bar below it.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.dailog.ActionPopupWindow;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

/**
 * 公用标题栏
 */
public class TitleBar extends Toolbar {

    // 默认不透明
    private int mAlpha = 255;

    /**
     * When true, setActionBarAlpha still records the value in mAlpha but leaves the drawable's
     * alpha untouched.
     */
    private boolean alphaFixed = false;

    // alpha修改
    private Drawable mDrawable;

    private TextView btn_close;

    private LinearLayout titleBarLayout; // 标题栏的背景布局

    // 切换按钮布局 统筹 云应用 云应用
    private LinearLayout appTypeLayout;

    private TextView cloudAppBtn;

    private Context context;

    private TextView enterpriseAppBtn;

    private ImageView titleRightImage;

    private ImageView topCenterIcon;

    private ImageView downListIcon;

    private FrameLayout titleRefreshLayout;

    private View announcementLayout;

    private ImageView announcementPic;

    private TextView leftBtn;
    private TextView rightBtn; // 横版右边
    private TextView popUpBtn;
    private TextView topTitleView;
    private RelativeLayout titleCenterLayout; // 统一将标题布局的点击事件放在这里

    /**
     * Created once in initLayout and reused; callers reach it through getPopUpWindow and the popup
     * listener setters.
     */
    private ActionPopupWindow popUpWindow;

    public TitleBar(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.act_titlebar, this);
        // Only the code-built bar sets its own layout params: full width, with the height wrapping
        // the inflated layout.
        LayoutParams layoutParams = new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        initLayout();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.act_titlebar, this);
        // 左外边距要为0
        setContentInsetsRelative(0, 0);
        initLayout();
    }

    /**
     * Must run after inflation, because every lookup expects an id from act_titlebar; an id that
     * is not found leaves its field null and the matching setter would then throw.
     */
    private void initLayout() {
        leftBtn = (TextView) findViewById(R.id.btn_left);
        btn_close = (TextView) findViewById(R.id.btn_close);
        rightBtn = (TextView) findViewById(R.id.btn_right);
        popUpBtn = (TextView) findViewById(R.id.btn_popup);
        appTypeLayout = (LinearLayout) findViewById(R.id.app_type);
        announcementLayout = findViewById(R.id.announcement);
        announcementPic = (ImageView) findViewById(R.id.announcement_pic);
        topTitleView = (TextView) findViewById(R.id.tv_title);
        titleRightImage = (ImageView) findViewById(R.id.im_title_right);
        enterpriseAppBtn = (TextView) findViewById(R.id.enterprise_app);
        cloudAppBtn = (TextView) findViewById(R.id.cloud_app);
        titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_ly);
        titleCenterLayout = (RelativeLayout) findViewById(R.id.titlebar_rl_center);

        topCenterIcon = (ImageView) findViewById(R.id.titlebar_icon);
        downListIcon = (ImageView) findViewById(R.id.titlebar_downlist);
        titleRefreshLayout = (FrameLayout) findViewById(R.id.titlebar_layout);

        // 创建弹出窗口
        popUpWindow = new ActionPopupWindow(context, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, R.style.titlebar_popupwindow_anim);

    }

    /**
     * Rotates v between 0 and 45 degrees around a point 40% across and halfway down it: upward
     * goes from 0 to 45, otherwise from 45 back to 0. setFillAfter keeps the end angle after the
     * 150 ms run, so the arrow stays turned until the next call or until its animation is cleared.
     */
    public void rotateArrow(View v, boolean isUpWard) {
        float fromDegrees = isUpWard ? 0 : 45;
        float toDegrees = isUpWard ? 45 : 0;
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.4f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(150);
        rotate.setFillAfter(true);
        rotate.setAnimationListener(new AnimationEnableListener(this, v));
        v.startAnimation(rotate);
    }

    /**
     * Hiding uses GONE, so the image also gives up its space in the layout.
     */
    public void setTitleRightImageVisiable(boolean isShow) {
        if (isShow) {
            titleRightImage.setVisibility(View.VISIBLE);
        } else {
            titleRightImage.setVisibility(View.GONE);
        }
    }

    public TextView getBtn_close() {
        return btn_close;
    }

    /**
     * 获取左边按钮上的文字
     *
     * @return
     */
    public String getLeftBtnText() {
        // Returns the raw text without trimming, unlike getTopTitle.
        return leftBtn.getText().toString();
    }

    public View getPopUpBtn() {
        return popUpBtn;
    }

    /**
     * 获取弹出视窗
     *
     * @return
     */
    public ActionPopupWindow getPopUpWindow() {
        return popUpWindow;
    }

    public FrameLayout getTitleRefreshLayout() {
        return titleRefreshLayout;
    }

    public View getTopLeftBtn() {
        return leftBtn;
    }

    public TextView getTopRightBtn() {
        return rightBtn;
    }

    public String getTopTitle() {
        // Trimmed, which matches the trimming done by setTopTitle(String).
        return topTitleView.getText().toString().trim();
    }

    /**
     * 获取介绍文字 可用作更改颜色等
     *
     * @return
     */
    public TextView getTopTitleView() {
        return topTitleView;
    }

    /**
     * Does nothing until a background drawable has been set: mAlpha is only updated when mDrawable
     * exists, so an alpha requested earlier is not kept. Values follow Drawable.setAlpha, from 0
     * (transparent) to 255 (opaque).
     */
    public void setActionBarAlpha(int alpha) {
        if (mDrawable != null) {
            if (!alphaFixed) {
                mDrawable.setAlpha(alpha);
            }
            mAlpha = alpha;
        }
    }

    public void setActionBarBackgroundDrawable(Drawable drawable) {
        setActionBarBackgroundDrawable(drawable, true);
    }

    public void setActionBarBackgroundDrawable(Drawable drawable, boolean ifSupport) {
        // mutate() gives this bar its own drawable state, so later setAlpha calls leave other
        // users of the same resource alone; with ifSupport false the drawable is used as given and
        // alpha changes may also affect what shares it. The drawable must not be null.
        mDrawable = ifSupport ? drawable.mutate()
                : drawable;
        // View.setBackground is available from API level 16
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            titleBarLayout.setBackground(mDrawable);
        } else {
            titleBarLayout.setBackgroundDrawable(mDrawable);
        }

        // If no alpha has been requested yet (still 255), adopt the new drawable's own alpha where
        // Drawable.getAlpha exists (API 19 and up); otherwise reapply the stored alpha. For
        // example, after setActionBarAlpha(120) a new background is also drawn at 120.
        if (mAlpha == 255) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlpha = mDrawable.getAlpha();
            }
        } else {
            setActionBarAlpha(mAlpha);
        }
    }

    /**
     * Loads the resource, theme-aware from API 21, then goes through the mutating setter so alpha
     * handling matches setActionBarBackgroundDrawable(Drawable).
     */
    public void setActionBarBackgroundDrawableId(int icon) {
        // getDrawable(int, Theme) is available from API 21
        Drawable tmpDrawable =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                        context.getResources().getDrawable(icon, context.getTheme()) :
                        context.getResources().getDrawable(icon);
        setActionBarBackgroundDrawable(tmpDrawable);
    }

    public void setAnnouncementBackgroup(int announcementIcon) {
        announcementPic.setBackgroundResource(announcementIcon);
    }

    public void setAnnouncementListener(OnClickListener listener) {
        announcementLayout.setOnClickListener(listener);
    }

    public void setAnnouncementVisibility(int visibility) {
        announcementLayout.setVisibility(visibility);
    }

    /**
     * 0 marks the enterprise button as selected and 1 the cloud button; any other value leaves
     * both backgrounds as they are.
     */
    public void setAppSelectPicture(int type) {
        if (type == 0) {
            enterpriseAppBtn.setBackgroundResource(R.drawable.enterprise_select);
            cloudAppBtn.setBackgroundResource(R.drawable.cloud_normal);
        } else if (type == 1) {
            enterpriseAppBtn.setBackgroundResource(R.drawable.enterprise_normal);
            cloudAppBtn.setBackgroundResource(R.drawable.cloud_select);
        }
    }

    /**
     * 可隐藏应用类型按钮
     *
     * @param visibility
     */
    public void setAppTypeVisiable(int visibility) {
        appTypeLayout.setVisibility(visibility);
    }

    /**
     * The argument goes straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
     */
    public void setBtnClose(int id) {
        btn_close.setVisibility(id);
    }

    /**
     * 设置左，右、标题文字为暗黑样式
     */
    public void setBtnStyleDark(boolean withLeftArrow) {
        //如果左按钮有返回图标则需要保留箭头
        if (withLeftArrow) {
            // Sets the dark back icon again with the current left text, so the text survives the
            // icon change.
            setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, leftBtn.getText().toString());
        }
        // setTextAppearance applies the style's text attributes, so a colour set earlier through
        // setLeftBtnTextColor or setRightBtnTextColor is replaced if the style defines one.
        leftBtn.setTextAppearance(getContext(), R.style.MyTitleBarBtnDark);
        rightBtn.setTextAppearance(getContext(), R.style.MyTitleBarBtnDark);
        popUpBtn.setTextAppearance(getContext(), R.style.MyTitleBarBtnDark);
        topTitleView.setTextAppearance(getContext(), R.style.MyTitleBarTitleDark);
    }

    /**
     * 设置左，右、标题文字为高亮样式
     */
    public void setBtnStyleLight(boolean withLeftArrow) {
        //如果左按钮有返回图标则需要保留箭头
        if (withLeftArrow) {
            // Same steps as the dark variant, but with the light back icon and light styles.
            setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_light, leftBtn.getText().toString());
        }
        leftBtn.setTextAppearance(getContext(), R.style.MyTitleBarBtnLight);
        rightBtn.setTextAppearance(getContext(), R.style.MyTitleBarBtnLight);
        popUpBtn.setTextAppearance(getContext(), R.style.MyTitleBarBtnLight);
        topTitleView.setTextAppearance(getContext(), R.style.MyTitleBarTitleLight);
    }

    // 跳转云应用
    public void setCloudAppClickListener(OnClickListener listener) {
        cloudAppBtn.setOnClickListener(listener);
    }

    // 跳转统筹
    public void setEnterpriseAppClickLister(OnClickListener listener) {
        enterpriseAppBtn.setOnClickListener(listener);
    }

    public void setIconDownList(int downList) {
        downListIcon.setBackgroundResource(downList);
    }

    public void setIconDownListStatus(int visibility) {
        downListIcon.setVisibility(visibility);
    }

    /**
     * 设置左边按钮是否可用
     *
     * @param enable
     */
    public void setLeftBtnEnable(boolean enable) {
        leftBtn.setEnabled(enable);
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the bounds come from the drawable's
     * minimum size; the text is cleared so the button shows only the icon.
     */
    public void setLeftBtnIcon(int left) {
        Drawable drawable = getResources().getDrawable(left);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftBtn.setCompoundDrawables(drawable, null, null, null);
        leftBtn.setText("");
    }

    // 左边的文字
    public void setLeftBtnIconAndText(int left, String value) {
        Drawable drawable = getResources().getDrawable(left);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftBtn.setCompoundDrawables(drawable, null, null, null);
        // 20 px gap between the icon and the text.
        leftBtn.setCompoundDrawablePadding(20);
        leftBtn.setText(value);
    }

    public void setLeftBtnStatus(int visibility) {
        leftBtn.setVisibility(visibility);
    }

    public void setLeftBtnText(int value) {
        // Removes any icon so the button shows text only; the popup and right text setters follow
        // the same rule.
        leftBtn.setCompoundDrawables(null, null, null, null);
        leftBtn.setText(value);
    }

    public void setLeftBtnText(String value) {
        leftBtn.setCompoundDrawables(null, null, null, null);
        leftBtn.setText(value);
    }

    public void setLeftBtnTextColor(int color) {
        leftBtn.setTextColor(color);
    }

    /**
     * 设置弹出按钮是否可用
     *
     * @param enable
     */
    public void setPopUpBtnEnable(boolean enable) {
        popUpBtn.setEnabled(enable);
    }

    /**
     * The icon goes on the right side of the popup button and the text is cleared; bounds come
     * from the minimum size, as in setLeftBtnIcon.
     */
    public void setPopUpBtnIcon(int icon) {
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        popUpBtn.setCompoundDrawables(null, null, drawable, null);
        popUpBtn.setText("");
    }

    /**
     * 显示或隐藏弹出按钮
     *
     * @param visibility 可视性
     */
    public void setPopUpBtnStatus(int visibility) {
        // Clearing the animation also drops any end angle kept by fillAfter, such as a rotation
        // left by rotateArrow.
        popUpBtn.setVisibility(visibility);
        // 清除之前设置的动画效果，保证在进入其他页面后控件正常显示
        popUpBtn.clearAnimation();
    }

    public void setPopUpBtnText(int value) {
        popUpBtn.setCompoundDrawables(null, null, null, null);
        popUpBtn.setText(value);
    }

    public void setPopUpBtnText(String value) {
        popUpBtn.setCompoundDrawables(null, null, null, null);
        popUpBtn.setText(value);
    }

    /**
     * 设置弹出窗口的关闭监听器
     *
     * @param listener
     */
    public void setPopUpDismissListener(PopupWindow.OnDismissListener listener) {
        popUpWindow.setOnDismissListener(listener);
    }

    /**
     * 设置弹出窗口中列表的选中监听器
     *
     * @param listener
     */
    public void setPopUpListViewOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Installs the listener on the popup's list view, so item taps in the open window reach
        // the caller.
        popUpWindow.getListView().setOnItemClickListener(listener);
    }

    /**
     * 设置右边按钮是否可用
     *
     * @param enable
     */
    public void setRightBtnEnable(boolean enable) {
        rightBtn.setEnabled(enable);
    }

    public void setRightBtnIcon(int rightBtnResId) {
        Drawable drawable = getResources().getDrawable(rightBtnResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Right-side icon with the text cleared; bounds come from the minimum size, as in
        // setLeftBtnIcon.
        rightBtn.setCompoundDrawables(null, null, drawable, null);
        rightBtn.setText("");
    }

    // 设置右边按钮上的小圆点
    public void setRightBtnNew(boolean isNew) {
        // The badge is cached in the button's tag: the first call creates it and later calls reuse
        // it, so repeated calls never stack badges. The tag must not hold any other object, or the
        // cast fails.
        BadgeView badge = (BadgeView) rightBtn.getTag();
        if (badge == null) {
            badge = new BadgeView(context, rightBtn);
            rightBtn.setTag(badge);
        }
        badge.setBadgePosition(2);
        if (isNew) {
            badge.showDot();
        } else {
            badge.hide();
        }
    }

    public void setRightBtnStatus(int visibility) {
        rightBtn.setVisibility(visibility);
    }

    public void setRightBtnText(int value) {
        rightBtn.setCompoundDrawables(null, null, null, null);
        rightBtn.setText(value);
    }

    public void setRightBtnText(String value) {
        rightBtn.setCompoundDrawables(null, null, null, null);
        rightBtn.setText(value);
    }

    public void setRightBtnTextColor(int color) {
        rightBtn.setTextColor(color);
    }

    /**
     * From API 19 this makes the status bar translucent so the window draws beneath it, then pads
     * the top of the background layout by the status bar height so the buttons sit below it.
     * Padding on the other sides is reset to 0. Below API 19 nothing changes.
     */
    public void setSystemStatusBg(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Build.VERSION_CODES.KITKAT ++
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusPadding = ActivityNavigator.getStatusBarHeight(activity);
            titleBarLayout.setPadding(0, statusPadding, 0, 0);
        }
    }

    /**
     * 设置标题栏背景影响左右文字颜色
     *
     * @param howIcon
     * @param isDark
     */
    public void setTitleBgARGBColorAndStyle(int howIcon, boolean isDark, boolean withLeftArrow) {
        // Takes an ARGB colour value, while setTitleBgColorAndStyle below takes a colour resource
        // id. isDark picks the dark text styles and otherwise the light ones.
        titleBarLayout.setBackgroundColor(howIcon);
        if (isDark) {
            setBtnStyleDark(withLeftArrow);
        } else {
            setBtnStyleLight(withLeftArrow);
        }
    }

    /**
     * 设置标题栏背景影响左右文字颜色
     * 
     * @param howIcon
     * @param isDark
     */
    public void setTitleBgColorAndStyle(int howIcon, boolean isDark, boolean withLeftArrow) {
        // Resolves the colour resource before applying it; otherwise it behaves like
        // setTitleBgARGBColorAndStyle.
        titleBarLayout.setBackgroundColor(getResources().getColor(howIcon));
        if (isDark) {
            setBtnStyleDark(withLeftArrow);
        } else {
            setBtnStyleLight(withLeftArrow);
        }
    }

    public void setTitleClickEnable(boolean enable) {
        // Enables or disables the whole centre layout, which is where title clicks are handled.
        titleCenterLayout.setEnabled(enable);
    }

    public void setTitleClickListener(OnClickListener listener) {
        titleCenterLayout.setOnClickListener(listener);
    }

    public void setTitleGone() {
        topTitleView.setVisibility(View.GONE);
    }

    public void setTitleLeftDrawable(int mResId) {
        // -1 clears the title's compound drawables; any other value is treated as a drawable
        // resource for its left side.
        if (mResId == -1) {
            UiHelper.clearDrawables(topTitleView);
        } else {
            UiHelper.setLeftDrawable(topTitleView, mResId);
        }
    }

    public void setTitleRightImageViewClickListener(OnClickListener listener) {
        titleRightImage.setOnClickListener(listener);
    }

    public void setTopCenterIcon(int icon) {
        topCenterIcon.setBackgroundResource(icon);
    }

    public void setTopCenterStatus(int visibility) {
        topCenterIcon.setVisibility(visibility);
    }

    public void setTopLeftClickListener(OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setTopPopClickListener(OnClickListener listener) {
        popUpBtn.setOnClickListener(listener);
    }

    public void setTopRightClickListener(OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setTopTextColor(int color) {
        topTitleView.setTextColor(color);
    }

    public void setTopTitle(int title) {
        topTitleView.setText(title);
    }

    public void setTopTitle(String title) {
        // Trims surrounding whitespace; null is passed on unchanged.
        title = title != null ? title.trim() : title;
        topTitleView.setText(title);
    }

    /**
     * Removes only the translucent flag; the top padding added by setSystemStatusBg stays until
     * something resets it.
     */
    public void clearSystemStatusBg(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Build.VERSION_CODES.KITKAT ++
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
