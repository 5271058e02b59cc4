/*
 * Drives a paged, tabbed list of the user's files. onViewReady wires the RecyclerView, tabs and
 * send buttons, then switchType picks the first tab. Each tab (document, image, other, or all)
 * keeps its own loaded files, page index and end flag in typeDataMap. createRequest builds a paged
 * DocQueryParams for the screen's FileSource, showLoading runs it in the background, and showFiles
 * merges each returned page. Scrolling to the bottom calls loadMore through MyFilesScrollListener,
 * and taps reach openFile or toggleSelect through MyFilesItemClickListener; finishWithResult
 * returns the chosen files to the caller.
 */
package com.zenleMex.checkin.attendance2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenleMex.checkin.activity.KdMyFileListActivity;
import com.zenleMex.checkin.adapter.MultiTypeAdapter;
import com.zenleMex.checkin.adapter.RecyclerViewHeaderHelper;
import com.zenleMex.checkin.adapter.HeaderViewAdapter;
import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.attendance.FileListBase;
import com.zenleMex.checkin.listitem.CheckableFileItem;
import com.zenleMex.checkin.listitem.FileItemList;
import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.session.SessionController;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.viewmodel.ActivityPresenter;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.message.openaccess.DirectoryListResponse;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;
import com.melvenix.android.model.DirOrFile;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.FileHelper;
import ru.truba.touchgallery.model.GalleryImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 文檔,圖片,其他
 */
public class MyFileListViewModel extends ActivityPresenter implements View.OnClickListener, SessionController.SessionListener, SessionController.SessionCallback<List<FileItem>> {

    /**
     * Which server listing the screen shows; buildRequest maps each value to its own endpoint and
     * emptyHintRes to its empty message.
     */
    public enum FileSource {
        TYPE_UPLOAD,
        TYPE_DOWNLOAD,
        TYPE_COLLECT,
        TYPE_ALL
    }

    /**
     * Tabs of the list. TYPE_NONE is only the starting value of currentType, so the first
     * switchType always runs; it has no entry in typeDataMap.
     */
    public enum FileCategory {
        TYPE_DOC, TYPE_IMG, TYPE_OTHER, TYPE_ALL, TYPE_NONE
    }

    KdMyFileListActivity activity;
    RecyclerView.ItemDecoration itemDecoration;
    GridLayoutManager gridLayoutManager;
    FileSource fileSource;
    FileCategory currentType = FileCategory.TYPE_NONE;

    HeaderViewAdapter fileAdapter;
    /**
     * Rows currently displayed. The adapter is given fileData.getItems() in onViewReady, and each
     * change here is followed by notifyDataSetChanged.
     */
    FileItemList fileData;
    /*
        文档、图片、其他 分页数据
     */
    private Map<FileCategory, FileListBase> typeDataMap;

    /**
     * Rows requested per page; in showFiles a response shorter than this ends the tab.
     */
    private final int PAGE_SIZE = 21;
    /**
     * Row count a TheEnd footer must exceed before it shows its no-more text.
     */
    private final int emptyThreshold = 8;
    /**
     * Page number of the first request. showLoading clears the visible list at or below it, and
     * setEndReached shows the empty view only on it.
     */
    private final int initialPage = 1;

    /**
     * Written by MyFilesScrollListener.onScrolled and compared with the last data position to decide
     * when to call loadMore.
     */
    int lastVisiblePosition;

    private View headerView;
    private LoadingFooter footerView;
    private RecyclerView fileListView;
    private TextView searchDocTab, searchImgTab, searchOtherTab;
    private View chooseDocView;
    private View chooseImgView;
    private View chooseOtherView;

    private LinearLayout contentLayout;
    private LinearLayout sendFileLayout;
    private TextView sendFileButton, sendSecretFileButton;
    private ImageView noFileImage;
    private TextView noFileHintText;

    private PersonDetail user;
    private SessionController presenter;
    private ListItemViewHolder.ItemClickListener itemClickListener = new MyFilesItemClickListener(this);
    RecyclerView.OnScrollListener scrollListener = new MyFilesScrollListener(this);
    private FileItem groupFile;
    private boolean shareMode;
    boolean selectMode = false;
    /**
     * Starts from the selectSize extra rather than from selectedFiles, and toggleSelect refuses to
     * add past 10.
     */
    private int selectedCount = 0;
    private List<FileItem> selectedFiles;
    private List<FileItem> fileItems = new ArrayList<>();


    private final String uploadType = "upload";
    private final String downloadType = "download";
    private final String collectType = "collect";
    private final String docType = "doc";
    private final String imgType = "img";
    private final String otherType = "other";

    /**
     * Reads select mode, share mode, the starting selection count and the already chosen files
     * from the launching intent. A missing fileList extra becomes an empty list, so findFileIndex
     * and toggleSelect can use it directly.
     */
    public MyFileListViewModel(KdMyFileListActivity activity, FileSource fileSource, FileItem groupFile, PersonDetail user) {
        this.activity = activity;
        this.fileSource = fileSource;
        this.selectMode = activity.getIntent().getBooleanExtra("selectFileMode", false);
        this.shareMode = activity.getIntent().getBooleanExtra("wpsShare", false);
        selectedCount = this.activity.getIntent().getIntExtra("selectSize", 0);
        selectedFiles = (List<FileItem>) this.activity.getIntent().getSerializableExtra("fileList");
        if (selectedFiles == null)
            selectedFiles = new ArrayList<>();
        this.groupFile = groupFile;
        this.user = user;

        presenter = new SessionController();
        presenter.setBridge(this);
        presenter.setListener(this);

        fileData = new FileItemList(selectMode);

        // One FileListBase per tab keeps its files, page index and end flag. Switching back to a
        // tab therefore redraws cached files instead of requesting again.
        typeDataMap = new HashMap<>();
        typeDataMap.put(FileCategory.TYPE_DOC, new FileListBase());
        typeDataMap.put(FileCategory.TYPE_IMG, new FileListBase());
        typeDataMap.put(FileCategory.TYPE_OTHER, new FileListBase());
        typeDataMap.put(FileCategory.TYPE_ALL, new FileListBase());

        itemDecoration = new SpacingItemDecoration(this.activity);

        // Starts with three columns; updateTabs later switches between 3 for images and 1 for the
        // other tabs.
        gridLayoutManager = new GridLayoutManager(this.activity, 3);
        gridLayoutManager.setSpanSizeLookup(new FileSpanSizeLookup(this));
    }

    /**
     * Picks the empty-list hint string for the screen's FileSource, shown by showEmptyView.
     */
    private int emptyHintRes(FileSource type) {
        int reesid = 0;
        switch (type) {
            case TYPE_UPLOAD:
                reesid = R.string.file_no_upload;
                break;
            case TYPE_DOWNLOAD:
                reesid = R.string.file_no_download;
                break;
            case TYPE_COLLECT:
                reesid = R.string.file_no_collection;
                break;
            case TYPE_ALL:
                reesid = R.string.file_no_persons;
                break;
        }
        return reesid;
    }

    /**
     * Used in share mode when the file has no local copy. The preview starts with startDownload
     * and wpsShare set, and its result comes back under requestCode.
     */
    private void openPreviewForResult(FileItem file, int requestCode) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", file);
        intent.putExtra("wpsShare", shareMode);
        intent.putExtra("startDownload", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets the footer to Loading, which also blocks further scroll-triggered loads. It then runs
     * the request in the background with a callback bound to requestType.
     */
    private void showLoading(DocQueryParams request, FileCategory requestType) {
        setFooterState(requestType, LoadingFooter.FooterState.Loading);
        // A first-page request clears the visible rows, so rows left from the previous tab do not
        // stay under the loading footer.
        if (typeDataMap.get(requestType).pageIndex <= initialPage) {
            fileData.clear();
            fileAdapter.notifyDataSetChanged();
        }
        AsyncExecutor.executeDefault(request, new MyFilesLoadCallback(this, requestType));
    }

    /**
     * A page of the category arrived: its files are kept for the tab and shown when the tab is
     * current; a short page marks the end (an empty first page shows the empty view), and a failed
     * one leaves the footer idle for another try.
     */
    final void showFiles(FileCategory type, DirectoryListResponse response) {
        FileListBase data = typeDataMap.get(type);
        // On failure pageIndex is not advanced, so the next loadMore asks for the same page again.
        if (!response.isSuccess()) {
            setFooterState(type, LoadingFooter.FooterState.Idle);
            return;
        }
        // Each DirOrFile becomes a FileItem built from its fileInfo id, name, extension, length
        // and time.
        List<FileItem> page = new ArrayList<>();
        for (DirOrFile file : response.dirOrFiles) {
            page.add(new FileItem(file.fileInfo.fileID, file.fileInfo.fileName, file.fileInfo.fileExt,
                    file.fileInfo.length, file.fileInfo.time));
        }
        // Files are cached for their tab even when another tab is now current, because the
        // response can arrive after a tab switch.
        data.files.addAll(page);
        if (currentType == type) {
            // Image tab rows go through addItemsWithType with 3 and the other tabs through
            // addItems; both receive selectedFiles.
            if (FileCategory.TYPE_IMG != type)
                fileData.addItems(page, selectedFiles);
            else
                fileData.addItemsWithType(page, selectedFiles, 3);
            fileAdapter.notifyDataSetChanged();
        }
        // With PAGE_SIZE 21, a page of 21 leaves the footer Idle for another load, while a page of
        // 15 ends the tab. If the first page is empty, data.files is empty and pageIndex is still
        // 1, so setEndReached shows the empty view.
        if (page.size() < PAGE_SIZE)
            setEndReached(type, data.files.isEmpty());
        else
            setFooterState(type, LoadingFooter.FooterState.Idle);
        // Advanced only after a successful page, and only after setEndReached has checked it for
        // the first page.
        data.pageIndex++;
    }

    /**
     * Matches on getTpOrFileId ignoring case, so files passed in through the intent and files
     * built from server pages compare by id. Returns -1 when no entry matches.
     */
    private int findFileIndex(List<FileItem> list, FileItem file) {
        int index = -1;
        for (FileItem f : list) {
            if (f.getTpOrFileId().equalsIgnoreCase(file.getTpOrFileId())) {
                index = list.indexOf(f);
                break;
            }
        }
        return index;
    }

    /**
     * Does nothing when the tab is already current. Otherwise updateTabs runs first because it
     * sets currentType, which the image check below reads. It also hides any empty view left from
     * another tab.
     */
    private void switchType(FileCategory type) {
        if (currentType != type) {
            updateTabs(type);
            contentLayout.setVisibility(View.VISIBLE);
            noFileImage.setVisibility(View.GONE);
            noFileHintText.setVisibility(View.GONE);
            // A tab with no cached files restarts at page 1 and loads; a cached tab is redrawn
            // from its files.
            if (typeDataMap.get(type).files.isEmpty()) {
                typeDataMap.get(type).pageIndex = initialPage;
                showLoading(createRequest(type), type);
            } else {
                fileData.clear();
                if (FileCategory.TYPE_IMG != currentType)
                    fileData.addItems(typeDataMap.get(type).files, selectedFiles);
                else
                    fileData.addItemsWithType(typeDataMap.get(type).files, selectedFiles, 3);
                fileAdapter.notifyDataSetChanged();
                // hasMore is set by setEndReached. A tab that already reached its end therefore
                // shows the TheEnd footer again rather than going Idle and loading more.
                if (typeDataMap.get(type).hasMore)
                    setEndReached(type, false);
                else
                    setFooterState(type, LoadingFooter.FooterState.Idle);
            }
        }
    }

    /**
     * Chooses endpoint and filters by FileSource. Uploads read doc box 0 with setSort(1), and
     * downloads and collections share one endpoint told apart by type. In share mode these three
     * limit the extension through a string resource. TYPE_ALL adds the group's thread id and the
     * person's id when they are given.
     */
    private DocQueryParams buildRequest(FileSource type) throws JSONException {
        DocQueryParams request = null;
        switch (type) {
            case TYPE_UPLOAD:
                request = new DocQueryParams("/docrest/doc/user/myDocs");
                ((DocQueryParams) request).setDocBoxId("0");
                request.setFilter(null);
                request.setSort(1);
                if (shareMode)
                    ((DocQueryParams) request).setFileExt(DeviceInfo.getAppString(R.string.share_file_ext));
                break;
            case TYPE_DOWNLOAD:
                request = new DocQueryParams("/docrest/doc/user/showmydoc");
                ((DocQueryParams) request).setType("download");
                if (shareMode)
                    ((DocQueryParams) request).setFileExt(DeviceInfo.getAppString(R.string.share_file_ext));
                break;
            case TYPE_COLLECT:
                request = new DocQueryParams("/docrest/doc/user/showmydoc");
                ((DocQueryParams) request).setType("stow");
                if (shareMode)
                    ((DocQueryParams) request).setFileExt(DeviceInfo.getAppString(R.string.share_file_ext));
                break;
            case TYPE_ALL:
                request = new DocQueryParams("/docrest/doc/user/showalluploadfile");
                if (groupFile != null)
                    ((DocQueryParams) request).setThreadId(groupFile.getGroupId());
                if (user != null)
                    ((DocQueryParams) request).setDedicatorId(user.wbUserId);
                break;
        }
        // Each request gets PAGE_SIZE, descending order and the user's network id; createRequest
        // adds page and category.
        if (request != null) {
            request.setPageSize(PAGE_SIZE);
            request.setDesc(true);
            request.setNetworkId(AppConfig.UserPrefs.getNetworkId());
        }
        return request;
    }

    private void openFilePreview(FileItem file) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", file);
        // The encrypted flag is passed only when the screen was opened for a person.
        if (null != user)
            intent.putExtra("Extra_File_Is_Encrypted", file.isEncrypted());
        activity.startActivity(intent);
    }

    /**
     * Builds the gallery from all image rows currently shown, so the viewer opens on the full set
     * positioned at the tapped image.
     */
    private void openImageGallery(FileItem file) {
        if (!fileData.isEmpty()) {
            ArrayList<GalleryImage> files = new ArrayList<>();
            int imageSeq = -1;
            for (ListItem item : fileData.getItems()) {
                FileItem fileItem = ((CheckableFileItem) item).getFile();
                // A file counts as an image when its extension maps to the big image icon, the
                // same test openFile uses.
                if (fileItem != null && ImageUtils.getFileImageRes(fileItem.getFileExt(), false) == R.drawable.file_icon_img_big) {
                    GalleryImage gFile = new GalleryImage();
                    gFile.idOnServer = fileItem.getFileId();
                    if (fileItem.getFileExt().toLowerCase().endsWith("gif"))
                        gFile.isGifType = 1;
                    else
                        gFile.isGifType = 0;
                    gFile.mSize = fileItem.getFileLength();
                    gFile.fromServer = 1;
                    files.add(gFile);
                    // imageSeq is the tapped file's index among images only. With rows doc, image
                    // A, image B, tapping B gives files [A, B] and imageSeq 1.
                    if (file.getFileId().equals(fileItem.getFileId())) {
                        imageSeq = files.size() - 1;
                    }
                }
            }
            // If the tapped file is not among the shown images, nothing opens.
            if (imageSeq >= 0)
                MultiImagesFrameActivity.start(activity, "", files, imageSeq);
        }
    }

    /**
     * In share mode, a file with a local copy is returned at once as extra_share_file; otherwise
     * it is previewed for result with request code 20. Outside share mode, images go to the
     * gallery and other files to the preview. A null file is ignored.
     */
    void openFile(FileItem file) {
        if (file != null) {
            if (shareMode) {
                String filePath = FileHelper.getLocalPath(file);
                if (filePath != null) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_share_file", filePath);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    openPreviewForResult(file, 20);
                }
            } else {
                int id = ImageUtils.getFileImageRes(file.getFileExt(), false);
                if (id == R.drawable.file_icon_img_big)
                    openImageGallery(file);
                else
                    openFilePreview(file);
            }
        }
    }

    /**
     * Highlights the chosen tab's indicator and text, and sets the grid to 3 columns for images or
     * 1 for the rest before reattaching the layout manager.
     */
    private void updateTabs(FileCategory fileType) {
        chooseDocView.setVisibility(fileType == FileCategory.TYPE_DOC ? View.VISIBLE : View.INVISIBLE);
        chooseImgView.setVisibility(fileType == FileCategory.TYPE_IMG ? View.VISIBLE : View.INVISIBLE);
        chooseOtherView.setVisibility(fileType != FileCategory.TYPE_OTHER ? View.INVISIBLE : View.VISIBLE);
        searchDocTab.setTextColor(activity.getResources().getColor(fileType == FileCategory.TYPE_DOC ? R.color.accent_fc5 : R.color.secondary_fc2));
        searchImgTab.setTextColor(activity.getResources().getColor(fileType == FileCategory.TYPE_IMG ? R.color.accent_fc5 : R.color.secondary_fc2));
        searchOtherTab.setTextColor(activity.getResources().getColor(fileType != FileCategory.TYPE_OTHER ? R.color.secondary_fc2 : R.color.accent_fc5));
        if (FileCategory.TYPE_IMG == fileType) {
            gridLayoutManager.setSpanCount(3);
            fileListView.setLayoutManager(gridLayoutManager);
        } else {
            gridLayoutManager.setSpanCount(1);
            fileListView.setLayoutManager(gridLayoutManager);
        }
        // Set last; switchType reads currentType right after this call.
        currentType = fileType;
    }

    /**
     * Decides between add and remove with findFileIndex on selectedFiles, not the row's checked
     * flag. Removing is always allowed. Adding stops at 10 with a toast, counted from
     * selectedCount, so with selectSize 9 in the intent only one more file can be added.
     */
    final void toggleSelect(int position) {
        FileItem file = fileData.getFile(position);
        int index = findFileIndex(selectedFiles, file);
        if (index >= 0) {
            selectedFiles.remove(index);
            fileData.getItem(position).setChecked(false);
            selectedCount--;
        } else {
            if (10 == selectedCount) {
                ToastUtils.showToastRes(activity, R.string.choose_at_most_10);
                return;
            }
            selectedFiles.add(file);
            fileData.getItem(position).setChecked(true);
            selectedCount++;
        }
        updateSendButton(selectedCount);
    }

    /**
     * With no files chosen, the send button is disabled and shows its plain label; otherwise the
     * label includes the count.
     */
    private void updateSendButton(int count) {
        if (count == 0) {
            activity.getTitleBar().getTopRightBtn().setEnabled(false);
            activity.getTitleBar().setRightBtnText(R.string.file_send);
        } else {
            activity.getTitleBar().getTopRightBtn().setEnabled(true);
            activity.getTitleBar().setRightBtnText(activity.getString(R.string.file_send_size, count));
        }
    }

    /**
     * Only TheEnd changes the message. Lists of more than 8 rows show the tab's no-more-pictures
     * or no-more-files text, and shorter lists an empty message.
     */
    private void setFooterState(FileCategory fileType, LoadingFooter.FooterState state) {
        footerView.setState(state);
        if (LoadingFooter.FooterState.TheEnd == state) {
            if (fileData.getSize() > emptyThreshold) {
                if (FileCategory.TYPE_IMG == fileType)
                    footerView.setMessageRes(R.string.file_chat_nomorepic);
                else
                    footerView.setMessageRes(R.string.file_chat_nomorefile);
            } else
                footerView.setMessage("");
        }
    }

    /**
     * Requests the tab's next page; pageIndex was already advanced by the last successful
     * showFiles.
     */
    final void loadMore(FileCategory type) {
        showLoading(createRequest(type), type);
    }

    final LoadingFooter.FooterState getFooterState() {
        return footerView.getState();
    }

    /**
     * Builds the source request and adds the tab's current page and query code. Any exception,
     * including JSONException from buildRequest, is logged and yields null.
     */
    private DocQueryParams createRequest(FileCategory requestType) {
        DocQueryParams request = null;
        try {
            request = buildRequest(fileSource);
            if (request != null) {
                request.setPageIndex(typeDataMap.get(requestType).pageIndex);
                request.setQryType(getFileTypeCode(requestType));
            }
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }
        return request;
    }

    /**
     * Maps tabs to query codes: doc 0, image 1, other 4; TYPE_ALL and TYPE_NONE give -1.
     */
    private int getFileTypeCode(FileCategory requestType) {
        int code = -1;
        switch (requestType) {
            case TYPE_DOC:
                code = 0;
                break;
            case TYPE_IMG:
                code = 1;
                break;
            case TYPE_OTHER:
                code = 4;
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * Sets the footer to TheEnd for the current tab. It shows the empty view only when the given
     * tab's first page came back empty, and sets that tab's hasMore, which switchType reads on
     * return to the tab.
     */
    private void setEndReached(FileCategory type, boolean showEmptyView) {
        setFooterState(currentType, LoadingFooter.FooterState.TheEnd);
        if (1 == typeDataMap.get(type).pageIndex && showEmptyView) {
            showEmptyView();
        }
        typeDataMap.get(type).hasMore = true;
    }

    /**
     * Hides the list and shows the source-specific hint; switchType undoes this when another tab
     * is chosen.
     */
    private void showEmptyView() {
        contentLayout.setVisibility(View.GONE);
        noFileImage.setVisibility(View.VISIBLE);
        noFileHintText.setVisibility(View.VISIBLE);
        noFileHintText.setText(emptyHintRes(fileSource));
    }

    /**
     * Both send buttons finish with RESULT_OK, passing true only for the secret button.
     */
    public void sendFiles(boolean isSiLink) {
        finishWithResult(isSiLink, Activity.RESULT_OK);
    }

    /**
     * Returns selectedFiles as fileList and copies the pLink and type extras from the launching
     * intent; isRefresh is used as the result code.
     */
    public void finishWithResult(boolean isSiLink, int isRefresh) {
        Intent intent = new Intent();
        intent.putExtra("fileList", (Serializable) selectedFiles);
        intent.putExtra("pLink", activity.getIntent().getBooleanExtra("pLink", false));
        intent.putExtra("type", activity.getIntent().getStringExtra("type"));
        activity.setResult(isRefresh, intent);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        // The three tabs switch category and log an analytics event; the two send buttons return
        // the selection.
        switch (v.getId()) {
            case R.id.myfile_sendFileBtn:
                sendFiles(false);
                break;
            case R.id.search_doc:
                switchType(FileCategory.TYPE_DOC);
                AnalyticsHelper.trackEvent(activity, "myfile_doc");
                break;
            case R.id.search_img:
                switchType(FileCategory.TYPE_IMG);
                AnalyticsHelper.trackEvent(activity, "myfile_img");
                break;
            case R.id.search_other:
                switchType(FileCategory.TYPE_OTHER);
                AnalyticsHelper.trackEvent(activity, "myfile_other");
                break;
            case R.id.myfile_sendFileBtn_secret:
                sendFiles(true);
                break;
        }
    }

    @Override
    public void onViewReady() {
        fileListView = (RecyclerView) activity.findViewById(R.id.fileListRv);
        fileListView.setOnScrollListener(scrollListener);
        fileListView.addItemDecoration(itemDecoration);
        MultiTypeAdapter adapter = new MultiTypeAdapter(activity, itemClickListener);
        adapter.setItems(fileData.getItems());
        fileAdapter = new HeaderViewAdapter(adapter);
        footerView = new LoadingFooter(activity);
        footerView.setMessageColor(activity.getResources().getColor(R.color.secondary_fc2));
        View view = LayoutInflater.from(activity).inflate(R.layout.act_chatfile_listview_head, null);
        headerView = view.findViewById(R.id.header_content);
        // The header and footer are added after the adapter is set. The footer takes an adapter
        // position, which MyFilesScrollListener subtracts.
        fileListView.setAdapter(fileAdapter);
        RecyclerViewHeaderHelper.addHeaderView(fileListView, view);
        RecyclerViewHeaderHelper.addFooterView(fileListView, footerView.getView());
        searchDocTab = (TextView) activity.findViewById(R.id.search_doc);
        searchImgTab = (TextView) activity.findViewById(R.id.search_img);
        searchOtherTab = (TextView) activity.findViewById(R.id.search_other);
        searchDocTab.setOnClickListener(this);
        searchImgTab.setOnClickListener(this);
        searchOtherTab.setOnClickListener(this);
        chooseDocView = activity.findViewById(R.id.choose_doc);
        chooseDocView.setBackgroundColor(activity.getResources().getColor(R.color.accent_fc5));
        chooseImgView = activity.findViewById(R.id.choose_img);
        chooseImgView.setBackgroundColor(activity.getResources().getColor(R.color.accent_fc5));
        chooseOtherView = activity.findViewById(R.id.choose_other);
        chooseOtherView.setBackgroundColor(activity.getResources().getColor(R.color.accent_fc5));
        contentLayout = (LinearLayout) activity.findViewById(R.id.content_layout);
        noFileHintText = (TextView) activity.findViewById(R.id.no_file_hint_text);
        sendFileLayout = (LinearLayout) activity.findViewById(R.id.linear_sendfile);
        noFileImage = (ImageView) activity.findViewById(R.id.no_file_image);
        sendFileButton = (TextView) activity.findViewById(R.id.myfile_sendFileBtn);
        sendSecretFileButton = (TextView) activity.findViewById(R.id.myfile_sendFileBtn_secret);
        sendFileButton.setOnClickListener(this);
        sendSecretFileButton.setOnClickListener(this);
        sendFileLayout.setVisibility(View.GONE);
        // The tab header shows only for the personal sources outside share mode; otherwise the
        // search layout is hidden too. The screen then starts on TYPE_ALL for that source and on
        // TYPE_DOC for the rest.
        if (fileSource != FileSource.TYPE_ALL && !shareMode)
            headerView.setVisibility(View.VISIBLE);
        else {
            activity.findViewById(R.id.search_layout).setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
        }
        if (fileSource == FileSource.TYPE_ALL)
            switchType(FileCategory.TYPE_ALL);
        else
            switchType(FileCategory.TYPE_DOC);
        // Sets the send button from the selection count passed in by the caller.
        updateSendButton(selectedCount);
    }

    @Override
    public void onViewDestroyed() {
        presenter.start();
    }

    /**
     * Adds 4dp gaps only to cells of the image tab; list tabs, position 0 and the last position
     * get no offset.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(Context context) {
            this.spacing = CommonUtils.dip2px(context, 4);
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int spanCount = gridLayoutManager.getSpanCount();
            int maxOffset = parent.getAdapter().getItemCount();

            boolean isHeader = itemPosition == 0;
            boolean isFooter = itemPosition + 1 == maxOffset;

            if (!isHeader && !isFooter && currentType == FileCategory.TYPE_IMG) {
                outRect.bottom = spacing;
                // Positions divisible by spanCount get spacing on both sides, the rest only on the
                // left. With 3 columns, position 3 gets 4dp left and right, while positions 1 and
                // 2 get left only.
                if (itemPosition % spanCount == 0) {   // left edge
                    outRect.left = spacing;
                    outRect.right = spacing;
                } else {                            // not left edge
                    outRect.left = spacing;
                    outRect.right = 0;
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

    }
}
