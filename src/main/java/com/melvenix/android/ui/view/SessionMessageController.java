/*
 * Drives a chat message ListView: it groups ChatSession2 messages into time buckets in a
 * time-ordered TreeMap that is handed to SessionMessageAdapter, and tracks loading through a
 * footer view that counts as busy while it holds the progress bar. A pull, a scroll that rests at
 * the top, and a 30 s polling loop each become LoadListener calls. The caller fetches data, passes
 * it to addMessages, then ends the load with stopLoading, completeLoad or hideLoading. Static
 * factories build outgoing messages of each kind, stamped with the current user and time.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.ui.adapter.ListScrollUtil;
import com.melvenix.android.ui.adapter.SessionMessageAdapter;
import com.melvenix.client.R;
import com.melvenix.android.model.FileAttachment;
import ru.truba.touchgallery.model.PictureInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class SessionMessageController implements SwipeRefreshLayout.OnRefreshListener {
    public SessionMessageAdapter adapter;
    private final int pollIntervalMillis = 30000;
    private final int refreshDelayMillis = 3000;
    private LoadListener callback;
    /**
     * Groups keyed by the time of their first message; TimeKeyComparator keeps iteration oldest to
     * newest, and initData hands this map to the adapter.
     */
    public TreeMap<Long, ArrayList<ChatSession2>> messageGroups;
    /**
     * Loading marker: holds the progress bar while a load runs and is empty otherwise, which is
     * what isLoading tests; it is the last list header.
     */
    FrameLayout footerView;
    private ArrayList<View> headerViews;
    /**
     * Starts true; once false, notifyLoadNext does nothing, so pulls and top scrolls stop asking
     * for more.
     */
    private boolean hasMore = true;
    public ListView listView;
    private SessionMessageAdapter.MessageActionListener actionListener;
    /**
     * Moved in and out of footerView by showLoading and the stop methods; showLoading also sets
     * its visibility separately.
     */
    private ProgressBar loadingProgressBar;
    Activity mActivity;
    /**
     * Found in the activity layout by initLayout, so it is null until the constructor reaches that
     * step.
     */
    public PullToRefreshLayout pullToRefreshLayout = null;
    /**
     * Loop flag read by PollingTask on a worker thread; startPolling sets it and recycle clears
     * it.
     */
    boolean running = false;

    /**
     * Raised by the controller: onLoadLatest from onLoadLatest, onLoadNext from a pull or top
     * scroll while hasMore holds, onLoadPrevious from polling.
     */
    public static interface LoadListener {
        void onLoadLatest();

        void onLoadNext();

        void onLoadPrevious();
    }

    public SessionMessageController(Activity activity, ListView listView, SessionMessageAdapter.MessageActionListener messageActionListener, LoadListener loadListener) {
        // No caller headers; the loading footer is still added as the only header.
        this(activity, listView, null, messageActionListener, loadListener);
    }

    public SessionMessageController(Activity activity, ListView listView, ArrayList<View> headers, SessionMessageAdapter.MessageActionListener messageActionListener, LoadListener loadListener) {
        this.listView = listView;
        this.mActivity = activity;
        this.actionListener = messageActionListener;
        this.callback = loadListener;
        // Copies the caller's headers into a fresh list, so appending the footer later leaves the
        // caller's list unchanged.
        this.headerViews = new ArrayList<>();
        if (headers != null && headers.size() > 0) {
            this.headerViews.addAll(headers);
        }
        // initData must run first, since initLayout sets the adapter it creates on the list.
        initData();
        initLayout();
    }

    final void notifyLoadPrevious() {
        if (this.callback != null) {
            this.callback.onLoadPrevious();
        }
    }

    final void notifyLoadNext() {
        // Only this path is gated by hasMore; onLoadPrevious and onLoadLatest fire regardless.
        if (this.callback != null && hasMore()) {
            this.callback.onLoadNext();
        }
    }

    // Keeps the previously visible item in place after messages were added above it.
    final void keepScrollPosition() {
        int firstVisiblePosition = this.listView.getFirstVisiblePosition();
        int headerViewsCount = this.listView.getHeaderViewsCount();
        boolean inHeaders;
        // With one header that header is the footer, so the first row can only be a caller header
        // when there are more; the footer is always the last header.
        if (headerViewsCount > 1) {
            inHeaders = firstVisiblePosition < headerViewsCount - 1;
        } else {
            inHeaders = false;
        }
        View view;
        if (inHeaders) {
            // headerViews order matches the list's header positions because initLayout adds them
            // in that order.
            view = this.headerViews.get(firstVisiblePosition);
        } else {
            view = this.listView.getChildAt(0);
        }
        int addedCount = this.adapter.getAddedItemCount();
        // An empty list has no child 0; then the scroll position is left alone.
        if (view != null) {
            int top = view.getTop();
            // Example: one header, first visible row 5 (old item 4), 20 items added: 5 + 20 + 0 =
            // 25, which is item 24, the old item 4; with the footer at row 0 first visible, the
            // extra 1 steps past it: 0 + 20 + 1 = 21.
            int position = inHeaders ? firstVisiblePosition
                    : firstVisiblePosition + addedCount + (firstVisiblePosition >= headerViewsCount ? 0 : 1);
            // top keeps that row's pixel offset from the list top, so the content does not jump.
            this.listView.setSelectionFromTop(position, top);
        }
    }

    final boolean isRefreshing() {
        // Locks the layout object because PollingTask calls this from its worker thread.
        synchronized (this.pullToRefreshLayout) {
            return this.pullToRefreshLayout.isRefreshing();
        }
    }

    final boolean isLoading() {
        synchronized (this.footerView) {
            // Busy exactly while the progress bar is attached; initLoadingView empties the footer,
            // and hideLoading, completeLoad and stopLoading empty it again.
            return this.footerView.getChildCount() != 0;
        }
    }

    public boolean hasMore() {
        return this.hasMore;
    }

    private void initLoadingView() {
        // Inflated with no parent; initLayout makes it a list header.
        this.footerView = (FrameLayout) LayoutInflater.from(this.mActivity).inflate(R.layout.session_message_loading_item, null);
        this.loadingProgressBar = (ProgressBar) this.footerView.findViewById(R.id.session_message_loading_progressbar);
        // Detaches the progress bar so the footer starts empty and isLoading starts false;
        // showLoading puts it back.
        this.footerView.removeAllViews();
        // Appended after any caller headers, so it is always the last header.
        this.headerViews.add(this.footerView);
    }

    private void initData() {
        this.messageGroups = createMessageMap();
        this.adapter = new SessionMessageAdapter(this.mActivity);
        this.adapter.setMessagesByTime(this.messageGroups);
        this.adapter.setListener(this.actionListener);
    }

    public void onLoadLatest() {
        if (this.callback != null) {
            this.callback.onLoadLatest();
        }
    }

    public TreeMap<Long, ArrayList<ChatSession2>> createMessageMap() {
        // Ascending by time: firstKey is the oldest group, lastKey the newest.
        return new TreeMap<>(new TimeKeyComparator(this));
    }

    public boolean isAtBottom() {
        // The header count includes the footer. Example: 3 headers, 10 items, last visible
        // position 12: 12 - 3 = 9 = 10 - 1, so true.
        return this.listView.getLastVisiblePosition() - this.listView.getHeaderViewsCount() == this.adapter.getCount() + -1;
    }

    public void showLoading() {
        showLoading(false);
    }

    public void startPolling() {
        // running is set before the task is queued so its loop condition holds on the first check.
        PollingTask pollingTask = new PollingTask(this, null);
        this.running = true;
        AsyncExecutor.getInstance().getWorkerPool().execute(pollingTask, this.mActivity);
    }

    public void showLoading(boolean hideProgress) {
        // 8 and 0 are View.GONE and View.VISIBLE; with true the footer holds a hidden bar, so
        // isLoading still reports busy while nothing shows.
        this.loadingProgressBar.setVisibility(hideProgress ? 8 : 0);
        // The guard stops the bar being added a second time, which would throw because it already
        // has a parent.
        if (!isLoading() && !isRefreshing()) {
            this.pullToRefreshLayout.setRefreshing(true);
            this.footerView.addView(this.loadingProgressBar);
        }
    }

    protected void initLayout() {
        initLoadingView();
        this.listView.setOnScrollListener(new LoadMoreScrollListener(this));
        // Headers go in before setAdapter; on older Android versions calling addHeaderView after
        // setAdapter throws.
        for (View view : this.headerViews) {
            this.listView.addHeaderView(view);
        }
        this.listView.setAdapter(this.adapter);
        // The activity's layout must contain this view, or the next line fails on null.
        this.pullToRefreshLayout = (PullToRefreshLayout) this.mActivity.findViewById(R.id.session_fagact_pullToRefreshlayout);
        this.pullToRefreshLayout.setOnRefreshListener(this);
    }

    public void stopLoading(boolean immediately, boolean keepPosition) {
        // immediately gives 0 ms, otherwise 3000 ms, before DelayedRefreshTask clears the loading
        // state; keepPosition chooses between keeping the scroll place and a plain redraw.
        this.listView.postDelayed(new DelayedRefreshTask(this, keepPosition), immediately ? 0L : 3000L);
    }

    /**
     * Outgoing text message by the current user, created now; mId is mCreate as a decimal string,
     * so 12345 ms gives "12345", and position fields are -1.0.
     */
    public static ChatSession2 createTextMessage(String msgText, String chatId) {
        ChatSession2 cs = new ChatSession2();
        cs.mCreate = System.currentTimeMillis();
        cs.mText = msgText;
        cs.mType = ChatSession2.SenderType.ME;
        cs.mUser = AppSession.getUser();
        cs.mMsgState = 1;
        cs.mId = String.valueOf(cs.mCreate);
        cs.mThreadID = chatId;
        // ORed rather than assigned, so any bits already set stay; every factory sets 1, and
        // image, file, location and video add 16, 2, 32 and 8.
        cs.mAttachmentType |= 1;
        cs.mLat = -1.0;
        cs.mLon = -1.0;
        cs.mUnread = false;
        cs.mFeatureName = null;
        return cs;
    }

    /**
     * Same fields as a text message, with a StatusNewActivity caption as text and one PictureInfo
     * for the local photo.
     */
    public static ChatSession2 createImageMessage(String photoPath, String chatId) {
        ChatSession2 cs = new ChatSession2();
        cs.mCreate = System.currentTimeMillis();
        cs.mText = StatusNewActivity.sharePicture;
        cs.mType = ChatSession2.SenderType.ME;
        cs.mUser = AppSession.getUser();
        cs.mMsgState = 1;
        cs.mId = String.valueOf(cs.mCreate);
        cs.mThreadID = chatId;
        cs.mAttachmentType |= 16;
        cs.mAttachmentType |= 1;
        cs.mLat = -1.0;
        cs.mLon = -1.0;
        cs.mUnread = false;
        cs.mFeatureName = null;
        ArrayList<PictureInfo> photos = new ArrayList<>(1);
        PictureInfo picInfo = new PictureInfo();
        picInfo.fileId = "";
        picInfo.original_pic = photoPath;
        // Keeps only the last path part: "/a/b/c.jpg" gives "c.jpg".
        picInfo.fileName = new File(photoPath).getName();
        // Fixed, whatever the file's actual format.
        picInfo.contentType = "image/jpeg";
        photos.add(picInfo);
        cs.mPhotos = photos;
        return cs;
    }

    /**
     * File message: the StatusNewActivity file caption as text and one FileAttachment carrying
     * name, URL and fileTime.
     */
    public static ChatSession2 createFileMessage(String fileId, String fileName, String fileUrl, long fileTime, String chatId) {
        ChatSession2 cs = new ChatSession2();
        cs.mCreate = System.currentTimeMillis();
        cs.mText = StatusNewActivity.shareFiles;
        cs.mType = ChatSession2.SenderType.ME;
        cs.mUser = AppSession.getUser();
        cs.mMsgState = 1;
        cs.mId = String.valueOf(cs.mCreate);
        cs.mThreadID = chatId;
        cs.mAttachmentType |= 1;
        cs.mAttachmentType |= 2;
        cs.mLat = -1.0;
        cs.mLon = -1.0;
        cs.mUnread = false;
        cs.mFeatureName = null;
        ArrayList<FileAttachment> attachments = new ArrayList<>(1);
        FileAttachment fileAttachment = new FileAttachment();
        fileAttachment.setFileId("");
        fileAttachment.setUrl(fileUrl);
        fileAttachment.setFileName(fileName);
        fileAttachment.setFileTime(fileTime);
        attachments.add(fileAttachment);
        cs.mAttachments = attachments;
        return cs;
    }

    /**
     * Location message: real coordinates replace -1.0 and localId goes into mFeatureName; no
     * attachment list is set.
     */
    public static ChatSession2 createLocationMessage(String localId, double lat, double lon, String chatId) {
        ChatSession2 cs = new ChatSession2();
        cs.mCreate = System.currentTimeMillis();
        cs.mText = StatusNewActivity.sharePosition;
        cs.mType = ChatSession2.SenderType.ME;
        cs.mUser = AppSession.getUser();
        cs.mMsgState = 1;
        cs.mId = String.valueOf(cs.mCreate);
        cs.mThreadID = chatId;
        cs.mFeatureName = localId;
        cs.mLat = lat;
        cs.mLon = lon;
        cs.mUnread = false;
        cs.mAttachmentType |= 1;
        cs.mAttachmentType |= 32;
        return cs;
    }

    /**
     * Video message: one FileAttachment with the video path as URL and thumbPath as its thumbnail.
     */
    public static ChatSession2 createVideoMessage(String videoPath, String thumbPath, String chatId) {
        ChatSession2 cs = new ChatSession2();
        cs.mCreate = System.currentTimeMillis();
        cs.mText = StatusNewActivity.shareVideo;
        cs.mType = ChatSession2.SenderType.ME;
        cs.mUser = AppSession.getUser();
        cs.mMsgState = 1;
        cs.mId = String.valueOf(cs.mCreate);
        cs.mThreadID = chatId;
        cs.mAttachmentType |= 1;
        cs.mAttachmentType |= 8;
        cs.mLat = -1.0;
        cs.mLon = -1.0;
        cs.mUnread = false;
        cs.mFeatureName = null;
        ArrayList<FileAttachment> attachments = new ArrayList<>(1);
        FileAttachment fileAttachment = new FileAttachment();
        fileAttachment.setFileId("");
        fileAttachment.setUrl(videoPath);
        fileAttachment.setThumbUrl(thumbPath);
        attachments.add(fileAttachment);
        cs.mAttachments = attachments;
        return cs;
    }

    public void sortMessages(List<ChatSession2> messages) {
        // Sorts the given list in place, oldest mCreate first, with a new comparator on each call.
        Collections.sort(messages, new MessageTimeComparator(this));
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Both branches request a scroll: true hands Integer.MAX_VALUE to ListScrollUtil at once,
     * false posts ScrollToBottomTask to run 100 ms later.
     */
    public void refreshList(boolean scrollToBottom) {
        this.adapter.notifyDataSetChanged();
        if (scrollToBottom) {
            ListScrollUtil.setListViewScrollToBottom_long(this.listView, Integer.MAX_VALUE);
        } else {
            this.listView.postDelayed(new ScrollToBottomTask(this), 100L);
        }
    }

    /**
     * Clears the same state as hideLoading, then redraws and scrolls through refreshList.
     */
    public void completeLoad(boolean scrollToBottom) {
        this.pullToRefreshLayout.setRefreshComplete();
        this.footerView.removeAllViews();
        refreshList(scrollToBottom);
    }

    /**
     * Clears the loading state at once, without redrawing the list.
     */
    public void hideLoading() {
        this.pullToRefreshLayout.setRefreshComplete();
        this.footerView.removeAllViews();
    }

    /**
     * A refresh that brought nothing new ends: only the pull indicator goes away.
     */
    public void onRefreshFinished() {
        // Leaves the footer as it is, so a load shown by showLoading still counts as running.
        this.pullToRefreshLayout.setRefreshComplete();
    }

    /**
     * Whether pulling the list asks for more messages.
     */
    public void setLoadNewEnabled(boolean enabled) {
        this.pullToRefreshLayout.setEnabled(enabled);
    }

    /**
     * Shows or hides the message list; shown, it is redrawn and scrolled to the newest message.
     */
    public void setPanelVisible(boolean visible) {
        this.listView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            refreshList(true);
        }
    }

    public void recycle() {
        // Only stops polling; views and message groups stay as they are.
        this.running = false;
    }

    // Groups messages by time; a new group starts when a message is more than ten minutes from the current group key.
    public void addMessages(List<ChatSession2> messages, boolean isLoadMore) {
        synchronized (this.messageGroups) {
            // Long.MAX_VALUE is far from any ordinary time, so on an empty map the first message
            // opens a new group before list is used.
            Long lastKey = Long.MAX_VALUE;
            ArrayList<ChatSession2> list = null;
            if (this.messageGroups.size() > 0) {
                // A load-more batch continues the newest group; any other batch continues the
                // oldest.
                if (isLoadMore) {
                    lastKey = this.messageGroups.lastKey();
                } else {
                    lastKey = this.messageGroups.firstKey();
                }
                list = this.messageGroups.get(lastKey);
            }
            if (isLoadMore) {
                // Walks the batch from its end toward its start, each message joining the current
                // group or opening a new one.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    ChatSession2 message = messages.get(i);
                    long msgTime = message.mCreate;
                    // The gap is measured from the group's key, its first message, not from the
                    // previous message. Example: key 1,000,000; a message at 1,500,000 (gap
                    // 500,000) joins, one at 1,700,000 (gap 700,000) opens a group keyed
                    // 1,700,000.
                    if (Math.abs(msgTime - lastKey.longValue()) > 600000L) {
                        list = new ArrayList<>();
                        this.messageGroups.put(msgTime, list);
                        lastKey = msgTime;
                    }
                    list.add(message);
                }
            } else {
                // Walks the batch in order, starting from the oldest group.
                for (int i = 0; i < messages.size(); i++) {
                    ChatSession2 message = messages.get(i);
                    long msgTime = message.mCreate;
                    if (Math.abs(msgTime - lastKey.longValue()) > 600000L) {
                        list = new ArrayList<>();
                        this.messageGroups.put(msgTime, list);
                        lastKey = msgTime;
                    }
                    list.add(message);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a load is ignored; otherwise the indicator is dismissed at once and
        // notifyLoadNext fires, which still needs hasMore.
        if (!isLoading()) {
            this.pullToRefreshLayout.setRefreshComplete();
            notifyLoadNext();
        }
    }
}
