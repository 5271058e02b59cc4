/*
 * Shows the attachments passed in by intent as a list, marks each one whose file already sits in
 * FileUtil.attachmentDir, and on tap either opens DownloadAttachmentActivity or hands the local
 * file to ApkInstaller. readIntentData fills statusId, attachments and comeFrom from the intent
 * and feeds them to the adapter through notifyDataSetChanged. It runs in onCreate and again in
 * every onResume, so rows are checked against the disk again after the user returns from the
 * download page. AttachmentAdapter.getView tags each row view with 1 when the file exists and 0
 * otherwise, and onItemClick reads that tag to choose its branch. findListView must run before
 * readIntentData, since the adapter is set on attachmentList.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.dao.DocumentDao;
import com.melvenix.android.model.FileAttachment;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ApkInstaller;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;

import java.io.File;
import java.util.List;

/**
 * 微博附件列表Activity
 *
 */
public class TimelineMoreAttachmentsActivity extends SwipeBackActivity implements
        AdapterView.OnItemClickListener {
    private ListView attachmentList;

    /**
     * Timeline id from the intent extra timeline_id, passed on unchanged to the download page.
     */
    private String statusId;
    /**
     * List read from the intent extra attachment; ListView positions index straight into it, and
     * the adapter is handed this same reference.
     */
    private List<FileAttachment> attachments;
    List<FileAttachment> pendingAttachments;
    /**
     * Extra comefrom: null or empty picks the weibo_file title, anything else picks email_file; it
     * is also forwarded to the download page.
     */
    private String comeFrom;

    DocumentDao attachmentDao;
    Context mContext;
    private AttachmentAdapter attachmentAdapter;

    /**
     * Binds one row per attachment: size, name, an icon chosen by extension, and a downloaded mark
     * when a file named fileId plus extension exists in FileUtil.attachmentDir.
     */
    public class AttachmentAdapter extends BaseAdapter {
        private List<FileAttachment> attachments;
        private LayoutInflater mInflater;
        private ImageView attachIcon;
        private ImageView downloadedIcon;
        private TextView nameText;
        private TextView sizeText;

        /**
         * Result of the last disk check, 1 for found and 0 for missing; it is copied into the
         * row's tag for onItemClick.
         */
        private int downloadState = 0;

        public AttachmentAdapter(Context context,
                                 List<FileAttachment> attachments, String timelineId) {
            this.attachments = attachments;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Swaps the backing list; the caller must follow with notifyDataSetChanged for the
         * ListView to redraw.
         */
        public void setAttachments(List<FileAttachment> attachments) {
            this.attachments = attachments;
        }

        @Override
        public int getCount() {
            // A null list shows zero rows rather than failing.
            return attachments != null ? attachments.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return attachments != null ? attachments.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when the ListView has no recycled view to offer; otherwise the old
                // row view is rebound.
                convertView = mInflater.inflate(R.layout.more_download_attachments_item, null);
            }
            // Rows whose name is empty or the literal text null are returned without setting any
            // field or tag.
            if (StringUtils2.isNotEmpty(attachments.get(position).getFileName()) && !attachments.get(position).getFileName().equals("null")){
                attachIcon = (ImageView) convertView.findViewById(R.id.attach_icon);
                downloadedIcon = (ImageView) convertView.findViewById(R.id.downloaded_icon);
                nameText = (TextView) convertView.findViewById(R.id.name);
                sizeText = (TextView) convertView.findViewById(R.id.size);

                //判断显示大小
                sizeText.setText(StringUtils2.formatFileSize(attachments
                        .get(position).getFileSize()));
                //判断文件是否存在(* 从文件夹中看看是否存在文件)
                String localFileName = attachments.get(position).getFileId()
                        + (attachments.get(position).getFileName()
                        .lastIndexOf('.') >= 0 ? attachments.get(position)
                        .getFileName().substring(
                                attachments.get(position).getFileName()
                                        .lastIndexOf('.')) : "");

                // Local name is the file id plus the text from the last dot of the original name:
                // id 42 with report.final.pdf gives 42.pdf, while a name with no dot, such as
                // README, gives just 42.
                File file = new File(FileUtil.attachmentDir + localFileName);
                if (file.exists()) {
                    downloadedIcon.setVisibility(View.VISIBLE);
                    downloadedIcon.setFocusable(false);

                    // Runs each time this row is bound with its file present, so the DAO call
                    // repeats on every scroll or refresh.
                    attachmentDao.saveIfAbsent(attachments.get(position));

                    downloadState = 1;
                } else {
                    downloadedIcon.setVisibility(View.GONE);
                    downloadState = 0;
                }
                //位信息与点击处理
                convertView.setTag(downloadState);
                //判断文件icon
                String fileName = attachments.get(position).getFileName();
                nameText.setText(fileName);
                String sb;
                // The extension is taken from the last dot and lowercased, so Report.PDF gives
                // .pdf; with no dot the whole name is lowercased, which matches none of the cases
                // below and gets the blank icon.
                if(fileName.lastIndexOf('.')>=0){
                    sb = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
                }else{
                    sb = fileName.toLowerCase();
                }

                if(StringUtils3.isEmpty(sb)){
                    attachIcon.setImageResource(R.drawable.file_img_blank_normal);
                }else if(sb.equals(".doc")||sb.equals(".docx")) {
                    attachIcon.setImageResource(R.drawable.file_img_doc_normal);
                }else if(sb.equals(".pdf")) {
                    attachIcon.setImageResource(R.drawable.file_img_pdf_normal);
                }else if(sb.equals(".ppt")||sb.equals(".pptx")) {
                    attachIcon.setImageResource(R.drawable.file_img_ppt_normal);
                }else if(sb.equals(".xls")||sb.equals(".xlsx")) {
                    attachIcon.setImageResource(R.drawable.file_img_xls_normal);
                }else if(sb.equals(".txt")) {
                    attachIcon.setImageResource(R.drawable.file_img_txt_normal);
                }else if(sb.equals(".rar")||sb.equals(".zip")) {
                    attachIcon.setImageResource(R.drawable.file_img_zip_normal);
                }else {
                    attachIcon.setImageResource(R.drawable.file_img_blank_normal);
                }
            }
            return convertView;
        }
    }

    /**
     * Starts DownloadAttachmentActivity with the tapped attachment plus the comefrom and
     * timeline_id values read from this screen's own intent.
     */
    private void openDownloadPage(int position) {
        Intent intent = new Intent();
        intent.putExtra("comefrom", comeFrom);
        // The cast relies on FileAttachment being Parcelable, as the list was read with
        // getParcelableArrayListExtra.
        intent.putExtra("attachment", (Parcelable) attachments.get(position));
        intent.putExtra("timeline_id", statusId);

        intent.setClass(TimelineMoreAttachmentsActivity.this,
                DownloadAttachmentActivity.class);
        this.startActivity(intent);
    }

    /**
     * Creates and sets the adapter on the first call; later calls reuse it and only swap in the
     * current list, so onResume refreshes rows without rebuilding the adapter.
     */
    private void notifyDataSetChanged() {
        if (attachmentAdapter == null) {
            attachmentAdapter = new AttachmentAdapter(mContext,
                    attachments, statusId);
            attachmentList.setAdapter(attachmentAdapter);
        } else {
            attachmentAdapter.setAttachments(attachments);
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            statusId = intent.getStringExtra("timeline_id");

            // Null when the extra is missing; the adapter then shows no rows.
            attachments = intent.getParcelableArrayListExtra("attachment");

            comeFrom = intent.getStringExtra("comefrom");
            if (!StringUtils2.isNotEmpty(comeFrom)) {
                getTitleBar().setTopTitle(getResources().getString(R.string.weibo_file));
            } else {
                getTitleBar().setTopTitle(getResources().getString(R.string.email_file));
            }
        }
        // Runs even when there is no intent, so the adapter exists once findListView has set
        // attachmentList.
        notifyDataSetChanged();
    }

    private void findListView() {
        attachmentList = (ListView) findViewById(R.id.list_timeline_annex);
    }

    private void bindItemClick() {
        attachmentList.setOnItemClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setRightBtnIcon(R.drawable.selector_common_btn_file);
        getTitleBar().setTopRightClickListener(new TimelineAttachmentsClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_timeline_more_attachments);
        mContext = TimelineMoreAttachmentsActivity.this;
        attachmentDao = new DocumentDao("");
        // Order matters: the list view must be found before readIntentData sets its adapter and
        // before bindItemClick attaches the listener.
        findListView();
        readIntentData();
        bindItemClick();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tag of 0, or no tag, opens the download page. Any other value opens the file already on disk.
        Object tag = view.getTag();
        int state = tag instanceof Integer ? (Integer) tag : 0;
        if (state == 0) {
            openDownloadPage(position);
        } else {
            File file;
            // Without a stored local path, the file is rebuilt with the same fileId plus last-dot
            // extension rule getView used to set the tag, so the file opened is the one that was
            // found.
            if (attachments.get(position).getLocalPath() == null
                    || attachments.get(position).getLocalPath().equals("")) {
                String fileName = attachments.get(position).getFileName();
                StringBuffer sb = new StringBuffer();
                sb.append(FileUtil.attachmentDir)
                        .append(attachments.get(position).getFileId())
                        .append(fileName.lastIndexOf('.') >= 0
                                ? fileName.substring(fileName.lastIndexOf('.')) : "");
                file = new File(sb.toString());
            } else {
                file = new File(attachments.get(position).getLocalPath());
            }
            // The attachment's file name and the resolved file go to ApkInstaller.install, with
            // this activity as the context and null as the last argument.
            ApkInstaller apkInstaller = new ApkInstaller();
            apkInstaller.install(attachments.get(position).getFileName(),
                    file, TimelineMoreAttachmentsActivity.this, null);
        }
    }

    @Override
    protected void onResume() {
        // Re-reading the intent on each resume reruns the disk check in getView, so a file fetched
        // on the page opened by openDownloadPage shows its mark on return; on first launch this
        // follows the same call made in onCreate.
        readIntentData();
        bindItemClick();
        super.onResume();
    }

}
