/*
 * Builds the rows of a list of check-in records: the time, a morning or afternoon label, the
 * place, a photo thumbnail with a count badge, and buttons to share, delete or upload. Each row
 * gets small listener objects that hold this adapter and the row position, and they act on its
 * list, its two DAOs and its progress dialog. A list holding one null element marks that there are
 * no records, so getView shows the empty-state layout and getCount still returns 1. Tapping a row
 * slides its content aside to show a menu; openPosition tracks the open row, and itemView keeps
 * the last opened row for closeItemMenu.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.melvenix.android.dao.SignDao;
import com.melvenix.android.dao.SignOfflineDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.model.SignInInfo;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import ru.truba.touchgallery.model.GalleryImage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckinRecordAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater mInflater;
    List<CheckinRecord> list;
    SignDao checkinDao;
    SignOfflineDao statusDao;
    /**
     * Points at the holder built by the latest getView call; every call replaces it, so it is not
     * tied to any one row.
     */
    public ViewHolder holder = null;
    Animation contentAnimation;
    Animation menuAnimation;
    /**
     * width is the slide distance computed in openMenu and closeItemMenu; height is copied from
     * the tapped row by ItemToggleClickListener before openMenu applies it to the menu layout.
     */
    int width;
    int height;
    /**
     * Position of the row whose menu is open, or -1 when none is.
     */
    int openPosition = -1;
    /**
     * Guards the creation and attachment of the two animations in openMenu and closeItemMenu.
     */
    private Object animLock = new Object();
    /**
     * Row view last passed to openMenu; closeItemMenu always animates this view, whatever position
     * it is given.
     */
    private View itemView;
    /**
     * Created by DeleteClickListener before a server delete and dismissed by DeleteCallback on
     * either result.
     */
    protected ProgressDialog mProgressDialog = null;

    public CheckinRecordAdapter(Activity activity, List<CheckinRecord> list, SignDao checkinDao, SignOfflineDao statusDao) {
        this.activity = activity;
        this.list = list;
        this.checkinDao = checkinDao;
        this.statusDao = statusDao;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so all the lookups
        // below run for each row shown.
        View view = mInflater.inflate(R.layout.mobile_checkin_item, null);
        holder = new ViewHolder();
        holder.halfDayText = (TextView) view.findViewById(R.id.tv_signhalfday);
        holder.locationText = (TextView) view.findViewById(R.id.tv_location);
        holder.timeText = (TextView) view.findViewById(R.id.tv_signtime);
        holder.introduceText = (TextView) view.findViewById(R.id.introduce);

        holder.sendStatusIcon = (ImageView) view.findViewById(R.id.send_status);
        holder.deleteIcon = (ImageView) view.findViewById(R.id.del_checkin);
        holder.image = (ImageView) view.findViewById(R.id.dot);
        holder.itemLayout = (FrameLayout) view.findViewById(R.id.item_layout);
        holder.menuLayout = (LinearLayout) view.findViewById(R.id.menu_layout);
        holder.contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
        holder.nullContentLayout = (RelativeLayout) view.findViewById(R.id.null_content_layout);
        holder.haveContentLayout = (RelativeLayout) view.findViewById(R.id.have_content_layout);
        holder.offlineIcon = (ImageView) view.findViewById(R.id.offline_icon);
        holder.picSignLayout = (ImageView) view.findViewById(R.id.pic_sign_layout);
        holder.nullContentText1 = (TextView) view.findViewById(R.id.null_content_layout_tv1);
        holder.nullContentText2 = (TextView) view.findViewById(R.id.null_content_layout_tv2);
        holder.triangleIcon = (ImageView) view.findViewById(R.id.im_tran);
        holder.signTimeLayout = (LinearLayout) view.findViewById(R.id.layout_signtime);
        // The list counts as having content unless it is null or is exactly one null element, the
        // marker that DeleteCallback and DeleteClickListener add after removing the last record.
        if (list != null && !(list.size() == 1 && list.get(0) == null)) {
            holder.haveContentLayout.setVisibility(View.VISIBLE);
            holder.nullContentLayout.setVisibility(View.GONE);
            // A null element inside a longer list only hides the content layout; the empty-state
            // layout was already hidden above.
            if (list.get(position) != null) {
                Date date = new Date(list.get(position).datetime);
                // Hours are not padded but minutes are, so a record at 9:05 gives "9:05" and one
                // at 14:30 gives "14:30".
                String time = date.getHours() + ":" + (date.getMinutes() > 9 ? "" : "0") + date.getMinutes();/**时间**/
                // Hours of 12 and above pick the afternoon string, so 12:00 counts as afternoon.
                String halfDay = (date.getHours() >= 12 ? activity.getResources().getString(R.string.afternoon)/**下午**/
                        : activity.getResources().getString(R.string.morning)/**上午**/);
                holder.halfDayText.setText(halfDay);
                holder.timeText.setText(time);
                // Offline records fall back to the current company name when featureName is blank;
                // online records show featureName as it is, even when blank.
                if (list.get(position).isOffLine) {
                    if (!StringUtils2.isBlank(list.get(position).featureName)) {
                        holder.locationText.setText(list.get(position).featureName);
                    } else {
                        holder.locationText.setText(CurrentUser.get().getCurrentCompanyName());/**公司名**/
                    }
                } else {
                    holder.locationText.setText(list.get(position).featureName);/**地点**/
                }
                // The first row uses the blue triangle and the corner_two backgrounds, and every
                // other row uses the gray and corner_one ones, which matches the choices in
                // ArrowTouchListener and openMenu.
                if (position == 0) {
                    holder.triangleIcon.setBackgroundResource(R.drawable.sign_dialogthree_bluetriangle_normal);
                    holder.contentLayout.setBackgroundResource(R.drawable.bg_signrecordinnerlayout_corner_two);
                    holder.itemLayout.setBackgroundResource(R.drawable.bg_signrecordlayout_corner_two);
                } else {
                    holder.triangleIcon.setBackgroundResource(R.drawable.sign_dialogthress_graytriangle_normal);
                    holder.contentLayout.setBackgroundResource(R.drawable.bg_signrecordinnerlayout_corner_one);
                    holder.itemLayout.setBackgroundResource(R.drawable.bg_signrecordlayout_corner_one);
                }
                // The normal share-icon style needs all four conditions: an admin user, status 0,
                // and both coordinates other than -1. Any other record gets the corner style.
                if (CurrentUser.get().isAdmin() && list.get(position).status == 0
                        && list.get(position).latitude != -1 && list.get(position).longitude != -1) {
                    //管理员且有地点信息
                    if (position == 0) {
                        holder.sendStatusIcon.setBackgroundResource(R.drawable.btn_two_normal_checkin_item_bg_select);
                    } else {
                        holder.sendStatusIcon.setBackgroundResource(R.drawable.btn_one_normal_checkin_item_bg_select);
                    }
                } else {
                    //否则,显示普通样式
                    if (position == 0) {
                        holder.sendStatusIcon.setBackgroundResource(R.drawable.btn_two_corner_checkin_item_bg_select);
                    } else {
                        holder.sendStatusIcon.setBackgroundResource(R.drawable.btn_one_corner_checkin_item_bg_select);
                    }
                }

                // The photo area is built for offline records, whose attachments may be kept
                // locally, and for online records with non-empty photoIds. Every other record
                // hides both the thumbnail and the upload icon.
                if (list.get(position).isOffLine() || !StringUtils2.isEmptyOrNullText(list.get(position).photoIds)) {/**判断是否有图片**/
                    if (list.get(position).isOffLine()) {/**判断是否需要上传**/
                        holder.offlineIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.offlineIcon.setVisibility(View.GONE);
                    }
                    ArrayList<Attachment> attachments = new ArrayList<Attachment>();
                    ArrayList<ImageMessage> photos = new ArrayList<ImageMessage>();
                    // Online records without statusAttachments get their photos from photoIds; for
                    // example, ids "a,b" give two attachments, each with middle, big and thumbnail
                    // URLs from ImageLoaderUtils.
                    if (!list.get(position).isOffLine() && list.get(position).statusAttachments == null) {
                        String[] ids = list.get(position).photoIds.split(",");
                        for (int i = 0; i < ids.length; i++) {
                            Attachment attachment = new Attachment();
                            attachment.setType(Attachment.MediaType2.IMAGE);
                            attachment.setServiceID(ids[i]);
                            attachment.setmBmiddleUrl(ImageLoaderUtils.buildImageUrl(ids[i], null));
                            attachment.setOriginalUrl(ImageLoaderUtils.buildImageUrl(ids[i], "big"));
                            attachment.setThumbUrl(ImageLoaderUtils.buildImageUrl(ids[i], "thumbnail"));
                            attachments.add(attachment);

                            // The gallery entry uses the original URL both as its URL and as its
                            // thumbnail.
                            ImageMessage photo = new ImageMessage(attachment.getOriginalUrl());
                            photo.setThumbUrl(attachment.getOriginalUrl());
                            photos.add(photo);
                        }
                    } else {
                        // Otherwise the attachments come from the record itself or, failing that,
                        // from the record that statusDao stores under the same id. If neither has
                        // any, the list stays empty and no thumbnail is set up.
                        ArrayList<Attachment> attachment = null;
                        if (list.get(position).statusAttachments != null) {
                            attachment = list.get(position).statusAttachments;
                        } else {
                            SignInInfo statusInfo = statusDao.queryById(list.get(position).id);
                            if (statusInfo != null) {
                                attachment = statusInfo.attachment;
                            }
                        }
                        if (attachment != null) {
                            for (int i = 0; i < attachment.size(); i++) {
                                Attachment newAttachment = new Attachment();
                                newAttachment.setType(Attachment.MediaType2.IMAGE);
                                // Local attachments reuse the original URL as the middle-size URL.
                                newAttachment.setmBmiddleUrl(attachment.get(i).getOriginalUrl());
                                newAttachment.setOriginalUrl(attachment.get(i).getOriginalUrl());
                                newAttachment.setThumbUrl(attachment.get(i).getThumbUrl());
                                attachments.add(newAttachment);

                                ImageMessage photo = new ImageMessage(newAttachment.getOriginalUrl());
                                photo.setThumbUrl(newAttachment.getOriginalUrl());
                                photos.add(photo);
                            }
                        }
                    }

                    if (!attachments.isEmpty()) {
                        // While the upload icon is visible, the thumbnail's right margin is set to
                        // dip2px of 33, and the other margins are kept.
                        if (holder.offlineIcon.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.picSignLayout.getLayoutParams();
                            params.setMargins(params.leftMargin, params.topMargin, CommonUtils.dip2px(activity, 33), params.bottomMargin);
                            holder.picSignLayout.setLayoutParams(params);
                        }
                        holder.picSignLayout.setVisibility(View.VISIBLE);
                        PhotoGridView gridView = new PhotoGridView(activity);
                        gridView.setLastIndex(12);
                        gridView.setAddIconId(R.drawable.sign_tip_photo);
                        gridView.setMediaItems(attachments);
                        boolean isRemoteImage = false;
                        if (!list.get(position).isOffLine() && list.get(position).statusAttachments == null) {
                            isRemoteImage = true;
                            gridView.setRemoteThumb(true);
                        } else {
                            isRemoteImage = false;
                            gridView.setRemoteThumb(false);
                        }
                        gridView.setHideAddButton(true);
                        if (position == photoPosition && photoListener != null) {
                            gridView.setLoadListener(photoListener);
                        }
                        // Only the first attachment's thumbnail is displayed in the row, however
                        // many photos there are.
                        String imageUrl = isRemoteImage ? attachments.get(0).getThumbUrl() : "file://" + attachments.get(0).getThumbUrl();
                        ImageLoaderUtils.display((Context) activity, imageUrl, holder.picSignLayout, R.drawable.dm_img_forpic_normal);
                        holder.picSignLayout.setOnClickListener(new PhotoClickListener(this, photos));
                        // The count badge appears only for two or more photos; for example, three
                        // attachments show "3".
                        if (attachments.size() > 1) {
                            BadgeView badgeView = new BadgeView(activity, holder.picSignLayout);
                            badgeView.setBadgePosition(4);
                            badgeView.setText(attachments.size() + "");
                            badgeView.showWithBackgroundResource(2, R.drawable.bg_signrecord_picnum);
                        }
                    }
                } else {
                    holder.offlineIcon.setVisibility(View.GONE);
                    holder.picSignLayout.setVisibility(View.GONE);
                }
            } else {
                holder.haveContentLayout.setVisibility(View.GONE);
            }
        } else {
            // In the empty-state branch, admins get replacement texts for both lines; other users
            // keep the texts the layout already has.
            holder.haveContentLayout.setVisibility(View.GONE);
            if (CurrentUser.get().isAdmin()) {
                holder.nullContentText1.setText(activity.getResources().getString(R.string.mobile_null_content_layout_tv1));
                holder.nullContentText2.setText(activity.getResources().getString(R.string.mobile_null_content_layout_tv2));
            }
            holder.nullContentLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are attached in every branch, including the empty-state row, and each one
        // captures this position when the row is built.
        holder.sendStatusIcon.setOnClickListener(new ShareClickListener(this, position));
        holder.sendStatusIcon.setOnTouchListener(new ArrowTouchListener(this, view, position));
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
        holder.itemLayout.setOnClickListener(new ItemToggleClickListener(this, position, view));
        holder.offlineIcon.setOnClickListener(new UploadClickListener(this, position));
        return view;
    }

    private int pendingPosition = -1;
    /**
     * Both positions start at -1; getView passes photoListener to the grid only for the row at
     * photoPosition.
     */
    private int photoPosition = -1;

    private PhotoGridView.OnPhotoListener photoListener;

    /**
     * Holds the views that getView looks up for one row.
     */
    public class ViewHolder {
        public TextView locationText;
        public TextView halfDayText;
        public TextView timeText;
        public TextView introduceText;
        public ImageView sendStatusIcon;
        public ImageView deleteIcon;
        public ImageView image;
        public FrameLayout itemLayout;
        public LinearLayout menuLayout;
        public RelativeLayout contentLayout;
        public RelativeLayout nullContentLayout;
        public RelativeLayout haveContentLayout;
        public ImageView offlineIcon;
        public ImageView picSignLayout;
        public TextView nullContentText1;
        public TextView nullContentText2;
        public ImageView triangleIcon;
        public LinearLayout signTimeLayout;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must refresh
     * the rows itself.
     */
    public void setList(List<CheckinRecord> list) {
        this.list = list;
    }

    /**
     * One button passes the record and position to CheckinRecordDeleteListener, the other passes the
     * record to SyncClickListener.
     */
    final void showFailDialog(final CheckinRecord record, final int pos) {
        DialogUtils.createTwoButtonDialogCancelable(
                activity,
                activity.getResources().getString(R.string.warm_tip),
                activity.getResources().getString(R.string.checkin_record_upload_fail),
                activity.getResources().getString(R.string.delete), new CheckinRecordDeleteListener(this, record, pos),
                activity.getResources().getString(R.string.upload), new SyncClickListener(this, record),
                true, true);
    }

    /**
     * Copies each message's thumbnail URL and content type into a gallery entry, keeping the
     * order. Because getView sets every thumbnail URL to the original URL, the gallery gets
     * full-size URLs. An empty input gives an empty result.
     */
    final ArrayList<GalleryImage> toGalleryItems(ArrayList<ImageMessage> list) {
        ArrayList<GalleryImage> imageUrls = new ArrayList<GalleryImage>();
        for (int i = 0; i < list.size(); i++) {
            GalleryImage gi = new GalleryImage();
            gi.mUrl = list.get(i).getThumbUrl();
            gi.mContentType = list.get(i).mContentType;
            imageUrls.add(gi);
        }
        return imageUrls;
    }

    /**
     * Closes the open row's menu, if there is one, and marks no row as open; the share and delete
     * listeners call it first.
     */
    public void closeOpenItem() {
        if (openPosition != -1) {
            closeItemMenu(openPosition);
            openPosition = -1;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, and the single-null marker counts as one row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for the marker row of an empty list.
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids shift when a record is removed.
        return arg0;
    }

    /**
     * Slides the row's content layout right by width over 300 ms and holds it there, sizes the
     * menu to the stored height, and sets the pressed triangle. The menu's own animation does not
     * move it; it only carries the optional listener.
     */
    public void openMenu(int position, Animation.AnimationListener animationListener, View convertView) {
        itemView = convertView;
        View menuLayout = convertView.findViewById(R.id.menu_layout);
        View contentLayout = convertView.findViewById(R.id.content_layout);
        ImageView triangle = (ImageView) convertView.findViewById(R.id.im_tran);

        // For example, a 240 px menu with dip2px returning 12 for 6 gives a 228 px slide.
        width = menuLayout.getWidth() - CommonUtils.dip2px(activity, 6);
        synchronized (animLock) {
            contentAnimation = new TranslateAnimation(0, width, 0, 0);
            contentAnimation.setDuration(300);
            contentAnimation.setFillAfter(true);
            contentLayout.setAnimation(contentAnimation);

            ViewGroup.LayoutParams lp = menuLayout.getLayoutParams();
            // The caller must set height before this runs; ItemToggleClickListener copies it from
            // the tapped view.
            lp.height = height;
            menuLayout.setLayoutParams(lp);

            menuAnimation = new TranslateAnimation(0, 0, 0, 0);
            menuAnimation.setDuration(300);
            menuAnimation.setFillAfter(true);
            if (animationListener != null)
                menuAnimation.setAnimationListener(animationListener);
            if (position == 0) {
                triangle.setBackgroundResource(R.drawable.sign_dialogthree_bluetriangle_press);
            } else {
                triangle.setBackgroundResource(R.drawable.sign_dialogthress_graytriangle_press);
            }
            menuLayout.setAnimation(menuAnimation);

        }
    }

    // 关闭Item菜单
    public void closeItemMenu(int position) {
        View menuLayout = itemView.findViewById(R.id.menu_layout);
        View contentLayout = itemView.findViewById(R.id.content_layout);
        width = menuLayout.getWidth() - CommonUtils.dip2px(activity, 6);
        ImageView triangle = (ImageView) itemView.findViewById(R.id.im_tran);
        synchronized (animLock) {
            contentAnimation = new TranslateAnimation(width, 0, 0, 0);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            // The content layout is reset to wrap its height and fill its width, then slides back
            // from width to 0.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayout.setLayoutParams(layoutParams);
            contentAnimation.setDuration(300);
            contentAnimation.setFillAfter(true);
            contentLayout.setAnimation(contentAnimation);
            menuAnimation = new TranslateAnimation(0, 0, 0, 0);
            menuAnimation.setDuration(300);
            // Unlike the content animation, the menu animation is not held after it ends.
            menuAnimation.setFillAfter(false);
            menuLayout.setAnimation(menuAnimation);
            contentAnimation.setAnimationListener(new TriangleAnimListener(this, position, triangle));
        }
        // The menu is made invisible right after the animations are set, without waiting for them
        // to finish.
        menuLayout.setVisibility(View.INVISIBLE);
    }
}
