/*
 * Lists recent files below a header of shortcut entries and lets the user preview, share or pick
 * files. initTitleBar derives titleName from the launching intent and from it sets selectMode and
 * readOnly. initViews builds the list with an adapter whose checkable mode also depends on
 * titleName. In select mode, openFile, confirmSelection and onActivityResult return the chosen
 * files to the caller as a result instead of just previewing them. dirOrFiles is shared with
 * fileAdapter and is indexed by the adapter's stored selection positions. onCreate closes the
 * screen at the end when either login token is empty.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.dao.RecentFileDao;
import com.melvenix.android.model.DirOrFile;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.ui.MelveNixFragmentActivity2;
import com.melvenix.android.ui.adapter.FileListAdapter;
import com.melvenix.android.util.ContactActions;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.FileShareActivity;
import com.dornemex.eas.eclite.ui.util.FileHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyFileActivity extends MelveNixFragmentActivity2 {

    /**
     * Drives selectMode, readOnly, the visibility of the top header entry and the adapter's
     * checkable mode.
     */
    String titleName = "";
    private RelativeLayout topLayout;
    private RelativeLayout uploadLayout;
    private RelativeLayout downloadLayout;
    private RelativeLayout collectionLayout;
    private ListView recentListView;
    private TextView sendButton;
    private LinearLayout noRecentLayout;
    private RecentFileDao fileDao;

    LinearLayout sendFileLayout;
    private boolean selectMode; // 选择模式，即 选择待发送富媒体消息
    /**
     * True for any title other than the choose_file string. shareFile then hides the check list
     * and the send button.
     */
    boolean readOnly;

    /**
     * The backing list handed to FileListAdapter; confirmSelection indexes it by the adapter's
     * position strings.
     */
    List<DirOrFile> dirOrFiles = new ArrayList<>();
    private List<DocInfo> recentFiles = new ArrayList<>();
    private List<DocInfo> pendingFiles = new ArrayList<>();
    FileListAdapter fileAdapter;

    /**
     * Finishes the screen when either the open token or the user token is empty. It runs last in
     * onCreate, after the views and listeners are set up.
     */
    private void checkLoginState() {
        String oToken = ShellPreferences.getInstance().getOpenToken();
        String uToken = ShellPreferences2.getInstance().getToken();
        if (!StringUtils2.isNotEmpty(oToken) || !StringUtils2.isNotEmpty(uToken)) {
            finish();
        }
    }

    private void initDao() {
        fileDao = new RecentFileDao("");
    }

    final void reportPageView() {
        String uri = "XT-0060b6fb-b5e9-4764-a36d-e3be66276586";
        ContactActions.openPerson(this, uri, 1);
    }

    /**
     * A null item is ignored. In select mode, a file with a local path is returned at once as
     * "extra_share_file". Otherwise the preview opens with startDownload under request 0x04, and
     * its result is relayed by onActivityResult case 4. Outside select mode the preview opens
     * without expecting a result.
     */
    final void openFile(DirOrFile dirOrFile) {
        if (dirOrFile != null) {
            if (selectMode) {
                String fpath = FileHelper.getLocalPath(dirOrFile);
                if (fpath != null) {
                    Intent dIntent = new Intent();
                    dIntent.putExtra("extra_share_file", fpath);
                    setResult(RESULT_OK, dIntent);
                    finish();
                } else {
                    Intent previewIntent = new Intent(this, FilePreviewActivity.class);
                    previewIntent.putExtra("previewfile", dirOrFile.fileInfo);
                    previewIntent.putExtra("titleName", titleName);
                    previewIntent.putExtra("startDownload", true);
                    startActivityForResult(previewIntent, 0x04);
                }
            } else {
                Intent intent = new Intent(this, FilePreviewActivity.class);
                intent.putExtra("previewfile", dirOrFile.fileInfo);
                startActivity(intent);
            }
        }
    }

    /**
     * The checked state lives in the check icon's tag, where null counts as unchecked; the adapter
     * keeps positions as strings. For example, tapping unchecked position 3 adds "3", shows the
     * check icon and tags it true; tapping again removes "3".
     */
    final void toggleFileSelection(View itemView, int position) {
        FileListAdapter.FileViewHolder vh = (FileListAdapter.FileViewHolder)itemView.getTag();
        ImageView iconImageView = vh.checkIcon;
        boolean checked = false;
        Object itag = iconImageView.getTag();
        if (itag != null) {
            checked = (Boolean)itag;
        }
        if (!checked) {
            // 选中文件
            fileAdapter.getSelectedPositions().add(String.valueOf(position));
        } else {
            fileAdapter.getSelectedPositions().remove(String.valueOf(position)); //取消文件选中
        }
        // checked -> 反向的
        int iconResId = checked ? R.drawable.file_select_uncheck : R.drawable.file_select_check;
        vh.checkIcon.setImageResource(iconResId);
        // 选中标识
        vh.checkIcon.setTag(!checked);
    }

    private void bindListeners() {
        topLayout.setOnClickListener(new ExtransClickListener(this));
        uploadLayout.setOnClickListener(new UploadClickListener(this));
        downloadLayout.setOnClickListener(new DownloadClickListener(this));
        collectionLayout.setOnClickListener(new FavoritesClickListener(this));
        sendButton.setOnClickListener(new MyFileActionClickListener(this));
        recentListView.setOnItemClickListener(new MyFileItemClickListener(this));
    }

    /**
     * Each stored position string is parsed back to an int and used to index dirOrFiles, keeping
     * selection order. For example, a selection of ["2","0"] returns dirOrFiles[2] then
     * dirOrFiles[0] under "fileList".
     */
    public void confirmSelection() {
        Intent resultIntent = new Intent();
        List<String> selecteds = fileAdapter.getSelectedPositions();
        List<DirOrFile> files = new ArrayList<>();

        int len = selecteds.size();
        for (int i = 0; i < len; i++) {
            String pos = selecteds.get(i);
            DirOrFile dataItem = dirOrFiles.get(Integer.parseInt(pos));
            files.add(dataItem);
        }

        // The cast lets the list travel as a Serializable extra; it is built as an ArrayList.
        resultIntent.putExtra("fileList", (Serializable) files);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    // 打开文件分享
    public void shareFile(String dirOrFileBackId) {
        Intent intent = new Intent(this, FileShareActivity.class);
        intent.putExtra("titleName", dirOrFileBackId);
        intent.putExtra("top_title", titleName);
        // 只读模式不允许分享、发送
        if (readOnly) {
            intent.putExtra("isShowCheckList", false);
            intent.putExtra("isShowSendBtn", false);
        } else {
            intent.putExtra("isShowCheckList", true);
            intent.putExtra("isShowSendBtn", true);
        }

        // 0x04 is 4, which onActivityResult relays unchanged; 0x64 is 100, where only "fileList"
        // is copied into a new result.
        if (selectMode) {
            startActivityForResult(intent, 0x04);
        } else {
            startActivityForResult(intent, 0x64);
        }
    }

    @Override
    protected void initTitleBar() {
        // 设置标题背景色,去除底部横线
        super.initTitleBar();

        mTitleBar.setTitleBgColorAndStyle(R.color.file_common, false, true);
        mTitleBar.setSystemStatusBg(this);

        // 1,顶部栏控件状态处理-title

        Intent intent = getIntent();

        if (intent != null) {
            // A data URI containing "file800901" selects the resource title; otherwise the
            // "titleName" extra is used, which may be null.
            if (intent.getData() != null && !StringUtil.isBlank(intent.getData().toString())
                    && intent.getData().toString().contains("file800901")) {
                titleName = getResources().getString(R.string.wodewenjian);
            } else {
                titleName = intent.getStringExtra("titleName");
            }
        } else {
            titleName = "";
        }
        // Select mode holds only when the title equals this fixed literal exactly.
        selectMode = "\u9009\u62e9\u6587\u4ef6\u64ad\u653e".equals(titleName);
        mTitleBar.setTopTitle(titleName);

        // 预览模式按钮
        mTitleBar.setRightBtnText(getResources().getString(R.string.preview_mode));
        FilePreviewToggleListener listener = new FilePreviewToggleListener(this);
        mTitleBar.setTopRightClickListener(listener);

        // 标题不是“选择文件”时隐藏预览模式按钮，并进入只读模式
        if (!getResources().getString(R.string.choose_file).equals(titleName)) {
            mTitleBar.setRightBtnStatus(View.INVISIBLE);
            readOnly = true;
        }
    }


    public void initViews() {

        // 1,最近文件ListView的header
        LayoutInflater header = LayoutInflater.from(this);
        View myFileHeader = header.inflate(R.layout.myfile_listheadr, null);
        topLayout = (RelativeLayout) myFileHeader.findViewById(R.id.myfile_topc);
        uploadLayout = (RelativeLayout) myFileHeader.findViewById(R.id.myfile_upload);
        downloadLayout = (RelativeLayout) myFileHeader.findViewById(R.id.myfile_download);
        collectionLayout = (RelativeLayout) myFileHeader.findViewById(R.id.myfile_collection);

        noRecentLayout = (LinearLayout) myFileHeader.findViewById(R.id.myfile_norecent_layout); // 最近无文件时使用

        // 文件列表
        recentListView = (ListView) findViewById(R.id.myfile_recent_list);
        // 底部 发送按钮
        sendButton = (TextView) findViewById(R.id.myfile_sendFileBtn);
        // 以下控件为发送文件所需，
        sendFileLayout = (LinearLayout) findViewById(R.id.myfile_linear_sendfile);

        // The header is added as non-selectable and scrolls with the recent-file rows.
        recentListView.addHeaderView(myFileHeader, null, false);

        // Both the choose_file title and the select-mode literal hide the top entry and build a
        // checkable adapter.
        if (getResources().getString(R.string.choose_file).equals(titleName)|| "\u9009\u62e9\u6587\u4ef6\u64ad\u653e".equals(titleName)) {
            topLayout.setVisibility(View.GONE);
            fileAdapter = new FileListAdapter(this, dirOrFiles, true);
        } else {
            fileAdapter = new FileListAdapter(this, dirOrFiles, false);
        }
        recentListView.setAdapter(fileAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled preview or share leaves this
        // screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 4 comes from openFile or from shareFile in select mode; its data is
                // passed back to the caller untouched.
                case 4:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case 100:
                    if (resultCode == Activity.RESULT_OK) {
                        Intent rdata = new Intent();
                        // If the share screen returns no data, nothing is set and the screen stays
                        // open.
                        if (data != null) {
                            List<DirOrFile> fileList = (List<DirOrFile>) data.getExtras().get("fileList");
                            rdata.putExtra("fileList", (Serializable) fileList);
                            setResult(RESULT_OK, rdata);
                            finish();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myfile);
        bindTitleBar(this);
        initViews();
        // The initDao and bindListeners steps need initViews first, since the listeners attach to
        // views that initViews looks up.
        initDao();
        bindListeners();
        checkLoginState();
    }
}
