/*
 * A focusable drop-down popup that lists menu items and reports the tapped one to a listener the
 * caller supplies. The constructor inflates the content view, finds the list and mask views, and
 * binds an adapter to the shared mActionItems list. The setItems methods refill that same list and
 * notify the adapter, so the list must not be replaced. Row clicks go through package listener
 * classes that read mActionItems and itemListener directly.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvenix.android.ui.adapter.PopupMenuAdapter;
import com.melvenix.android.ui.baseview.impl.TimelineMenuItem;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ActionPopupWindow extends PopupWindow {
	private ListView mListView;

	/**
	 * The adapter's backing list, refilled in place; the click listeners index it by row position,
	 * so row positions and list indexes must match.
	 */
	ArrayList<TimelineMenuItem> mActionItems = new ArrayList<TimelineMenuItem>();
	ItemSelectListener itemListener = null;
	private Context mContext;
	private LinearLayout maskLayout;

	public interface ItemSelectListener<T>{
		void onitemclick(T tag);
	}
	private PopupMenuAdapter popAdapter;

	public ActionPopupWindow(Context context, int width, int heigth, int animationStyle) {
		super(context);
		this.mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// 设置弹窗的宽和高
		setWidth(width);
		setHeight(heigth);

		setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
		View v = LayoutInflater.from(mContext).inflate(R.layout.status_pop, null);
		setContentView(v);
		
		setAnimationStyle(animationStyle);

		// Fills mListView before the adapter is attached below; without this call mListView would
		// still be null there.
		getListView();
		// Always null in a fresh instance, so the mask is always bound here; tapping it dismisses
		// the popup.
		if (maskLayout == null) {
			maskLayout = (LinearLayout)getContentView().findViewById(R.id.pop_menu_mask);
			maskLayout.setOnClickListener(new ActionPopupMaskListener(this));
		}

		popAdapter = new PopupMenuAdapter(mContext, mActionItems);
		mListView.setAdapter(popAdapter);
		
		mListView.setOnItemClickListener(new ActionPopupItemClickListener(this));
	}

	public void clearItems(){
		mActionItems.clear();
		popAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Builds one menu item per key in the map's insertion order, and a key mapped to null uses the
	 * shorter constructor. For example, {5→null, 7→12} gives items (5) and (7, 12).
	 */
	public void setItemsFromMap(Context mContext, LinkedHashMap<Integer, Integer> items, ItemSelectListener listener) {
		mActionItems.clear();
        for (Integer key : items.keySet()) {  
        	int loop = key.intValue();
        	TimelineMenuItem item = null;
        	if (items.get(loop) == null) {
        		item = new TimelineMenuItem(mContext, loop);
        	} else {
        		item = new TimelineMenuItem(mContext, loop, items.get(loop));
        	}
        	if (null == item) {
        		continue;
        	}
            mActionItems.add(item);  
        }
        
        itemListener = listener;
        popAdapter.notifyDataSetChanged();
	}

	public void setItemsFromList(Context mContext, List<TimelineMenuItem> menu, ItemSelectListener listener) {
		mActionItems.clear();
		mActionItems.addAll(menu);
        itemListener = listener;
        // Replaces the row-click listener set in the constructor, so later taps go through the
        // list listener.
        mListView.setOnItemClickListener(new ActionPopupListClickListener(this) );
        popAdapter.notifyDataSetChanged();
	}

	public void showAt(View anchor){
		showAsDropDown(anchor);
	}

	public ListView getListView() {
		if (mListView == null) {
			mListView = (ListView) getContentView().findViewById(R.id.popwindow_list);
		}
		return mListView;
	}
	
}
