/*
 * Builds a popup menu with one button per AppMenuNode, stacked inside the layout's rootLayout.
 * Each button carries its node as its tag and all buttons share one click listener, so the
 * listener reads the tag to learn which item was pressed. After the rows are added, the layout is
 * measured without limits and the popup height is set to that measured height.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppMenuNode;

import java.util.List;

public class MenuPopup extends PopupWindow {
	private LayoutInflater inflater;
	private Activity activity;
	private List<AppMenuNode> items = null;
	private View.OnClickListener clickListener = null;

	public MenuPopup(Activity parent, View.OnClickListener listener, List<AppMenuNode> item) {
		super(parent);
		activity = parent;
		items = item;
		clickListener = listener;
		setHeight(LayoutParams.WRAP_CONTENT);
		setWidth(LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.popuStyle);
		setFocusable(false);
		setTouchable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparent_background));
		init();
	}

	public void init() {
		inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.xt_popu_menu_layout, null);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.rootLayout);

		// Each row fills the width and takes an equal weighted share of the height. One params
		// object is reused for every row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0, 1.0f);
		for (int i = 0; i < items.size(); i++) {
			AppMenuNode node = items.get(i);
			View menuView = inflater.inflate(R.layout.xt_menu_item_v, null);
			Button btn = (Button) menuView.findViewById(R.id.menuBtn);
			ImageView divider = (ImageView) menuView.findViewById(R.id.divider);
			btn.setTag(node);
			btn.setText(node.getName());
			if (clickListener != null) {
				btn.setOnClickListener(clickListener);
			}
			divider.setVisibility(View.VISIBLE);
			// Only the last row hides its divider. INVISIBLE keeps the divider's space, so every
			// row keeps the same layout.
			if (i == items.size() - 1) {
				divider.setVisibility(View.INVISIBLE);
			}
			menuView.setLayoutParams(params);
			linearLayout.addView(menuView);
		}
		
		if (items != null) {
			// UNSPECIFIED specs measure the layout at its natural size, free of any parent limit.
			linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// The measured height replaces the WRAP_CONTENT height set in the constructor.
			this.setHeight(linearLayout.getMeasuredHeight());
		}
		setContentView(view);
	}
}
