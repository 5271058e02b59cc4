/*
 * Shows a download screen for one file and opens the file once it is stored. onCreate reads either
 * an outside URL or a FileAttachment from the Intent, derives the display name and icon, and then
 * submits one request to the limited engine of NetworkManager. The listener and callback objects
 * all receive this activity, and they share its downloadTaskId, localPath, storedFileName and
 * fileName fields. When the file is stored, openDownloadedFile compares the file's tail with a
 * digest of the package name to choose between WPS and ApkInstaller. When FeatureFlags enables
 * WPS, the client service is started and bound so that OpenFileThread can pass the file to
 * officeService.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.moffice.demo.client.MOfficeClientService;

import app.support.FeatureFlags;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.AttachmentDao;
import com.melvenix.android.dao.DocumentDao;
import com.melvenix.android.model.FileAttachment;
import com.melvenix.android.network.FileDownloadRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.UriDownloadRequest;
import com.melvenix.android.request.RequestFactory;
import com.melvenix.android.ui.KDBaseFragmentActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.ApkInstaller;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.FileCrypto;
import com.melvenix.android.util.FileUtil;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.io.File;
import java.io.IOException;

public class DownloadAttachmentActivity extends KDBaseFragmentActivity {

    /**
     * Id returned by submitRequest for whichever download was started, URL or attachment; it stays
     * 0 when no request was submitted.
     */
    int downloadTaskId;

    // 下载按钮
    RelativeLayout downloadLayout;

    // 下载进度条
    ProgressBar progressBar;

    // 下载进度文本
    TextView progressText;

    // 注意不同url下载方式，和从附件下载的方式，不一样
    // 附件下载用FileDownloadRequest
    private FileDownloadRequest downloadTask;

    // 附件下载显示的名称，比如x.doc
    private TextView nameText;
    private Context mContext;

    private RelativeLayout backLayout;
    NetworkManager networkManager;
    String fileName = "";
    AlertDialog alertDialog;
    /**
     * First holds the temporary download path (".tmp" for URLs, ".temp" for attachments). When the
     * file already exists it is reset to the final path before openDownloadedFile reads it.
     */
    String localPath;
    /**
     * 被点击的附件 如果有url，就不需要这个了
     */
    FileAttachment attachment;
    String timelineId;
    String comeFrom;
    /**
     * 附件的存储名称，比如d4c4b73f-de7a-4bdd-b119-f60a87985305.doc
     */
    String storedFileName = "";

    /**
     * When non-null, onCreate takes the URL path and attachment may be absent; when null,
     * attachment must be present because updateTitleAndIcon reads its file name.
     */
    String outsideUrl;

    private LinearLayout progressLayout;
    DocumentDao attachmentDao;
    AttachmentDao annexDao;
    private Button backVideoButton;
    private ImageView icon;

    ActionBar mActionBar;
    private TitleBar mTitleBar;


    /**
     * The calls are ordered: readIntentExtras must run before updateTitleAndIcon, which reads
     * outsideUrl and attachment, and updateTitleAndIcon must run before either download method,
     * because both build local paths from fileName.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_download_attachment);
        mContext = this;
        networkManager = NetworkManager.getInstance();
        attachmentDao = new DocumentDao("");
        annexDao = new AttachmentDao("");
        initTitleBar();
        initView();
        readIntentExtras();
        bindListeners();
        updateTitleAndIcon();

        // Only null selects the attachment path, so an empty outsideUrl still goes to
        // downloadFromUrl, while the name then comes from the attachment.
        if (outsideUrl != null) {
            downloadFromUrl();
        } else {
            downloadFromAttachment();
        }
        // 启动WPS客户端服务并绑定
        if (FeatureFlags.isWpsEnabled()) {
            startService(new Intent(this, MOfficeClientService.class));
            bindWpsService();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService is called only when serviceBound is true.
        if (serviceBound) unbindService(serviceConnection);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 按返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Only the first ACTION_DOWN of Back is consumed; key repeats and the ACTION_UP are passed
        // on, and the confirmation dialog replaces the default finish.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            stopDownload();
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    public void initTitleBar() {

        mActionBar = getSupportActionBar();

        mTitleBar = new TitleBar(this);
        mActionBar.setCustomView(mTitleBar);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        mTitleBar.setLeftBtnIcon(R.drawable.selector_common_btn_back);
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_file);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);

    }

    public void initView() {
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        downloadLayout = (RelativeLayout) findViewById(R.id.download_attach_layout);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        nameText = (TextView) findViewById(R.id.allName);
        icon = (ImageView) findViewById(R.id.file_icon);
        progressText = (TextView) findViewById(R.id.progresstext);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        backVideoButton = (Button) findViewById(R.id.back_video_btn);

    }

    public void readIntentExtras() {

        Intent i = getIntent();
        // 没有comefrom的，是时间线的固定跳转，有comefrom值的，是不同来源，比如照片分享
        comeFrom = i.getStringExtra("comefrom");
        // Missing extras become "" so that later string comparisons never meet null.
        if (comeFrom == null) comeFrom = "";
        timelineId = i.getStringExtra("timeline_id");
        if (timelineId == null) timelineId = "";
        attachment = (FileAttachment) i.getSerializableExtra("attachment");
        outsideUrl = i.getStringExtra("outsideUrl");

    }

    public void updateTitleAndIcon() {
        if (StringUtils2.isNotEmpty(outsideUrl) && outsideUrl.lastIndexOf("/") != -1) {
            fileName = outsideUrl.substring(outsideUrl.lastIndexOf("/") + 1);
        } else {
            fileName = attachment.getFileName();
        }
        mTitleBar.setTopTitle(fileName);
        nameText.setText(fileName);
        progressText.setText(getResources().getString(R.string.download_pecent) + " 0%");

        String extensionName = "";
        // 如果存在后缀，有点
        if (fileName.lastIndexOf('.') != -1) {
            // Lower-casing the text from the last dot makes "Report.DOCX" match ".docx"; a name
            // like "README" keeps an empty extension and gets the blank icon.
            extensionName = fileName.substring(fileName.lastIndexOf('.'));
            extensionName = extensionName.toLowerCase();
        }

        if (StringUtils3.isEmpty(extensionName)) {
            icon.setImageResource(R.drawable.file_img_blank_normal);
        } else if (extensionName.equals(".doc") || extensionName.equals(".docx")) {
            icon.setImageResource(R.drawable.file_img_doc_normal);
        } else if (extensionName.equals(".pdf")) {
            icon.setImageResource(R.drawable.file_img_pdf_normal);
        } else if (extensionName.equals(".ppt") || extensionName.equals(".pptx")) {
            icon.setImageResource(R.drawable.file_img_ppt_normal);
        } else if (extensionName.equals(".xls") || extensionName.equals(".xlsx")) {
            icon.setImageResource(R.drawable.file_img_xls_normal);
        } else if (extensionName.equals(".txt")) {
            icon.setImageResource(R.drawable.file_img_txt_normal);
        } else if (extensionName.equals(".rar") || extensionName.equals(".zip")) {
            icon.setImageResource(R.drawable.file_img_zip_normal);
        } else if (extensionName.equals(".mp4")) {
            mTitleBar.setVisibility(View.GONE);
            mActionBar.hide();
            backLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params;
            params = progressBar.getLayoutParams();
            params.height = 10;
            progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.progressbar_video_style_bg));
            progressBar.setLayoutParams(params);
            int padding = (int) getResources().getDimension(R.dimen.download_attach_return_margin);
            progressLayout.setPadding(padding, 0, padding, 0);
            downloadLayout.setBackgroundColor(getResources().getColor(R.color.download_video_bg));
            icon.setImageResource(R.drawable.status_img_playbg_normal);
            nameText.setVisibility(View.INVISIBLE);
            progressText.setTextSize(18.0f);
            progressText.setText(this.getResources().getString(R.string.video_loading) + "   0%");
        } else {
            icon.setImageResource(R.drawable.file_img_blank_normal);
        }
    }

    @SuppressWarnings("deprecation")
    public void stopDownload() {
        String tip;
        // lastIndexOf != -1 tests whether ".mp4" occurs anywhere in the lower-cased name, so
        // "clip.MP4" picks the video message. With no attachment (the URL path) the file message
        // is used.
        if (attachment != null && attachment.getFileName().toLowerCase().lastIndexOf(".mp4") != -1) {
            tip = getResources().getString(R.string.video_download_not_finish);
        } else {
            tip = getResources().getString(R.string.file_download_not_finish);
        }
        // Confirm goes to DownloadCancelConfirmListener and the neutral button to
        // DownloadDialogDismissListener; alertDialog is kept so that openDownloadedFile can
        // dismiss it.
        alertDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.tip)).setMessage(tip).setPositiveButton(getResources().getString(R.string.sure), new DownloadCancelConfirmListener(this)).setNeutralButton(getResources().getString(R.string.cancel), new DownloadDialogDismissListener(this)).create();
        alertDialog.show();
    }

    public void bindListeners() {
        // Both back controls, the title-bar left button and the video back button, get their own
        // listener objects bound to this activity.
        mTitleBar.setTopLeftClickListener(new StopDownloadClickListener(this));
        backVideoButton.setOnClickListener(new DownloadStopClickListener(this));

        // The whole download area is clickable; each download method disables it first and enables
        // it again only when it fails.
        downloadLayout.setOnClickListener(new DownloadToggleClickListener(this));
    }

    /**
     * 从url下载
     */
    final void downloadFromUrl() {
        downloadLayout.setEnabled(false);

        // A false result from NetworkUtils.isCmwapConnected is treated as no connection: the retry
        // text is shown, the area is enabled again for another tap, and nothing is submitted.
        if (NetworkUtils.isCmwapConnected(this) == false) {
            progressText.setText(getResources().getString(R.string.download_fail_retry_load));
            downloadLayout.setEnabled(true);
            ToastUtils.showToastSimple(this, getString(R.string.no_connection));
        } else {
            if (!fileName.endsWith(".apk")) {
                // ".apk" is appended to any name not already ending in it, so a URL ending in
                // "tool" saves as "tool.apk.tmp" in the attachment directory.
                fileName = fileName + ".apk";
            }
            // 附件下载保存在附件目录下
            localPath = FileUtil.attachmentDir + fileName + ".tmp";
            // A name taken from the URL may contain "..". Its canonical path must stay under
            // attachmentDir, or the download is refused and the retry state is shown.
            if (!isInsideAttachmentDir(localPath)) {
                progressText.setText(getResources().getString(R.string.download_fail_retry_load));
                downloadLayout.setEnabled(true);
                return;
            }
            // 创建下载请求
            UriDownloadRequest request = RequestFactory.createUriDownloadRequest(outsideUrl, localPath);
            // 启动下载
            downloadTaskId = networkManager
                    .getLimitedEngine()
                    .submitRequest(request, EContactApplication.getContext(), new DownloadCompleteCallback(this),
                            new DownloadProgressListener(this), null);
        }
    }

    /**
     * 从附件下载，这要判断下载进度条，如果用户取消下载
     */
    final void downloadFromAttachment() {
        downloadLayout.setEnabled(false);
        // 没网络
        if (NetworkUtils.isCmwapConnected(this) == false) {
            progressText.setText(getResources().getString(R.string.download_fail_retry_load));
            downloadLayout.setEnabled(true);
            ToastUtils.showToastSimple(this, getString(R.string.no_connection));
        } else {
            if (fileName.lastIndexOf('.') != -1) {
                // The stored name is the file id plus the display name's extension, e.g. id "abc"
                // and "x.doc" give "abc.doc", downloaded first to "abc.doc.temp".
                storedFileName = attachment.getFileId() + fileName.substring(fileName.lastIndexOf('.'));
            } else {
                storedFileName = attachment.getFileId();
            }
            localPath = FileUtil.attachmentDir + storedFileName + ".temp";
            if (!isInsideAttachmentDir(localPath)) {
                progressText.setText(getResources().getString(R.string.download_fail_retry_load));
                downloadLayout.setEnabled(true);
                return;
            }
            // 判断文件是否存在
            if ((attachment.getFileName().toLowerCase().lastIndexOf(".mp4") == -1 || !FileUtil
                    .isAttachmentExist(attachment.getFileId() + ".mp4")) && !FileUtil.isAttachmentExist(attachment.getFileId() + ".amr")) {
                // 文件不存在
                downloadTask = RequestFactory.createFileDownloadRequest(attachment.getUrl(), localPath);
                // Attachment downloads use their own callback and progress listener types,
                // different from the URL download.
                downloadTaskId = networkManager.getLimitedEngine().submitRequest(downloadTask, EContactApplication.getContext(), new AttachmentDownloadCallback(this), new AttachmentProgressListener(this), null);
            } else {
                // The file is stored already: it opens as a finished download does.
                localPath = FileUtil.attachmentDir + storedFileName;
                openDownloadedFile();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparison. The trailing separator
     * stops a sibling such as "/data/att2/x" from matching base "/data/att". Example:
     * "/data/att/../x" becomes "/data/x" and is rejected. Any IOException counts as outside.
     */
    private static boolean isInsideAttachmentDir(String path) {
        try {
            String basePath = new File(FileUtil.attachmentDir).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    final void openDownloadedFile() {
        // mp4文件播放完毕后关闭界面退回上一个界面
        if (attachment != null && attachment.getFileName().toLowerCase().lastIndexOf(".mp4") != -1) {
            // Videos are handed to OpenVideoRunnable after a 1000 ms delay on a Handler bound to
            // the calling thread's Looper.
            new Handler().postDelayed(new OpenVideoRunnable(this), 1000);
        } else {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            ApkInstaller apkInstall = new ApkInstaller();
            File file = new File(localPath);
            // 比较文件末尾与包名摘要 (a file shorter than the digest has no tail: readFileTail gives null)
            String md5 = FileCrypto.readFileTail(file.getAbsolutePath(), Md5.md5(EContactApplication.getContext().getPackageName()).length());
            String myMd5 = Md5.md5(EContactApplication.getContext().getPackageName());
            if (myMd5.equals(md5)) {
                // Encrypted office files open only through WPS. Without WPS, a blank install URL
                // ends with a toast and finish; otherwise the install prompt is shown and the
                // screen stays open.
                if (FeatureFlags.isOfficeFile(file)) {
                    // 如果是office文件，用WPS打开
                    if (FeatureFlags.isWpsEnabled()) {
                        openInWps(file);
                        // finish runs straight after the thread starts, without waiting for
                        // openDocument to return.
                        finish();
                    } else {
                        if (StringUtils2.isBlank(ShellPreferences2.getInstance().getWpsApkUrl())) {
                            ToastUtils.showToast(this, getResources().getString(R.string.your_file_is_encrypt));
                            finish();
                        } else {
                            FeatureFlags.promptInstallWps(this, new DownloadCancelListener(this));
                        }

                    }
                } else {
                    // apk或者其他文件用本程序方法打开
                    apkInstall.openFile(attachment.getFileName(), file, this, null);
                    finish();
                }
            } else {
                apkInstall.openFile(attachment.getFileName(), file, this, null);
                finish();
            }
        }
    }

    /**
     * 准备文件
     */
    final void prepareFileInBackground() {
        // Runs AttachmentDownloadTask through AsyncTaskUtils, passing this activity as its
        // context.
        AsyncTaskUtils.executeTask(new AttachmentDownloadTask(this));

    }

    final void renameFile(String from, String to) {
        // 重命名
        File file = new File(from);
        File target = new File(to);
        file.renameTo(target);
    }

    final void saveAttachmentInBackground(FileAttachment attachment, String localPath, String storedFileName, String localDst) {
        // All four values are passed to the task as they are at the time of the call, so later
        // changes to the activity's own fields do not reach it.
        AsyncTaskUtils.executeTask(new DownloadAttachmentSaveTask(this, attachment, localPath, storedFileName, localDst));
    }

    /**
     * Used only by OpenFileThread; when it is null the thread tries to bind instead of opening.
     */
    cn.norvavio.moffice.b.OfficeService officeService;
    private ServiceConnection serviceConnection = new DownloadServiceConnection(this);
    /**
     * Read in onDestroy to decide whether to unbind.
     */
    boolean serviceBound = false;

    /**
     * 文档打开thread
     */
    class OpenFileThread extends Thread {
        /** The screen that opens the file, for the runnables this thread posts. */
        final DownloadAttachmentActivity downloadActivity = DownloadAttachmentActivity.this;
        private File file;

        public OpenFileThread(File file) {
            this.file = file;
        }

        /**
         * Runs off the UI thread, so any UI work goes through runOnUiThread. Every exception from
         * openDocument is caught and printed; the caller has already finished the activity.
         */
        @Override
        public void run() {
            if (officeService != null && file != null) {

                try {
                    Intent intent = new Intent();

                    Bundle extras = new Bundle();
                    extras.putString("ThirdPackage", getPackageName());
                    extras.putString("agentClassName", "cn.norvavio.moffice.agent.OfficeServiceAgentxmqg");
                    // The read-only open mode is added only when ShellPreferences2 enables it;
                    // otherwise no OpenMode extra is sent.
                    if (ShellPreferences2.getInstance().isWpsOpenMode()) {
                        extras.putString("OpenMode", "ReadOnly");
                    }
                    extras.putString("UserName", "");
                    intent.putExtras(extras);
                    officeService.openDocument(file.getAbsolutePath(), "", intent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without a service, binding is tried again; if that fails, the toast runnable is
                // posted to the UI thread.
                if (!bindWpsService()) {
                    DownloadAttachmentActivity.this.runOnUiThread(new WpsNotProfessionalToast(this));
                }
            }
        }
    }

    // 绑定WPS服务
    private boolean bindWpsService() {

        final Intent intent = new Intent();
        intent.setAction("cn.norvavio.moffice.service.ProOfficeService");
        intent.putExtra("DisplayView", true);
        // From Lollipop on, bindService rejects implicit service intents, so the package is set
        // explicitly; older versions resolve by action alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) intent.setPackage("com.kingsoft.moffice_pro");
        // 先绑定服务
        boolean result = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        if (!result) {
            unbindService(serviceConnection);
            return false;
        }

        return true;
    }

    /**
     * 用WPS打开文件
     */
    private boolean openInWps(File file) {
        // Opening runs on a new thread, and the method returns true at once, before the document
        // is opened.
        OpenFileThread thread = new OpenFileThread(file);
        thread.start();
        return true;
    }

    public static boolean isArchiveValid(Context context, String apkFilePath) {
        try {
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package; that
            // and any thrown exception give false.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
                return true;
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Declares a single cancel() method; no type shown in this activity implements it.
     */
    public static interface DownloadCancelCallback {
        public void cancel();
    }

}
