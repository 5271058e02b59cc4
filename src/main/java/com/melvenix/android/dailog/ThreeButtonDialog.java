/*
 * A BaseDialog with up to three buttons, a title, a message and an optional edit box, configured
 * on each call to showDialog. initViews finds the views, hides the center button by default and
 * attaches one click handler per button. Each handler dismisses the dialog and then calls the
 * matching listener field, which showDialog fills. setEditMode, setGravity and setMaxLines only
 * store values for the next showDialog to apply, so they must be called before it.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.DebugLog;

public class ThreeButtonDialog extends BaseDialog {
    protected TextView leftButton;
    protected TextView centerButton;
    protected TextView rightButton;
    protected OnButtonClickListener leftListener = null;
    protected OnButtonClickListener centerListener = null;
    protected OnButtonClickListener rightListener = null;
    protected View centerDivider;
    protected View rightDivider;
    protected boolean editMode;// 是否为编辑文本类型
    protected EditText editText; // 文本编辑框
    /**
     * Gravity applied to the message text on each showDialog.
     */
    private int gravity = Gravity.CENTER;
    /**
     * Zero means showDialog leaves the message's line limit unchanged.
     */
    private int maxLines=0;
    /**
     * Saved in initViews so the two-button background can be restored after a single-button show
     * has replaced it.
     */
    private Drawable rightDefaultBackground;

    public ThreeButtonDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mydialog_btn_normal;
    }

    @Override
    public void initViews() {
        // With these ids, the title string goes to contentText and the message goes to titleText.
        contentText = (TextView) findViewById(R.id.mydialog_title);
        titleText = (TextView) findViewById(R.id.mydialog_content);
        leftButton = (TextView) findViewById(R.id.mydialog_btn_left);
        centerDivider = findViewById(R.id.mydialog_btn_diver1);
        iconView = (ImageView) findViewById(R.id.agora_item_group_icon);
        centerButton = (TextView) findViewById(R.id.mydialog_btn_center);
        rightDivider = findViewById(R.id.mydialog_btn_diver);
        rightButton = (TextView) findViewById(R.id.mydialog_btn_right);
        rightDefaultBackground = rightButton.getBackground();
        editText = (EditText) findViewById(R.id.mydialog_et_content);
        // The center button and its divider start hidden; showDialog shows them only when center
        // text is given.
        centerDivider.setVisibility(View.GONE);
        centerButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(new ThreeButtonLeftListener(this));
        centerButton.setOnClickListener(new ThreeButtonCenterListener(this));
        rightButton.setOnClickListener(new ThreeButtonRightListener(this));
    }

    /**
     * 设置成编辑模式后，如果有文字，文字放editText里面
     *
     * @param content
     */
    public void showDialog(String title, String content, String leftBtnText,
                           BaseDialog.OnButtonClickListener leftClick, String centerBtnText,
                           BaseDialog.OnButtonClickListener centerClick, String rightBtnText,
                           BaseDialog.OnButtonClickListener rightClick) {
        // show runs first so the views exist before they are filled; a failure is only logged and
        // configuration continues.
        try {
            show();
        } catch (Exception e) {
            DebugLog.info("MyDialog", "mydialog info error：" + e.getMessage());
        }
        if (TextUtils.isEmpty(title)) {
            setContentVisibility(View.GONE);
        } else {
            setContentVisibility(View.VISIBLE);
            setContentText(title);
        }
        // In edit mode the content goes into the edit box and the message view stays hidden.
        if (editMode) {
            setEditTextVisibility(View.VISIBLE);
            editText.setText(content);
        }
        if (TextUtils.isEmpty(content) || editMode) {
            setTitleVisibility(View.GONE);
        } else {
            setTitleVisibility(View.VISIBLE);
            setTitleText(content);
        }
        // With no left text the right button stands alone and gets the single-button background.
        // Otherwise the saved default background is put back, which matters when the dialog is
        // reused.
        if (TextUtils.isEmpty(leftBtnText)) {
            setLeftVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
            setRightBackground(R.drawable.selector_mydialog_btn_single);
        } else {
            setLeftVisibility(View.VISIBLE);
            rightDivider.setVisibility(View.VISIBLE);
            rightButton.setBackgroundDrawable(rightDefaultBackground);
            setLeftText(leftBtnText);
        }
        if (TextUtils.isEmpty(centerBtnText)) {
            setCenterVisibility(View.GONE);
            centerDivider.setVisibility(View.GONE);
        } else {
            setCenterVisibility(View.VISIBLE);
            centerDivider.setVisibility(View.VISIBLE);
            setCenterText(centerBtnText);
        }
        if (TextUtils.isEmpty(rightBtnText)) {
            setRightVisibility(View.GONE);
        } else {
            setRightVisibility(View.VISIBLE);
            setRightText(rightBtnText);
        }
        titleText.setGravity(gravity);
        if(maxLines!=0){
            titleText.setMaxLines(maxLines);
        }
        // Listeners are stored last; the click handlers read these fields at click time.
        leftListener = leftClick;
        centerListener = centerClick;
        rightListener = rightClick;
    }

    /**
     * Two-button form: null center text keeps the center button hidden.
     */
    public void showDialog(String title, String content, String leftBtnText,
                           BaseDialog.OnButtonClickListener leftClick, String rightBtnText,
                           BaseDialog.OnButtonClickListener rightClick) {
        showDialog(title, content, leftBtnText, leftClick, null, null, rightBtnText, rightClick);
    }

    /**
     * 编辑模式设置
     *
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        // Takes effect on the next showDialog.
        this.editMode = editMode;
    }

    public void setLeftText(String text) {
        if (leftButton != null) {
            leftButton.setText(text);
        }
    }

    public void setCenterText(String text) {
        if (centerButton != null) {
            centerButton.setText(text);
        }
    }

    public void setRightText(String text) {
        if (rightButton != null) {
            rightButton.setText(text);
        }
    }

    public void setEditTextVisibility(int visibility) {
        if (editText != null) {
            editText.setVisibility(visibility);
        }
    }

    public void setLeftVisibility(int visibility) {
        if (leftButton != null) {
            leftButton.setVisibility(visibility);
        }
    }

    /**
     * Stored only; applied to the message on the next showDialog.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
    public void setMaxLines(int line){
        this.maxLines=line;
    }

    public void setCenterVisibility(int visibility) {
        if (centerButton != null) {
            centerButton.setVisibility(visibility);
        }
    }

    public void setRightVisibility(int visibility) {
        if (rightButton != null) {
            rightButton.setVisibility(visibility);
        }
    }

    /**
     * showDialog replaces this background on every call, depending on whether left text is given.
     */
    public void setRightBackground(int resId) {
        if (rightButton != null) {
            rightButton.setBackgroundResource(resId);
        }
    }

    public void setRightButtonTextColor(int color) {
        if (rightButton != null) {
            rightButton.setTextColor(color);
        }
    }

    public void setLeftTextColor(int color) {
        if (rightButton != null) {
            leftButton.setTextColor(color);
        }
    }
}
