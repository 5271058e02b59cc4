/*
 * Stores two sets of appearance values, one for the normal state and one for the selected state,
 * and applies one set or the other when reset() or select() is called. Any click listener given to
 * the button is handed to the superclass only inside a CategoryClickListener built with this
 * button. A ResetListener can be stored in a package-visible field for other code to use.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CategoryButton extends TimelineTypeButton {

	/**
	 * Each of these values stays 0 until its setter is called, so calling reset() or select()
	 * before setup passes 0 to the setters.
	 */
	private int backgroundColorNormalResID;
	private int backgroundColorSelectedResID;
	private int iconNormalResID;
	private int iconSelectedResID;
	private int textColorNormalResID;
	private int textColorSelectedResID;

	ResetListener resetListener;

	public CategoryButton(Context context) {
		super(context);
	}

	public CategoryButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getBackgroundColorNormalResID() {
		return backgroundColorNormalResID;
	}

	public int getBackgroundColorSelectedResID() {
		return backgroundColorSelectedResID;
	}

	public int getIconNormalResID() {
		return iconNormalResID;
	}

	public int getIconSelectedResID() {
		return iconSelectedResID;
	}

	public int getTextColorNormalResID() {
		return textColorNormalResID;
	}

	public int getTextColorSelectedResID() {
		return textColorSelectedResID;
	}

	/**
	 * Applies the normal set of stored values to the background, text color and icon. select()
	 * does the same with the selected set.
	 */
	public void reset() {
		setBackgroundColor(backgroundColorNormalResID);
		setTextColor(textColorNormalResID);
		setIconResource(iconNormalResID);
	}

	public void select() {

		setBackgroundColor(backgroundColorSelectedResID);
		setTextColor(textColorSelectedResID);
		setIconResource(iconSelectedResID);

	}

	public void setBackgroundColorNormalResID(int backgroundColorNormalResID) {
		this.backgroundColorNormalResID = backgroundColorNormalResID;
	}

	public void setBackgroundColorSelectedResID(
			int backgroundColorSelectedResID) {
		this.backgroundColorSelectedResID = backgroundColorSelectedResID;
	}

	public void setIconNormalResID(int iconNormalResID) {
		this.iconNormalResID = iconNormalResID;
	}

	public void setIconSelectedResID(int iconSelectedResID) {
		this.iconSelectedResID = iconSelectedResID;
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {

		// The caller's listener is never set directly; it is wrapped together with this button.
		super.setOnClickListener(new CategoryClickListener(this, onClickListener));

	}

	public void setResetListener(ResetListener resetListener) {
		this.resetListener = resetListener;
	}

	public void setTextColorNormalResID(int textColorNormalResID) {
		this.textColorNormalResID = textColorNormalResID;
	}

	public void setTextColorSelectedResID(int textColorSelectedResID) {
		this.textColorSelectedResID = textColorSelectedResID;
	}

	/**
	 * Type stored by setResetListener; this class itself never calls it.
	 */
	public interface ResetListener {
		public void reset();
	}

}
