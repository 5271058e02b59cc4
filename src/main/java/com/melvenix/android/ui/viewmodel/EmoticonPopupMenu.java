/*
 * Popup window for emoticon actions. The constructor makes it focusable and touchable, closes it
 * on outside touches, and sizes it. It then inflates layoutId as its content, applies the
 * animation style, and wires the view with the close id to dismiss the popup. Callers then bind
 * handlers to other views in the content by id through setActionClickListener.
 */
package com.melvenix.android.ui.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.impl.TimelineMenuItem;
import com.melvenix.client.R;

import java.util.ArrayList;

public class EmoticonPopupMenu extends PopupWindow{

    private TextView mTextView;
    private Context mContext;
    private ArrayList<TimelineMenuItem> mActionItems = new ArrayList<TimelineMenuItem>();
    public interface MenuActionListener{
    }
    private MenuActionListener menuActionListener = null;

    /**
     * 构造函数
     * @param context 上下文
     * @param width 宽度
     * @param height 高度
     * @param animateStyle 动画
     * @param layoutId  布局id
     * @param close 关闭按钮id
     */
    public EmoticonPopupMenu(Context context, int width, int height, int animateStyle, int layoutId,int close) {
        super(context);
        mContext = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.color.pop_menu_bg));
        View contentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(contentView);
        setAnimationStyle(animateStyle);
        // The close view is looked up in the freshly inflated content. If the layout has no such
        // id, no dismiss handler is attached and the popup closes only by outside touch or
        // dismiss.
        View view = getContentView().findViewById(close);
        getTextView();
        if (view != null) {
            view.setOnClickListener(new PopupDismissListener(this));
        }
    }

    /**
     * @return TextView
     */
    public TextView getTextView() {
        if (mTextView == null) {
        }
        return mTextView;
    }

    /**
     * 设置监听事件
     */
    public void setActionClickListener(int id, View.OnClickListener listener){
        // Ids missing from the content view are silently ignored rather than throwing.
        if (getContentView().findViewById(id) != null) {
            getContentView().findViewById(id).setOnClickListener(listener);
        }
    }

}
