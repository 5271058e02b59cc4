/*
 * Shows one shared file and drives its download, opening, favorite state and share list. onCreate
 * reads the DocInfo and the caller's extras and fills the views. It then starts separate loads of
 * the uploader, the read list and the favorite state, whose callbacks write into the
 * package-visible fields and call the final methods here. startDownload runs a PreviewDownloadTask
 * that reports progress to the handler as message 18 and failure as message 17; stopDownload asks
 * whether to drop the download. Opening decrypts the stored file into a cache copy and hands it to
 * the bound office service or to ApkInstaller, and onDestroy unregisters the receiver, unbinds the
 * service and pauses a running download.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ApkInstaller;
import com.melvenix.android.util.FileCrypto;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.eas.eclite.download.FileDownloader;
import com.dornemex.eas.eclite.download.JobAsyncTask;
import com.dornemex.eas.eclite.download.Progress;
import com.dornemex.eas.eclite.message.PersonInfoRequest;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;
import com.dornemex.eas.eclite.message.openaccess.StowResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.HeaderController;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONException;

import app.support.FeatureFlags;

/**
 * Detail of one shared file ("previewfile", a DocInfo): its uploader, who it was shared with,
 * download with progress, open (office files through the WPS service), favorite and forward.
 * Started for a result ("startDownload"), the bottom button returns the downloaded file's path
 * under "extra_share_file".
 */
public class FilePreviewActivity extends SwipeBackActivity {

    /**
     * The file shown here; onCreate never leaves it null, falling back to an empty DocInfo when
     * the extra is missing or of another type.
     */
    DocInfo fileInfo;
    /**
     * The same object as fileInfo after onCreate; the path lookups and the downloader use this
     * name.
     */
    DocInfo docInfo;
    GroupInfo group;
    private String titleName;

    Button downloadButton;
    Button shareButton;
    Button collectButton;
    View unshareView;
    View downloadLayout;
    ProgressBar progressBar;
    ProgressBar downloadProgress;
    TextView progressText;
    TextView shareCountView;
    ScrollView scrollView;
    private TextView fileNameView;
    private TextView fileSizeView;
    private ImageView fileIconView;
    private TextView ownerNameView;
    private ImageView ownerAvatarView;
    private TextView errorView;
    private GridView personGrid;
    private SharePersonAdapter personAdapter;

    /**
     * Set by startDownload; onDestroy pauses it only while its state is RUNNING.
     */
    JobAsyncTask downloadTask;
    /**
     * The cancel prompt last built by stopDownload, kept so closeOnSystemDialog can dismiss it.
     */
    AlertDialog alertDialog;
    /**
     * Takes the download percent (message 18, value in arg1) and the download failure (message 17)
     * from PreviewDownloadTask, and runs the delayed and posted runnables of this screen.
     */
    Handler mHandler = new FilePreviewHandler(this);

    BaseResponse2 favoriteResponse;
    StowResponse favoriteStatusResponse;

    /**
     * The uploader of the file, once loaded.
     */
    PersonDetail personDetail;
    /**
     * Shown in the share summary instead of the counts when the share info could not be loaded.
     */
    String errorMessage;
    /**
     * Persons the file was shared with, shown in the grid (PersonDetail is a PhotoItem).
     */
    List<PersonDetail> personList = new ArrayList<PersonDetail>();
    /**
     * Source list for refreshShareView, which copies it into personList.
     */
    List<PersonDetail> shareUsers = new ArrayList<PersonDetail>();
    int uploadCount;

    cn.norvavio.moffice.b.OfficeService wpsService;
    /**
     * onDestroy unbinds only while this is true and then resets it; openFile needs it together
     * with a non-null wpsService before it uses the service.
     */
    boolean wpsBound = false;
    private ServiceConnection wpsConnection = new WpsServiceConnection(this);
    /**
     * Registered in onCreate for CLOSE_SYSTEM_DIALOGS broadcasts and unregistered in onDestroy.
     */
    private SystemDialogReceiver systemDialogReceiver = new SystemDialogReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_preview_activity);

        // The instanceof test turns a missing or foreign extra into an empty DocInfo instead of a
        // ClassCastException; the loads below that test fileID then return early.
        Serializable previewFile = getIntent().getSerializableExtra("previewfile");
        fileInfo = previewFile instanceof DocInfo ? (DocInfo) previewFile : new DocInfo();
        docInfo = fileInfo;
        group = (GroupInfo) getIntent().getSerializableExtra("GROUP");
        titleName = getIntent().getStringExtra("titleName");
        errorMessage = getResources().getString(R.string.get_fileshareinfo_failed);

        initViews();
        showFileInfo();

        registerReceiver(systemDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        if (FeatureFlags.isWpsEnabled()) {
            bindWpsService();
        }

        // The three loads are independent and each answers through its own callback, so the order
        // in which their results arrive is not fixed.
        loadOwner();
        loadShareInfo();
        loadFavoriteStatus();

        // Callers that come to download get it started as soon as the screen shows.
        if (getIntent().getBooleanExtra("startDownload", false)
                && getResources().getString(R.string.download).equals(downloadButton.getText().toString())) {
            // The 300 ms delay lets the screen show before the simulated tap, and the tap happens
            // only while the button still reads download, that is, while the file is not yet
            // stored.
            mHandler.postDelayed(new ClickDownloadButtonRunnable(this), 300L);
        }
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.file_preview_scroll);
        fileIconView = (ImageView) findViewById(R.id.file_icon);
        fileNameView = (TextView) findViewById(R.id.file_name);
        fileSizeView = (TextView) findViewById(R.id.file_size);
        ownerAvatarView = (ImageView) findViewById(R.id.file_owner_avatar);
        ownerNameView = (TextView) findViewById(R.id.file_owner_name);
        errorView = (TextView) findViewById(R.id.file_preview_error);
        downloadLayout = findViewById(R.id.download_layout);
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        // Both fields name the same bar.
        downloadProgress = progressBar;
        progressText = (TextView) findViewById(R.id.download_progress_text);
        downloadButton = (Button) findViewById(R.id.btn_download);
        collectButton = (Button) findViewById(R.id.btn_collect);
        shareButton = (Button) findViewById(R.id.btn_share);
        unshareView = findViewById(R.id.unshare_layout);
        shareCountView = (TextView) findViewById(R.id.share_count);
        personGrid = (GridView) findViewById(R.id.share_person_grid);

        personAdapter = new SharePersonAdapter(this);
        personGrid.setAdapter(personAdapter);
        personGrid.setOnItemClickListener(new FilePreviewItemClickListener(this));

        downloadButton.setOnClickListener(new FilePreviewButtonClickListener(this));
        collectButton.setOnClickListener(new FilePreviewFavoriteListener(this));
        shareButton.setOnClickListener(new FilePreviewTransferListener(this));
        shareCountView.setOnClickListener(new FilePreviewSharePersonListener(this));
        findViewById(R.id.share_person_more).setOnClickListener(new FilePreviewSharePersonSimpleListener(this));
        errorView.setOnClickListener(new FilePreviewRetryListener(this));
        findViewById(R.id.btn_reload).setOnClickListener(new FilePreviewReloadListener(this));
        View bottom = findViewById(R.id.btn_bottom);
        bottom.setOnClickListener(new FilePreviewBottomListener(this));
        // The bottom button is shown only when the screen was started for a result, because
        // handleBottomButton then returns the file path to that caller.
        bottom.setVisibility(getCallingActivity() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(StringUtil.isBlank(titleName)
                ? getResources().getString(R.string.preview_file) : titleName);
    }

    private void showFileInfo() {
        fileNameView.setText(StringUtil.isBlank(fileInfo.fileName) ? "" : fileInfo.fileName);
        // formatFileSize turns the byte length into readable text; for example, 1536 bytes shows
        // as about 1.5 KB.
        fileSizeView.setText(android.text.format.Formatter.formatFileSize(this, fileInfo.length));
        fileIconView.setImageResource(R.drawable.file_tip_unknown);
        downloadLayout.setVisibility(View.GONE);
        // The button text also serves as state: open when the stored file exists, otherwise
        // download. onCreate compares against this text before it starts an automatic download.
        downloadButton.setText(isDownloaded() ? R.string.open_file : R.string.download);
        downloadButton.setEnabled(true);
    }

    private boolean isDownloaded() {
        // A blank fileID counts as not downloaded without touching the file system; otherwise the
        // stored path from ApiRequests must exist.
        return !StringUtil.isBlank(fileInfo.fileID) && new File(ApiRequests.getFilePath(docInfo)).exists();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(systemDialogReceiver);
        if (wpsBound) {
            unbindService(wpsConnection);
            wpsBound = false;
        }
        // A running download is paused instead of being left to run after the screen is gone.
        if (downloadTask != null && downloadTask.getTaskState() == JobAsyncTask.TaskState.RUNNING) {
            downloadTask.pauseTask();
        }
    }

    // ---------------------------------------------------------------- loading

    /**
     * Loads the uploader: from the caches first (LoadPersonDetailCallback), then from the server.
     * A chat's file carries none in its DocInfo: its callers give the sender as extras.
     */
    private void loadOwner() {
        // personId wins over ownerId, and the extras are read only when both are blank.
        String ownerId = !StringUtil.isBlank(fileInfo.personId) ? fileInfo.personId : fileInfo.ownerId;
        PersonDetail sender = (PersonDetail) getIntent().getSerializableExtra("filefromdetail");
        // A sender given as an extra is shown at once, and its id is then used to refresh that
        // data.
        if (StringUtil.isBlank(ownerId) && sender != null) {
            personDetail = sender;
            showPersonDetail();
            ownerId = sender.id;
        }
        if (StringUtil.isBlank(ownerId)) {
            ownerId = getIntent().getStringExtra("fileSendPersonId");
        }
        if (StringUtil.isBlank(ownerId)) {
            return;
        }
        // The same id is looked up twice, once as a cache read on the executor and once as a
        // server request through RequestHelper, each with its own callback.
        AsyncExecutor.execute(null, new LoadPersonDetailCallback(this, ownerId), this);
        PersonInfoRequest request = new PersonInfoRequest();
        request.setPersonId(ownerId);
        RequestHelper.sendWithErrorDialog(this, request, new PersonInfoResponse2(), new PersonInfoCallback(this, ownerId));
    }

    /**
     * Who the file was shared with and how often it was read.
     */
    private void loadShareInfo() {
        // Without a fileID there is nothing to query, so the share summary keeps its layout text.
        if (StringUtil.isBlank(fileInfo.fileID)) {
            return;
        }
        NetworkManager.getInstance().getRequestClient().send(
                ApiRequests.showAllReadUsers(UserPrefs.getNetworkId(), fileInfo.groupId, fileInfo.fileID,
                        fileInfo.msgId, true, 1, 20), this, new ShareInfoCallback(this));
    }

    private void loadFavoriteStatus() {
        if (StringUtil.isBlank(fileInfo.fileID)) {
            return;
        }
        // Building DocQueryParams can throw JSONException; it is only printed, and the favorite
        // button keeps its current text.
        try {
            DocQueryParams params = new DocQueryParams(ServerConfig.ipAddress, "/docrest/doc/user/isstow");
            params.setFileId(fileInfo.fileID);
            params.setNetworkId(UserPrefs.getNetworkId());
            // The file id is passed as the executor key, together with the callback that runs the
            // query.
            AsyncExecutor.executeDefault(fileInfo.fileID, new FilePreviewFavoriteStatusCallback(this, params));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads everything again after an error.
     */
    final void reloadFile() {
        errorView.setVisibility(View.GONE);
        LoadingDialog.getInstance().showByResId(this, R.string.please_wait);
        // The detail query goes to FilePreviewLoadCallback, and the share and favorite loads start
        // again next to it.
        NetworkManager.getInstance().getRequestClient().send(
                ApiRequests.findDocDetailInfo(UserPrefs.getNetworkId(), fileInfo.groupId, fileInfo.msgId,
                        fileInfo.fileID, fileInfo.ownerId, 1, 20, true), this, new FilePreviewLoadCallback(this, 0));
        loadShareInfo();
        loadFavoriteStatus();
    }

    final void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the uploader held in personDetail.
     */
    final void showPersonDetail() {
        // Nothing is drawn until an uploader is known.
        if (personDetail == null) {
            return;
        }
        // A known uploader hides any error shown before.
        errorView.setVisibility(View.GONE);
        ownerNameView.setText(StringUtil.isBlank(personDetail.name) ? "" : personDetail.name);
        // The photo URL gets a size parameter of 180, and the default user picture is the
        // placeholder.
        ImageLoaderUtils.displayRounded(this, ImageLoaderUtils.appendSpecParam(personDetail.photoUrl, 180),
                ownerAvatarView, R.drawable.common_img_userpic_normal, false, 90);
    }

    /**
     * Opens the detail screen of a person of the share list.
     */
    final void showPersonDetail(String personId, HeaderController.PhotoItem item) {
        // A grid item that is not a PersonDetail becomes an empty one, and a blank id takes the
        // personId passed in, so the detail screen gets the tapped id.
        PersonDetail person = item instanceof PersonDetail ? (PersonDetail) item : new PersonDetail();
        if (StringUtil.isBlank(person.id)) {
            person.id = personId;
        }
        ActivityNavigator.openPersonInfoForResult(this, person, 0);
    }

    /**
     * Upload and read counts of the share summary; ownerId null means it could not be loaded.
     */
    final void updateShareSummary(int uploads, int reads, String ownerId) {
        // A null ownerId is the failure signal, and the error text replaces the counts.
        if (ownerId == null) {
            shareCountView.setText(errorMessage);
            return;
        }
        // Both counts fill the format string's two placeholders; for example, 3 uploads and 12
        // reads are put in as 3 and 12.
        shareCountView.setText(getResources().getString(R.string.file_share_count, uploads, reads));
    }

    final void refreshShareView() {
        // personList is rebuilt from shareUsers, and the adapter gets a copy of it, so it does not
        // share personList itself.
        personList.clear();
        personList.addAll(shareUsers);
        personAdapter.replaceData(new ArrayList<PersonDetail>(personList));
        personGrid.setVisibility(personList.isEmpty() ? View.GONE : View.VISIBLE);
        // Posted rather than run at once, so it runs after the grid has taken its new rows.
        mHandler.post(new ScrollDownRunnable(this));
    }

    // ---------------------------------------------------------------- favorite

    final void updateFavoriteState(boolean favorited) {
        // The favorite state is kept on this screen only as the button text.
        setFavorite(favorited);
    }

    final void setFavorite(boolean favorited) {
        collectButton.setText(favorited ? R.string.cancel_collect : R.string.collect);
    }

    final void favoriteFile(String fileId) throws JSONException {
        // Builds the favorite request for the server address and posts it under the file id as
        // key; FilePreviewFavoriteCallback handles the answer.
        DocQueryParams params = new DocQueryParams(ServerConfig.ipAddress, "/docrest/doc/user/stowfile");
        params.setFileId(fileId);
        params.setNetworkId(UserPrefs.getNetworkId());
        AsyncExecutor.executeDefault(fileId, new FilePreviewFavoriteCallback(this, params));
    }

    final void unfavoriteFile(String fileId) throws JSONException {
        // Works like favoriteFile, with the cancel path and CancelFavoriteCallback.
        DocQueryParams params = new DocQueryParams(ServerConfig.ipAddress, "/docrest/doc/user/cancelStow");
        params.setFileId(fileId);
        params.setNetworkId(UserPrefs.getNetworkId());
        AsyncExecutor.executeDefault(fileId, new CancelFavoriteCallback(this, params));
    }

    /**
     * Favorites the file shown here; the handler calls it when it was not yet a favorite.
     */
    final void collectCurrentFile() {
        // A JSONException is only printed, so the button text stays as it was.
        try {
            favoriteFile(fileInfo.fileID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void showFavoriteSuccessTip() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.favorite_success_tip)
                .setPositiveButton(R.string.btn_confirm, new DismissDialogListener(this))
                .show();
    }

    // ---------------------------------------------------------------- download and open

    final void startDownload() {
        // The download goes to a temporary path; onSuccess moves it to the stored path that
        // isDownloaded and openFile check.
        String tempPath = ApiRequests.getTempFilePath(docInfo);
        // While the download runs, the button reads as the action that stops it.
        downloadButton.setText(R.string.undownload);
        downloadLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        downloadTask = new PreviewDownloadTask(new FileDownloader(docInfo, tempPath, "/docrest/doc/user/downloadfile", this));
        downloadTask.execute();
    }

    /**
     * Asks whether to give up the download: yes deletes the partial file, no pauses it.
     */
    final void stopDownload() {
        // Kept in alertDialog so that the system dialog broadcast can close it.
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.cancel_download_tip)
                .setPositiveButton(R.string.btn_confirm, new CancelDownloadListener(this))
                .setNegativeButton(R.string.btn_cancel, new AlertDismissListener(this))
                .setOnKeyListener(new BackKeyDismissListener(this))
                .create();
        alertDialog.show();
    }

    final void openFile() {
        File file = new File(ApiRequests.getFilePath(docInfo));
        // If the file was removed after the button text was set, the button goes back to download
        // instead of opening anything.
        if (!file.exists()) {
            downloadButton.setText(R.string.download);
            return;
        }
        // Opening works on the decrypted copy when decryption succeeds, and on the stored file
        // otherwise.
        file = plainCopy(file);
        // Office files, when the feature is on, need the bound service; without it only a tip
        // about installing the app is posted, and the file is not opened.
        if (FeatureFlags.isOfficeFile(file) && FeatureFlags.isWpsEnabled()) {
            if (wpsBound && wpsService != null) {
                openInWps(file);
            } else {
                mHandler.post(new InstallWpsTipRunnable(new InstallTipHelper(this)));
            }
            return;
        }
        // Other files go to ApkInstaller, which also gets the service reference, null or not.
        new ApkInstaller().openFile(fileInfo.fileName, file, this, wpsService);
    }

    /**
     * FileDownloader keeps the download AES-encrypted, with the package's tail in the WPS open mode
     * (ApiRequests.moveFile): it is decrypted as PlayVideoActivity decrypts, into the cache's
     * .tempfile folder, and that copy is opened.
     */
    private File plainCopy(File file) {
        // The package name's MD5 is the marker; when the stored file ends with it, the marker's
        // length is passed to cipherFile as the tail, and otherwise 0.
        String mark = Md5.md5(getPackageName());
        int tail = mark.equals(FileCrypto.readFileTail(file.getAbsolutePath(), mark.length())) ? mark.length() : 0;
        File copy = new File(ImageLoaderUtils.getOrCreateCacheDir(this, ".tempfile"), file.getName());
        try {
            // A null result or any exception falls back to the stored file as it is.
            return FileCrypto.cipherFile(file.getAbsolutePath(), copy.getAbsolutePath(), Cipher.DECRYPT_MODE, tail) != null
                    ? copy : file;
        } catch (Exception e) {
            return file;
        }
    }

    private void openInWps(File file) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        // The extras name the calling package and its agent class for the service; ReadOnly is
        // added only when the shell preference asks for it.
        extras.putString("ThirdPackage", getPackageName());
        extras.putString("agentClassName", "cn.norvavio.moffice.agent.OfficeServiceAgentxmqg");
        if (ShellPreferences2.getInstance().isWpsOpenMode()) {
            extras.putString("OpenMode", "ReadOnly");
        }
        extras.putString("UserName", "");
        intent.putExtras(extras);
        try {
            wpsService.openDocument(file.getAbsolutePath(), "", intent);
            // The tip task runs 500 ms after the document was requested.
            mHandler.postDelayed(new FilePreviewWpsTipTask(this), 500L);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call opens the file through ApkInstaller without the service.
            new ApkInstaller().openFile(fileInfo.fileName, file, this, null);
        }
    }

    private void bindWpsService() {
        Intent intent = new Intent();
        intent.setAction("cn.norvavio.moffice.service.ProOfficeService");
        intent.putExtra("DisplayView", true);
        // From Lollipop on, an implicit service intent must name its package before it can be
        // bound, so the package is set for those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setPackage("com.kingsoft.moffice_pro");
        }
        if (!bindService(intent, wpsConnection, BIND_AUTO_CREATE)) {
            unbindService(wpsConnection);
        }
    }

    /**
     * When started to pick a file, returns the downloaded file; otherwise downloads or opens it.
     */
    final void handleBottomButton() {
        // Returns the path only when the screen was started for a result and the file exists;
        // otherwise it acts as a tap on the download button.
        if (getCallingActivity() != null && isDownloaded()) {
            Intent data = new Intent();
            data.putExtra("extra_share_file", ApiRequests.getFilePath(docInfo));
            // The caller reads the path under "extra_share_file".
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            downloadButton.performClick();
        }
    }

    /**
     * A system dialog (home key) while a download prompt shows closes the prompt.
     */
    final void closeOnSystemDialog() {
        // Only a prompt that is still showing is dismissed; with no prompt yet this does nothing.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Download of the file; progress and the outcome go through FilePreviewHandler.
     */
    class PreviewDownloadTask extends JobAsyncTask {
        PreviewDownloadTask(FileDownloader job) {
            super(job);
        }

        @Override
        protected void onProgress(Progress value) {
            // Updates without a known total are dropped, which also keeps the division below from
            // dividing by zero.
            if (value == null || value.getTotal() <= 0) {
                return;
            }
            Message msg = mHandler.obtainMessage(18);
            // The 100L makes the product long before the division; for example, 512 of 2048 bytes
            // gives 51200 / 2048 = 25.
            msg.arg1 = (int) (value.getCurrent() * 100L / value.getTotal());
            mHandler.sendMessage(msg);
            progressText.setText(msg.arg1 + "%");
        }

        @Override
        protected void onSuccess(Object result) {
            // The finished download is moved from the temporary path to its stored place before
            // 100 is reported.
            ApiRequests.moveAttachmentFile(docInfo);
            Message msg = mHandler.obtainMessage(18);
            msg.arg1 = 100;
            mHandler.sendMessage(msg);
            downloadLayout.setVisibility(View.GONE);
        }

        @Override
        protected void onError(String error) {
            // Message 17 reports the failure, and the progress area is hidden either way.
            mHandler.sendEmptyMessage(17);
            downloadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tells that an office file needs the WPS app.
     */
    static class InstallTipHelper {
        /**
         * Holds only the activity, for the InstallWpsTipRunnable that openFile posts.
         */
        final FilePreviewActivity outer;

        InstallTipHelper(FilePreviewActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * Avatars and names of the persons the file was shared with.
     */
    static class SharePersonAdapter extends BaseListAdapter<PersonDetail> {
        SharePersonAdapter(FilePreviewActivity activity) {
            super(activity, R.layout.fag_person_grid_item);
        }

        @Override
        protected void bindView(PersonDetail person, View view, int position) {
            ImageView avatar = (ImageView) view.findViewById(R.id.photo);
            TextView name = (TextView) view.findViewById(R.id.name);
            // A blank name shows as empty text, and the avatar is drawn like the uploader's, with
            // size 180 and the default picture.
            name.setText(StringUtil.isBlank(person.name) ? "" : person.name);
            ImageLoaderUtils.displayRounded(view.getContext(), ImageLoaderUtils.appendSpecParam(person.photoUrl, 180),
                    avatar, R.drawable.common_img_userpic_normal, false, 90);
        }
    }
}
