/*
 * Shows a bottom sheet of share targets and routes the chosen one to a ShareHelper. Callers set
 * the hide flags first, then call setShareInfo. That call shows the dialog, rebuilds the item list
 * in a fixed order, and either shares at once when one target is left or refreshes the grid. A tap
 * reaches ItemClickListener, which calls dispatchShare to stamp a target code on the ShareInfo,
 * notify the listener and start the share. The dialog, its adapter and both listener classes share
 * the same items list and shareInfo.
 */
package com.zenleMex.checkin.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.ShareInfo;
import com.zenleMex.checkin.share2.ShareHelper;
import com.melvenix.android.dailog.BaseBottomDialog;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class ShareOtherDialog extends BaseBottomDialog {
    protected TextView titleView;
    protected GridView gridView;
    protected View cancelButton;
    protected ShareAdapter adapter;
    /**
     * Created in onCreate and shared with the adapter by reference, so it is null until the dialog
     * has been shown once.
     */
    protected List<ShareItem> items = null;
    protected ShareHelper shareHelper = null;
    /**
     * Package-private so ItemClickListener can check it. It is set by setShareInfo and changed by
     * dispatchShare.
     */
    ShareInfo shareInfo = null;
    private ShareListener shareListener;
    private boolean msgHidden = false;
    private boolean qqHidden = false;
    private boolean weiboHidden = false;
    private boolean wechatHidden = false;
    private boolean momentsHidden = false;
    private boolean colleagueHidden = false;
    /**
     * Only this entry is hidden by default; every other target is listed unless its flag is set.
     */
    private boolean signMsgHidden = true;
    private boolean dyHidden = false;
    /**
     * Passed to ShareHelper when sharing, while onCreate and the adapter use the base class's
     * mContext.
     */
    private Context context;

    public ShareOtherDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Chooses the case by the item's text resource, so each label doubles as the target key. Most
     * cases set shareTarget and report a short name to the listener. The colleague and dy cases
     * set only the target, and an unknown label changes nothing but still reaches shareHelper.
     * This method needs onCreate to have run, since shareHelper is built there.
     */
    void dispatchShare(ShareItem shareItem) {
        switch (shareItem.textRes) {
            case R.string.invite_link_share_wx:
                // Only the wechat and moments cases write isShareToFriendCircle; other cases leave
                // whatever an earlier share set.
                shareInfo.shareTarget = 2;
                shareInfo.isShareToFriendCircle = false;
                if (shareListener != null)
                    shareListener.onItemClicked("wechat");
                break;
            case R.string.invite_link_share_wxcircle:
                shareInfo.shareTarget = 7;
                shareInfo.isShareToFriendCircle = true;
                if (shareListener != null)
                    shareListener.onItemClicked("moments");
                break;
            case R.string.invite_link_share_msg:
                shareInfo.shareTarget = 4;
                if (shareListener != null)
                    shareListener.onItemClicked("sms");
                break;
            case R.string.invite_link_share_qq:
                shareInfo.shareTarget = 1;
                if (shareListener != null)
                    shareListener.onItemClicked("qq");
                break;
            case R.string.invite_link_share_wb:
                shareInfo.shareTarget = 3;
                if (shareListener != null)
                    shareListener.onItemClicked("weibo");
                break;
            case R.string.invite_link_share_colleague:
                shareInfo.shareTarget = 5;
                break;
            case R.string.invite_link_share_dy:
                shareInfo.shareTarget = 8;
                break;
            case R.string.sign_share_msg:
                shareInfo.shareTarget = 6;
                if (shareListener != null)
                    shareListener.onItemClicked("msg");
                break;
            default:
                break;
        }
        shareHelper.shareWithDefault(this.shareInfo, context);
    }

    /**
     * 分享方式
     */
    public void setShareInfo(ShareInfo info) {
        // show() comes first because on first display it runs onCreate, which creates items and
        // the adapter that the lines below use.
        this.show();
        this.shareInfo = info;
        items.clear();

        ShareItem item = null;
        // Entries are appended in a fixed order. With the default flags, seven entries appear,
        // starting with dy and colleague and ending with weibo. Setting all but one flag to hidden
        // leaves a single entry.
        if (!signMsgHidden) {
            item = new ShareItem();
            item.iconRes = R.drawable.me_icon_msg;
            item.textRes = R.string.sign_share_msg;
            items.add(item);
        }

        if (!dyHidden) {
            item = new ShareItem();
            item.iconRes = R.drawable.me_icon_msg;
            item.textRes = R.string.invite_link_share_dy;
            items.add(item);
        }

        if (!colleagueHidden) {
            item = new ShareItem();
            item.iconRes = R.drawable.share_colleaue_icon;
            item.textRes = R.string.invite_link_share_colleague;
            items.add(item);
        }
        if (!msgHidden) {
            item = new ShareItem();
            item.iconRes = R.drawable.me_icon_message;
            item.textRes = R.string.invite_link_share_msg;
            items.add(item);
        }

        if (!wechatHidden) {
            item = new ShareItem();
            item.iconRes = R.drawable.me_icon_wechat;
            item.textRes = R.string.invite_link_share_wx;
            items.add(item);
        }

        if (!momentsHidden) {
            item = new ShareItem();
            item.iconRes = R.drawable.me_icon_friend;
            item.textRes = R.string.invite_link_share_wxcircle;
            items.add(item);
        }

        if (!qqHidden) {
            item = new ShareItem();
            item.iconRes = R.drawable.me_icon_qq;
            item.textRes = R.string.invite_link_share_qq;
            items.add(item);
        }

        if (!weiboHidden) {
            item = new ShareItem();
            item.iconRes = R.drawable.me_icon_weibo;
            item.textRes = R.string.invite_link_share_wb;
            items.add(item);
        }


        // With exactly one entry, item still points at it as the last one built. It is shared
        // right away and the sheet closes without offering a choice. An empty list just shows an
        // empty grid.
        if (items.size() == 1) {
            dispatchShare(item);
            this.dismiss();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the dialog before touching titleView, which is assigned in onCreate. The int overload
     * below does the same with a string resource.
     */
    public void showMessage(String msg) {
        this.show();
        titleView.setText(msg);
    }

    public void setMsgHidden(boolean msgHidden) {
        this.msgHidden = msgHidden;
    }

    public void setQqHidden(boolean qqHidden) {
        this.qqHidden = qqHidden;
    }

    public void setWeiboHidden(boolean weiboHidden) {
        this.weiboHidden = weiboHidden;
    }

    public void setWechatHidden(boolean wechatHidden) {
        this.wechatHidden = wechatHidden;
    }

    public void setColleagueHidden(boolean colleagueHidden) {
        this.colleagueHidden = colleagueHidden;
    }

    public void setSignMsgHidden(boolean signMsgHidden) {
        this.signMsgHidden = signMsgHidden;
    }

    public void setMomentsHidden(boolean hidden) {
        this.momentsHidden = hidden;
    }

    public void showMessage(int id) {
        this.show();
        titleView.setText(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_share_other_checkin);
        shareHelper = new ShareHelper(mContext);
        titleView = (TextView) findViewById(R.id.share_other_title);
        gridView = (GridView) findViewById(R.id.share_other_grid);
        cancelButton = findViewById(R.id.share_other_cancel);
        // The views and helper are built here rather than in the constructor, so they exist only
        // after the first show.
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // The adapter keeps this same list object, so edits made in setShareInfo appear after
        // notifyDataSetChanged.
        items = new ArrayList<ShareItem>();
        adapter = new ShareAdapter(items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener(this));
    }

    public interface ShareListener {
        void onItemClicked(String type);
    }

    /**
     * iconRes and textRes are resource ids, and textRes also selects the case in dispatchShare. A
     * non-null listener replaces the built-in share for that entry.
     */
    public static class ShareItem {
        public int iconRes;
        public int textRes;
        public View.OnClickListener listener;
    }

    private class ItemViewHolder {
        private ImageView icon;
        private TextView text;

        public ItemViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.iv_img);
            this.text = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    protected class ShareAdapter extends BaseAdapter {
        private List<ShareItem> items = null;

        public ShareAdapter(List<ShareItem> items) {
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
         * Reuses a recycled cell by reading its ItemViewHolder from the tag, and inflates a new
         * cell only when none is given.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ShareOtherDialog.this.mContext).inflate(R.layout.item_img_word, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.icon.setImageResource(items.get(position).iconRes);
            holder.text.setText(items.get(position).textRes);

            return convertView;
        }
    }
}
