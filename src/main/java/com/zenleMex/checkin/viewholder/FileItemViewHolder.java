/*
 * Binds a file entry to a list row and reports clicks on that row. bind fills the row from the
 * BasicFileItem at the given position: a thumbnail URL when the file has a group id and an icon
 * chosen by extension otherwise, a check icon when the file is among the search results, then the
 * size or folder count, upload time, owner and name. Clicks on the row or on the owner name both
 * go to onItemClick with the stored position, and the clicked view tells them apart.
 */
package com.zenleMex.checkin.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.common.CommonListItem;
import com.zenleMex.checkin.common.ContactInfoHolder;
import com.zenleMex.checkin.listitem.BasicFileItem;
import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.share2.GalleryItemFactory;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FileItemViewHolder extends ListItemViewHolder implements View.OnClickListener {

    private CommonListItem commonItem;
    private ContactInfoHolder commonHolder;
    private TextView statusView;
    private ItemClickListener listener;
    /**
     * Adapter position from the latest bind, reported on click.
     */
    private int mPos;
    private Activity mActivity;
    public FileItemViewHolder(Activity activity, ViewGroup parent, ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fag_chatfile_item, parent, false));
        this.listener = listener;
        mActivity =activity;

    }

    @Override
    public void initViews(View v) {
        statusView = (TextView) v.findViewById(R.id.status_tv);
        commonItem = (CommonListItem) v.findViewById(R.id.common_list_item);
        commonHolder = commonItem.getContactInfoHolder();
    }

    private void bindListeners() {
        commonItem.setOnClickListener(this);
        commonHolder.setFileOwnerClickListener(this);
    }

    @Override
    public void bind(List<ListItem> filteredItems, List<ListItem> searchResult, int position) {
        mPos = position;
        final ListItem item = filteredItems.get(position);
        List<FileItem> selectedFiles = new ArrayList<>();
        // Every entry in searchResult must be a BasicFileItem, or the cast throws.
        for (ListItem i : searchResult) {
            selectedFiles.add(((BasicFileItem)i).getFile());
        }
        // Rows for other item types are left as they were.
        if (item instanceof BasicFileItem) {
            FileItem oneFile = ((BasicFileItem)item).getFile();

            // A non-empty group id loads a large thumbnail; otherwise the icon comes from the file
            // extension and the encryption flag.
            if(!StringUtils2.isEmptyOrNullText(oneFile.getGroupId())){
                ru.truba.touchgallery.model.GalleryImage gi = GalleryItemFactory
                        .toGalleryItem(oneFile, false);
                String url = ImageUtils.buildThumbnailUrl(
                        gi.fromServer, gi.isGifType, oneFile.getGroupId(),gi.idOnServer, PhotoSize.LARGE_SIZE.x,
                        PhotoSize.LARGE_SIZE.y);
                commonHolder.loadAvatar(url, R.drawable.file_icon_img_big);
            }else{
                commonHolder.setAvatarResource(ImageUtils.getFileIconRes(oneFile.getFileExt(),
                        false,oneFile.isEncrypted()));
            }

            // Marked when an equal FileItem is among the search results; 0 clears the right icon.
            if (selectedFiles.contains(oneFile)) {
                commonHolder.showRightIcon(R.drawable.selector_files_btn_select);
            } else {
                commonHolder.showRightIcon(0);
            }


            commonHolder.setAvatarResource(R.drawable.goup_tip_groupfiles);
            commonHolder.setLeftFirstAvatarVisibility(View.VISIBLE);
            commonHolder.setFileSizeVisibility(View.VISIBLE);
            // For folders the length field is shown as an item count, placed between the 'all' and
            // 'files' strings.
            if(oneFile.isFolder()){
                commonHolder.setFileSize(AppUtils.getAppString(R.string.all)+ (int)oneFile.getFileLength() +AppUtils.getAppString(R.string.files));
            }else{
                commonHolder.setFileSize(StringUtil.formatFileSize(String.valueOf(oneFile.getFileLength())));
            }

            // The upload date must be a decimal number; if parsing fails, the exception is
            // swallowed and the date fields keep their previous text.
            try {
                commonHolder.setSecondLine(DateUtils2.formatDateTime(Long.parseLong(oneFile.getUploadDate())));
                commonHolder.setCreateTimeVisibility(View.VISIBLE);
                commonHolder.setCreateTime(DateUtils2.formatHourMinute(Long.parseLong(oneFile.getUploadDate())));
            } catch (NumberFormatException e) {
            }
            commonHolder.setFileOwnerVisibility(View.VISIBLE);
            // A blank owner name leaves the owner field unchanged.
            if(!StringUtil.isNullOrBlank(oneFile.getOwnerName())){
                commonHolder.setFileOwner(oneFile.getOwnerName());
            }

            commonHolder.setFirstLine(oneFile.getFileName());
            commonHolder.setFileOwnerColor(mActivity.getResources().getColorStateList(R.color.selector_flie_text_fc52fc2));
            statusView.setVisibility(View.GONE);

            if (mPos > 0) {
                ListItem tmp = filteredItems.get(mPos - 1);
                if (tmp instanceof BasicFileItem) {
                    FileItem lastFile = ((BasicFileItem)tmp).getFile();
                }
            }
            // Listeners are set again on each bind; they always point at this holder, which reads
            // mPos.
            bindListeners();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, mPos);
        }
    }
}
