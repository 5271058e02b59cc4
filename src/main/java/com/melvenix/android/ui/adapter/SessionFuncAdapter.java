/*
 * Fills a grid of function buttons from an insertion-ordered map. Its keys are either Strings
 * mapped to LightAppInfo or string resource ids mapped to drawable ids. Each inflated row gets a
 * BadgeView stored as its container's tag. On a tap, BadgeClickListener hides that badge and then
 * calls onClick here, which passes the container view on to the outer listener. The row's key or
 * LightAppInfo is stored on the badge, so the outer listener can reach it through the container's
 * tag.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.LightAppInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class SessionFuncAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Raw map kept in insertion order, so position n shows its nth key. Any key that is not a
     * String must be an Integer, or the cast in getView fails.
     */
    private LinkedHashMap funcMap;
    private Activity mActivity;
    private View.OnClickListener mOnClickListener;
    private LayoutInflater mInflater;

    private ColorStateList textColors;

    public SessionFuncAdapter(Activity mActivity,
                              LinkedHashMap funcMap, View.OnClickListener listener) {
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(mActivity);
        this.funcMap = funcMap;
        this.mOnClickListener = listener;

        int mNormIcolor = mActivity.getResources().getColor(R.color.session_message_function_text_normal);
        int mPressColor = mActivity.getResources().getColor(R.color.session_message_function_text_press);
        textColors = CommonUtils.createButtonColorStateList(mPressColor, mPressColor, mNormIcolor, mNormIcolor);
    }

    @Override
    public int getCount() {
        return funcMap.size();
    }

    /**
     * Every position returns a null item and id 0; the row's data is reached through the badge's
     * tag instead.
     */
    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder = null;
        BadgeView badgeView = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.session_func_item, null);
            holder = new ViewHolder(convertView);

            // The badge is created only for a new row and travels with it in the container's tag,
            // so a recycled row reuses its badge.
            badgeView = new BadgeView(mActivity, holder.badgeContainer);
            badgeView.setBadgePosition(2);
            holder.badgeContainer.setTag(badgeView);
            holder.badgeContainer.setOnClickListener(new BadgeClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            badgeView = (BadgeView) holder.badgeContainer.getTag();
        }

        // Walks the keys up to the one at this position, so binding takes time linear in the
        // position. For example, position 2 of keys a, b, c stops at c after skipping two.
        Iterator<?> iter = funcMap.keySet().iterator();
        int i = 0;
        while (iter.hasNext()) {
            Object key = iter.next();
            if (key instanceof String) {
                String temp = (String) key;
                if (i == position) {
                    LightAppInfo appDO = (LightAppInfo) funcMap.get(temp);
                    // The menu name is shown; when it is empty, the app title is used instead.
                    holder.text.setText(TextUtils.isEmpty(appDO.getMenuName()) ? appDO.getLightAppTitle() : appDO.getMenuName());// 此处menuName为空时取title
                    String avataUrl = appDO.getMenuPicUrl();
                    ImageLoaderUtils.displayMaskedAnimated(mActivity, avataUrl,
                            holder.icon, R.drawable.app_img_app_normal_v8, R.drawable.app_img_app_normal_v8, true);

                    badgeView.setTag(appDO);
                    break;
                }
            } else {
                // An Integer key is a string resource id for the label; its value is a drawable id
                // set as the icon's background.
                Integer temp = (Integer) key;
                if (i == position) {
                    holder.text.setText(mActivity.getResources().getString(temp));
                    Integer img = (Integer) funcMap.get(temp);// 获取hashMap中的value，即功能按钮的图片资源
                    holder.icon.setBackgroundResource(img.intValue());

                    // 设置badgeView的条目
                    badgeView.setTag(temp);
                    break;
                }
            }
            i++;
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    private class ViewHolder {
        ImageView icon;
        TextView text;
        RelativeLayout badgeContainer;
        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.session_func_item_icon);
            text = (TextView) view.findViewById(R.id.session_func_item_text);
            badgeContainer = (RelativeLayout) view.findViewById(R.id.ll_btn_item);
        }
    }


}
