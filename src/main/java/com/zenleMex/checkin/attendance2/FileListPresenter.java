/*
 * Shows a paged, folder-navigable file list in which the user picks up to 10 files, or in share
 * mode hands one file's local path back to the caller. The constructor reads the intent extras and
 * seeds a stack of FolderRef with the starting folder. onViewReady builds the RecyclerView,
 * adapter and footer, then loads page 1 through CheckInController. Paging always works on the top
 * of the stack: enterFolder pushes, loadNextPage bumps its pageIndex, navigateUp pops and redraws
 * the parent from its stored files. The adapter, footer and empty view are created in onViewReady,
 * so any load or footer update must come after it.
 */
package com.zenleMex.checkin.attendance2;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zenleMex.checkin.activity.KdNormalFileListActivity;
import com.zenleMex.checkin.adapter.HeaderViewAdapter;
import com.zenleMex.checkin.adapter.MultiTypeAdapter;
import com.zenleMex.checkin.adapter.RecyclerViewHeaderHelper;
import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.attendance.FolderRef;
import com.zenleMex.checkin.listitem.CheckableFileItem;
import com.zenleMex.checkin.listitem.FileItemList;
import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.presenter.CheckInController;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.viewmodel.ActivityPresenter;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.FileHelper;
import ru.truba.touchgallery.model.GalleryImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FileListPresenter extends ActivityPresenter implements
        CheckInController.ResultListener {

    /**
     * Rows per request. loadPage turns a 1-based page into an offset, so page 3 asks for 20 rows
     * starting at 40.
     */
    private final int PAGE_SIZE = 20;
    /**
     * At the end of the list, more than 8 rows shows the no-more-files message. 8 or fewer shows a
     * blank footer instead.
     */
    private final int pageThreshold = 8;
    /**
     * Pages are 1-based. Loading a page at or below this one clears the list first.
     */
    private final int initialPage = 1;
    private HeaderViewAdapter adapter;
    /**
     * Comes from the "selectFileMode" extra, default true. It decides whether a plain tap on a
     * file toggles it or opens it, and it is also handed to FileItemList.
     */
    boolean selectFileMode = true;
    /**
     * Holds the selection across every folder visited. It starts from the caller's "fileList"
     * extra, or empty, and finishWithResult returns it.
     */
    private List<FileItem> selectedFiles;
    private FileSelectPresenter.FileTab requestType;
    /**
     * When set, opening a file returns its local path as the activity result instead of previewing
     * it.
     */
    private boolean wpsShare = false;
    /**
     * Written by LoadMoreScrollListener.onScrolled and read in its onScrollStateChanged to spot
     * that the last row is on screen.
     */
    int lastVisiblePosition;
    FileItemList dataSource;
    private KdNormalFileListActivity activity;
    private RecyclerView listView;
    private LoadingFooter footerView;
    /**
     * The top entry is the folder on screen, and its pageIndex drives paging. The bottom entry is
     * the starting folder from the "folderId" extra.
     */
    private Stack<FolderRef> folderStack;
    private CheckInController presenter;
    private LinearLayout emptyView;
    RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);
    /**
     * Starts from the "selectSize" extra and moves up and down in toggleSelect. The 10-file cap
     * and the send button read this count, not selectedFiles.size().
     */
    private int selectedCount = 0;
    private ListItemViewHolder.ItemClickListener itemClickListener = new FileListItemClickListener(this);

    public FileListPresenter(KdNormalFileListActivity activity) {
        this.activity = activity;
        this.selectFileMode = activity.getIntent().getBooleanExtra("selectFileMode", true);
        this.wpsShare = activity.getIntent().getBooleanExtra("wpsShare", false);
        this.requestType = resolveRequestType(activity.getIntent().getIntExtra("requestType", 0));
        this.selectedCount = this.activity.getIntent().getIntExtra("selectSize", 0);
        // The unchecked cast trusts the caller to pass a List of FileItem. A missing extra falls
        // back to an empty list below.
        this.selectedFiles = (List<FileItem>) this.activity.getIntent().getSerializableExtra("fileList");
        if (this.selectedFiles == null) {
            this.selectedFiles = new ArrayList<>();
        }
        dataSource = new FileItemList(selectFileMode);
        folderStack = new Stack<>();
        folderStack.add(new FolderRef(activity.getIntent().getStringExtra("folderId")));
        presenter = new CheckInController();
        presenter.setListener(this);
    }

    /**
     * In share mode, a file with a local path from FileHelper ends the activity with that path. A
     * file without one opens a preview for result with request code 20. Outside share mode, images
     * open in the gallery and other files in a plain preview.
     */
    void openFile(FileItem file) {
        if (file == null)
            return;
        if (wpsShare) {
            String url = FileHelper.getLocalPath(file);
            if (url != null) {
                Intent intent = new Intent();
                intent.putExtra("extra_share_file", url);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
            }
            previewFile(file, 20);
            return;
        }
        // A file counts as an image when ImageUtils maps its extension to the big image icon.
        // openImageGallery filters with the same test.
        if (ImageUtils.getFileImageRes(file.getFileExt(), false) == R.drawable.file_icon_img_big)
            openImageGallery(file);
        else
            openPreview(file);
    }

    /**
     * Unlike openPreview, this asks the preview to start downloading and passes the share flag
     * along.
     */
    private void previewFile(FileItem file, int requestCode) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", file);
        intent.putExtra("wpsShare", wpsShare);
        intent.putExtra("startDownload", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the TheEnd state changes the message. Loading and Idle keep whatever text the footer
     * already has.
     */
    private void updateFooterState(LoadingFooter.FooterState footerState) {
        footerView.setState(footerState);
        if (LoadingFooter.FooterState.TheEnd == footerState) {
            if (dataSource.getSize() > pageThreshold) {
                footerView.setMessageRes(R.string.file_chat_nomorefile);
            } else {
                footerView.setMessage("");
            }
        }
    }

    /**
     * Matches on getTpOrFileId ignoring case, so a file passed in through the intent is found
     * again when the same file is reloaded from the server. Returns -1 when there is no match.
     */
    private int indexOfFile(List<FileItem> files, FileItem file) {
        int index = -1;
        for (FileItem item : files) {
            if (item.getTpOrFileId().equalsIgnoreCase(file.getTpOrFileId())) {
                index = files.indexOf(item);
                break;
            }
        }
        return index;
    }

    private void openPreview(FileItem file) {
        Intent intent = new Intent(activity, FilePreviewActivity.class);
        intent.putExtra("previewfile", file);
        activity.startActivity(intent);
    }

    /**
     * Collects only the image rows, in list order, and opens the gallery at the clicked file's
     * place among them. For rows [doc, a.png, b.gif, c.jpg] with c.jpg clicked, the gallery gets
     * [a, b, c] at index 2 and only b is flagged as GIF. If the clicked file's id is not among
     * them, nothing opens.
     */
    private void openImageGallery(FileItem file) {
        if (dataSource.isEmpty())
            return;
        ArrayList<GalleryImage> items = new ArrayList<>();
        int currentIndex = -1;
        for (ListItem item : dataSource.getItems()) {
            FileItem fileItem = ((CheckableFileItem) item).getFile();
            if (fileItem == null)
                continue;
            if (ImageUtils.getFileImageRes(fileItem.getFileExt(), false) != R.drawable.file_icon_img_big) {
                continue;
            }

            GalleryImage image = new GalleryImage();
            image.idOnServer = fileItem.getFileId();
            if (fileItem.getFileExt().toLowerCase().endsWith("gif")) {
                image.isGifType = 1;
            } else {
                image.isGifType = 0;
            }
            image.mSize = fileItem.getFileLength();
            image.fromServer = 1;
            items.add(image);

            if (file.getFileId().equals(fileItem.getFileId())) {
                currentIndex = items.size() - 1;
            }
        }
        if (currentIndex >= 0) {
            MultiImagesFrameActivity.start(activity, "", items, currentIndex);
        }
    }

    /**
     * Pushes the folder before loading, so loadPage reads the new FolderRef's pageIndex and
     * folderId. The list is cleared only if that pageIndex is at or below 1.
     */
    final void enterFolder(FileItem file) {
        folderStack.add(new FolderRef(file.getTpFileId()));
        activity.getTitleBar().setTopTitle(file.getFileName());
        loadPage();
    }

    /**
     * A file already in selectedFiles is removed and unchecked. Otherwise it is added and checked,
     * unless the count is exactly 10. Because the cap is checked only when adding, a user at 10
     * can still deselect down to 9.
     */
    final void toggleSelect(int position) {
        FileItem file = dataSource.getFile(position);
        int foundAt = indexOfFile(selectedFiles, file);
        if (foundAt >= 0) {
            selectedFiles.remove(foundAt);
            dataSource.getItem(position).setChecked(false);
            selectedCount--;
        } else {
            if (10 == selectedCount) {
                ToastUtils.showToastRes(activity, R.string.choose_at_most_10);
                return;
            }
            selectedFiles.add(file);
            dataSource.getItem(position).setChecked(true);
            selectedCount++;
        }
        updateRightButton(selectedCount);
    }

    /**
     * A count of 0 disables send and shows the plain label. Any other count enables send and
     * formats the count into the label, for example 3.
     */
    private void updateRightButton(int count) {
        if (count == 0) {
            this.activity.getTitleBar().getTopRightBtn().setEnabled(false);
            this.activity.getTitleBar().setRightBtnText(R.string.file_send);
        } else {
            this.activity.getTitleBar().getTopRightBtn().setEnabled(true);
            this.activity.getTitleBar().setRightBtnText(this.activity.getString(R.string.file_send_size, Integer.valueOf(count)));
        }
    }

    private FileSelectPresenter.FileTab resolveRequestType(int value) {
        return FileSelectPresenter.FileTab.TYPE_MYFILE;
    }

    /**
     * Called by the scroll listener. It advances the top folder's page so the next request's
     * offset moves on by 20.
     */
    final void loadNextPage() {
        folderStack.peek().pageIndex++;
        loadPage();
    }

    final LoadingFooter.FooterState currentFooterState() {
        return footerView.getState();
    }

    /**
     * The footer is set to Loading first, and the scroll listener refuses further loads while it
     * stays so. On page 1, the old rows are cleared and the adapter is notified before the
     * request, so the previous folder's rows do not stay visible. The offset is (page - 1) * 20,
     * for example 0 for page 1.
     */
    private void loadPage() {
        updateFooterState(LoadingFooter.FooterState.Loading);
        emptyView.setVisibility(View.GONE);
        int page = folderStack.peek().pageIndex;
        if (page <= initialPage) {
            dataSource.clear();
            adapter.notifyDataSetChanged();
        }
        presenter.loadRecords(folderStack.peek().folderId, (page - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    /**
     * Returns the selection and echoes the caller's "pLink" and "type" extras back unchanged.
     */
    public void finishWithResult(int resultValue) {
        Intent intent = new Intent();
        intent.putExtra("fileList", (Serializable) selectedFiles);
        intent.putExtra("pLink", this.activity.getIntent().getBooleanExtra("pLink", false));
        intent.putExtra("type", this.activity.getIntent().getStringExtra("type"));
        activity.setResult(resultValue, intent);
        this.activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResult(String data, int what) {
        if (!UiHelper.isActivityAlive(this.activity)) {
            updateFooterState(LoadingFooter.FooterState.Idle);
        }
    }

    @Override
    public void onViewReady() {
        listView = (RecyclerView) activity.findViewById(R.id.fileListRv);
        // A one-column grid lays rows out like a plain vertical list.
        listView.setLayoutManager(new GridLayoutManager(this.activity, 1));
        listView.setOnScrollListener(scrollListener);
        MultiTypeAdapter mAdapter = new MultiTypeAdapter(this.activity, itemClickListener);
        mAdapter.setItems(dataSource.getItems());
        adapter = new HeaderViewAdapter(mAdapter);
        footerView = new LoadingFooter(this.activity);
        footerView.setMessageColor(activity.getResources().getColor(R.color.secondary_fc2));
        listView.setAdapter(adapter);
        // The footer view is attached after setAdapter, through the helper that works on the
        // wrapping HeaderViewAdapter.
        RecyclerViewHeaderHelper.addFooterView(listView, footerView.getView());
        activity.findViewById(R.id.search_layout).setVisibility(View.GONE);
        activity.findViewById(R.id.ll_myfile_header).setVisibility(View.GONE);
        emptyView = (LinearLayout) activity.findViewById(R.id.fag_nofile_view);
        updateRightButton(selectedCount);
        // The top folder is reset to page 1 so this first load clears the list and starts at
        // offset 0.
        folderStack.peek().pageIndex = initialPage;
        loadPage();
    }

    @Override
    public void onViewDestroyed() {

    }

    /**
     * Pops the folder on screen. Once the starting folder has been popped, the stack is empty and
     * false is returned so the caller can leave the screen. Otherwise the parent is redrawn from
     * the files stored on its FolderRef, with selectedFiles and requestType passed along, and no
     * new request is made.
     */
    public boolean navigateUp() {
        boolean isFolder;
        folderStack.pop();
        if (folderStack.isEmpty()) {
            isFolder = false;
        } else {
            dataSource.clear();
            dataSource.addItemsWithFolderType(folderStack.peek().files, selectedFiles, requestType);
            adapter.notifyDataSetChanged();
            isFolder = true;
        }
        return isFolder;
    }
}
