/*
 * A bottom share sheet that lists share targets in a grid and hands the chosen one to ShareHelper.
 * Callers set hide flags, directly or through applyShareFilter and setTextMode, and then call
 * loadShareItems. That method shows the dialog and rebuilds the shared shareItems list from the
 * flags, and the adapter and ShareOtherItemClickListener both read that list by position. The
 * click listener sets the share target on shareData, passes the target name to itemClickListener
 * and starts the share.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.model.ShareInfo;
import com.melvenix.android.util.ShareHelper;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class ShareOtherDialog extends BaseBottomDialog {

    /**
     * Receives a short target name such as "qq" or "wechat" when a built-in target is tapped.
     */
    public interface ItemClickListener {
        void onItemClicked(String shareType);
    }

    /**
     * One grid cell. textRes also identifies the target for the click listener, and a non-null
     * clickListener replaces the built-in share handling.
     */
    public static class ShareItem {
        public int iconRes;
        public int textRes;
        public View.OnClickListener clickListener;
    }

    private class ShareItemHolder {
        private ImageView icon;
        private TextView text;

        public ShareItemHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.iv_img);
            text = (TextView) v.findViewById(R.id.tv_name);
        }
    }

    private class ShareItemAdapter extends BaseAdapter {

        private List<ShareItem> items = null;

        public ShareItemAdapter(List<ShareItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled cells through the holder kept in the view tag, so findViewById runs only
         * when a cell is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareItemHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_img_word, null);
                holder = new ShareItemHolder(convertView);

                convertView.setTag(holder);
            } else {
                holder = (ShareItemHolder) convertView.getTag();
            }

            holder.icon.setImageResource(items.get(position).iconRes);
            holder.text.setText(items.get(position).textRes);

            return convertView;
        }
    }

    ItemClickListener itemClickListener;

    /**
     * Created in onCreate and afterwards only cleared and refilled, since the adapter keeps a
     * reference to this same list.
     */
    List<ShareItem> shareItems = null;
    private ShareItemAdapter shareAdapter;
    private GridView gridView;

    private View cancelView;

    ShareHelper shareHelper = null;
    ShareInfo shareData = null;

    private boolean hideSms = false;
    private boolean hideQq = false;
    private boolean hideWeibo = false;
    private boolean hideWechat = false;
    private boolean hideMoments = false;
    /**
     * Unlike the other targets, this one is hidden by default, so its entry appears only after
     * setHideBuluo(false) or a filter that names it.
     */
    private boolean hideBuluo = true;
    private boolean defaultFlag = true;
    /**
     * Tapping a target closes the dialog unless this is turned off.
     */
    boolean autoDismiss = true;

    public ShareOtherDialog(Context context) {
        super(context);
    }

    public void loadShareItems(ShareInfo data) {
        // Show must come first, because the first show runs onCreate, which creates shareItems and
        // the adapter; without it the clear below would use a null list.
        show();
        shareData = data;

        shareItems.clear();

        if(hideBuluo == false){
            ShareItem item = new ShareItem();
            item.iconRes = R.drawable.app_btn_weibo_normal;
            item.textRes = R.string.invite_link_share_bl;
            shareItems.add(item);
        }

        // SMS is also left out whenever the data's shareType is 2, and data must be non-null here.
        // With default flags and shareType 2, the grid holds WeChat, Moments, QQ and Weibo.
        if (hideSms == false && data.shareType != 2) {
            ShareItem item = new ShareItem();
            item.iconRes = R.drawable.me_icon_message;
            item.textRes = R.string.invite_link_share_msg;
            shareItems.add(item);
        }

        if (hideWechat == false) {
            ShareItem item = new ShareItem();
            item.iconRes = R.drawable.me_icon_wechat;
            item.textRes = R.string.invite_link_share_wx;
            shareItems.add(item);
        }

        if (hideMoments == false) {
            ShareItem item = new ShareItem();
            item.iconRes = R.drawable.me_icon_friend;
            item.textRes = R.string.invite_link_share_wxcircle;
            shareItems.add(item);
        }

        if (hideQq == false) {
            ShareItem item = new ShareItem();
            item.iconRes = R.drawable.me_icon_qq;
            item.textRes = R.string.invite_link_share_qq;
            shareItems.add(item);
        }

        if (hideWeibo == false) {
            ShareItem item = new ShareItem();
            item.iconRes = R.drawable.me_icon_weibo;
            item.textRes = R.string.invite_link_share_wb;
            shareItems.add(item);
        }

        // Items are appended in a fixed order (buluo, SMS, WeChat, Moments, QQ, Weibo), so grid
        // positions match list indexes for the click listener.
        shareAdapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setHideSms(boolean hide) {
        hideSms = hide;
    }

    public void setHideQq(boolean hide) {
        hideQq = hide;
    }

    public void setHideWeibo(boolean hide) {
        hideWeibo = hide;
    }

    public void setHideWechat(boolean hide) {
        hideWechat = hide;
    }

    public void setHideBuluo(boolean hide) {
        hideBuluo = hide;
    }

    public void setDefaultFlag(boolean flag) {
        defaultFlag = flag;
    }

    public void setHideMoments(boolean hide) {
        hideMoments = hide;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Plain text cannot go to WeChat moments, which takes only links and pictures, so text mode
     * leaves that target out.
     */
    public void setTextMode(boolean textMode) {
        setHideMoments(textMode);
    }

    /**
     * A null filter keeps the current hide flags. Otherwise each target shows only if its keyword
     * occurs anywhere in the string, so "qq,sms" shows QQ and SMS and hides the other four.
     */
    public void applyShareFilter(String filterShareType) {
        setDefaultFlag(true);

        if (filterShareType != null) {
            setHideQq(!filterShareType.contains("qq"));
            setHideWechat(!filterShareType.contains("wechat"));
            setHideSms(!filterShareType.contains("sms"));
            setHideWeibo(!filterShareType.contains("weibo"));
            setHideMoments(!filterShareType.contains("moments"));
            setHideBuluo(!filterShareType.contains("buluo"));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_other);

        shareHelper = new ShareHelper(mContext);

        gridView = (GridView) findViewById(R.id.share_other_grid);
        cancelView = findViewById(R.id.share_other_cancel);

        cancelView.setOnClickListener(new CancelClickListener(this));

        // The list and adapter are created only here, after the grid is found, and loadShareItems
        // depends on both.
        shareItems = new ArrayList<ShareItem>();
        shareAdapter = new ShareItemAdapter(shareItems);
        gridView.setAdapter(shareAdapter);
        gridView.setOnItemClickListener(new ShareOtherItemClickListener(this));
    }

}
