/*
 * Lists attachments that have been downloaded and can be opened or deleted. loadAnnexList reads
 * every DocumentDao record and keeps those whose stored file "<fileId><extension>" still exists
 * and is not .mp4 or .amr. AnnexAdapter then draws the rows from that same list object.
 * currentPosition marks the one row whose open and delete bar is expanded. Deleting a file removes
 * its record through two background tasks and removes the row from the shared list.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.dao.AttachmentDao;
import com.melvenix.android.dao.DocumentDao;
import com.melvenix.android.model.FileAttachment;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ApkInstaller;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 已下载附件列表页面
 */
public class DownloadedAnnexActivity extends SwipeBackActivity {

    private ListView annexListView;
    AnnexAdapter annexAdapter;
    // 已下载的文件
    private List<FileAttachment> annexList;
    /**
     * -1 means no row is expanded; getView compares each position with this value.
     */
    int currentPosition = -1;

    DocumentDao attachmentDao;
    AttachmentDao annexDao;

    /**
     * 将列表高度设为MATCH_PARENT
     */
    private void resetListHeight() {
        // Applied on each reload, so the list fills the screen whether it is empty or full.
        ViewGroup.LayoutParams params = null;
        params = annexListView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        annexListView.setLayoutParams(params);
    }

    /**
     * Canonicalising both paths resolves ".." and links; the added separator keeps a sibling
     * folder such as "att2" from passing for "att". An IOException means false.
     */
    private static boolean isInsideAttachmentDir(File file) {
        try {
            String basePath = new File(FileUtil.attachmentDir).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    private void deleteRemoteAnnex(String fileId, String from) {
        // Both remote deletions run as background tasks that take the file id; deleteAnnex does
        // not wait for them.
        AsyncTaskUtils.executeTask(new AnnexKeyValueTask(this, fileId, from));
    }

    private void deleteRemoteRecord(String fileId) {
        AsyncTaskUtils.executeTask(new AnnexPathTask(this, fileId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_downloaded_annex);

        attachmentDao = new DocumentDao("");
        annexDao = new AttachmentDao("");
        bindViews();
        // onResume runs loadAnnexList and bindListeners again, so on first launch the list is
        // loaded twice.
        loadAnnexList();
        bindListeners();
    }

    /** 标题栏初始化 */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        getTitleBar().setTopTitle(getString(R.string.files));
        getTitleBar().setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        loadAnnexList();
        bindListeners();
        super.onResume();
    }

    private void notifyDataSetChanged() {
        if (annexAdapter == null) {
            // The placeholder picture is hidden only when the adapter is first created; after
            // that, loadAnnexList shows it again when the list becomes empty.
            findViewById(R.id.containerBody_backPic).setVisibility(View.GONE);
            annexAdapter = new AnnexAdapter(this);
            annexAdapter.setData(annexList);
            annexListView.setAdapter(annexAdapter);
        } else {
            annexAdapter.setData(annexList);
            annexAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从数据库加载已下载的文件到annexList，每次循环验证附件文件是否在磁盘中存在，因为文件可能已被删除，而记录是保存在数据库中
     */
    private void loadAnnexList() {

        // The same ArrayList is cleared and refilled rather than replaced, so the adapter, which
        // keeps this object, sees the new rows.
        if (annexList != null && annexList.size() > 0) {
            annexList.clear();
        }

        List<FileAttachment> fromDb = attachmentDao.findAll();

        if (annexList == null) {
            annexList = new ArrayList<>();
        }

        for (FileAttachment annex : fromDb) {
            String extensionName = "";
            // 如果存在后缀，有点
            if (annex.getFileName() != null && annex.getFileName().lastIndexOf(".") != -1) {
                extensionName = annex.getFileName().substring(annex.getFileName()
                        .lastIndexOf("."));
            }
            // 如果附件后缀不是amr,mp4类型文件并且附件id文件在磁盘中存在
            if (!(extensionName.toLowerCase().equals(".mp4") || extensionName.toLowerCase().equals(
                    ".amr"))
                    && FileUtil.isAttachmentExist(annex.getFileId() + extensionName)) {
                annexList.add(annex);
            }
        }

        resetListHeight();

        if (annexList != null && annexList.size() > 0) {
            notifyDataSetChanged();
        } else {
            findViewById(R.id.containerBody_backPic).setVisibility(View.VISIBLE);
            // With no rows the adapter still holds the now-empty list, so refreshing it clears any
            // rows shown before.
            if (annexAdapter != null) {
                annexAdapter.notifyDataSetChanged();
            }
        }

    }

    private void bindViews() {

        annexListView = (ListView) findViewById(R.id.list_annex);

    }

    private void bindListeners() {
        annexListView.setFocusable(true);

        /**
         * listView item点击函数
         */
        annexListView.setOnItemClickListener(new AnnexItemSelectListener(this));
    }

    /**
     * 已下载附件列表的适配器
     */
    class AnnexAdapter extends BaseAdapter {

        // 操作layout，点击打开和删除layout
        private LinearLayout operationLayout = null;
        // 展开或收起状态图标
        private ImageView operateImage = null;
        /**
         * These view fields are overwritten on every getView call, so they point at the most
         * recently drawn row only.
         */
        private RelativeLayout deleteLayout;
        private RelativeLayout openLayout;
        private LayoutInflater mInflater;
        private TextView timeText = null;
        private TextView sizeText = null;
        private TextView nameText = null;
        private ImageView iconImage = null;
        private List<FileAttachment> list;

        public AnnexAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setData(List<FileAttachment> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // setData must have run first; notifyDataSetChanged always calls it before the adapter
            // is attached.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * getView annexAdapter中的getView函数，负责每行的显示 annexAdapter
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are reused, so every view state set below is set again for each
                // position.
                convertView = mInflater.inflate(R.layout.downloaded_annex_item, null);
            }
            operationLayout = (LinearLayout) convertView.findViewById(R.id.document_operation_layout);
            operateImage = (ImageView) convertView.findViewById(R.id.annex_item_operate_iv);
            iconImage = (ImageView) convertView.findViewById(R.id.annex_style_icon);
            openLayout = (RelativeLayout) convertView.findViewById(R.id.open_operation_layout);
            deleteLayout = (RelativeLayout) convertView.findViewById(R.id.delete_operation_layout);
            timeText = (TextView) convertView.findViewById(R.id.time);
            nameText = (TextView) convertView.findViewById(R.id.name);
            sizeText = (TextView) convertView.findViewById(R.id.size);

            sizeText.setText(StringUtils2.formatFileSize(list.get(position).getFileSize()));
            // 没有下载时间时按0处理
            String downloadTime = list.get(position).getDownloadTime();
            if (!StringUtils2.isNotEmpty(downloadTime)) {
                // A missing time becomes 0, i.e. the Unix epoch; a non-empty value must be a
                // number of milliseconds for Long.parseLong.
                downloadTime = "0";
            }
            long lStartTime = Long.parseLong(downloadTime);

            Date date = new Date(lStartTime);
            timeText.setText(CommonUtils.formatDateTimeSmart(date));
            String name = list.get(position).getFileName();
            nameText.setText(name);

            // 当前选中项展开操作栏
            if (position == currentPosition) {
                operationLayout.setVisibility(View.VISIBLE);
                operateImage.setImageResource(R.drawable.login_btn_droplist_normal);
            } else {
                operateImage.setImageResource(R.drawable.common_btn_vector_normal);
                operationLayout.setVisibility(View.GONE);
            }

            // New listeners are bound on each call so that a recycled row acts on its current
            // position.
            openLayout.setOnClickListener(new AnnexPrimaryClickListener(this, position));
            deleteLayout.setOnClickListener(new AnnexSecondaryClickListener(this, position));
            String extensionName = "";
            // 如果存在后缀，有点
            if (name != null && name.lastIndexOf('.') != -1) {
                extensionName = name.substring(name.lastIndexOf('.'));
                extensionName = extensionName.toLowerCase();
            }

            if (StringUtils3.isEmpty(extensionName)) {
                iconImage.setImageResource(R.drawable.file_img_blank_normal);
            } else if (extensionName.equals(".doc") || extensionName.equals(".docx")) {
                iconImage.setImageResource(R.drawable.file_img_doc_normal);
            } else if (extensionName.equals(".pdf")) {
                iconImage.setImageResource(R.drawable.file_img_pdf_normal);
            } else if (extensionName.equals(".ppt") || extensionName.equals(".pptx")) {
                iconImage.setImageResource(R.drawable.file_img_ppt_normal);
            } else if (extensionName.equals(".xls") || extensionName.equals(".xlsx")) {
                iconImage.setImageResource(R.drawable.file_img_xls_normal);
            } else if (extensionName.equals(".txt")) {
                iconImage.setImageResource(R.drawable.file_img_txt_normal);
            } else if (extensionName.equals(".rar") || extensionName.equals(".zip")) {
                iconImage.setImageResource(R.drawable.file_img_zip_normal);
            } else {
                iconImage.setImageResource(R.drawable.file_img_blank_normal);
            }
            return convertView;

        }

        public void openAnnex(int position) {
            // Builds "<attachmentDir><fileId><extension>", the same name loadAnnexList checked
            // for, with the extension's case unchanged.
            StringBuffer path = new StringBuffer(FileUtil.attachmentDir);
            path.append(annexList.get(position).getFileId());
            if (annexList.get(position).getFileName() != null
                    && annexList.get(position).getFileName().lastIndexOf('.') != -1) {
                path.append(annexList.get(position).getFileName()
                        .substring(annexList.get(position).getFileName().lastIndexOf('.')));
            }
            File file = new File(path.toString());
            // A path outside the attachment directory is ignored without any message.
            if (!isInsideAttachmentDir(file)) {
                return;
            }
            ApkInstaller apkInstall = new ApkInstaller();
            apkInstall.openFile(annexList.get(position).getFileName(), file, DownloadedAnnexActivity.this, null);
        }

        public void deleteAnnex(int position) {
            StringBuffer path = new StringBuffer(FileUtil.attachmentDir);
            path.append(annexList.get(position).getFileId());
            if (annexList.get(position).getFileName() != null
                    && annexList.get(position).getFileName().lastIndexOf('.') != -1) {
                path.append(annexList.get(position).getFileName()
                        .substring(annexList.get(position).getFileName().lastIndexOf('.')));
            }
            File file = new File(path.toString());
            boolean deleteFlag;
            // The file is deleted only when its canonical path lies inside the attachment
            // directory and it exists; anything else reports the delete error.
            if (file != null && isInsideAttachmentDir(file) && file.exists()) {
                deleteFlag = file.delete();
            } else {
                deleteFlag = false;
            }
            if (deleteFlag) {
                // Records are dropped remotely only after the local file is gone, so a failed
                // delete leaves the record and the row as they were.
                deleteRemoteAnnex(annexList.get(position).getFileId(), "");
                deleteRemoteRecord(annexList.get(position).getFileId());
                // 更新listview 数据源
                annexList.remove(position);
                // 重新绑定 数据
                notifyDataSetChanged();
                ToastUtils.showToastWithDuration(getBaseContext(),
                        getResources().getString(R.string.delete_file_success), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToastWithDuration(getBaseContext(),
                        getResources().getString(R.string.delete_file_error), Toast.LENGTH_SHORT);
            }
        }
    }

}
