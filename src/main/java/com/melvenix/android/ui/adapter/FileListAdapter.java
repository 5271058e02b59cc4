/*
 * Backs a list of folders and files, filling each DirOrFile row into a recycled item view through
 * FileViewHolder. Folder rows, and file rows with isConcration set, get a folder icon and arrow
 * but no checkbox or size. Plain file rows get a type icon (a thumbnail for the JPG icon type),
 * size and owner, plus a check icon when showCheckbox is on. Selection is kept as string positions
 * in selectedPositions. CheckClickListener changes that list, and getView reads it back so
 * recycled views show the right state.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.DirOrFile;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    public List<DirOrFile> dirOrFiles;
    private Context context;
    /**
     * Positions are stored as decimal strings, so row 3 is kept as "3". CheckClickListener adds
     * and removes the same form and getView compares with it. The field is package-visible so that
     * listener can reach it.
     */
    List<String> selectedPositions = new ArrayList<>();
    private boolean showCheckbox;
    private int position;
    private ViewGroup parentGroup;

    /**
     * Returns the same list object the adapter uses, so changes made by the caller affect which
     * rows are drawn checked.
     */
    public List<String> getSelectedPositions() {
        return selectedPositions;
    }

    public ViewGroup getParentGroup() {
        return parentGroup;
    }

    /**
     * getView calls this for every row it fills, so these fields hold the last row drawn rather
     * than a chosen one.
     */
    public void setParentAndPosition(ViewGroup parentGroup, int position) {
        this.parentGroup = parentGroup;
        this.position = position;

    }

    /**
     * Affects plain file rows only, and only when they are next drawn, for example after
     * notifyDataSetChanged.
     */
    public void setShowCheckbox(boolean showCheckbox1) {
        this.showCheckbox = showCheckbox1;
    }

    public FileListAdapter(Context context, List<DirOrFile> dirOrFiles, boolean showCheckbox) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dirOrFiles = dirOrFiles;
        this.showCheckbox = showCheckbox;
    }

    /**
     * dirOrFiles is read with no null check, so it must be set before the list asks for rows.
     */
    public int getCount() {
        return dirOrFiles.size();
    }

    public Object getItem(int arg0) {
        return dirOrFiles.get(arg0);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A reused convertView first has its check icon reset to unchecked and its arrow hidden, so
     * nothing from the row it last showed carries over.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        FileViewHolder holder = null;
        //每次converView都要检查
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.fag_xtshare_file_item, null);
            holder = new FileViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
            holder.checkIcon.setImageResource(R.drawable.file_select_uncheck);
            holder.nextDirIcon.setVisibility(View.GONE);
        }
        setParentAndPosition(parent, position);

        final DirOrFile dirOrFile = dirOrFiles.get(position);
        // Folder branch: taken when dirInfo is present or the file has isConcration set. When
        // dirInfo is null, fileInfo is read here, so one of the two must be non-null.
        if (dirOrFile.dirInfo != null || dirOrFile.fileInfo.isConcration) {
            if (dirOrFile.dirInfo != null) {
                holder.fileNameView.setText(dirOrFile.dirInfo.boxName);
                // The time strings are parsed with Long.parseLong, so a non-numeric value throws
                // NumberFormatException.
                holder.createTimeView.setText(DateUtils2.formatDateTime(Long.parseLong(dirOrFile.dirInfo.updateTime)));
                holder.createTimeMinView.setText(DateUtils2.formatHourMinute(Long.parseLong(dirOrFile.dirInfo.updateTime)));
            } else {
                holder.fileNameView.setText(dirOrFile.fileInfo.fileName);
                holder.createTimeView.setText(DateUtils2.formatDateTime(Long.parseLong(dirOrFile.fileInfo.time)));
                holder.createTimeMinView.setText(DateUtils2.formatHourMinute(Long.parseLong(dirOrFile.fileInfo.time)));
            }
            holder.checkIcon.setVisibility(View.GONE);
            holder.nextDirIcon.setVisibility(View.VISIBLE);
            // Cancels any Glide load still bound to this recycled ImageView, so a late thumbnail
            // from an earlier row cannot replace the folder icon.
            Glide.clear(holder.fileTypeIcon);
            if (dirOrFile.dirInfo != null) {
                holder.fileTypeIcon.setImageResource(getFolderIcon(dirOrFile.dirInfo.boxName));
            } else {
                holder.fileTypeIcon.setImageResource(getFolderIcon(dirOrFile.fileInfo.fileName));
            }

            holder.fileSizeView.setVisibility(View.GONE);
            holder.ownerView.setText("");
        } else if (dirOrFile.fileInfo != null) {
            holder.fileNameView.setText(dirOrFile.fileInfo.fileName);
            if (showCheckbox) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
            holder.nextDirIcon.setVisibility(View.GONE);


            // The icon is chosen from the extension and the encrypted flag. Only the large JPG
            // icon leads to a thumbnail load built from the file ID, with that icon passed along
            // as the default.
            int resId = ImageUtils.getFileIconRes(dirOrFile.fileInfo.fileExt, false, dirOrFile.fileInfo.encrypted);
            if (resId == R.drawable.file_img_jpg_big_normal || resId == R.drawable.file_img_jpg_big_normal) {
                String url = ImageLoaderUtils.buildImageUrl(dirOrFile.fileInfo.fileID, "thumbnail");
                ImageLoaderUtils.displayFaded(context, url, holder.fileTypeIcon, resId, false);
            } else {
                Glide.clear(holder.fileTypeIcon);
                holder.fileTypeIcon.setImageResource(resId);
            }

            holder.fileSizeView.setVisibility(View.VISIBLE);
            holder.fileSizeView.setText(StringUtil.formatFileSize(String.valueOf(dirOrFile.fileInfo.length)));
            holder.createTimeView.setText(DateUtils2.formatDateTime(Long.parseLong(dirOrFile.fileInfo.time)));
            holder.createTimeMinView.setText(DateUtils2.formatHourMinute(Long.parseLong(dirOrFile.fileInfo.time)));
            // A blank owner name clears the owner text.
            if (!StringUtil.isNullOrBlank(dirOrFile.fileInfo.ownerName)) {
                holder.ownerView.setText(dirOrFile.fileInfo.ownerName);
            } else {
                holder.ownerView.setText("");
            }

            // Re-applies a saved selection. Rows not in the list keep the unchecked icon left by
            // the reset above or by a fresh inflate.
            if (selectedPositions.contains(String.valueOf(position))) {
                holder.checkIcon.setImageResource(R.drawable.file_select_check);
                holder.checkIcon.setTag(true);
            }
        }

        // A new listener is made on each bind, so a tap acts on the position this view shows now.
        holder.checkIcon.setOnClickListener(new CheckClickListener(this, position));

        return convertView;
    }


    /**
     * Returns the folder drawable whatever name is passed.
     */
    private int getFolderIcon(String name) {
        int resId = R.drawable.file_img_folder_normal;
        return resId;
    }

    /**
     * Looks up each child view once per inflate, so recycled rows skip repeated findViewById
     * calls.
     */
    public class FileViewHolder {
        public TextView fileNameView, fileSizeView, createTimeView, ownerView, createTimeMinView;
        public ImageView fileTypeIcon;
        public ImageView checkIcon;
        public ImageView nextDirIcon;

        public FileViewHolder(View convertView) {
            fileNameView = (TextView) convertView.findViewById(R.id.fileName);
            fileTypeIcon = (ImageView) convertView.findViewById(R.id.filType);
            nextDirIcon = (ImageView) convertView.findViewById(R.id.nextDir);//文件夹的箭头
            checkIcon = (ImageView) convertView.findViewById(R.id.share_file_item_iv_check);//设置图标被选择的状况示图
            createTimeView = (TextView) convertView.findViewById(R.id.createTime);
            fileSizeView = (TextView) convertView.findViewById(R.id.fileSize);
            ownerView = (TextView) convertView.findViewById(R.id.tv_fileowner);
            createTimeMinView = (TextView) convertView.findViewById(R.id.createTimeMin);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
