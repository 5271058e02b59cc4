/*
 * Renders files and folders in a share list, with a check icon for selectable files and an arrow
 * for folders. bind keeps the CheckableFileItem in sharedFile and the position in mPos. onClick
 * calls the listener first and then redraws the check icon from sharedFile, so any change the
 * listener makes to the item shows in the icon at once. initViews must run before bind, since bind
 * uses contactHolder and the divider it finds.
 */
package com.zenleMex.checkin.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.common.CommonListItem;
import com.zenleMex.checkin.common.ContactInfoHolder;
import com.zenleMex.checkin.listitem.CheckableFileItem;
import com.zenleMex.checkin.listitem.ListItem;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;

public class SharedFileHolder extends ListItemViewHolder implements OnClickListener {

    private CommonListItem listItem;
    private ContactInfoHolder contactHolder;
    private View divider;

    private ItemClickListener listener;
    private int mPos;
    /**
     * The whole inflated row, set in initViews; taps on it and on the left check both go to
     * onClick.
     */
    public View rootView;

    private Activity mActivity;

    /**
     * Item from the last bind, kept so onClick can redraw the check icon; null until bind sees a
     * CheckableFileItem.
     */
    private CheckableFileItem sharedFile;

    public SharedFileHolder(Activity activity, ViewGroup parent, ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fag_xtshare_file_item, parent, false));
        this.listener = listener;
        this.mActivity = activity;
    }

    private void bindListeners() {
        rootView.setOnClickListener(this);
        contactHolder.setLeftCheckClickListener(this);
    }

    @Override
    public void bind(List<ListItem> headList, List<ListItem> footList, int pos) {
        mPos = pos;

        // The arrow is hidden up front and only the folder branch turns it back on.
        contactHolder.setRightArrowVisibility(View.GONE);
        ListItem listItem = headList.get(pos);
        if (listItem instanceof CheckableFileItem) {
            sharedFile = (CheckableFileItem) listItem;
            FileItem fileItem = sharedFile.getFile();
            contactHolder.setFirstLine(fileItem.getFileName());
            // A missing or non-numeric upload date leaves the date lines empty.
            try {
                long uploadDate = Long.parseLong(fileItem.getUploadDate());
                contactHolder.setSecondLine(DateUtils2.formatDateTime(uploadDate));
                contactHolder.setCreateTimeVisibility(View.VISIBLE);
                contactHolder.setCreateTime(DateUtils2.formatHourMinute(uploadDate));
            } catch (NumberFormatException e) {
                contactHolder.setSecondLine("");
                contactHolder.setCreateTimeVisibility(View.GONE);
            }

            // The owner label shows only for a non-blank owner name.
            if (!StringUtil.isNullOrBlank(fileItem.getOwnerName())) {
                contactHolder.setFileOwner(fileItem.getOwnerName());
                contactHolder.setFileOwnerVisibility(View.VISIBLE);
            } else {
                contactHolder.setFileOwnerVisibility(View.GONE);
            }

            // Selectable files show the check icon with a divider using
            // list_divider_padding_left_49dp; non-selectable files hide it and use
            // list_divider_padding_left_88base.
            if (!fileItem.isFolder()) {
                if (sharedFile.isSelectable()) {
                    contactHolder.setLeftCheckResource(sharedFile.getCheckIcon(mActivity));
                    contactHolder.setLeftCheckVisibility(View.VISIBLE);
                    setDividerVisible(true, true);
                } else {
                    contactHolder.setLeftCheckVisibility(View.GONE);
                    setDividerVisible(true, false);
                }
                // Files take their avatar from getFileImageRes by extension, not from a server
                // thumbnail.
                int resId = com.dornemex.eas.eclite.ui.image.util.ImageUtils.getFileImageRes(fileItem.getFileExt(), false);
                contactHolder.setAvatarResource(resId);
                contactHolder.setRightArrowVisibility(View.GONE);

                contactHolder.setFileSizeVisibility(View.VISIBLE);
                contactHolder.setFileSize(StringUtil.formatFileSize(String.valueOf(fileItem.getFileLength())));
            } else {
                // Folders use the item's folder icon, show the arrow, and hide size and check,
                // with the 88base divider margin.
                contactHolder.setAvatarResource(sharedFile.getFolderIcon());
                contactHolder.setRightArrowVisibility(View.VISIBLE);
                contactHolder.setFileSizeVisibility(View.GONE);
                contactHolder.setLeftCheckVisibility(View.GONE);
                setDividerVisible(true, false);
            }
            bindListeners();
        }
    }

    /**
     * When visible, sets the left margin chosen by paddingLeft and the common_bg_frame_line
     * height; the cast requires the divider's parent to be a FrameLayout. Hiding leaves the params
     * untouched.
     */
    public void setDividerVisible(boolean visible, boolean paddingLeft) {
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                int margin = paddingLeft ? divider.getContext().getResources().getDimensionPixelSize(R.dimen.list_divider_padding_left_49dp) :
                        divider.getContext().getResources().getDimensionPixelSize(R.dimen.list_divider_padding_left_88base);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) divider.getLayoutParams();
                lp.setMargins(margin, 0, 0, 0);
                lp.height = divider.getContext().getResources().getDimensionPixelSize(R.dimen.common_bg_frame_line);
                divider.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void initViews(View v) {
        rootView = v;
        listItem = (CommonListItem) v.findViewById(R.id.common_list_item);
        contactHolder = listItem.getContactInfoHolder();
        divider = v.findViewById(R.id.line_divider);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, mPos);
        }
        // Refreshed only while the check is visible, so folder and non-selectable rows never read
        // sharedFile here; e.g. on a selectable file the listener runs, then getCheckIcon returns
        // the icon for the item's current state.
        if (contactHolder.getLeftCheckVisibility() == View.VISIBLE) {
            contactHolder.setLeftCheckResource(sharedFile.getCheckIcon(mActivity));
        }
    }
}
