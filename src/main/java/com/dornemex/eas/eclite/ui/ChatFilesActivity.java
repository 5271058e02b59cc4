/*
 * Shows the files of one group in four tabs, keeping a cached list per tab so that switching back
 * does not refetch. Tab 0 fetches the seven-day list once and merges local and remote files in
 * showMergedFiles. Tabs 1, 2 and 3 page through the server with type codes 0, 1 and 4, and
 * onPageLoaded appends each page to displayFiles and copies it into that tab's cache. Both result
 * handlers read requestSuccess, pageResult, localFiles and remoteFiles from fields, so these must
 * be set before either runs, and both reset requestSuccess to false.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.adapter.ChatFileListAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/** 全部文件 */
public class ChatFilesActivity extends SwipeBackActivity implements View.OnClickListener {

    // 记录 groupId
    private String groupId;

    /**
     * Tab labels; their clicks are switched off each time a page request is started.
     */
    private TextView searchRecentView;
    private TextView searchDocView;
    private TextView searchImgView;
    private TextView searchOtherView;

    private TextView uploadView;
    /**
     * Shown only when the merged recent list contains local files; see updateCountBadge.
     */
    private ImageView countBadge;

    private LinearLayout contentLayout;
    /**
     * Replaces contentLayout when a tab has nothing to show; setCurrentIndex switches back to
     * contentLayout on each tab change.
     */
    private LinearLayout emptyView;

    /**
     * Indicators under the four tabs; selectTab makes exactly one visible.
     */
    private View chooseRecentView;
    private View chooseDocView;
    private View chooseImgView;
    private View chooseOtherView;
    /**
     * Part of the list header; hidden on tab 0 and shown on the other tabs.
     */
    private View headerContent;

    // 文件ListView
    ListView fileListView;

    // 加载更多.
    LoadingFooter stateView;

    ChatFileListAdapter fileAdapter;

    // 当前文件列表
    List<DocInfo> displayFiles = new ArrayList<DocInfo>();
    // 最近七天文件
    List<DocInfo> recentFiles;
    // 钉档文件
    private List<DocInfo> docFiles;
    // 图片文件
    private List<DocInfo> imgFiles;
    // 其它文件
    private List<DocInfo> otherFiles;

    // 每页最多20条
    int PAGESIZE = 20;

    Runnable retryTask;

    // 请求是否成功
    public boolean requestSuccess;
    // 页数结果内容
    List<DocInfo> pageResult;

    // 初始状态inidex为-1
    int currentIndex = -1;

    // 本地文件数
    int fileCount = 0;

    /**
     * Set once a type's last page has been seen, keyed by type code 0, 1 and 4; a cached tab then
     * shows the end footer on return instead of the idle one.
     */
    private boolean recentLoaded;
    private boolean docLoaded;
    private boolean otherLoaded;

    // 各Tab页数
    private int pageRecent = 1;
    /**
     * With pageRecent above, these hold the next page to request for type codes 0, 1 and 4. Each
     * starts at 1, is reset to 1 before a fresh load, and grows by one after each non-empty page.
     */
    private int pageDoc = 1;
    private int pageOther = 1;

    /**
     * Id of a worker task that onDestroy cancels when it is above zero; -1 means none.
     */
    private int pendingMessageId = -1;

    // 本地文件
    public List<DocInfo> localFiles = new ArrayList<DocInfo>();
    // 云端文件
    public List<DocInfo> remoteFiles = new ArrayList<DocInfo>();

    Handler mHandler;

    ///////////////////////////////////////////获取文件列表//////////////////////////////////////////////////////////

    /**
     * 初始化文件数据
     *
     * @param page 第几页
     * @param type 文件tpye
     */
    private void loadPage(int type, int page) {
        // Tab clicks are turned off before the request starts, so a click cannot start another
        // tab's load meanwhile.
        setTabsClickable(false);
        final int tab = type;
        // 如果从第一页开始请求，先清除之前显示的文件列表
        if (page <= 1) {
            // Page 1 (or less) starts the list over, clearing what the previous tab showed before
            // the footer switches to loading.
            displayFiles.clear();
            // adapter刷新
            fileAdapter.notifyDataSetChanged();
        }

        // loadingView显示
        stateView.setState(LoadingFooter.FooterState.Loading);

        // 获取群组下文件列表
        FormPostRequest listFiles = ApiRequests.listMessageFiles(UserPrefs.getNetworkId(), groupId, page, PAGESIZE,
                true, type);
        NetworkManager.getInstance().getLimitedEngine().execute(listFiles, this, new ReadFilesCallback(this, tab));

    }

    /**
     * Starts tab 0's single seven-day request, which has no page number; the list is cleared and
     * the footer shows loading until the result arrives.
     */
    private void loadFirstPage() {
        setTabsClickable(false);
        // 先清除之前显示的文件列表
        displayFiles.clear();
        // adapter刷新
        fileAdapter.notifyDataSetChanged();
        stateView.setState(LoadingFooter.FooterState.Loading);

        FormPostRequest listServenDayFiles = ApiRequests.listServenDayFiles(UserPrefs.getNetworkId(), groupId, true);
        NetworkManager.getInstance().getLimitedEngine().execute(listServenDayFiles, this, new UnreadFilesCallback(this));
    }

    /**
     * Builds tab 0 from the seven-day result: local files first, then remote ones, with read
     * status shown. With 3 local and 5 remote files the list has 8 entries, the badge is shown
     * and, as 8 is not above 8, the footer message stays blank.
     */
    final void showMergedFiles() {

        if (requestSuccess) {
            // 清空之前显示的文件
            displayFiles.clear();
            // 未读文件和服务器文件
            fileAdapter.setShowReadStatus(true);
            // 本地文件

            if (localFiles != null && !localFiles.isEmpty()) {
                displayFiles.addAll(localFiles);
                fileCount = localFiles.size();
            }
            // 近期文件
            if (remoteFiles != null && !remoteFiles.isEmpty()) {
                displayFiles.addAll(remoteFiles);
            }

            if (!displayFiles.isEmpty()) {
                updateCountBadge(fileCount);
                recentFiles = new ArrayList<DocInfo>();
                // A copy, so when other tabs later clear displayFiles this cache stays intact.
                recentFiles.addAll(displayFiles);
            } else {
                String empty = getResources().getString(R.string.file_system_can_shar_one).toString();
                showEmpty(empty);
            }

            // adapter刷新
            fileAdapter.notifyDataSetChanged();
            // The 'no more files' note appears only when the adapter reports more than 8 items.
            if (fileAdapter.getCount() > 8) {
                stateView.setMessage(getString(R.string.no_more_files));
            } else {
                stateView.setMessage("");
            }

        } else {
            showEmpty(getString(R.string.load_fiald));
        }

        // Reset so the next result is judged afresh.
        requestSuccess = false;

        // Tab 0 has no further pages, so the footer always ends here.
        stateView.setState(LoadingFooter.FooterState.TheEnd);
    }

    /**
     * Request code 100 is matched in onActivityResult, which passes a successful choice back to
     * this activity's caller.
     */
    final void openFileChooser() {
        Intent it = new Intent(this, MyFileActivity.class);
        it.putExtra("titleName", getString(R.string.select_files));
        startActivityForResult(it, 100);
        AnalyticsHelper.logEvent(this, "msg_myfile");
    }

    /**
     * Tabs可选
     */
    final void setTabsClickable(boolean clickable) {
        searchRecentView.setClickable(clickable);
        searchDocView.setClickable(clickable);
        searchImgView.setClickable(clickable);
        searchOtherView.setClickable(clickable);
    }

    /**
     * The footer must be added before setAdapter, and stateView must already exist, which onCreate
     * ensures by creating it first.
     */
    private void initView() {
        // layout
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        emptyView = (LinearLayout) findViewById(R.id.fag_nofile_view);

        // listview
        fileListView = (ListView) findViewById(R.id.fileListView);


        fileListView.addFooterView(stateView.getView());
        // 配置适配器数据
        fileAdapter = new ChatFileListAdapter(ChatFilesActivity.this, displayFiles);
        fileAdapter.setGroupId(groupId);
        fileAdapter.setItemActionListener(new FileReadListener(this));
        View headView = LayoutInflater.from(this).inflate(R.layout.act_chatfile_listview_head, null);
        headerContent = headView.findViewById(R.id.header_content);
        // false makes the header unselectable, so it does not act as a list item.
        fileListView.addHeaderView(headView, null, false);

        // 配置适配器
        fileListView.setAdapter(fileAdapter);

        fileListView.setOnScrollListener(new ChatFilesScrollListener(this));

        searchRecentView = (TextView) findViewById(R.id.search_recent);
        searchDocView = (TextView) findViewById(R.id.search_doc);
        searchImgView = (TextView) findViewById(R.id.search_img);
        searchOtherView = (TextView) findViewById(R.id.search_other);
        uploadView = (TextView) findViewById(R.id.tv_uploadfile);
        countBadge = (ImageView) findViewById(R.id.im_chatfile_count);

        searchRecentView.setOnClickListener(this);
        searchDocView.setOnClickListener(this);
        searchImgView.setOnClickListener(this);
        searchOtherView.setOnClickListener(this);
        uploadView.setOnClickListener(this);

        chooseRecentView = findViewById(R.id.choose_recent);
        chooseDocView = findViewById(R.id.choose_doc);
        chooseImgView = findViewById(R.id.choose_img);
        chooseOtherView = findViewById(R.id.choose_other);
    }

    /**
     * Hides the list and shows the empty view; setCurrentIndex undoes this on the next tab change.
     */
    final void showEmpty(String msg) {
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Tab indices 0 to 3 select one indicator and highlight one label; any other value clears them
     * all.
     */
    private void selectTab(int tab) {
        chooseRecentView.setVisibility(tab == 0 ? View.VISIBLE : View.INVISIBLE);
        chooseDocView.setVisibility(tab == 1 ? View.VISIBLE : View.INVISIBLE);
        chooseImgView.setVisibility(tab == 2 ? View.VISIBLE : View.INVISIBLE);
        chooseOtherView.setVisibility(tab == 3 ? View.VISIBLE : View.INVISIBLE);

        searchRecentView.setTextColor(getResources().getColor(tab == 0 ? R.color.guide_fc5 : R.color.secondary_fc2));
        searchDocView.setTextColor(getResources().getColor(tab == 1 ? R.color.guide_fc5 : R.color.secondary_fc2));
        searchImgView.setTextColor(getResources().getColor(tab == 2 ? R.color.guide_fc5 : R.color.secondary_fc2));
        searchOtherView.setTextColor(getResources().getColor(tab == 3 ? R.color.guide_fc5 : R.color.secondary_fc2));

        if (tab == 0) {
            headerContent.setVisibility(View.GONE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param fileCount 文件数换图标
     */
    final void updateCountBadge(int fileCount) {
        // Only visibility changes; the number itself is not drawn here.
        if (fileCount > 0) {
            countBadge.setVisibility(View.VISIBLE);
        } else {
            countBadge.setVisibility(View.GONE);
        }
    }


    /**
     * Handles one page for type code 0, 1 or 4. A full page of 20 leaves the footer idle for
     * another page, while a shorter one ends the tab. For example, page 1 with 20 files sets
     * pageRecent to 2, then page 2 with 7 files ends the tab with 27 files shown.
     */
    final void onPageLoaded(int tab) {

        if (requestSuccess) {
            // 如果请求成功
            fileAdapter.setShowReadStatus(false);
            if (pageResult != null && !pageResult.isEmpty()) {
                // 如果接收到结果并且结果不空

                if (pageResult.size() < PAGESIZE) {
                    // Passing false keeps the files just received on screen instead of the empty
                    // view.
                    markTabEnd(tab, false);
                    stateView.setState(LoadingFooter.FooterState.TheEnd);
                } else {
                    stateView.setState(LoadingFooter.FooterState.Idle);
                }

                // 配置文档列表的加载结果
                if (tab == 0) {
                    if (pageRecent <= 1) {
                        displayFiles.clear();
                    }
                    displayFiles.addAll(pageResult);
                    // The cache is replaced by a copy of everything shown so far, so it holds all
                    // pages loaded for this type.
                    docFiles = new ArrayList<DocInfo>();
                    docFiles.addAll(displayFiles);

                    // Advanced only after a non-empty page, so reloadCurrentTab fetches the page
                    // after the last one received.
                    pageRecent++;
                }
                // 配置图片列表的加载结果
                else if (tab == 1) {
                    if (pageDoc <= 1) {
                        displayFiles.clear();
                    }
                    displayFiles.addAll(pageResult);
                    imgFiles = new ArrayList<DocInfo>();
                    imgFiles.addAll(displayFiles);

                    pageDoc++;
                }
                // 配置其它文件列表的加载结果
                else if (tab == 4) {
                    if (pageOther <= 1) {
                        displayFiles.clear();
                    }
                    displayFiles.addAll(pageResult);
                    otherFiles = new ArrayList<DocInfo>();
                    otherFiles.addAll(displayFiles);

                    pageOther++;
                }

                // adapter-notify
                fileAdapter.notifyDataSetChanged();
            } else {
                // An empty page ends the tab; on the first page this also shows the empty view.
                markTabEnd(tab, true);
            }
        } else {
            // 如果请求不成功
            showLoadFailure(tab);
        }

        requestSuccess = false;
    }

    /**
     * Only a failed first page shows the empty view; a failed later page keeps the files already
     * listed.
     */
    private void showLoadFailure(int tab) {
        switch (tab) {
            case 0:
                if (pageRecent == 1) {
                    showEmpty(getString(R.string.load_fiald));
                }
                break;
            case 1:
                if (pageDoc == 1) {
                    showEmpty(getString(R.string.load_fiald));
                }
                break;
            case 4:
                if (pageOther == 1) {
                    showEmpty(getString(R.string.load_fiald));
                }
                break;
        }

    }

    /**
     * setEmpty is honoured only while the tab's counter is still 1, that is before any non-empty
     * page has arrived; the loaded flag is set either way, so returning to the tab shows the end
     * footer.
     */
    private void markTabEnd(int tab, boolean setEmpty) {

        if (fileAdapter.getCount() > 8) {
            stateView.setMessage(getString(R.string.no_more_files));
        } else {
            stateView.setMessage("");
        }
        stateView.setState(LoadingFooter.FooterState.TheEnd);

        switch (tab) {
            case 0:
                if (pageRecent == 1) {
                    if (setEmpty) {
                        showEmpty(getString(R.string.file_system_can_shar_one));
                    }
                }

                recentLoaded = true;
                break;
            case 1:
                if (pageDoc == 1) {
                    if (setEmpty) {
                        showEmpty(getString(R.string.file_system_can_shar_one));
                    }
                }
                docLoaded = true;
                break;
            case 4:
                if (pageOther == 1) {
                    if (setEmpty) {
                        showEmpty(getString(R.string.file_system_can_shar_one));
                    }
                }
                otherLoaded = true;
                break;
        }
    }

    /**
     * Index -1 at start means the first call always runs; reselecting the current tab does
     * nothing, so it does not reload.
     */
    private void setCurrentIndex(int index) {

        // 如果当前选中序号和设置的序号相同，直接return
        if (currentIndex == index) {
            return;
        }

        // 选择tab
        selectTab(index);

        // Undoes any empty view left by the previous tab before showing this one.
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // layout
        fileAdapter.setShowReadStatus(false);

        switch (index) {
            case 0:
                // An empty cache is treated like a missing one, so a tab whose first load was
                // empty is requested again each time it is opened.
                if (recentFiles == null || recentFiles.isEmpty()) {
                    loadFirstPage();
                } else {
                    displayFiles.clear();
                    displayFiles.addAll(recentFiles);
                    // adapter-notify
                    fileAdapter.setShowReadStatus(true);
                    fileAdapter.notifyDataSetChanged();

                    if (fileAdapter.getCount() > 8) {
                        stateView.setMessage(getString(R.string.no_more_files));
                    } else {
                        stateView.setMessage("");
                    }

                    stateView.setState(LoadingFooter.FooterState.TheEnd);
                }
                break;

            case 1:
                if (docFiles == null || docFiles.isEmpty()) {
                    // Reset so a fresh load starts at page 1 and onPageLoaded clears the list.
                    pageRecent = 1;
                    loadPage(0, pageRecent);
                } else {
                    displayFiles.clear();
                    displayFiles.addAll(docFiles);
                    // adapter-notify
                    fileAdapter.notifyDataSetChanged();
                    // Only a type whose last page was seen shows the end footer; otherwise the
                    // footer stays idle so more pages can be requested.
                    if (recentLoaded) {
                        markTabEnd(0, false);
                    } else {
                        stateView.setState(LoadingFooter.FooterState.Idle);
                    }
                }
                break;

            case 2:
                if (imgFiles == null || imgFiles.isEmpty()) {
                    pageDoc = 1;
                    loadPage(1, pageDoc);
                } else {
                    displayFiles.clear();
                    displayFiles.addAll(imgFiles);
                    // adapter-notify
                    fileAdapter.notifyDataSetChanged();
                    if (docLoaded) {
                        markTabEnd(1, false);
                    } else {
                        stateView.setState(LoadingFooter.FooterState.Idle);
                    }

                }
                break;

            case 3:

                if (otherFiles == null || otherFiles.isEmpty()) {
                    pageOther = 1;
                    loadPage(4, pageOther);
                } else {
                    displayFiles.clear();
                    displayFiles.addAll(otherFiles);
                    // adapter-notify
                    fileAdapter.notifyDataSetChanged();
                    if (otherLoaded) {
                        markTabEnd(4, false);
                    } else {
                        stateView.setState(LoadingFooter.FooterState.Idle);
                    }

                }

                break;
        }

        // 记录本次选中的序号
        currentIndex = index;

    }

    /**
     * Requests the page held in the current tab's counter, which is one past the last page
     * received; tab 0 has no paging and is skipped.
     */
    final void reloadCurrentTab() {
        if (currentIndex != 0) {
            // 显示loadingMore
            stateView.setState(LoadingFooter.FooterState.Loading);
        }

        if (currentIndex == 1) {
            loadPage(0, pageRecent);
        } else if (currentIndex == 2) {
            loadPage(1, pageDoc);
        } else if (currentIndex == 3) {
            loadPage(4, pageOther);
        }

    }

    /**
     * 初始化titleBar
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.qunfile);
        mTitleBar.setRightBtnText(R.string.sendonLine);
        mTitleBar.setTopRightClickListener(new ChatFilesActionListener(this));
        mTitleBar.setTopLeftClickListener(new ChatFilesCloseListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 only refreshes the list; 100 is the file chooser from openFileChooser,
        // whose successful result is forwarded to this activity's caller before it closes.
        if (requestCode == 99) {
            fileAdapter.notifyDataSetChanged();
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Labels map to tab indices 0 to 3; the upload label opens the file chooser instead.
        if (v == searchRecentView) {
            setCurrentIndex(0);
        } else if (v == searchDocView) {
            setCurrentIndex(1);
        } else if (v == searchImgView) {
            setCurrentIndex(2);
        } else if (v == searchOtherView) {
            setCurrentIndex(3);
        } else if (v == uploadView) {
            openFileChooser();
        }
    }

    ////////////////////生命周期///////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fag_xtfile_chat);

        // Defaults to tab 0 when the extra is absent.
        int tab = getIntent().getIntExtra("tab_position", 0);

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        groupId = getIntent().getExtras().getString("extra_groupid");

        // 加载更多的View
        stateView = new LoadingFooter(this);
        // 修改加载更多View的字体颜色
        stateView.setMessageColor(getResources().getColor(R.color.secondary_fc2));

        // stateView must exist before initView adds it as the list footer, and initView must run
        // before setCurrentIndex uses the views and adapter.
        initView();
        setCurrentIndex(tab);

        mHandler = new Handler();

    }

    @Override
    protected void onDestroy() {
        // Only an id above zero names a task to cancel.
        if (pendingMessageId > 0) {
            AsyncExecutor.getInstance().getWorkerPool().cancel(pendingMessageId, true);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports to the application that this activity is no longer in front; onResume reports
        // the opposite.
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
    }


}
