/*
 * A simpler title bar that inflates top_view and offers setters for a left button, a right button
 * and a title text. It has only the attribute-set constructor, so it is built from XML layouts.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;

/**
 * 公用标题栏
 */
public class TopView extends LinearLayout {
	private Button leftBtn;

	private Button rightBtn;

	private TextView titleView;

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.top_view, this);
		initLayout();
	}

	/**
	 * Runs after inflation, because the ids come from top_view.
	 */
	private void initLayout() {
		leftBtn = (Button) findViewById(R.id.btn_top_left);
		rightBtn = (Button) findViewById(R.id.btn_top_right);
		titleView = (TextView) findViewById(R.id.tv_top_title);
	}

	/**
	 * Icons replace the button's background instead of being added as compound drawables, so the
	 * button's default background is replaced too; setRightBtnIcon works the same way.
	 */
	public void setLeftBtnIcon(int left) {
		leftBtn.setBackgroundResource(left);
	}

	/**
	 * Takes a View visibility constant.
	 */
	public void setLeftBtnStatus(int visibility) {
		leftBtn.setVisibility(visibility);
	}

	public void setLeftBtnText(int value) {
		leftBtn.setText(value);
	}

	public void setRightBtnIcon(int left) {
		rightBtn.setBackgroundResource(left);
	}

	public void setRightBtnStatus(int visibility) {
		rightBtn.setVisibility(visibility);
	}

	public void setRightBtnText(  int value) {
		rightBtn.setText(value);
	}

	public void setTopLeftClickListener(View.OnClickListener listener) {
		leftBtn.setOnClickListener(listener);
	}

	public void setTopRightClickListener(View.OnClickListener listener) {
		rightBtn.setOnClickListener(listener);
	}

	public void setTopTitle(int title) {
		titleView.setText(title);
	}

	public void setTopTitle(String title) {
		titleView.setText(title);
	}
}
