/*
 * Base for custom dialogs that use R.style.MyDialogStyle. onCreate inflates the subclass layout
 * from getLayoutId, sizes and styles the window, then calls initViews. Subclasses that assign
 * contentText, titleText or iconView in initViews make the matching setters take effect. While a
 * field is still null, its setters do nothing. OnButtonClickListener is a plain click callback
 * type for subclasses' buttons.
 */
package com.melvenix.android.dailog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.client.R;

public abstract class BaseDialog extends Dialog {
	protected Context mContext;
	protected TextView contentText;
	protected TextView titleText;
	protected ImageView iconView;

	public BaseDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		mContext = context;
	}

	public abstract int getLayoutId();

	public void setContentText(String text) {
		if (contentText != null)
			contentText.setText(text);
	}

	public void setTitleText(String text) {
		if (titleText != null)
			titleText.setText(text);
	}

	public void setContentVisibility(int visibility) {
		if (contentText != null) {
			contentText.setVisibility(visibility);
		}
	}

	public void setTitleVisibility(int visibility) {
		if (titleText != null) {
			titleText.setVisibility(visibility);
		}
	}

	// 设置对话框标题图标
	public void setTitleIcon(int resId) {
		if (titleText != null) {
			Drawable mDrawable = mContext.getResources().getDrawable(resId);
			// 必须设置图片大小，否则不显示
			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
					mDrawable.getMinimumHeight());
			// The drawable goes in the top slot, so the icon is drawn above the title text rather
			// than beside it.
			titleText.setCompoundDrawables(null, mDrawable, null, null);
		}
	}

	public abstract void initViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews runs only after this layout is set, so subclasses can look up their views
		// there.
		setContentView(getLayoutId());
		// The window width becomes 80% of the display width, truncated to an int: a 1080 px
		// display gives 864 px.
		Window window = this.getWindow();
		// 获取和mContext关联的WindowManager
		WindowManager wm = window.getWindowManager();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams p = window.getAttributes();
		// 物理屏幕的宽
		p.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
		// 宽度按照屏幕大小的百分比设置
		window.setAttributes(p);
		window.setWindowAnimations(R.style.dialog_alpha);
		// A transparent window background leaves only the layout's own background visible.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// initViews comes last, after the window is fully configured.
		initViews();
	}

	public interface OnButtonClickListener {
		public void onBtnClick(View view);
	}
}
