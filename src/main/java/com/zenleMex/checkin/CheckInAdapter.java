/*
 * Feeds a list view of check-in records, drawing either one placeholder row when there are no
 * records or one row per record with its time, place, sign type, photo thumbnail and action
 * buttons. getView picks the row kind from getItemViewType, inflates or reuses a layout, and fills
 * it through an inner holder that also wires the row's click listeners. Row actions reach back
 * into the adapter: confirmDelete offers a delete or upload choice whose listeners edit the shared
 * list and the two local record stores, and showMenu and hideMenu slide a row's content sideways
 * to reveal or cover its menu.
 */
package com.zenleMex.checkin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.ShareInfo;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.share.ShareOtherDialog;
import com.zenleMex.checkin.storage.OfflineSignDao;
import com.zenleMex.checkin.storage.SignDao;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.model.SignInInfo;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.ui.adapter.MediaGridAdapter;
import com.melvenix.android.ui.view.AdapterGridLayout;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows depend on list not being null once it has entries; a list holding only null is drawn as a
 * hidden record row, not as the empty-state view.
 */
public class CheckInAdapter extends BaseAdapter {

    protected ProgressDialog mProgressDialog = null;

    Activity context;
    /**
     * Shared with the dialog and sync listeners, which remove, insert and replace entries in
     * place; entries can be null, and bind hides such rows.
     */
    List<SignRecord> list;

    private LayoutInflater mInflater;

    /**
     * Both stores are read and deleted by SignRecord.id; statusCache also supplies attachments for
     * offline rows and the payload that SyncRecordListener submits.
     */
    SignDao offlineCache;
    OfflineSignDao statusCache;

    private ShareOtherDialog shareHelper = null;

    /**
     * Photo ids are appended to this base: id abc gives base plus abc for the middle image, with
     * ?big added for the original and ?thumbnail for the thumbnail.
     */
    private String fileServerUrl = ServerConfig.getHttpBaseUrl()
            + "/microblog/filesvr/";

    /**
     * The list is kept by reference, so edits made by the listeners also change the caller's list.
     */
    public CheckInAdapter(Activity context, List<SignRecord> list) {
        this.context = context;
        this.list = list;


        offlineCache = new SignDao("");
        statusCache = new OfflineSignDao("");

        mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }


    /**
     * Reuses a recycled view through its EmptyItemHolder tag; the cast holds because
     * getItemViewType gives the empty layout its own type.
     */
    private View createEmptyView(View contentView, ViewGroup parent) {
        EmptyItemHolder holder = null;
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.mobile_checkin_item_empty,
                    parent, false);
            holder = new EmptyItemHolder(contentView);
            // The holder goes in the tag so a recycled view skips inflation and view lookups.
            contentView.setTag(holder);
        } else {
            holder = (EmptyItemHolder) contentView.getTag();
        }

        // Admins and other users see different two-line prompts.
        if (CurrentUser.get().isAdmin()) {
            holder.line1Text.setText(context.getResources().getString(R.string.mobile_null_content_layout_tv1));
            holder.line2Text.setText(context.getResources().getString(R.string.mobile_null_content_layout_tv2));
        } else {
            holder.line1Text.setText(R.string.ext_174);
            holder.line2Text.setText(R.string.ext_175);
        }

        return contentView;

    }

    /**
     * Inflates or recycles a record row, then fills it and attaches listeners; the adapter's
     * holder field is set before bind and bindClickListeners run because bindClickListeners reads
     * the buttons through that field.
     */
    private View createCheckInView(View contentView, ViewGroup parent,
                                   SignRecord record, int position) {
        if (contentView == null) {
            contentView = mInflater.inflate(
                    R.layout.mobile_checkin_item_checkin, parent, false);
            holder = new CheckInItemHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (CheckInItemHolder) contentView.getTag();
        }
        holder.bind(record, position);
        holder.bindClickListeners(contentView, record, position);
        return contentView;

    }

    /**
     * Holder of the row most recently passed through createCheckInView.
     */
    private CheckInItemHolder holder = null;
    /**
     * Position whose menu is treated as open; -1 means none, and collapseMenu puts it back to -1
     * after hiding.
     */
    int pendingPosition = -1;

    /**
     * Slides the content of currentItemView back from the offset to 0 over 300 ms and hides the
     * menu; it acts on the view last given to showMenu, so showMenu must have run first.
     */
    final void hideMenu(int position) {
        //以menu_layout的宽度计算位移
        final View menuLayoutView = currentItemView.findViewById(R.id.menu_layout);
        final View contentLayoutView = currentItemView.findViewById(R.id.content_layout);
        // Offset is the menu width minus CommonUtils.dip2px(context, 6), recomputed from the live
        // view on each call.
        width = menuLayoutView.getWidth() - CommonUtils.dip2px(context, 6);

        synchronized (animationLock) {
            fadeInAnimation = new TranslateAnimation(width, 0, 0, 0);

            // Content goes back to wrap-content height and full width so the row sizes to its own
            // content once the menu is covered.
            ViewGroup.LayoutParams contentRl = contentLayoutView.getLayoutParams();

            contentRl.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            contentRl.width = LinearLayout.LayoutParams.MATCH_PARENT;
            //菜单隐藏时恢复内容区域的宽高
            contentLayoutView.setLayoutParams(contentRl);

            fadeInAnimation.setDuration(300);
            // Fill-after keeps the content at the end position 0 once the animation stops.
            fadeInAnimation.setFillAfter(true);
            contentLayoutView.setAnimation(fadeInAnimation);

            // A zero-distance 300 ms animation on the menu with fill-after off; the menu is then
            // made invisible right after the locked block.
            slideBackAnimation = new TranslateAnimation(0, 0, 0, 0);
            slideBackAnimation.setDuration(300);
            slideBackAnimation.setFillAfter(false);
            menuLayoutView.setAnimation(slideBackAnimation);
        }

        menuLayoutView.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores showMenuView as currentItemView for a later hideMenu, sets the menu's height to the
     * height field and moves the content right by the offset over 300 ms, keeping it there. The
     * listener, when given, goes on the menu's zero-distance animation, so it fires on that
     * animation's events.
     */
    final void showMenu(final Animation.AnimationListener listener, final View showMenuView) {

        currentItemView = showMenuView;
        final View MenuView = showMenuView.findViewById(R.id.menu_layout);
        final View ContentView = showMenuView.findViewById(R.id.content_layout);
        width = MenuView.getWidth() - CommonUtils.dip2px(context, 6);


        synchronized (animationLock) {
            // Content moves from 0 to width; hideMenu runs the reverse, from width to 0.
            fadeInAnimation = new TranslateAnimation(0, width, 0, 0);
            fadeInAnimation.setDuration(300);
            fadeInAnimation.setFillAfter(true);


            ContentView.setAnimation(fadeInAnimation);

            ViewGroup.LayoutParams lp = MenuView.getLayoutParams();

            lp.height = height;
            MenuView.setLayoutParams(lp);

            slideBackAnimation = new TranslateAnimation(0, 0, 0, 0);
            slideBackAnimation.setDuration(300);
            slideBackAnimation.setFillAfter(true);


            if (listener != null) {
                slideBackAnimation.setAnimationListener(listener);
            }

            MenuView.setAnimation(slideBackAnimation);
        }
    }

    /**
     * Opens a cancelable two-button dialog: the delete button runs DeleteConfirmListener for this
     * record and position, the other runs SyncRecordListener to upload it. Position must still be
     * the record's index in list when the button is pressed, since deletion removes by index.
     */
    final void confirmDelete(final SignRecord record, final int position) {
        DialogUtils.createTwoButtonDialogCancelable(context,
                AppUtils.getAppString(R.string.checkin_dialog_title_tip),
                AppUtils.getAppString(R.string.checkin_dialog_message_upload_cache_data),
                AppUtils.getAppString(R.string.checkin_dialog_btn_delete),
                new DeleteConfirmListener(this, record, position),
                context.getString(R.string.ext_181),
                new SyncRecordListener(this, record), true, true);

    }

    /**
     * Only online records with a location are shared; a record passes when either coordinate
     * differs from -1, otherwise a toast is shown instead.
     */
    private void shareCheckIn(SignRecord record, String url) {
        if (!record.isOffLine && (record.longitude != -1 || record.latitude != -1)) {
            // The share dialog is built once and reused for later shares.
            if (shareHelper == null) {
                shareHelper = new ShareOtherDialog(
                        context);
                shareHelper.showMessage(context.getString(R.string.ext_177));
            }
            // Time is formatted as hour and minute from the record's datetime.
            String time = DateUtils2.formatDateWithPattern(
                    new Date(record.datetime), DateTimeUtils.HOUR_MINUTE_FORMAT);
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.thumbData = AppUtils.BitmapUtils.toPngBytes(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.app_img_qiandao_normal));
            // Source and title both come from the current user's name; the content combines the
            // formatted time and the feature name.
            shareInfo.shareSource = String.format(context.getString(R.string.ext_178), CurrentUser.get().name);
            shareInfo.shareContent = String.format(context.getString(R.string.ext_179), time, record.featureName);
            shareInfo.shareTitle = shareInfo.shareSource;
            shareInfo.shareType = 3;
            shareInfo.datetime = record.datetime;
            shareInfo.featureName = record.featureName;
            shareInfo.latitude = record.latitude;
            shareInfo.longitude = record.longitude;
            shareInfo.isShareToFriendCircle = true;
            shareInfo.shareUrl = url;
            shareInfo.shareAppName = context.getString(R.string.ext_180);
            // Each share target except the sign-message one is hidden.
            shareHelper.setQqHidden(true);
            shareHelper.setWeiboHidden(true);
            shareHelper.setMsgHidden(true);
            shareHelper.setWechatHidden(true);
            shareHelper.setSignMsgHidden(false);
            shareHelper.setColleagueHidden(true);
            shareHelper.setShareInfo(shareInfo);
        } else {
            ToastUtils.showToast(context, context.getString(R.string.ext_176));
        }
    }

    /**
     * Keeps the two text views of the empty-state layout so recycled views skip findViewById.
     */
    private static class EmptyItemHolder {
        TextView line1Text;
        TextView line2Text;

        public EmptyItemHolder(View emptyView) {
            line1Text = (TextView) emptyView.findViewById(R.id.text_line_1);
            line2Text = (TextView) emptyView.findViewById(R.id.text_line_2);
        }
    }

    /**
     * Fills one record's row; as an inner class it exposes the adapter field so listeners built
     * with it can reach the adapter's context, list and helpers.
     */
    class CheckInItemHolder {
        //供外部监听器访问所属的适配器
        final CheckInAdapter adapter = CheckInAdapter.this;
        View itemView;
        public TextView signTypeText;
        public TextView locationText;
        public TextView signTimeText;
        public ImageView locateButton;
        public ImageView shareButton;
        public FrameLayout itemLayout;
        public LinearLayout menuLayout;
        public RelativeLayout contentLayout;
        public ImageView offlineIcon;
        public ImageView recordDot;
        public LinearLayout picLayout;
        /**
         * Rebuilt on each bind that has photos to show.
         */
        public AdapterGridLayout picBadge;
        public LinearLayout setLocationLayout;
        public TextView setLocationLine;

        public CheckInItemHolder(View view) {
            this.itemView = view;
            this.signTypeText = (TextView) view.findViewById(R.id.tv_signType);
            this.locationText = (TextView) view.findViewById(R.id.tv_location);
            this.signTimeText = (TextView) view.findViewById(R.id.tv_signtime);
            this.locateButton = (ImageView) view.findViewById(R.id.im_set_checkpoint);
            this.shareButton = (ImageView) view.findViewById(R.id.im_send_status);
            this.itemLayout = (FrameLayout) view.findViewById(R.id.item_layout);
            this.menuLayout = (LinearLayout) view.findViewById(R.id.menu_layout);
            this.contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
            this.offlineIcon = (ImageView) view.findViewById(R.id.im_offline_icon);
            this.recordDot = (ImageView) view.findViewById(R.id.sign_record_dot);
            this.picLayout = (LinearLayout) view.findViewById(R.id.pic_sign_layout);
            this.setLocationLine = (TextView) view.findViewById(R.id.tv_setlocation_line);
            this.setLocationLayout = (LinearLayout) view.findViewById(R.id.layout_setlocation_line);
        }


        /**
         * New listeners are attached on every bind, each carrying the current position, so a
         * recycled row acts on the record it now shows.
         */
        private void bindClickListeners(View contentView, final SignRecord record, final int position) {

             /*

           * 此处定义按钮的点击监听器
            */

            //注册按钮触发事件
            holder.locateButton.setOnClickListener(new AddCheckPointClickListener(this, position));
            holder.shareButton.setOnClickListener(new RemoveItemClickListener(this, position));
            // The whole row gets ToggleItemClickListener, which receives the row view as well as
            // its position.
            holder.itemLayout.setOnClickListener(new ToggleItemClickListener(this, position, contentView));

            //离线按钮点击事件
            holder.offlineIcon.setOnClickListener(new LocationItemClickListener(this, record, position));


        }

        /**
         * Fills the row in a fixed order: visibility, time and labels, highlight colours for
         * position 0, admin buttons, then photos. Branches set both states of the views they
         * touch, since rows are recycled and would otherwise keep the previous record's look.
         */
        public void bind(final SignRecord record, int position) {
            if (record == null) {//如果记录为空，隐藏条目
                // A null record is the placeholder DeleteConfirmListener inserts when the list
                // empties; hiding the row keeps it from showing.
                itemView.setVisibility(View.GONE);
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            // Only hour and minute are shown; the date is not part of the row.
            String signtime = DateUtils2.formatDateWithPattern(new Date(record.datetime),
                    DateTimeUtils.HOUR_MINUTE_FORMAT);

            signTimeText.setText(signtime);

            // Offline records fall back from feature name to extra remark to the current company
            // name, e.g. a blank name with remark Gate 2 shows Gate 2.
            if (record.isOffLine) {

                if (!StringUtils2.isBlank(record.featureName)) {
                    locationText.setText(record.featureName);
                } else if (!StringUtils2.isBlank(record.extraRemark)) {
                    locationText.setText(record.extraRemark);
                } else {
                    locationText.setText(CurrentUser.get().getCurrentCompanyName());
                }

                // Offline records mark photo check-ins with clock-in type photo, online ones with
                // P; case is ignored in both.
                if ("photo".equalsIgnoreCase(record.clockInType)) {
                    signTypeText.setText(context.getResources().getString(R.string.mobilesign_checkin_photo));
                } else {
                    signTypeText.setText(context.getResources().getString(R.string.mobilesign_checkin_maual));
                }
            } else {

                // Online records show the feature name as is, with no fallback.
                locationText.setText(record.featureName);

                // Online type label: P gives photo, otherwise status 0 gives manual, and any other
                // status leaves it blank.
                if ("P".equalsIgnoreCase(record.clockInType)) {
                    signTypeText.setText(context.getResources().getString(R.string.mobilesign_checkin_photo));
                } else if (record.status == 0) {
                    signTypeText.setText(context.getResources().getString(R.string.mobilesign_checkin_maual));
                } else {
                    signTypeText.setText("");
                }
            }
            //列表第一条高亮显示
            if (position == 0) {
                // Position 0, the first row, gets the highlighted drawables and light text
                // colours; other rows get the grey set.
                recordDot.setBackgroundResource(R.drawable.bg_sign_dot_hl);
                contentLayout.setBackgroundResource(R.drawable.bg_signrecord_innerlayout_hl);
                itemLayout.setBackgroundResource(R.drawable.bg_signrecord_outerlayout_hl);
                locateButton.setBackgroundResource(R.drawable.btn_left_corner_checkin_item_bg_select_hl);
                locateButton.setImageResource(R.drawable.sign_btn_locate_w);
                shareButton.setImageResource(R.drawable.sign_btn_share_w);
                setLocationLayout.setBackgroundResource(R.drawable.btn_left_corner_checkin_item_bg_select_hl);
                setLocationLine.setBackgroundResource(R.color.bg_signrecord_item_divline1);
                locationText.setTextColor(context.getResources().getColor(R.color.primary_light_fc6));
                signTimeText.setTextColor(context.getResources().getColor(R.color.primary_light_fc6));
                signTypeText.setTextColor(context.getResources().getColor(R.color.bg_signrecord_item_divline1));

            } else {
                recordDot.setBackgroundResource(R.drawable.bg_sign_dot);
                contentLayout.setBackgroundResource(R.drawable.bg_signrecord_innerlayout);
                itemLayout.setBackgroundResource(R.drawable.bg_signrecord_outerlayout);
                locateButton.setBackgroundResource(R.drawable.btn_left_corner_checkin_item_bg_select);
                locateButton.setImageResource(R.drawable.sign_btn_locate_g);
                shareButton.setImageResource(R.drawable.sign_btn_share_g);
                setLocationLayout.setBackgroundResource(R.drawable.btn_left_corner_checkin_item_bg_select);
                setLocationLine.setBackgroundResource(R.color.bg_signrecord_item_divline2);
                locationText.setTextColor(context.getResources().getColor(R.color.secondary_fc2));
                signTimeText.setTextColor(context.getResources().getColor(R.color.secondary_fc2));
                signTypeText.setTextColor(context.getResources().getColor(R.color.disable_fc3));
            }

            //controller menu layout put is visible here
            if (CurrentUser.get().isAdmin()
                    && record.status == 0
                    && (record.latitude != -1 && record.longitude != -1)) {//如果是管理员，状态正常且有位置信息

                // The locate button shows only for admins on records with status 0 and both
                // coordinates other than -1; the share button then keeps the normal background,
                // and when the locate button is gone it takes the left-corner background instead.
                locateButton.setVisibility(View.VISIBLE);
                setLocationLayout.setVisibility(View.VISIBLE);
                if (position == 0) {//如果是第一条
                    shareButton.setBackgroundResource(R.drawable.btn_normal_checkin_item_bg_select_hl);
                } else {
                    shareButton.setBackgroundResource(R.drawable.btn_normal_checkin_item_bg_select);
                }
            } else {//其他情况
                locateButton.setVisibility(View.GONE);
                setLocationLayout.setVisibility(View.GONE);
                if (position == 0) {
                    shareButton.setBackgroundResource(R.drawable.btn_left_corner_checkin_item_bg_select_hl);
                } else {
                    shareButton.setBackgroundResource(R.drawable.btn_left_corner_checkin_item_bg_select);
                }
            }


            //照片显示
            //如果不是离线且没id，无照片
            if ((!record.isOffLine) && StringUtils2.isEmptyOrNullText(record.photoIds)) {
                // Online records with no photo ids show neither photo nor offline mark.
                offlineIcon.setVisibility(View.GONE);
                picLayout.setVisibility(View.GONE);
            } else {
                //离线角标
                if (record.isOffLine) {
                    offlineIcon.setVisibility(View.VISIBLE);
                } else {
                    offlineIcon.setVisibility(View.GONE);
                }

                // Parallel lists: attachments feed the grid and keys feed the preview screen, both
                // in the same order.
                ArrayList<Attachment> attachments = new ArrayList<>();
                ArrayList<ImageMessage> keys = new ArrayList<>();
                //如果是在线，没离线信息
                if ((!record.isOffLine) && record.statusAttachments == null) {
                    // Comma-separated server ids, e.g. a,b gives two attachments with URLs built
                    // from fileServerUrl, and two keys whose thumbnail is the ?big original URL.
                    String[] ids = record.photoIds.split(",");
                    for (String s : ids) {
                        Attachment att = new Attachment();
                        att.setType(Attachment.MediaType2.IMAGE);
                        att.setServiceID(s);
                        att.setmBmiddleUrl(fileServerUrl + s);
                        att.setOriginalUrl(fileServerUrl + s + "?big");
                        att.setThumbUrl(fileServerUrl + s + "?thumbnail");
                        attachments.add(att);
                        ImageMessage msg = new ImageMessage(att.getOriginalUrl());
                        msg.setThumbUrl(att.getOriginalUrl());
                        keys.add(msg);
                    }
                } else {//图片在记录附件或离线缓存中
                    List<Attachment> statusAttachments = null;
                    // Attachments on the record win over the cached SignInInfo; when neither
                    // exists the lists stay empty and no grid is built.
                    if (record.statusAttachments != null) {//记录自带附件
                        statusAttachments = record.statusAttachments;
                    } else {
                        // Cached sign-in data is looked up by the record's id.
                        SignInInfo info = statusCache.findById(record.id);
                        if (info != null) {
                            statusAttachments = info.attachment;
                        }
                    }

                    if (statusAttachments != null) {
                        for (int i = 0; i < statusAttachments.size(); i++) {
                            Attachment att = new Attachment();
                            att.setType(Attachment.MediaType2.IMAGE);
                            // Cached attachments are copied, with the original URL also used as
                            // the middle image.
                            att.setmBmiddleUrl(statusAttachments.get(i)
                                    .getOriginalUrl());
                            att.setOriginalUrl(statusAttachments.get(i)
                                    .getOriginalUrl());
                            att.setThumbUrl(statusAttachments.get(i)
                                    .getThumbUrl());
                            attachments.add(att);
                            ImageMessage msg = new ImageMessage(att.getOriginalUrl());
                            msg.setThumbUrl(att.getOriginalUrl());
                            keys.add(msg);
                        }
                    }

                }
                //是否有照片可以显示
                if (!attachments.isEmpty()) {

                    // Right margin is 23 dp when the offline mark is shown and 6 dp otherwise,
                    // applied only when the photo layout sits in a RelativeLayout.
                    if (offlineIcon.getVisibility() == View.VISIBLE) {
                        if (picLayout.getParent() instanceof RelativeLayout) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picLayout.getLayoutParams();
                            params.setMargins(params.leftMargin, params.topMargin, CommonUtils.dip2px(context, 23), params.bottomMargin);
                            picLayout.setLayoutParams(params);
                        }
                    } else {
                        if (picLayout.getParent() instanceof RelativeLayout) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picLayout.getLayoutParams();
                            params.setMargins(params.leftMargin, params.topMargin, CommonUtils.dip2px(context, 6), params.bottomMargin);
                            picLayout.setLayoutParams(params);
                        }
                    }
                    picLayout.setVisibility(View.VISIBLE);


                    // A count badge, built once and kept in the photo layout's tag, shows the
                    // number of photos when there is more than one and is hidden otherwise, e.g.
                    // three photos show 3.
                    if (attachments.size() > 1) {
                        BadgeView view = (BadgeView) picLayout.getTag();
                        if (view == null) {
                            view = new BadgeView(context, picLayout);
                            picLayout.setTag(view);
                        }
                        view.setBadgePosition(4);
                        view.setText(String.valueOf(attachments.size()));
                        view.showWithBackgroundResource(2,
                                R.drawable.bg_signrecord_picnum);
                    } else {
                        BadgeView view = (BadgeView) picLayout.getTag();
                        if (view != null) {
                            view.hide();
                        }
                    }
                    // The grid shows only the first attachment; the rest are reached through the
                    // preview screen that ImagePreviewClickListener opens.
                    picBadge = new AdapterGridLayout(picLayout);
                    picBadge.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    picBadge.setVerticalSpacing(0);
                    picBadge.setColumnWidth((int) context.getResources().getDimension(R.dimen.sign_pic_singlesize));
                    MediaGridAdapter gridAdapter = new MediaGridAdapter(context);
                    gridAdapter.setLastIndex(12);
                    gridAdapter.setAddIconId(R.drawable.sign_tip_photo);
                    ArrayList<Attachment> temp = new ArrayList<Attachment>();
                    temp.add(attachments.get(0));
                    gridAdapter.setMediaItems(temp);
                    // Remote thumbnails are used only on the server-id path, the same branch that
                    // built the URLs from fileServerUrl.
                    if (!record.isOffLine && record.statusAttachments == null) {
                        gridAdapter.setRemoteThumb(true);
                    } else {
                        gridAdapter.setRemoteThumb(false);
                    }
                    gridAdapter.setHideAddButton(true);
                    // tipListener goes only to the grid of the row at expandedPosition.
                    if (position == expandedPosition && tipListener != null) {
                        gridAdapter.setLoadListener(tipListener);
                    }
                    // The listener gets the full keys list; the tapped view's Integer tag picks
                    // the start index.
                    picBadge.setOnClickListener(new ImagePreviewClickListener(this, keys));
                    picBadge.setAdapter(gridAdapter);

                }


            }
        }


    }

    /**
     * Offset in pixels last computed by showMenu or hideMenu.
     */
    private int width;
    /**
     * Menu height that showMenu applies to the menu layout.
     */
    int height;
    private Animation fadeInAnimation;
    private Animation slideBackAnimation;
    /**
     * Guards the building and attaching of the two animation fields that showMenu and hideMenu
     * share.
     */
    private Object animationLock = new Object();
    /**
     * Row whose menu was last shown; hideMenu reads it.
     */
    private View currentItemView;
    /**
     * -1 matches no position, so by default no row gets tipListener.
     */
    private int expandedPosition = -1;
    /**
     * Swaps the backing list without notifying; call notifyDataSetChanged afterwards to redraw.
     */
    public void setList(List<SignRecord> list) {
        this.list = list;
    }

    /**
     * Null when the list is null or empty; otherwise the entry at position, which may itself be
     * the null placeholder.
     */
    public SignRecord getRecordAt(int position) {
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0) {
            return 1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return getRecordAt(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public int getItemViewType(int position) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                return createEmptyView(contentView, parent);
            default:
                return createCheckInView(contentView, parent,
                        getRecordAt(position), position);
        }
    }

    /**
     * Does nothing when no menu is recorded as open.
     */
    public void collapseMenu() {
        if (pendingPosition != -1) {
            hideMenu(pendingPosition);
            pendingPosition = -1;
        }
    }

    /**
     * Reads list directly, so position must be within list; the null placeholder is skipped, and
     * the share URL comes from AttendanceApi for the record.
     */
    final void shareItemAt(int position) {
        SignRecord record = list.get(position);
        if (record != null) {
            shareCheckIn(record,
                    AttendanceApi.getAttendanceShareUrl(record));
        }
    }

    /**
     * Turns preview keys into gallery images using each key's thumbnail URL, which bind sets to
     * the original-size URL, and keeps each key's content type.
     */
    final ArrayList<ru.truba.touchgallery.model.GalleryImage> toPreviewItems(ArrayList<ImageMessage> datas) {
        ArrayList<ru.truba.touchgallery.model.GalleryImage> urls = new ArrayList<ru.truba.touchgallery.model.GalleryImage>();
        for (int i = 0; i < datas.size(); i++) {
            ru.truba.touchgallery.model.GalleryImage img = new ru.truba.touchgallery.model.GalleryImage();
            img.mUrl = datas.get(i).getThumbUrl();
            img.mContentType = datas.get(i).mContentType;
            urls.add(img);
        }
        return urls;
    }


    /**
     * Load listener for the grid of the row at expandedPosition; bind is its only reader here.
     */
    private MediaGridAdapter.MediaGridListener tipListener;


}
