/*
 * Drives a panel under a chat input that shows either a paged grid of function items or an emotion
 * pager, and keeps it in step with the soft keyboard. The constructor looks up the views, sizes
 * the pager, builds one GridView page per eight items with dot indicators, and registers a
 * PanelLayoutListener. show(mode) either displays the panel at once or sets pendingShow so the
 * listener displays it on a later pass. The listener and DelayedShowTask share keyboardHeight,
 * pendingShow and suppressChange. onClick turns the tag on a tapped view into an item click or a
 * person selection.
 */
package com.melvenix.android.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvenix.android.emotion.group.EmotionGroup;
import com.melvenix.android.emotion.source.EmotionSourceRegistry;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.adapter.SessionFuncAdapter;
import com.melvenix.android.ui.adapter.ViewPagerAdapter;
import com.melvenix.android.ui.model.EmotionManager;
import com.melvenix.android.ui.view.emotion.EmotionPackageViewPager;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.LightAppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GridView和ViewPager实现可翻页功能面板
 */
public class SessionFunctionPanel implements View.OnClickListener {

	public interface PersonSelectCallback {
		void onPersonSelected(LightAppInfo selectedPerson);
	}

	public interface EmotionSendCallback {
		void onEmotionSend(String name, String fileId, String remark);
	}

	/**
	 * Mode 1 shows the emotion pager; any other value, 0 by default, shows the function grid.
	 */
	final static int PANEL_MODE_EMOTION = 1;
	/**
	 * Read by isShowing and by DelayedShowTask, so a deferred show uses the mode stored by the
	 * latest show call.
	 */
	int panelMode = 0;

	private LinearLayout padLayout;
	FrameLayout panelLayout;
	private ViewPager pager;
	/**
	 * The map's insertion order decides which page and cell each function item lands on.
	 */
	private LinkedHashMap itemMap;

	private int unusedCount = 0;
	private final int columnCount = 4;
	private final int baseIndex = 0;
	private final int itemsPerPage = 8;
	/**
	 * Stays 0 until adjustLayout runs; a nonzero value keeps the layout from being built again.
	 */
	private int cellWidth = 0;
	private int cellHeight = 0;
	int selectedPage = 0;
	// 重新设置宽高，仅一次；
	private boolean firstLayout = true;
	private int pageCount = 0;
	private AdapterView.OnItemClickListener itemClickListener;
	Activity activity;
	private final int gridSpacing;
	private int height;
	/**
	 * The first non-zero measured height of anchorView, recorded by PanelLayoutListener;
	 * isKeyboardShown compares later heights with it.
	 */
	int keyboardHeight = 0;
	/**
	 * Set by show when the anchor height differs from keyboardHeight; the layout listener clears
	 * it and posts the delayed show.
	 */
	boolean pendingShow = false;
	PersonSelectCallback personSelectCallback;
	EmotionSendCallback emotionSendCallback;

	View.OnClickListener deleteListener;

	private boolean layoutPending = true;
	EditText inputEditText;
	private EmotionPackageViewPager emotionPager;
	View anchorView;

	// 如果是当按下软键盘后继续显示，则设置suppressChange=true,忽略后续显示
	boolean suppressChange = false;
	// 短信需要限制内容长度为140字
	boolean limitLength = false;
	ExpressionPanel.ExpressionPanelListener visibilityCallback;

	// 高度限制的构造函数
	public SessionFunctionPanel(Activity activity, EditText inputEditText,
			View activatorButton, int panelHeight,
			LinkedHashMap items, boolean inited) {
		// The views must exist in the activity layout before this runs. A panelHeight above 0
		// fixes the panel height. An inited value of false starts preloading the emotion group
		// icons. The global layout listener registered here stays attached until recycle() is
		// called.
		this.activity = activity;
		padLayout = (LinearLayout) activity
				.findViewById(R.id.session_function_item_padlayout);
		panelLayout = (FrameLayout) activity
				.findViewById(R.id.session_function_item_layout);
		pager = (ViewPager) activity
				.findViewById(R.id.session_function_item_vPager);
		gridSpacing = (int) (activity.getResources()
				.getDimension(R.dimen.common_margin_dz3));
		emotionPager = (EmotionPackageViewPager) activity
				.findViewById(R.id.epp_emotion);
		// Emotion clicks write into inputEditText and call emotionSendCallback, so that callback
		// should be set before an emotion can be tapped.
		emotionPager.setItemClickListener(new EmotionClickListener(this));
		this.height = panelHeight;
		this.inputEditText = inputEditText;
		this.itemMap = items;
		// Builds the pages and dots now, before any layout pass, from the screen width rather than
		// a measured width.
		adjustLayout(height);
		if (!inited)
			preloadIcons();
		anchorView = activatorButton;
		panelLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				mOnGlobalLayoutListener);

		// warm up the emotion manager
		EmotionManager.getInstance().warmUp();
	}

	public SessionFunctionPanel(Activity activity, EditText inputEditText,
			View activatorButton,
			LinkedHashMap items) {
		this(activity, inputEditText, activatorButton, 0, items, true);
	}

	public SessionFunctionPanel(Activity activity, EditText inputEdit,
			View view, LinkedHashMap items,
			boolean b) {
		this(activity, inputEdit, view, 0, items, b);
	}

	private ArrayList<View> buildPages() {
		// Example: 13 items at 8 per page give ceil(1.625) = 2 pages; an empty map gives 0 pages
		// and no grids.
		pageCount = (int) Math.ceil(itemMap.size() / (itemsPerPage + 0.0f));
		ArrayList<View> pages = new ArrayList<View>();
		// All pages share one iterator, so each page continues where the previous one stopped:
		// page 0 takes entries 0 to 7 and page 1 takes entries 8 to 12.
		Iterator it = itemMap.entrySet().iterator();
		for (int j = 0; j < pageCount; j++) {
			GridView gv = new GridView(activity);
			gv.setHorizontalSpacing(0);
			gv.setVerticalSpacing(gridSpacing);
			gv.setNumColumns(columnCount);
			gv.setSelector(activity.getResources().getDrawable(
					R.drawable.transparent_background));
			LinkedHashMap cur = new LinkedHashMap();
			for (int s = j * itemsPerPage; s < itemMap.size()
					&& (s < (j + 1) * itemsPerPage); s += 1) {
				if (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					cur.put(entry.getKey(), entry.getValue());
				}
			}
			gv.setAdapter(new SessionFuncAdapter(activity, cur, SessionFunctionPanel.this));
			pages.add(gv);
		}

		return pages;
	}

	private void buildDots() {
		LinearLayout ll = (LinearLayout) activity
				.findViewById(R.id.session_function_item_imageDot);
		ll.removeAllViews();
		// With one page or none, no dots are shown, though the indicator is still cleared first.
		if (pageCount < 2)
			return;
		// Each dot is a square of the pressed drawable's intrinsic width, with half that width as
		// margin on each side, so dots sit one width apart.
		int width = activity.getResources()
				.getDrawable(R.drawable.message_btn_display_press)
				.getIntrinsicWidth();
		ImageView[] points = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			points[i] = new ImageView(activity);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					width, width);
			param.setMargins(width / 2, 0, width / 2, 0);
			points[i].setLayoutParams(param);
			ll.addView(points[i]);
		}
	}

	final boolean isKeyboardShown() {
		// True while the anchor's height is within 99 pixels of the recorded one. Example:
		// recorded 1200 and now 1150 gives true; now 700 gives false.
		return (Math.abs(keyboardHeight - anchorView.getMeasuredHeight()) < 100);
	}

	private void preloadIcons() {
		List<EmotionGroup> groups = EmotionSourceRegistry.getInstance()
				.getAllGroups();
		// These image views only start loading each group's icon; they are never attached to a
		// layout.
		ImageView[] temp = new ImageView[groups.size()];
		for (int i = 0; i < groups.size(); ++i) {
			String url = groups.get(i).getIconUrl();
			temp[i] = new ImageView(activity);
			temp[i].setImageResource(R.drawable.smile_logo);
			ImageLoaderUtils.displaySourceOnly(activity, false, url, temp[i]);
		}
	}

	// hide the panel
	final void hidePanel() {
		panelLayout.setVisibility(View.GONE);
	}

	private void adjustLayout(int panelHeight) {
		if (cellWidth == 0) {
			int pagesWidth = 0;
			pagesWidth = activity.getResources().getDisplayMetrics().widthPixels;
			// A positive panelHeight fixes the panel to the full screen width at that height;
			// otherwise its layout params are left alone.
			if (panelHeight > 0)
				panelLayout.setLayoutParams(new LinearLayout.LayoutParams(
						pagesWidth, panelHeight));
			if (true == firstLayout) {
				// Cells are square, a quarter of the screen width minus the pager's horizontal
				// padding. Example: 1080 px with no padding gives 270.
				cellWidth = (pagesWidth - pager.getPaddingLeft()
						- pager.getPaddingRight() + baseIndex)
						/ columnCount;
				cellHeight = cellWidth;
				float textSize = activity.getResources().getDimension(
						R.dimen.common_big_avatar_size);
				int avatarSizeVal = (int) textSize;
				// When a cell leaves less than 35 px beyond the avatar size, 8 px are added to its
				// height.
				if (cellHeight - avatarSizeVal < 35) {
					cellHeight += 8; // 留给图标和文字的高度
				}
				// The pager height fits two grid rows: 2 × cellHeight, one gridSpacing, vertical
				// padding and 30. Example: cellHeight 270, spacing 20 and no padding give 590.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						pagesWidth, cellHeight * 2 + gridSpacing * (2 - 1)
								+ pager.getPaddingTop()
								+ pager.getPaddingBottom() + 30);
				pager.setLayoutParams(lp);
				ArrayList<View> pages = buildPages();
				setPages(pages);
				buildDots();
				// Highlights the first dot to match the pager's starting page.
				setDotSelected(0, R.id.session_function_item_imageDot);
			}
		}
		firstLayout = false;

		layoutPending = true;
	}

	final void showMode(int mode) {
		panelLayout.setVisibility(View.VISIBLE);
		switch (mode) {
		case PANEL_MODE_EMOTION:
			showEmotion();
			break;
		default:
			showFunctions();
			break;
		}
	}

	private void setPages(ArrayList<View> arrlist) {
		pager.setAdapter(new ViewPagerAdapter(activity, arrlist));
		pager.setOnPageChangeListener(new DelayedPageChangeListener(this));
		pager.setCurrentItem(0);
	}

	public boolean isShowing() {
		if (panelMode == PANEL_MODE_EMOTION) { // 表情模式下，是否显示还取决于表情面板
			return panelLayout.getVisibility() == View.VISIBLE
					&& isEmotionVisible();
		} else {
			return (panelLayout.getVisibility() == View.VISIBLE);
		}
	}

	public boolean isEmotionVisible() {
		return emotionPager.getVisibility() == View.VISIBLE
				&& panelLayout.getVisibility() == View.VISIBLE;
	}

	public void showEmotion() {
		panelMode = PANEL_MODE_EMOTION;
		emotionPager.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the hidden child's space, so the panel keeps its size
		// when switching modes.
		padLayout.setVisibility(View.INVISIBLE);
	}

	public void showFunctions() {
		panelMode = 0;
		emotionPager.setVisibility(View.INVISIBLE);
		padLayout.setVisibility(View.VISIBLE);
		// Restores the dot highlight to selectedPage when returning from emotion mode.
		setDotSelected(selectedPage, R.id.session_function_item_imageDot);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setPersonSelectCallback(PersonSelectCallback c) {
		this.personSelectCallback = c;
	}

	public void setEmotionSendCallback(EmotionSendCallback c) {
		this.emotionSendCallback = c;
	}

	public void setVisibilityCallback(ExpressionPanel.ExpressionPanelListener c) {
		visibilityCallback = c;
	}

	// 根据用户的点击设置图标指示
	public void setDotSelected(int index, int layoutId) {
		LinearLayout ll = (LinearLayout) activity.findViewById(layoutId);
		// Every child is cast to ImageView; an index out of range leaves every dot unhighlighted.
		for (int i = 0; i < ll.getChildCount(); i++) {
			if (i == index)
				((ImageView) ll.getChildAt(i))
						.setImageResource(R.drawable.message_btn_display_press);
			else
				((ImageView) ll.getChildAt(i))
						.setImageResource(R.drawable.message_btn_display_normal);
		}
	}

	public void setEmotionEnabled(boolean b) {
		this.emotionPager.refreshPackages(b);
	}

	public void setIndicatorVisible(boolean b) {
		this.emotionPager.getmEmotionPackageIndicator().setVisibility(
				b ? View.INVISIBLE : View.VISIBLE);
	}

	public void setDeleteListener(View.OnClickListener l) {
		this.deleteListener = l;
	}

	public void hide() {
		// Unlike hidePanel, this also reports the panel as hidden to the visibility callback.
		hidePanel();
		if (visibilityCallback != null)
			visibilityCallback.onChange(false);
	}

	/**
	 * Registered in the constructor and removed only by recycle.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new PanelLayoutListener(this);

	@Override
	public void onClick(View view) {
		// Nothing is dispatched, not even a person selection, while no item click listener is set.
		if (itemClickListener != null) {
			Integer item = null;

			// Tags are decoded in order: an Integer tag is the item position, and a View tag is
			// looked through to that view's own tag.
			if (view.getTag() instanceof Integer) {
				item = (Integer) view.getTag();
			}
			if (view.getTag() instanceof View) {
				// An Integer on the inner view is reported right away and the method returns, so
				// the final check is never reached.
				if (((View) view.getTag()).getTag() instanceof Integer) {
					item = (Integer) ((View) view.getTag()).getTag();
					itemClickListener.onItemClick(null, view, item,
							view.getId());
					return;
				}
				// A LightAppInfo on the inner view goes only to personSelectCallback; item stays
				// null, so no item click follows.
				if (((View) view.getTag()).getTag() instanceof LightAppInfo) {
					LightAppInfo person = (LightAppInfo) ((View) view.getTag())
							.getTag();
					if (personSelectCallback != null)
						personSelectCallback.onPersonSelected(person);
				}
			}

			if (item != null)
				itemClickListener.onItemClick(null, view, item, view.getId());

		}

	}

	@SuppressLint("NewApi")
	public void recycle() {
		// Without this call, the layout listener keeps running on every pass.
		if (Build.VERSION.SDK_INT == 16) {
			panelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
					mOnGlobalLayoutListener);
		} else {
			panelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
					mOnGlobalLayoutListener);
		}
	}

	public void show() {
		show(0);
	}

	public void show(int mode) {
		// The mode is stored even when the panel is already showing, and in that case nothing else
		// happens.
		panelMode = mode;
		if (!isShowing()) {
			// If the anchor height differs at all from the recorded one, showing waits until a
			// layout pass finds isKeyboardShown true and posts DelayedShowTask.
			if (keyboardHeight != anchorView.getMeasuredHeight()) {
				pendingShow = true;
			} else {
				showMode(mode);
				if (visibilityCallback != null)
					visibilityCallback.onChange(true);
			}
		}
	}
}
