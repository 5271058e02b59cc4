/*
 * Drives a file-picker screen with three tabs (my files, shared, public): pages file lists from
 * CheckInController into one FileItemList shown by a RecyclerView, and returns the chosen files.
 * The constructor reads the intent flags and creates a paging state for each of the three real
 * tabs; onViewReady must run afterwards to bind the views and open the my-files tab.
 * FileItemClickListener and FileScrollListener share the package-private fields and call
 * toggleSelect, onFileClicked and loadNextPage. Picks made here, in a folder screen and in the
 * my-file list screen are merged by handleSelectionDone and passed to prepareSend.
 */
package com.zenleMex.checkin.attendance2;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenleMex.checkin.activity.KdFileMainActivity;
import com.zenleMex.checkin.activity.KdMyFileListActivity;
import com.zenleMex.checkin.adapter.HeaderViewAdapter;
import com.zenleMex.checkin.adapter.MultiTypeAdapter;
import com.zenleMex.checkin.adapter.RecyclerViewHeaderHelper;
import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.attendance.FileListBase;
import com.zenleMex.checkin.listitem.CheckableFileItem;
import com.zenleMex.checkin.listitem.FileItemList;
import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.presenter.CheckInController;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.viewmodel.ActivityPresenter;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.FileHelper;

import ru.truba.touchgallery.model.GalleryImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileSelectPresenter extends ActivityPresenter implements View.OnClickListener, CheckInController.ViewHost, CheckInController.ResultListener {

    /**
     * TYPE_NONE is only the starting value of currentTab, so the first switchTab call never
     * matches it; it has no entry in tabStates.
     */
    public enum FileTab {
        TYPE_MYFILE,
        TYPE_SHARE_FILE,
        TYPE_PUBLIC_FILE,
        TYPE_NONE
    }

    KdFileMainActivity activity;
    private RecyclerView fileListView;
    /**
     * When true, tapping a plain file toggles its selection instead of opening it; the constructor
     * overwrites the default from the intent.
     */
    boolean selectFileMode = true;
    private LoadingFooter loadMoreFooter;
    private TextView myFileTab;
    private TextView shareFileTab;
    private TextView publicTabView;
    private View myFileUnderline;
    private View shareFileUnderline;
    private View publicFileUnderline;
    private View myFileHeader;
    private LinearLayout noFileView;
    private TextView noFileHintText;

    private CheckInController fileLoader;
    private HeaderViewAdapter fileListAdapter;
    /**
     * When set, tapping a file hands its local path back to the caller instead of previewing it.
     */
    private boolean wpsShareMode = false;
    /**
     * Holds only the rows of the tab now shown; switchTab and loadPage clear and rebuild it.
     */
    FileItemList fileDataSource;
    /**
     * Paging state per tab: cached files, a 1-based pageIndex and a hasMore flag.
     */
    private Map<FileTab, FileListBase> tabStates;
    FileTab currentTab;
    /**
     * Files checked on this screen across all tabs; selectedCount is kept in step with it by
     * toggleSelect.
     */
    private List<FileItem> selectedFiles = new ArrayList<>();
    private List<FileItem> resultFiles = new ArrayList<>();
    private ListItemViewHolder.ItemClickListener itemClickListener = new FileItemClickListener(this);
    RecyclerView.OnScrollListener scrollListener = new FileScrollListener(this);
    private int selectedCount = 0;
    /**
     * Written by FileScrollListener on each scroll and compared with the last item index to
     * trigger paging.
     */
    int lastVisiblePosition;
    /**
     * Files picked inside a folder screen (request 22); replaced on each non-null result and
     * counted toward the 10-file limit.
     */
    List<FileItem> folderFileResult;
    /**
     * Files picked in the my-file list screen (request 21); sent back to that screen when it is
     * reopened so earlier picks persist.
     */
    private List<FileItem> myFileResult;
    private boolean jumpToChat;
    private String fromDirName;
    private String fromDirId;
    private String groupId;

    /**
     * Returns 0 for the my-files tab; showEmptyView never calls this for that tab.
     */
    private int getNoFileHintRes(FileTab tab) {
        int resId = 0;

        switch (tab) {

            case TYPE_SHARE_FILE:
                resId = R.string.file_no_share_file;
                break;
            case TYPE_PUBLIC_FILE:
                resId = R.string.file_no_public_file;
                break;

        }

        return resId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_search_myfile:
                switchTab(FileTab.TYPE_MYFILE);
                break;
            case R.id.tv_search_share_file:
                switchTab(FileTab.TYPE_SHARE_FILE);
                break;
            case R.id.tv_search_public_file:
                switchTab(FileTab.TYPE_PUBLIC_FILE);
                break;
            case R.id.btn_right:
                // RESULT_OK is -1, which is the value handleSelectionDone checks to start sending.
                handleSelectionDone(Activity.RESULT_OK);
                break;
            case R.id.myfile_upload:
                openMyFileList(activity.getResources().getString(R.string.myfile_upload_byme));
                AnalyticsHelper.logEvent(activity, "myfile_upload");
                break;

            case R.id.myfile_download:
                openMyFileList(activity.getResources().getString(R.string.myfile_download_byme));
                AnalyticsHelper.logEvent(activity, "myfile_download");
                break;
            case R.id.myfile_collection:
                openMyFileList(activity.getResources().getString(R.string.myfile_collection_byme));
                AnalyticsHelper.logEvent(activity, "myfile_favorite");
                break;
        }
    }

    @Override
    public void onResult(String message, int code) {
        // The footer is reset to Idle only when the activity is no longer alive.
        if (!UiHelper.isActivityAlive(activity)) {
            setFooterState(LoadingFooter.FooterState.Idle);
        }
    }

    @Override
    public void onViewReady() {
        this.fileListView = (RecyclerView) activity.findViewById(R.id.fileListRv);
        // A one-column grid lays rows out as a plain list.
        this.fileListView.setLayoutManager(new GridLayoutManager(this.activity, 1));
        this.fileListView.setOnScrollListener(this.scrollListener);
        MultiTypeAdapter uiAdapter = new MultiTypeAdapter(this.activity, this.itemClickListener);
        uiAdapter.setItems(this.fileDataSource.getItems());
        // Wrapping in HeaderViewAdapter is what lets the loading footer be attached as an extra
        // row below the files.
        this.fileListAdapter = new HeaderViewAdapter(uiAdapter);
        this.loadMoreFooter = new LoadingFooter(activity);
        this.loadMoreFooter.setMessageColor(activity.getResources().getColor(R.color.secondary_fc2));
        this.fileListView.setAdapter(this.fileListAdapter);
        RecyclerViewHeaderHelper.addFooterView(this.fileListView, this.loadMoreFooter.getView());
        this.myFileHeader = activity.findViewById(R.id.ll_myfile_header);
        this.myFileHeader.findViewById(R.id.myfile_topc).setVisibility(View.GONE);
        this.myFileHeader.findViewById(R.id.myfile_upload).setOnClickListener(this);
        this.myFileHeader.findViewById(R.id.myfile_download).setOnClickListener(this);
        this.myFileHeader.findViewById(R.id.myfile_collection).setOnClickListener(this);
        this.myFileHeader.findViewById(R.id.item_myfile_upload_icon).setBackgroundResource(R.drawable.doc_tip_upload_yp);
        this.myFileHeader.findViewById(R.id.item_myfile_download_icon).setBackgroundResource(R.drawable.doc_tip_download_yp);
        this.myFileHeader.findViewById(R.id.item_myfile_collection_icon).setBackgroundResource(R.drawable.doc_tip_favorite_yp);
        this.noFileView = (LinearLayout) this.activity.findViewById(R.id.fag_nofile_view);
        this.noFileHintText = (TextView) this.activity.findViewById(R.id.no_file_hint_text);
        this.myFileTab = (TextView) this.activity.findViewById(R.id.tv_search_myfile);
        this.shareFileTab = (TextView) this.activity.findViewById(R.id.tv_search_share_file);
        this.publicTabView = (TextView) this.activity.findViewById(R.id.tv_search_public_file);
        this.myFileUnderline = this.activity.findViewById(R.id.myfile_underline);
        this.shareFileUnderline = this.activity.findViewById(R.id.share_file_underline);
        this.publicFileUnderline = this.activity.findViewById(R.id.public_file_underline);
        this.myFileTab.setOnClickListener(this);
        this.shareFileTab.setOnClickListener(this);
        this.publicTabView.setOnClickListener(this);

        this.activity.getTitleBar().setTopRightClickListener(this);
        // Starts with the send button disabled. switchTab must come last because it uses the views
        // bound above; since currentTab is still TYPE_NONE it always loads page 1 of my files.
        this.updateSendButton(0);
        this.switchTab(FileTab.TYPE_MYFILE);
    }

    @Override
    public void onViewDestroyed() {
    }

    /**
     * In share mode the tap returns the local path at once when one exists. Otherwise an
     * image-typed file opens in the gallery and anything else opens in preview.
     */
    void onFileClicked(FileItem file) {
        if (file != null) {
            if (this.wpsShareMode) {
                String code = FileHelper.getLocalPath(file);
                if (code != null) {
                    Intent shareResult = new Intent();
                    shareResult.putExtra("extra_share_file", code);
                    this.activity.setResult(Activity.RESULT_OK, shareResult);
                    this.activity.finish();
                } else {
                    // No local copy yet, so preview with download; request 20 makes
                    // onActivityResult forward that screen's result and finish.
                    this.openFilePreview(file, 20);
                }
            } else if (ImageUtils.getFileImageRes(file.getFileExt(), false) == R.drawable.file_icon_img_big) {
                this.openImageGallery(file);
            } else {
                this.previewFile(file);
            }

        }
    }

    private void openFilePreview(FileItem file, int requestCode) {
        Intent i = new Intent(this.activity, FilePreviewActivity.class);
        i.putExtra("previewfile", file);
        i.putExtra("wpsShare", this.wpsShareMode);
        i.putExtra("startDownload", true);
        this.activity.startActivityForResult(i, requestCode);
    }

    /**
     * Sets the footer to TheEnd, which stops scroll paging. An empty first page shows the empty
     * view. The tab is then flagged hasMore regardless of the result.
     */
    private void onTabLoaded(FileTab tab, boolean isEmpty) {
        this.setFooterState(LoadingFooter.FooterState.TheEnd);
        if (1 == this.tabStates.get(tab).pageIndex && isEmpty) {
            this.showEmptyView();
        }

        this.tabStates.get(tab).hasMore = true;
    }

    public void returnFiles(List<FileItem> fileList) {
        Intent intent;
        // For the chat path, every file is stamped with the source folder and sent to the chat
        // screen for the group. Otherwise the list goes back as this activity's result along with
        // the caller's pLink and type extras.
        if (jumpToChat) {
            for (FileItem file : fileList) {
                file.setFolderId(fromDirId);
                file.setFolderName(fromDirName);
            }

            intent = new Intent();
            intent.setClass(this.activity, ChatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("groupId", groupId);
            intent.putExtra("shareObject", (Serializable) fileList);
            activity.startActivityForResult(intent, 1);
        } else {
            intent = new Intent();
            intent.putExtra("fileList", (Serializable) fileList);
            intent.putExtra("pLink", activity.getIntent().getBooleanExtra("pLink", false));
            intent.putExtra("type", activity.getIntent().getStringExtra("type"));
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }

    private void previewFile(FileItem file) {
        Intent fileIntent = new Intent(this.activity, FilePreviewActivity.class);
        fileIntent.putExtra("previewfile", file);
        this.activity.startActivity(fileIntent);
    }

    private void switchTab(FileTab tabType) {
        // Re-selecting the current tab does nothing. A tab with cached files is redrawn from the
        // cache, keeping checks from selectedFiles. A tab with no cache restarts at page 1.
        if (this.currentTab != tabType) {
            this.updateTabStyle(tabType);
            this.fileListView.setVisibility(View.VISIBLE);
            this.noFileView.setVisibility(View.GONE);
            if (!this.tabStates.get(tabType).files.isEmpty()) {
                this.fileDataSource.clear();
                this.fileDataSource.addItemsWithFolderType(this.tabStates.get(tabType).files, selectedFiles, tabType);
                this.fileListAdapter.notifyDataSetChanged();
                if (this.tabStates.get(tabType).hasMore) {
                    this.onTabLoaded(tabType, false);
                } else {
                    this.setFooterState(LoadingFooter.FooterState.Idle);
                }

            } else {
                this.tabStates.get(tabType).pageIndex = 1;
                this.loadPage(tabType);
            }
        }

    }

    /**
     * Request 20 in share mode makes the child's result pass straight through; request 21 makes
     * its picks land in myFileResult and be merged.
     */
    private void openMyFileList(String title) {
        Intent intent = new Intent(this.activity, KdMyFileListActivity.class);
        intent.putExtra("titleName", title);
        intent.putExtra("extra_show_secfile", true);
        intent.putExtra("wpsShare", this.wpsShareMode);
        intent.putExtra("selectFileMode", this.selectFileMode);
        intent.putExtra("fileList", (Serializable) this.myFileResult);
        intent.putExtra("selectSize", this.getSelectedCount());
        if (this.wpsShareMode) {
            this.activity.startActivityForResult(intent, 20);
        } else {
            this.activity.startActivityForResult(intent, 21);
        }

    }

    private void openImageGallery(FileItem file) {
        // Builds a gallery from every image-typed row in the current list and opens it at the
        // tapped file. Example: rows [report.doc, a.jpg, b.gif, c.png] with c.png tapped give
        // three images, index 2, and b.gif is flagged as a gif. If the tapped file is not found,
        // index stays -1 and nothing opens.
        if (!this.fileDataSource.isEmpty()) {
            ArrayList<GalleryImage> images = new ArrayList<>();
            int index = -1;

            for (ListItem item : this.fileDataSource.getItems()) {
                // Every row is treated as a CheckableFileItem here.
                FileItem tempFile = ((CheckableFileItem) item).getFile();
                if (tempFile != null) {
                    if (ImageUtils.getFileImageRes(tempFile.getFileExt(), false) == R.drawable.file_icon_img_big) {
                        GalleryImage image = new GalleryImage();
                        image.idOnServer = tempFile.getFileId();
                        if (tempFile.getFileExt().toLowerCase().endsWith("gif")) {
                            image.isGifType = 1;
                        } else {
                            image.isGifType = 0;
                        }

                        image.mSize = tempFile.getFileLength();
                        image.fromServer = 1;
                        images.add(image);
                        if (file.getFileId().equals(tempFile.getFileId())) {
                            index = images.size() - 1;
                        }
                    }
                }
            }

            if (index >= 0) {
                MultiImagesFrameActivity.start(this.activity, "", images, index);
            }
        }

    }

    private void updateTabStyle(FileTab tabType) {
        this.myFileHeader.setVisibility(tabType == FileTab.TYPE_MYFILE ? View.VISIBLE : View.GONE);
        this.myFileUnderline.setVisibility(tabType == FileTab.TYPE_MYFILE ? View.VISIBLE : View.INVISIBLE);
        this.shareFileUnderline.setVisibility(tabType == FileTab.TYPE_SHARE_FILE ? View.VISIBLE : View.INVISIBLE);
        this.publicFileUnderline.setVisibility(tabType == FileTab.TYPE_PUBLIC_FILE ? View.VISIBLE : View.INVISIBLE);
        this.myFileTab.setTextColor(this.activity.getResources().getColor(tabType == FileTab.TYPE_MYFILE ? R.color.accent_fc5 : R.color.secondary_fc2));
        this.shareFileTab.setTextColor(this.activity.getResources().getColor(tabType == FileTab.TYPE_SHARE_FILE ? R.color.accent_fc5 : R.color.secondary_fc2));
        this.publicTabView.setTextColor(this.activity.getResources().getColor(tabType == FileTab.TYPE_PUBLIC_FILE ? R.color.accent_fc5 : R.color.secondary_fc2));
        // currentTab changes only here; switchTab relies on it being set before loading so that
        // showEmptyView checks the new tab.
        this.currentTab = tabType;
    }

    final void loadNextPage(FileTab tabType) {
        // pageIndex is advanced before the request, so the offset computed in loadPage points past
        // the rows already shown.
        ++this.tabStates.get(tabType).pageIndex;
        this.loadPage(tabType);
    }

    private void loadPage(FileTab tabType) {
        this.setFooterState(LoadingFooter.FooterState.Loading);
        // The first page clears the list, so rows from the previous tab don't linger while the
        // request runs.
        if (this.tabStates.get(tabType).pageIndex <= 1) {
            this.fileDataSource.clear();
            this.fileListAdapter.notifyDataSetChanged();
        }

        int requestType = this.getTabRequestType(tabType);
        // Pages are 20 items long: pageIndex 3 gives offset (3-1)*20 = 40, requesting items 40 to
        // 59.
        int start = (this.tabStates.get(tabType).pageIndex - 1) * 20;
        fileLoader.loadMonthly(requestType, start, 20);
    }

    final int getTabRequestType(FileTab tabType) {
        // every tab uses request type 0
        switch (tabType) {
            default:
                return 0;
        }
    }

    final void toggleSelect(int position) {
        FileItem file = this.fileDataSource.getFile(position);
        // Unchecking is handled first, so it always works even at the limit.
        if (this.selectedFiles.contains(file)) {
            this.selectedFiles.remove(file);
            this.fileDataSource.getItem(position).setChecked(false);
            --this.selectedCount;
        } else {
            // The limit counts picks from folder and my-file screens too. Example: 7 here plus 3
            // from a folder gives 10, so a new pick is refused with a toast and the count is not
            // changed.
            if (10 == this.getSelectedCount()) {
                ToastUtils.showToastRes(this.activity, R.string.choose_at_most_10);
                return;
            }

            this.selectedFiles.add(file);
            this.fileDataSource.getItem(position).setChecked(true);
            ++this.selectedCount;
        }

        this.updateSendButton(this.getSelectedCount());
    }

    /**
     * With zero files the button shows the plain send label and is disabled; otherwise it shows
     * the count and is enabled.
     */
    private void updateSendButton(int size) {
        if (size == 0) {
            this.activity.getTitleBar().setRightBtnText(R.string.file_send);
            this.activity.getTitleBar().getTopRightBtn().setEnabled(false);
        } else {
            this.activity.getTitleBar().setRightBtnText(this.activity.getString(R.string.file_send_size, new Object[]{size}));
            this.activity.getTitleBar().getTopRightBtn().setEnabled(true);
        }

    }

    private void handleSelectionDone(int result) {
        // -1 is RESULT_OK: merge this screen's picks, then folder picks, then my-file picks. 0 is
        // RESULT_CANCELED, which closes this whole screen even when the cancel came from a child.
        // Any other code only refreshes the button.
        if (-1 == result) {
            this.resultFiles.clear();
            this.resultFiles.addAll(this.selectedFiles);
            if (this.folderFileResult != null && !this.folderFileResult.isEmpty()) {
                this.resultFiles.addAll(this.folderFileResult);
            }

            if (this.myFileResult != null && !this.myFileResult.isEmpty()) {
                this.resultFiles.addAll(this.myFileResult);
            }

            // When a source folder id was passed in, it is applied to every merged file.
            if (!StringUtils2.isEmptyOrNullText(this.fromDirId)) {
                for (FileItem file : this.resultFiles) {
                    file.setFolderId(this.fromDirId);
                }
            }

            this.prepareSend(this.resultFiles);
        } else if (result == 0) {
            this.activity.finish();
        } else {
            this.updateSendButton(this.getSelectedCount());
        }

    }

    final LoadingFooter.FooterState getFooterState() {
        return this.loadMoreFooter.getState();
    }

    private void setFooterState(LoadingFooter.FooterState state) {
        this.loadMoreFooter.setState(state);
        // The no-more-files message is shown only when the list has more than 8 rows; shorter
        // lists show an empty footer.
        if (LoadingFooter.FooterState.TheEnd == state) {
            if (this.fileDataSource.getSize() > 8) {
                this.loadMoreFooter.setMessageRes(R.string.file_chat_nomorefile);
            } else {
                this.loadMoreFooter.setMessage("");
            }
        }
    }

    private void showEmptyView() {
        // The my-files tab keeps its list visible because it carries the upload, download and
        // favorites header.
        if (FileTab.TYPE_MYFILE != this.currentTab) {
            this.fileListView.setVisibility(View.GONE);
            this.noFileView.setVisibility(View.VISIBLE);
            this.noFileHintText.setText(this.getNoFileHintRes(this.currentTab));
        }

    }

    /**
     * The total is this screen's checks plus the sizes of both child-screen results, with null
     * lists counted as 0.
     */
    final int getSelectedCount() {
        int count = this.selectedCount;
        count += this.folderFileResult == null ? 0 : this.folderFileResult.size();
        count += this.myFileResult == null ? 0 : this.myFileResult.size();
        return count;
    }

    public FileSelectPresenter(KdFileMainActivity activity) {
        this.activity = activity;
        this.fileLoader = new CheckInController();
        this.fileLoader.setListener(this);
        this.fileLoader.setHost(this);
        // Intent extras fix the mode for the screen's lifetime: select or open on tap, share mode,
        // chat forwarding with group and source folder.
        this.selectFileMode = activity.getIntent().getBooleanExtra("selectFileMode", true);
        this.wpsShareMode = activity.getIntent().getBooleanExtra("wpsShare", false);
        this.groupId = activity.getIntent().getStringExtra("groupId");
        this.fromDirName = activity.getIntent().getStringExtra("from_dir_name");
        this.fromDirId = activity.getIntent().getStringExtra("from_dir_id");
        this.jumpToChat = activity.getIntent().getBooleanExtra("is_jump_2_chatact", false);
        this.currentTab = FileTab.TYPE_NONE;
        this.fileDataSource = new FileItemList(this.selectFileMode);
        this.tabStates = new HashMap<>();
        // Only the three real tabs get a FileListBase.
        this.tabStates.put(FileTab.TYPE_MYFILE, new FileListBase());
        this.tabStates.put(FileTab.TYPE_SHARE_FILE, new FileListBase());
        this.tabStates.put(FileTab.TYPE_PUBLIC_FILE, new FileListBase());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 20 forwards the child's result and data unchanged. Requests 21 and 22 replace
        // the stored picks when data is present, then apply the child's result code through
        // handleSelectionDone.
        switch (requestCode) {
            case 20:
                this.activity.setResult(resultCode, data);
                this.activity.finish();
                break;
            case 21:
                if (data != null) {
                    this.myFileResult = (List) data.getExtras().get("fileList");
                }

                this.handleSelectionDone(resultCode);
                break;
            case 22:
                if (data != null) {
                    this.folderFileResult = (List) data.getExtras().get("fileList");
                }

                this.handleSelectionDone(resultCode);
        }

    }

    public void prepareSend(List<FileItem> result) {
        // Folders are dropped. If every remaining file has an id, they are returned at once.
        // Otherwise the files with ids are held in pendingFiles and the rest are submitted through
        // fileLoader. An empty or null list does nothing.
        if (result != null && !result.isEmpty()) {
            List<FileItem> filesWithId = new ArrayList<>();
            List<FileItem> filesWithoutId = new ArrayList<>();

            for (FileItem file : result) {
                if (file.isFolder()) {
                    continue;
                }
                if (StringUtils2.isBlank(file.getFileId())) {
                    filesWithoutId.add(file);
                } else {
                    filesWithId.add(file);
                }
            }

            if (filesWithoutId.isEmpty()) {
                this.returnFiles(filesWithId);
            } else {
                this.pendingFiles.clear();
                this.pendingFiles.addAll(filesWithId);
                this.fileLoader.submitRecords(filesWithoutId);
            }


        }
    }

    /**
     * Holds files that already had an id while those without one are submitted; cleared on each
     * submission.
     */
    private List<FileItem> pendingFiles = new ArrayList<>();

}
