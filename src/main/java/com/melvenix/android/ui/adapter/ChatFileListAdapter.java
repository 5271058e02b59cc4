/*
 * Binds a list of chat file records to rows of an adapter view and routes each row's taps to
 * preview, download or share screens. getView fills a cached holder per row, checks the local file
 * path to decide whether the download button shows, and attaches one listener object per tap
 * target that calls back into openPreview or shareFile. Those screens receive a copy made by
 * copyFileInfo, which stamps the adapter's groupId onto it, so setGroupId should run before rows
 * are bound or tapped. An optional FileActionListener is told about previews and downloads.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.client.R;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.DocInfo;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.FileShareActivity;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.File;
import java.util.List;

public class ChatFileListAdapter extends BaseAdapter
{    
    /**
     * Package-private so the click listeners in this package can start activities and build
     * dialogs with it.
     */
    Activity activity;
    private LayoutInflater mInflater;
    private String groupId;
    /**
     * When false, getView leaves every row's status label hidden.
     */
    private boolean showReadStatus = false;
    /**
     * Package-private because DownloadClickListener also notifies it.
     */
    FileActionListener itemActionListener;
    /**
     * Held by reference; after callers change it they must call notifyDataSetChanged so rows are
     * rebound.
     */
    public List<DocInfo> fileList;
    
    /**
     * groupId stays null until setGroupId is called, and copies made before then carry null in
     * threadId and groupId.
     */
    public ChatFileListAdapter(Activity activity, List<DocInfo> fileList)
    {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
        this.fileList = fileList;
    }

    /**
     * A null record returns before anything runs. Otherwise the listener is notified first, then
     * FilePreviewActivity starts for a result under request code 99, so the activity's
     * onActivityResult sees it under that code. isDownload travels as startDownload: the content
     * tap passes false, the download paths pass true. The sender's person record is looked up in
     * the cache by the copy's userId.
     */
    final void openPreview(DocInfo fileInfo, boolean isDownload) {

        if (null == fileInfo) {
            return;
        }
        if(itemActionListener!=null){
            itemActionListener.onFileAction(fileInfo);
        }
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        DocInfo info = copyFileInfo(fileInfo);
        intent.putExtra("previewfile", info);
        intent.putExtra("startDownload", isDownload);
        intent.putExtra("fromwherekey", "fromwheremsgvalue");
        intent.putExtra("fromwherekey", "fromwheremsgvalue");
        intent.putExtra("filefromdetail", Cache.getPersonByWbUserId(info.userId));
        intent.putExtra("fileSendUserId", info.userId);
        intent.putExtra("fileSendPersonId", info.personId);
        activity.startActivityForResult(intent, 99);
    }
    
    /**
     * Checks a copy so the path is built from a record carrying the adapter's groupId, the same
     * form the preview screen receives; only the file's existence at that path counts.
     */
    private boolean isFileDownloaded(DocInfo info)
    {
        DocInfo fileInfo = copyFileInfo(info);
        String file_apth = ApiRequests.getFilePath(fileInfo);
        File file = new File(file_apth);
        return file.exists();
    }
    
    /**
     * threadId and groupId both come from the adapter's groupId rather than from the source
     * record; any DocInfo field not copied here keeps its default value in the new record.
     */
    final DocInfo copyFileInfo(DocInfo info){
        DocInfo fileInfo = new DocInfo();
        fileInfo.fileExt = info.fileExt;
        fileInfo.contentType = info.contentType;
        fileInfo.fileID = info.fileID;
        fileInfo.fileName = info.fileName;
        fileInfo.length = info.length;
        fileInfo.messageId = info.messageId;
        fileInfo.userName = info.userName;
        fileInfo.time = info.time;
        fileInfo.userId = info.userId;
        fileInfo.threadId = groupId;
        fileInfo.groupId = groupId;
        fileInfo.encrypted = info.encrypted;
        fileInfo.personId = info.personId;
        return fileInfo;
    }
    
    /**
     * 分享文件
     * @param info
     */
    final void shareFile(DocInfo info){
        // Started without a result, unlike the preview; the share screen gets the uploader's user
        // id and a fresh copy of the record.
        Intent intent = new Intent(activity, FileShareActivity.class);
        intent.putExtra("filepersonshareiconkey", true);
        intent.putExtra("extra_wbuserid_key", info.userId);
        intent.putExtra("filepersonshareiconinfokey", copyFileInfo(info));
        activity.startActivity(intent);
    }

    public void setItemActionListener(FileActionListener callback){
        this.itemActionListener = callback;
    }
    
    public void setShowReadStatus(boolean showReadStatus)
    {
        this.showReadStatus = showReadStatus;
    }
    
    @Override
    public int getCount()
    {
        return fileList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A new row view is inflated and given a holder only when none is passed in; otherwise the
        // holder saved in its tag is reused, so every field below is set again for each row.
        FileItemViewHolder holder;
        if (view == null)
        {
            // 通过LayoutInflater实例化布局
            view = mInflater.inflate(R.layout.fag_chatfile_item, null);
            holder = new FileItemViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (FileItemViewHolder)view.getTag();
        }
        DocInfo info = fileList.get(position);
        
        int type = ImageUtils.getFileIconRes(info.fileExt, false, info.encrypted);
        // The icon depends on extension and encryption. For the picture icon the row loads a
        // server thumbnail by file id, with that icon as placeholder; any other icon is shown
        // directly.
        if (type != R.drawable.file_img_jpg_big_normal
            && type != R.drawable.file_img_jpg_big_normal)
        {
            holder.fileTypeIcon.setImageResource(type);
        }
        else
        {
            String imageUrl = ImageLoaderUtils.buildImageUrl(info.fileID, "thumbnail");
            ImageLoaderUtils.displayFaded(activity, imageUrl, holder.fileTypeIcon, type, false);
        }
        
        // The length is turned into a string before formatting, so a length of 0 still goes
        // through the formatter.
        holder.fileSizeView.setText(StringUtil.formatFileSize(String.valueOf(info.length)));
        // Both fields parse the same string, so a non-numeric time clears both.
        try
        {
            // Long.parseLong also throws NumberFormatException for a null time, so that case
            // clears both fields too.
            holder.createTimeView.setText(DateUtils2.formatDay(Long.parseLong(info.time)));
            holder.createTimeMinView.setText(DateUtils2.formatHourMinute(Long.parseLong(info.time)));
        }
        catch (NumberFormatException e)
        {
            holder.createTimeView.setText("");
            holder.createTimeMinView.setText("");
        }
        holder.ownerView.setText(info.userName);
        holder.fileNameView.setText(info.fileName);
        
        // 按钮显示
        boolean isDownloaded = isFileDownloaded(info);
        // The button disappears once the file exists at its local path, and that same result
        // decides what the download listener does.
        if (isDownloaded)
        {
            holder.downloadView.setVisibility(View.GONE);
        }
        else
        {
            holder.downloadView.setVisibility(View.VISIBLE);
        }
        
        // Reset before binding because a recycled view may still show the label from its previous
        // row.
        holder.statusView.setVisibility(View.GONE);
        DocInfo preInfo = null;
        // The first row has no predecessor, so preInfo stays null and the label always shows
        // there.
        if (position > 0)
        {
            preInfo = getItemAt(position - 1);
        }
        
        // The label works as a group header: it shows on the first row and wherever the read state
        // differs from the row above. Example: read, read, unread shows labels on rows 0 and 2
        // only.
        if(showReadStatus){
            String readStatus = "";
            if(info.isRead){
                readStatus = holder.statusView.getContext().getResources().getString(R.string.notification_msg_read).toString();
            }else{
                readStatus = holder.statusView.getContext().getResources().getString(R.string.notification_msg_unread).toString();
            }
            if(preInfo == null){
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(readStatus);
            }else{
                boolean preIsRead = preInfo.isRead;
                boolean currIsRead = info.isRead;
                if(preIsRead != currIsRead){
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText(readStatus);
                }
            }
            
        }
            
        
        // New listeners are made on every bind so each captures this row's record and downloaded
        // state.
        holder.downloadView.setOnClickListener(new DownloadClickListener(this, isDownloaded, info));
        holder.contentView.setOnClickListener(new PreviewClickListener(this, info));
        holder.ownerView.setOnClickListener(new FileShareClickListener(this, info));
        
        return view;
    }
    
    /**
     * Looks up each child view once per inflated row; getView keeps it in the row's tag.
     */
    public class FileItemViewHolder
    {
        public TextView fileNameView;
        public ImageView fileTypeIcon;
        public TextView downloadView;
        public TextView createTimeView;
        public TextView fileSizeView;
        public TextView ownerView;
        public TextView statusView;
        public View contentView;
        public TextView createTimeMinView;
        
        public FileItemViewHolder(View convertView)
        {
            fileNameView = (TextView)convertView.findViewById(R.id.fileName);
            fileTypeIcon = (ImageView)convertView.findViewById(R.id.filType);
            downloadView = (TextView)convertView.findViewById(R.id.download);
            createTimeView = (TextView)convertView.findViewById(R.id.createTime);
            fileSizeView = (TextView)convertView.findViewById(R.id.fileSize);
            ownerView = (TextView)convertView.findViewById(R.id.tv_fileowner);
            statusView = (TextView)convertView.findViewById(R.id.status_tv);
            contentView = convertView.findViewById(R.id.content_view);
            createTimeMinView = (TextView)convertView.findViewById(R.id.createTimeMin);
        }
    }

    /**
     * Positions outside the list throw IndexOutOfBoundsException, so callers must pass a valid
     * position.
     */
    public DocInfo getItemAt(int position)
    {
        return fileList.get(position);
    }

    /**
     * Call after changing fileList so every visible row is rebound.
     */
    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }
    
    /**
     * Only copies made after this call pick up the new value, since copyFileInfo reads it at copy
     * time.
     */
    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    //列表项点击回调事件
    public interface FileActionListener{
        /**
         * Called by openPreview before the preview starts, and by the download listener after it
         * hands over an already downloaded file.
         */
        public void onFileAction(DocInfo fileInfo);
    }
}
