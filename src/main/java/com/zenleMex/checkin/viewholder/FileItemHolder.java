/*
 * Binds cloud-file rows into a shared contact-style row layout and sends taps to one item
 * listener. The constructor inflates the row. initViews looks up the status header and the row's
 * ContactInfoHolder. bind then fills the avatar, size, dates, name, owner and read/unread header
 * from the CloudFileItem at the given position of headList. bind also reads the entry before that
 * position to decide whether the header shows, so the order of headList matters. Every click
 * target goes to onClick, which reports the view and the position stored by the last bind.
 */
package com.zenleMex.checkin.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.common.CommonListItem;
import com.zenleMex.checkin.common.ContactInfoHolder;
import com.zenleMex.checkin.listitem.CloudFileItem;
import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.share2.GalleryItemFactory;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;

public class FileItemHolder extends ListItemViewHolder implements OnClickListener {

    private CommonListItem listItem;
    private ContactInfoHolder contactHolder;
    private TextView statusText;
    private ItemClickListener listener;
    /**
     * Position from the most recent bind; onClick reports this value, so a click always refers to
     * the item last bound into this holder.
     */
    private int mPos;
    private Activity mActivity;

    public FileItemHolder(Activity activity, ViewGroup parent, ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fag_chatfile_item_checkin, parent, false));
        this.listener = listener;
        this.mActivity = activity;
    }

    /**
     * Compares exact lower-case literals, so "PNG" or "Jpg" falls to the file-type icon branch in
     * bind; a null extension throws NullPointerException here.
     */
    private boolean isImageExtension(String fileExt) {
        return fileExt.equals("png") || fileExt.equals("gif") || fileExt.equals("jpg")
                || fileExt.equals("jpeg");
    }

    /**
     * All three targets share this holder as listener, so a tap on the row, the owner label or the
     * right icon each reach onClick with the same mPos.
     */
    private void bindListeners() {
        listItem.setOnClickListener(this);
        contactHolder.setFileOwnerClickListener(this);
        contactHolder.setRightIconClickListener(this);
    }

    @Override
    public void bind(List<ListItem> headList, List<ListItem> footList, int pos) {
        mPos = pos;
        // Only headList is read; footList is never used, and entries that are not CloudFileItem
        // skip every step below, including listener registration.
        ListItem listItem = headList.get(pos);
        if (listItem instanceof CloudFileItem) {
            FileItem fileItem = ((CloudFileItem) listItem).getFile();
            if (fileItem.isFolder()) {
                contactHolder.setAvatarResource(R.drawable.goup_tip_groupfiles);
            } else {
                if (isImageExtension(fileItem.getFileExt())) {
                    // Image files get a small server thumbnail built from the gallery form of the
                    // file, with the generic image icon as the placeholder while it loads.
                    ru.truba.touchgallery.model.GalleryImage imageItem = GalleryItemFactory.toGalleryItem(fileItem, false);
                    String url = ImageUtils.buildThumbnailUrl(imageItem.fromServer, imageItem.isGifType, fileItem.getGroupId(), imageItem.idOnServer, PhotoSize.SMALL_SIZE.x, PhotoSize.SMALL_SIZE.y);
                    contactHolder.loadAvatar(url, R.drawable.file_icon_img_big);
                } else {
                    int resId = com.dornemex.eas.eclite.ui.image.util.ImageUtils.getFileIconRes(fileItem.getFileExt(), false, fileItem.isEncrypted());
                    contactHolder.setAvatarResource(resId);
                }
            }
            contactHolder.setFileSizeVisibility(View.VISIBLE);
            if (fileItem.isFolder()) {
                // For folders the file length is cast to int and placed between two app strings as
                // a count; e.g. a length of 12 gives all_word + "12" + files.
                String fileCountText = AppUtils.getAppString(R.string.all_word) + (int) (fileItem.getFileLength()) + AppUtils.getAppString(R.string.files);
                contactHolder.setFileSize(fileCountText);
            } else {
                // Non-folders show the length as a formatted size, passed to formatFileSize as its
                // decimal string.
                contactHolder.setFileSize(StringUtil.formatFileSize(String.valueOf(fileItem.getFileLength())));
            }
            // Both date views use the same parsed value; if the first parse throws, the rest of
            // the block is skipped, so the create time is only made visible when the upload date
            // is a valid long.
            try {
                contactHolder.setSecondLine(DateUtils2.formatDateTime(Long.parseLong(fileItem.getUploadDate())));
                contactHolder.setCreateTimeVisibility(View.VISIBLE);
                contactHolder.setCreateTime(DateUtils2.formatHourMinute(Long.parseLong(fileItem.getUploadDate())));
            } catch (NumberFormatException nfe) {
                // do nothing if uploadDate is not a long value
            }
            contactHolder.setFirstLine(fileItem.getFileName());
            contactHolder.setFileOwnerColor(this.mActivity.getResources().getColorStateList(R.color.selector_flie_text_fc52fc2));
            // The header is hidden first and shown again below only where the read state starts a
            // new group, so a recycled row does not keep an earlier header.
            statusText.setVisibility(View.GONE);

            // preFileItem stays null at position 0, or when the previous entry is not a
            // CloudFileItem, and the header logic treats that as the start of a group.
            FileItem preFileItem = null;
            if (pos > 0) {
                ListItem preListItem = headList.get(pos - 1);
                if (preListItem instanceof CloudFileItem) {
                    preFileItem = ((CloudFileItem) preListItem).getFile();
                }
            }
            // The more icon is always assigned but shown only for shared items.
            contactHolder.setRightIconImage(R.drawable.bg_list_btn_more);
            if (((CloudFileItem) listItem).isShared()) {
                contactHolder.setRightIconVisibility(View.VISIBLE);
            } else {
                contactHolder.setRightIconVisibility(View.GONE);
            }

            // The owner label appears only for pinned items whose owner name is non-blank;
            // otherwise it is cleared or hidden.
            if (((CloudFileItem) listItem).isPinned()) {
                if (!StringUtil.isNullOrBlank(fileItem.getOwnerName())) {
                    contactHolder.setFileOwner(fileItem.getOwnerName());
                    contactHolder.setFileOwnerVisibility(View.VISIBLE);
                } else {
                    contactHolder.setFileOwner("");
                    contactHolder.setFileOwnerVisibility(View.GONE);
                }
            } else {
                contactHolder.setFileOwnerVisibility(View.GONE);
            }

            // show the read/unread header only where the read state changes
            if (((CloudFileItem) listItem).isEditable()) {
                String statusString;
                if (fileItem.isRead()) {
                    statusString = AppUtils.getAppString(R.string.act_fileshare_person_tv_readed_text);
                } else {
                    statusString = AppUtils.getAppString(R.string.act_fileshare_person_tv_unread_text);
                }
                // Example: read states unread, unread, read at positions 0, 1, 2 show the unread
                // header at 0, nothing at 1, and the read header at 2.
                if (preFileItem == null) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(statusString);
                } else {
                    if (preFileItem.isRead() != fileItem.isRead()) {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(statusString);
                    }
                }
            }
            bindListeners();
        }
    }

    @Override
    public void initViews(View v) {
        statusText = (TextView) v.findViewById(R.id.status_tv);
        listItem = (CommonListItem) v.findViewById(R.id.common_list_item);
        contactHolder = listItem.getContactInfoHolder();
    }

    @Override
    public void onClick(View v) {
        // With a null listener, taps are ignored.
        if (listener != null) {
            listener.onItemClick(v, mPos);
        }
    }
}
