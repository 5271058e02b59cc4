/*
 * Lets the user compose a new post, a reply or a repost, with optional photos, a video, a
 * location, a target group or a shared file. When opened with the OpenbyFootView extra, it also
 * shows the original status with comment, repost and like tabs that load page by page. onCreate
 * turns the intent into a Draft, which is the state that the text box, attachment grid, location
 * row and group row all write back to, and snapshots it as JSON to detect unsaved changes on back.
 * On send, all but replies first get a local placeholder row in the timeline; then file uploads
 * are chained in front of the post, comment or repost request and the chain is submitted as one.
 * Text length counts a two-byte character as one, a one-byte character as half and each URL as
 * ten, against a limit of 1000.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.moffice.demo.client.MOfficeClientService;

import com.melvenix.android.base2.TimelineType;
import com.melvenix.android.settings.UserPrefs;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.dao.GroupStatusTimelineDao;
import com.melvenix.android.dao.StatusDraftDao;
import com.melvenix.android.dao.StatusTimelineDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.location.LocationProvider;
import com.melvenix.android.location.LocationProviderFactory;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.model.Draft;
import com.melvenix.android.model.FileAttachment;
import com.melvenix.android.model.Group;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.model.Status;
import com.melvenix.android.model.StatusCounts;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.BaseRequest;
import com.melvenix.android.network.HttpEngine;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.request.FileUploadRequest;
import com.melvenix.android.request.PostCommentRequest;
import com.melvenix.android.request.PostStatusRequest;
import com.melvenix.android.request.RepostRequest;
import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.ui.adapter.MediaGridAdapter;
import com.melvenix.android.ui.adapter.TimelineBottomAdapter;
import com.melvenix.android.ui.baseview.impl.TimelineHeaderItem;
import com.melvenix.android.ui.baseview.impl.TimelineItemBinder;
import com.melvenix.android.ui.view.AdapterGridLayout;
import com.melvenix.android.ui.view.ExpressionPanel;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.UiHelper;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.android.util.FileCrypto;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.NotificationHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import app.support.FeatureFlags;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建微博Activity
 */
public class StatusNewActivity extends MelveNixFragmentActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Labels resolved once from app resources when the class loads; they become the post text when
     * media is sent with no words, e.g. sendMediaRequest puts sharePicture into an empty draft
     * before posting JPEG images.
     */
    public static final String sharePicture = DeviceInfo
            .getAppString(R.string.share_picture);
    public static final String shareVoice = DeviceInfo
            .getAppString(R.string.share_voice);
    public static final String sharePosition = DeviceInfo
            .getAppString(R.string.share_position);
    public static final String shareVideo = DeviceInfo
            .getAppString(R.string.share_video);
    public static final String shareFiles = DeviceInfo
            .getAppString(R.string.share_files);
    private LinearLayout groupListLayout;
    private View timelineBodyHeader;

    View timelineFooterView;

    /**
     * Office service handle; when it is not null at the time initListHeadersAndAdapter runs, the
     * timeline adapter receives it as its attachment helper.
     */
    cn.norvavio.moffice.b.OfficeService wpsAdapter;

    /**
     * File passed in under fileInfos when from_where is fileShare; while its card is visible,
     * sendStatus posts it by its server file id instead of uploading media.
     */
    DocInfo shareFileInfo;

    /**
     * 下拉刷新布局
     */
    PullToRefreshLayout pullToRefreshLayout;

    private Geocoder geocoder;
    RelativeLayout fileShareLayout;
    private LinearLayout attachmentLayout;
    private ImageView fileShareIcon;
    private TextView fileShareName;
    private TextView fileShareSize;
    private ImageView fileShareClose;
    /**
     * Chat message passed in under recMsg; its msgType decides how initFromIntent builds the
     * starting text, and types 8 and 10 make sendStatus share the file card.
     */
    private ChatMessage2 receivedMessage;
    private View timelineItemView;
    TimelineItemBinder timelineItemHolder;
    private View loadingView;
    private ProgressBar loadingProgress;
    private View bodyNullHeader;
    private View nullHeaderTop;
    private View nullHeaderBottom;
    LinearLayout footerTipsLayout;
    private TextView footerTipsText;
    private LinearLayout locationInfoLayout;
    private LinearLayout locationProgressLayout;
    private EditText contentEdit;
    TextView wordCountText;
    private TextView shareTargetText;
    private ImageButton locationButton;
    ImageButton smileButton;
    /**
     * True while a location fix runs (state 1) or once a place is known (state 2); onClick then
     * opens the place picker instead of starting a new fix.
     */
    private boolean locationResolved = false;
    private boolean timelineTitleFlag = false;
    /**
     * Set when the draft arrived under the drag extra; isDraftChanged then compares against the
     * snapshot even if the draft is now empty, so emptying a saved draft still prompts.
     */
    private boolean existingDraft = false;
    /**
     * Read from the cfs extra and copied into the draft; checkin sends skip the placeholder row,
     * the save prompt on back and the timeline update on success.
     */
    private boolean mComeFromCheckin = false;

    private TextView locationAddressText;
    private CheckBox forwardCheckBox;
    private String domain;
    /**
     * Same list object that attachmentAdapter gets through setMediaItems, so code that changes it
     * in place must call notifyDataSetChanged; the sync methods copy it into the draft.
     */
    ArrayList<Attachment> mAttachments = new ArrayList<Attachment>();
    Draft draft;
    /**
     * Draft JSON taken at the end of onCreate; isDraftChanged compares the current JSON with it.
     */
    private String draftJson;
    private LocationProvider locationHelper;
    ExpressionPanel emojiPanel;
    /**
     * Engine for every send request; the timeline loads fetch the limited engine from
     * NetworkManager on each call.
     */
    private HttpEngine networkClient = NetworkManager.getInstance().getLimitedEngine();
    /**
     * From the OpenbyFootView extra; true selects the status_new_act2 layout with the status, its
     * lists and pull-to-refresh, and skips the default group setup.
     */
    private boolean openByFootView;

    private LinearLayout shareDirLayout;

    InputMethodManager inputMethodManager;
    /**
     * Group the post goes to; refreshGroupView writes its id into the draft, and an empty id
     * selects the company-wide entry.
     */
    private Group selectedGroup;
    private Group defaultGroup;
    private ImageView rightClickableIcon;
    private ImageView footerImage;
    private LinearLayout footerLoadLayout;
    private LinearLayout footerBottomLayout;
    private TextView footerBottomText;
    ListView commentListView;
    List<Status> relayList;
    /**
     * Per-tab lists; the adapter shows one at a time as chosen by listType, and relayList stays
     * null until the repost tab is first opened.
     */
    List<Status> commentList;
    List<Status> likeList;
    TimelineBottomAdapter timelineAdapter;
    TimelineHeaderItem timelineBodyHelper;
    StatusCounts statusCounts;
    /**
     * From the model extra; only the value comment shows the attach row in the footer layout.
     */
    private String model = "";
    /**
     * 评论列表底部添加附件按钮布局
     */
    private LinearLayout attachLayout;
    private TimelineHeaderItem.TimelineHeaderListener timelineBodyListener;

    CheckBox attachCheckBox;
    AdapterGridLayout attachmentPanel;
    MediaGridAdapter attachmentAdapter;
    File captureFile;
    LoadingFooter loadingFooter;
    private String videoPath = null;
    /**
     * sendStatus sets this to true before a video send; onStop passes the recorded video to the
     * file scrambler only while it is false.
     */
    Boolean keepVideoFile = true;
    /** Sizes of the last page loaded per list, and of the last page of any list. */
    int commentCount, relayCount, likeCount, lastLoadedCount;
    /** Set once the list has been scrolled past its first rows. */
    boolean pastFirstItems = false;

    /**
     * Replaces the text with a span string in which each bracketed token such as [smile] matching
     * the pattern becomes an emoji, then places the cursor; selectionIndex must not exceed the new
     * length or setSelection throws.
     */
    private void setEmojiTextWithSelection(String content, int selectionIndex) {
        SpannableString spanString = EmojiHelper.convertToEmojiSpannable(this,
                content, "\\[\\S*?\\]");
        contentEdit.setText(spanString);
        contentEdit.setSelection(selectionIndex);
    }

    /**
     * Builds the group shown at start from the draft: no group id gives the company entry with id
     * "", a group id gives that group with its stored name or the my_group label when the name is
     * null. Only the no-group case makes the row clickable, since refreshGroupView gets
     * isNormalStatus as its flag.
     */
    private void initDefaultGroup() {
        defaultGroup = new Group();
        if (TextUtils.isEmpty(draft.getGroupID())) {
            defaultGroup.setName(getText(R.string.work_type_company).toString());
            defaultGroup.setId("");
        } else {
            String groupName = draft.getGroupName();
            if (groupName == null) {
                defaultGroup.setName(getText(R.string.my_group).toString());
            } else {
                defaultGroup.setName(groupName);
            }
            defaultGroup
                    .setProfile_image_url(draft.getGroupImgUrl());
            defaultGroup.setId(draft.getGroupID());
        }
        selectedGroup = defaultGroup;
        boolean isNormalStatus = TextUtils.isEmpty(draft
                .getGroupID());
        refreshGroupView(isNormalStatus);
    }

    /**
     * Returning the footer to Idle lets the tab switches run again, as they skip work on the same
     * tab while the footer is Loading or TheEnd.
     */
    final void hideLoadingFooter() {
        Logger.logInfoWithTag(tag, "hideLoadingFooter");
        loadingFooter.setState(LoadingFooter.FooterState.Idle);
    }

    private final String tag = "TimeLineBody";
    /**
     * Every tab starts at 20 rows per page; pageSize follows whichever tab a changeTo method last
     * selected.
     */
    private final int pageSizeDefault = 20;
    int pageSize = pageSizeDefault;
    int commentPageSize = pageSizeDefault;
    int relayPageSize = pageSizeDefault;
    int likePageSize = pageSizeDefault;
    private final int modeReply = 1;
    private final int modeRelease = 0;
    private final int modeForward = 2;
    /**
     * Selected tab: 0 comments, 1 reposts, 2 likes; set by the changeTo methods and read by
     * reloadCurrentList and updateFooterState.
     */
    int listType = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Binds to the office service by action with DisplayView set; from API 21 Android rejects
     * implicit service intents, so the package is set there. Returns false when bindService
     * reports failure; onResume only calls it while serviceBound is false.
     */
    private boolean bindWpsService() {
        boolean bound = true;
        Intent intent = new Intent();
        intent.setAction("cn.norvavio.moffice.service.ProOfficeService");
        intent.putExtra("DisplayView", true);
        if (Build.VERSION.SDK_INT >= 21) {
            intent.setPackage("com.kingsoft.moffice_pro");
        }
        if (!bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            unbindService(serviceConnection);
            bound = false;
        }
        return bound;
    }

    /**
     * Closes the screen when either the stored token or its secret is empty.
     */
    private void checkTokenValid() {
        String token = UserPrefs.getToken();
        String secret = UserPrefs.getTokenSecret();
        if (!StringUtils2.isNotEmpty(token)
                || !StringUtils2.isNotEmpty(secret))
            finish();
    }

    /**
     * Runs after initFromIntent and initLayout so the baseline already holds any text and
     * attachments from the intent; opening with shared text then does not count as a change.
     */
    private void saveDraftSnapshot() {
        draftJson = draft.toJson();
    }

    /**
     * The provider reports through StatusLocationCallback; onClick starts and stops it from the
     * location rows.
     */
    private void initLocationHelper() {
        locationHelper = LocationProviderFactory
                .createProvider(getApplicationContext());
        locationHelper.setCallback(new StatusLocationCallback(this));
    }

    /**
     * Closes the emoji panel and keyboard first, then opens the contact list in mention mode;
     * request code 5 routes the picked users to the mention insert in onActivityResult.
     */
    final void openMentionPicker() {
        if (emojiPanel.isShowing()) {
            emojiPanel.hide();
        }
        UiHelper.hideKeyboard(this);
        Intent intent = new Intent(this, GetContactListActivity.class);
        intent.putExtra("type", "mention");
        startActivityForResult(intent, 5);
    }

    /**
     * Opens the scope picker with request code 32; onActivityResult reacts to result code 32 and
     * reads selectedGroups.
     */
    final void openShareScope() {
        Intent intent = new Intent(this, MobileSignScopeActivity.class);
        intent.putExtra("isFromWeibo", true);
        startActivityForResult(intent, 32);
    }

    /**
     * Fills the views from the draft that initFromIntent built. Attachments come from the photo
     * list, or from the video list only when there is no photo list. The mode then sets title and
     * rows: 0 a plain post that shows a location already passed in, 1 a reply, 2 a repost with the
     * grid hidden, 3 a post that at once opens the photo filter with request code 2.
     */
    @Override
    public void initLayout() {
        // The adapter gets the list object before the items below are added, so the loops fill
        // what the grid shows.
        attachmentPanel.setAdapter(attachmentAdapter);
        attachmentAdapter.setMediaItems(mAttachments);

        if (!CommonUtils.isEmptyOrNull(draft.getContent())) {
            setEmojiContent(draft.getContent());
        }

        ArrayList<ImageMessage> photoList = draft.getPhotoAttachments();
        ArrayList<Attachment> videoList = draft.getVideoAttachments();

        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                mAttachments.add(photoList.get(i));
            }
        } else if (videoList != null) {
            for (int i = 0; i < videoList.size(); i++) {
                mAttachments.add(videoList.get(i));
            }
        }

        wordCountText.setText(getRemainingCountText());

        locationProgressLayout.setVisibility(View.GONE);
        switch (draft.getMode()) {
            case 0:

                mTitleBar.setTopTitle(getResources().getString(R.string.release_weibo));
                // -1 is the no-location value that initFromIntent uses as the default for both
                // coordinates.
                if (draft.getLat() != -1 && draft.getLon() != -1) {

                    updateLocationState(2);
                }
                findViewById(R.id.status_new_checkbox_layout).setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.status_new_act_location_layout).setVisibility(
                        View.GONE);
                findViewById(R.id.status_new_checkbox_layout).setVisibility(View.VISIBLE);
                mTitleBar.setTopTitle(getResources().getString(R.string.reply));
                // A reply inside a group hides the forward-to-my-feed box again.
                if (!CommonUtils.isEmptyOrNull(draft.getGroupID())) {
                    findViewById(R.id.status_new_checkbox_layout).setVisibility(View.GONE);
                }
                forwardCheckBox.setText(getResources()
                        .getString(R.string.forward_to_my_weibo));
                break;
            case 2:
                findViewById(R.id.status_new_act_location_layout).setVisibility(
                        View.GONE);
                findViewById(R.id.status_new_checkbox_layout).setVisibility(View.VISIBLE);
                attachmentPanel.setVisibility(View.GONE);
                mTitleBar.setTopTitle(getResources().getString(R.string.forward_weibo));
                contentEdit.setSelection(0);
                // In repost mode the box reads reply_to followed by the name from the name extra.
                forwardCheckBox.setText(String.format(getResources().getString(
                        R.string.reply_to)
                        + "%s", draft.getUpdateCommentPersonName()));
                break;
            case 3:
                mTitleBar.setTopTitle(getResources().getString(R.string.release_weibo));
                // Mode 3 comes from an image shared in by ACTION_SEND; the filter returns the
                // edited list under sl, which case 2 of onActivityResult reads.
                startPhotoFilter(this, mAttachments, 2, 0);
                findViewById(R.id.status_new_checkbox_layout).setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // A group draft hides the share target arrow, matching bindClickListeners, which leaves
        // the scope picker unclickable for groups.
        if (!CommonUtils.isEmptyOrNull(draft.getGroupID())) {
            findViewById(R.id.status_new_act_sharetarget_arrow).setVisibility(
                    View.INVISIBLE);
        }
        shareTargetText.setText(draft.getShareTarget());

        updateRightButtonState();

    }

    /**
     * The right button is labelled send and the title starts blank; initLayout sets the title by
     * mode.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setRightBtnText(getResources().getString(R.string.send));
        mTitleBar.setTopTitle("");
        mTitleBar.setTopLeftClickListener(new SendButtonClickListener(this));
        mTitleBar.setTopRightClickListener(new StatusRefreshClickListener(this));
    }

    /**
     * Send is disabled only when all hold: no draft text, no photos, no videos, and mode is not 2,
     * so a repost can be sent with no text. The count check only runs when the text is empty,
     * where getRemainingCountText returns 1000 without touching the button, so it holds there.
     */
    final void updateRightButtonState() {
        if (CommonUtils.isEmptyOrNull(draft.getContent())
                && Integer.parseInt(getRemainingCountText().toString()) >= 0
                && (draft.getPhotoAttachments() == null || draft
                .getPhotoAttachments().size() <= 0)
                && (draft.getVideoAttachments() == null || draft
                .getVideoAttachments().size() <= 0)
                && draft.getMode() != 2) {
            mTitleBar.setRightBtnEnable(false);
        } else {
            mTitleBar.setRightBtnEnable(true);
        }
    }

    /**
     * Finds the views of whichever layout onCreate set and creates the emoji panel over root2 for
     * the footer layout or root for the plain one; the grid also gets the footer flag. In the
     * footer layout with model comment, the attach row is shown and its checkbox drives
     * VisibilityCheckListener.
     */
    public void initViews() {
        shareDirLayout = (LinearLayout) findViewById(R.id.chose_share_dir);
        rightClickableIcon = (ImageView) findViewById(R.id.right_clickbale);
        groupListLayout = (LinearLayout) findViewById(R.id.chose_group_list);
        forwardCheckBox = (CheckBox) findViewById(R.id.status_new_checkbox);
        wordCountText = (TextView) findViewById(R.id.status_new_act_num);
        contentEdit = (EditText) findViewById(R.id.status_new_act_content);
        attachmentLayout = (LinearLayout) findViewById(R.id.status_new_act_attachment_layout);
        locationInfoLayout = (LinearLayout) findViewById(R.id.status_new_act_locationInfo_layout);
        locationProgressLayout = (LinearLayout) findViewById(R.id.status_new_act_locationProgress_layout);
        locationAddressText = (TextView) findViewById(R.id.status_new_act_locationAddress);
        shareTargetText = (TextView) findViewById(R.id.status_new_act_sharetarget);
        locationButton = (ImageButton) findViewById(R.id.status_new_act_location);
        smileButton = (ImageButton) findViewById(R.id.status_new_act_smile);
        attachmentAdapter = new MediaGridAdapter(getApplicationContext());
        attachLayout = (LinearLayout) findViewById(R.id.attach_layout);
        if (openByFootView) {
            emojiPanel = new ExpressionPanel(this, contentEdit,
                    findViewById(R.id.status_new_act_root2));
        } else {
            emojiPanel = new ExpressionPanel(this, contentEdit,
                    findViewById(R.id.status_new_act_root));
        }

        attachmentAdapter = new MediaGridAdapter(getApplicationContext());
        attachmentPanel = new AdapterGridLayout(attachmentLayout,
                openByFootView);
        if (openByFootView) {
            attachCheckBox = (CheckBox) findViewById(R.id.attach_btn);
            if ("comment".equals(model)) {
                attachLayout.setVisibility(View.VISIBLE);
                attachLayout.setOnClickListener(new ToggleClickListener(this));
                attachCheckBox.setOnCheckedChangeListener(new VisibilityCheckListener(this));
            }
        }
        // Focus goes to the text box so typing can start at once.
        contentEdit.requestFocus();
    }

    /**
     * The same connection object is passed to bindService and unbindService; onDestroy unbinds it
     * only when serviceBound is true.
     */
    private ServiceConnection serviceConnection = new WpsServiceConnection(this);
    boolean serviceBound = false;

    /**
     * Order matters: the layout must be set before any lookup; parseTimelineIntent must precede
     * initLoadingViews because the status binder takes timelineDao; initViews must precede
     * initFromIntent, which writes into the text box; the draft must exist before
     * bindClickListeners and initLayout read it; the snapshot comes last.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Partner type 1 gets the no-permission toast and the activity is finished.
        if (ShellPreferences2.getInstance().getPartnerType() == 1) {
            ToastUtils.showToastRes(this, R.string.you_have_no_root_weibo);
            finish();
        }
        checkTokenValid();
        Intent intent = getIntent();
        openByFootView = intent.getBooleanExtra("OpenbyFootView", false);
        model = intent.getStringExtra("model");
        if (openByFootView) {
            setContentView(R.layout.status_new_act2);
        } else {
            setContentView(R.layout.status_new_act);
        }
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        pullToRefreshLayout.setOnRefreshListener(this);
        // In the footer layout a passed status is bound at once, otherwise it is fetched by
        // TimelineStatusId and InboxId under a loading dialog.
        if (openByFootView) {
            parseTimelineIntent(intent);
            initLoadingViews();
            initScreenSize();
            if (timelineStatus == null) {
                loadStatusById(statusId, inboxId, false);
            } else {
                onStatusLoaded(timelineStatus);
            }
        } else {
            pullToRefreshLayout.setVisibility(View.GONE);
        }
        initViews();
        initFromIntent();
        initLocationHelper();
        bindClickListeners();
        initLayout();
        saveDraftSnapshot();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Starts the office client service and tries to bind on every resume while serviceBound is
     * false and the feature flag allows it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UiHelper.hideKeyboard(this);
        if (!serviceBound && FeatureFlags.isWpsAvailable()) {
            startService(new Intent(this, MOfficeClientService.class));
            bindWpsService();
        }
    }

    /**
     * Stores the full display size in pixels from the default display.
     */
    private void initScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Adds four headers in a fixed order: 0 a blank spacer, 1 the status item, 2 another spacer, 3
     * the tab header, and showListBody relies on position 3. On older Android, addHeaderView must
     * come before setAdapter. The panel listener is created before initBodyHeader because the
     * header helper takes it in its constructor.
     */
    private void initListHeadersAndAdapter() {
        nullHeaderTop = createNullHeader();
        commentListView.addHeaderView(nullHeaderTop, null, false);
        timelineItemView = LayoutInflater.from(this).inflate(
                R.layout.fag_timeline_item, null);
        timelineItemHolder = new TimelineItemBinder(this, timelineItemView,
                R.layout.fag_timeline_item, false, timelineDao);
        timelineItemHolder.setShowFooter(false);
        commentListView.addHeaderView(timelineItemView, null, false);
        timelineBodyListener = new PanelActionListener(this);
        nullHeaderBottom = createNullHeader();
        commentListView.addHeaderView(nullHeaderBottom, null, false);
        initBodyHeader();
        bodyNullHeader = findViewById(R.id.timeline_body_null_header_ll);
        commentListView.addHeaderView(timelineBodyHeader, null, false);
        commentList = new ArrayList<Status>();
        likeList = new ArrayList<Status>();
        // The adapter starts on the comment list, matching listType 0.
        timelineAdapter = new TimelineBottomAdapter(this, commentList, true);

        commentListView.setAdapter(timelineAdapter);

        if (wpsAdapter != null) {
            timelineAdapter.setAttachmentHelper(wpsAdapter);
        }
        // The loading footer view from initLoadingViews goes into the load area of the list
        // footer.
        footerLoadLayout.addView(loadingView);
        commentListView.addFooterView(timelineFooterView, null, false);
        initListListeners();
    }

    /**
     * Scroll and touch handling for the list is done by StatusScrollListener and
     * StatusTouchListener.
     */
    private void initListListeners() {

        commentListView.setOnScrollListener(new StatusScrollListener(this));
        commentListView.setOnTouchListener(new StatusTouchListener(this));
    }

    /**
     * Collapses the bottom text to zero height rather than hiding it, so the rest of the footer
     * keeps its layout.
     */
    final void hideBottomTip() {
        ViewGroup.LayoutParams params = footerBottomText.getLayoutParams();
        params.height = 0;
        footerBottomText.setLayoutParams(params);
    }

    /**
     * The header and its helper are created once; later calls keep the existing ones.
     */
    private void initBodyHeader() {
        if (timelineBodyHelper == null) {
            timelineBodyHeader = LayoutInflater.from(this).inflate(
                    R.layout.fag_timeline_body_header, null);
            timelineBodyHelper = createTimelineBodyHelper(timelineBodyHeader);
        }
    }

    /**
     * Runs when the footer is idle or another tab was selected; reselecting comments while loading
     * or at the end does nothing. It swaps the shared adapter to commentList, restores the comment
     * page size and footer text and, only if the footer is idle and the list empty, shows the
     * loading tip and fetches the first page.
     */
    final void changeToCommentList() {
        if ((loadingFooter.getState() != LoadingFooter.FooterState.Loading && loadingFooter
                .getState() != LoadingFooter.FooterState.TheEnd)
                || 0 != listType) {
            Logger.info("changeToCommentList");
            listType = 0;
            pageSize = commentPageSize;
            timelineBodyHelper.showCommentSelected();
            if (commentList == null) {
                commentList = new ArrayList<Status>();
            }
            timelineAdapter.setItems(commentList, true);
            updateFooterState(commentList, true);
            if ((loadingFooter.getState() != LoadingFooter.FooterState.Loading && loadingFooter
                    .getState() != LoadingFooter.FooterState.TheEnd)
                    && commentList.size() == 0) {
                updateFooterEmptyState(0);
                loadCommentsFirstPage();
            }
        }
    }

    /**
     * Does nothing until timelineStatus is set; otherwise it asks for PageParams(1, 20, "", "")
     * and marks the load as a refresh.
     */
    private void loadCommentsFirstPage() {
        if (timelineStatus != null) {
            PageParams page = new PageParams(1, 20, "", "");
            loadCommentPage(timelineStatus.id, page, true);
        }
    }

    private void loadLikesFirstPage() {
        if (timelineStatus != null) {
            PageParams page = new PageParams(1, 20, "", "");
            loadLikePage(timelineStatus.id, page, true);
        }

    }

    /**
     * Same rules as changeToCommentList, applied to the like list and listType 2.
     */
    final void changeToLikeList() {
        if ((loadingFooter.getState() != LoadingFooter.FooterState.Loading && loadingFooter
                .getState() != LoadingFooter.FooterState.TheEnd)
                || 2 != listType) {
            Logger.info("changeToCommentList");
            listType = 2;
            pageSize = likePageSize;
            timelineBodyHelper.showLikeSelected();
            if (likeList == null) {
                likeList = new ArrayList<Status>();
            }
            timelineAdapter.setItems(likeList, true);
            updateFooterState(likeList, true);
            if ((loadingFooter.getState() != LoadingFooter.FooterState.Loading && loadingFooter
                    .getState() != LoadingFooter.FooterState.TheEnd)
                    && likeList.size() == 0) {
                updateFooterEmptyState(2);
                loadLikesFirstPage();
            }
        }
    }

    /**
     * Selects the comment tab, then scrolls so the tab header is at the top.
     */
    private void showListComments() {
        Logger.logInfoWithTag(tag, "showListComments");
        changeToCommentList();
        showListBody();
    }

    /**
     * Selects the repost tab, then scrolls so the tab header is at the top.
     */
    private void showListRelays() {
        Logger.logInfoWithTag(tag, "showListRelays");
        changeToRelayList();
        showListBody();
    }

    /**
     * Position 3 is the tab header added in initListHeadersAndAdapter, so the status item scrolls
     * out of view; then bodyNullHeader from the activity layout is shown and the list's own tab
     * header is made invisible while keeping its space.
     */
    private void showListBody() {
        hideBottomTip();
        commentListView.setSelection(3);
        bodyNullHeader.setVisibility(View.VISIBLE);
        timelineBodyHeader.setVisibility(View.INVISIBLE);
    }

    /**
     * Inflates a blank header row with its inner layout forced visible; used for the spacers
     * around the status item.
     */
    private View createNullHeader() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.fag_timeline_item_null_header, null);
        view.findViewById(R.id.timeline_item_null_header_ll).setVisibility(
                View.VISIBLE);
        return view;
    }

    /**
     * Builds the starting text and the draft from the intent. A forwarded chat message sets the
     * text box directly; light_app and fileShare only compute content, which reaches the draft in
     * the last branch when no draft was passed. A draft passed under drag takes priority and marks
     * existingDraft. Outside ACTION_SEND and ACTION_SENDTO, the extras supply mode, location,
     * group, ids and status.
     */
    private void initFromIntent() {
        geocoder = new Geocoder(this);
        Intent intent = getIntent();
        domain = intent.getStringExtra("domain");
        mComeFromCheckin = intent.getBooleanExtra("cfs", false);
        timelineTitleFlag = intent.getBooleanExtra("msg_title", false);
        String content = "";
        if (null != intent.getExtras())
            receivedMessage = (ChatMessage2) intent.getExtras().getSerializable(
                    "recMsg");
        if (receivedMessage != null) {

            // Types 8 and 10 show the file card and hide the grid, because sendStatus then posts
            // the file by id.
            if (receivedMessage.msgType == 8
                    || receivedMessage.msgType == 10) {
                showRecMsgCard(receivedMessage);
                attachmentLayout.setVisibility(View.GONE);
                content = receivedMessage.content;
            } else if (receivedMessage.msgType == 2) {
                contentEdit.setText(receivedMessage.content);
                content = receivedMessage.content;
            } else if (receivedMessage.msgType == 6) {
                if (receivedMessage.param != null && !receivedMessage.param.isEmpty()) {
                    content = StringUtils3
                            .trim(receivedMessage.param.get(receivedMessage.selectItem).title)
                            + "\n"
                            + StringUtils3.trim(receivedMessage.param.get(receivedMessage.selectItem).value);
                }
            } else if (receivedMessage.msgType == 7) {
                // For type 7 paramJson supplies title and webpageUrl on two lines; JSON that
                // cannot be parsed leaves the text empty.
                String paramJson = receivedMessage.paramJson;
                if (!TextUtils.isEmpty(paramJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(paramJson);
                        content = jsonObject.optString("title") + "\n"
                                + jsonObject.optString("webpageUrl");
                    } catch (JSONException e) {
                        content = "";
                        e.printStackTrace();
                    }
                }
            } else if (receivedMessage.msgType == 5) {
                // For type 5 the value of the attach entry at selectItem goes under the message
                // text; on a JSON error only the message text is used.
                try {
                    JSONObject jsonObject = new JSONObject(receivedMessage.paramJson);
                    JSONArray jsonArray = jsonObject.getJSONArray("attach");
                    JSONObject jsonObject1 = new JSONObject(jsonArray
                            .get(receivedMessage.selectItem).toString());
                    String value = jsonObject1.optString("value");
                    content = receivedMessage.content + "\n"
                            + StringUtils3.trim(value);
                } catch (JSONException e) {
                    content = receivedMessage.content;
                    e.printStackTrace();
                }
            }
            // The built text replaces the box and the cursor goes to its end; a type with no
            // branch above leaves the box empty.
            contentEdit.setText(content);
            contentEdit.setSelection(contentEdit.getText().length());
        } else if (intent.getExtras() != null
                && !StringUtils2.isBlank(intent.getExtras().getString(
                "from_where"))
                && intent.getExtras().getString("from_where")
                .equals("light_app")) {
            String title = intent.getExtras().getString("title");
            String text = intent.getExtras().getString("text");
            String webpageUrl = intent.getExtras().getString("webpageUrl");
            // Example: blank title, text Hi and url u give Hi, a newline, u; title T with text Hi
            // gives T, two spaces, Hi, a newline, u.
            if (StringUtils2.isBlank(title)) {
                content = text + "\n" + webpageUrl;
            } else if (StringUtils2.isBlank(text)) {
                content = title + "\n" + webpageUrl;
            } else {
                content = title + "  " + text + "\n" + webpageUrl;
            }
        } else if (intent.getExtras() != null
                && !StringUtils2.isBlank(intent.getExtras().getString(
                "from_where"))
                && intent.getExtras().getString("from_where")
                .equals("fileShare")) {
            // The card shows the file, and the text becomes share_file followed by the file name.
            shareFileInfo = (DocInfo) intent.getExtras().getSerializable("fileInfos");
            if (shareFileInfo != null) {
                showFileShareCard(shareFileInfo);
                attachmentLayout.setVisibility(View.GONE);
                content = getResources().getString(R.string.share_file) + shareFileInfo.fileName;
            }

        }

        // A draft reopened from storage arrives under drag; when present, none of the branches
        // below apply the intent fields to it.
        draft = (Draft) intent.getSerializableExtra("drag");

        if (draft == null) {
            draft = new Draft();
            // Id -1 marks a draft not yet stored; saveDraft inserts such a draft with type 1
            // instead of updating it.
            draft.setId(-1);
            draft.setCreateAt(System.currentTimeMillis());

            if (intent != null && intent.getAction() != null
                    && intent.getAction().equals(Intent.ACTION_SEND)) {
                // Text shares must carry EXTRA_TEXT; otherwise a toast explains the limit and the
                // screen closes after 1500 ms.
                if (intent != null && intent.getType() != null
                        && (intent.getType().startsWith("text")
                        || intent.getType().startsWith("plain") || intent
                        .getType().startsWith("message"))) {
                    String shareText = null;
                    if (intent.getExtras().get(Intent.EXTRA_TEXT) != null) {
                        shareText = intent.getExtras().get(Intent.EXTRA_TEXT)
                                .toString();
                    }
                    if (shareText != null) {
                        draft.setContent(shareText);
                    } else {
                        ToastUtils.showToast(StatusNewActivity.this, getResources()
                                .getString(R.string.not_support_outside_file_share));
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                StatusNewActivity.this.finish();
                            }
                        }, 1500);
                    }
                } else if (intent != null && intent.getType() != null
                        && intent.getType().startsWith("image")) {
                    // An image share becomes one photo attachment in mode 3 only if a thumbnail
                    // path is obtained; otherwise the draft gets no photo and its mode is left
                    // unchanged.
                    Uri shareUri = (Uri) intent.getExtras().getParcelable(
                            Intent.EXTRA_STREAM);
                    String path = null;
                    if (shareUri != null) {
                        path = ImageUtils.getPathFromUri(
                                getApplicationContext(), shareUri.toString());

                        String thumbPath = ImageUtils.getThumbnailPath(
                                NetworkUtils.getCachePath(getApplicationContext()), path);

                        if (thumbPath != null) {
                            ArrayList<ImageMessage> photos = new ArrayList<ImageMessage>(
                                    1);
                            ImageMessage photo = new ImageMessage(path);
                            photo.setThumbUrl(thumbPath);
                            photos.add(photo);
                            draft.setPhotoAttachments(photos);
                            draft.setMode(3);
                        }
                    }
                }

            } else if (Intent.ACTION_SENDTO.equals(intent.getAction())) {
                if (null != intent.getExtras()
                        && intent.getExtras().get(Intent.EXTRA_TEXT) != null) {
                    draft.setContent(intent.getExtras()
                            .get(Intent.EXTRA_TEXT).toString());
                }
            } else {
                // 根据参数设置初始模式，回复或默认发送
                draft.setShareTarget(getResources()
                        .getString(R.string.hall));
                // Lat and lon default to -1, the no-location value read by initLayout and
                // isDraftEmpty.
                draft.setMode(intent.getIntExtra("mode", 0));
                draft.setLat(intent.getDoubleExtra("lat", -1));
                draft.setLon(intent.getDoubleExtra("lon", -1));
                draft.setFeatureName(intent.getStringExtra("feature"));
                draft.setGroupID(intent.getStringExtra("groupid"));
                draft.setGroupName(intent.getStringExtra("groupname"));
                draft.setGroupImgUrl(intent.getStringExtra("groupimgurl"));
                // Content built above from a chat message, a light app or a file share takes
                // priority over the content extra.
                if (!StringUtils2.isBlank(content)) {
                    draft.setContent(content);
                } else {
                    draft.setContent(intent.getStringExtra("content"));
                }
                draft.setCommentId(intent.getStringExtra("commentid"));
                draft.setStatusId(intent.getStringExtra("statusid"));
                draft.setUpdateCommentPersonName(getIntent().getStringExtra(
                        "name"));
                draft.status = (Status) intent.getSerializableExtra("status");

                draft.mComeFromCheckin = mComeFromCheckin;
            }

        } else {
            existingDraft = true;

        }
        // The default group is set up only outside the footer layout.
        if (!openByFootView) {
            initDefaultGroup();
        }
    }

    /**
     * Reads the status, its id, category, inbox id and the tab to open. With a category the DAO is
     * that TimelineType's store, and valueOf throws IllegalArgumentException for an unknown name;
     * without one it is the group store only when the status has a group id, and it stays null
     * otherwise. TimelineFromType defaults to 0 here, so comments load on first focus.
     */
    private void parseTimelineIntent(Intent intent) {
        if (intent != null) {
            timelineStatus = (Status) intent
                    .getSerializableExtra("TimelineStatus");
            statusId = intent
                    .getStringExtra("TimelineStatusId");
            mCategory = intent.getStringExtra("TimelineCategory");
            if (StringUtils3.isEmpty(mCategory)) {
                if (timelineStatus != null
                        && !StringUtils3.isEmpty(timelineStatus.groupId)) {
                    timelineDao = new GroupStatusTimelineDao(this,
                            timelineStatus.groupId);
                }
            } else {
                timelineDao = new StatusTimelineDao(this,
                        TimelineType.valueOf(mCategory));
            }
            inboxId = intent
                    .getStringExtra("InboxId");
            timelineFromType = intent.getIntExtra("TimelineFromType", 0);
        }
    }

    /**
     * 底部加载视图
     */
    protected void initLoadingViews() {

        // Creates the idle loading footer and finds the footer parts, then builds the list; it
        // must run before any load, since the loaders write to these views.
        loadingFooter = new LoadingFooter(this);
        loadingFooter.setState(LoadingFooter.FooterState.Idle);
        loadingView = loadingFooter.getView();

        loadingProgress = (ProgressBar) loadingView
                .findViewById(R.id.progressBar);

        timelineFooterView = LayoutInflater.from(this).inflate(
                R.layout.fag_timeline_body_lv_footer_all, null);

        footerTipsLayout = (LinearLayout) timelineFooterView
                .findViewById(R.id.timeline_body_lv_footer);

        footerTipsText = (TextView) timelineFooterView
                .findViewById(R.id.timeline_body_lv_tv_tips);

        footerImage = (ImageView) timelineFooterView
                .findViewById(R.id.timeline_body_lv_iv);

        footerLoadLayout = (LinearLayout) timelineFooterView
                .findViewById(R.id.timeline_body_lv_load);

        footerBottomLayout = (LinearLayout) timelineFooterView
                .findViewById(R.id.timeline_body_lv_bottom);

        footerBottomText = (TextView) timelineFooterView
                .findViewById(R.id.timeline_body_lv_bottom_tv);

        commentListView = (ListView) findViewById(R.id.timeline_body_lv_comments);

        initListHeadersAndAdapter();
    }


    /**
     * Shows a modal loading dialog and requests the status; ifRefresh goes to
     * ServerStatusCallback, and onStatusRefreshed and onLoadStatusFailed take the same flag to end
     * a pull refresh.
     */
    private void loadStatusById(String statusID, String inboxID,
                                final boolean ifRefresh) {
        LoadingDialog.getInstance().show(this,
                getResources().getString(R.string.loading), true, false);
        JsonRequest request = TimelineApi.getStatus(statusID, inboxID);
        NetworkManager.getInstance().getLimitedEngine()
                .submit(request, EContactApplication.getContext(),
                        new ServerStatusCallback(this, ifRefresh));
    }

    /**
     * Shows the loading tip and sets the footer to Loading, which blocks reselecting the same tab
     * until the footer returns to Idle; TimelineLoadCallback receives isRefresh.
     */
    final void loadCommentPage(String statusId, PageParams page,
            final boolean isRefresh) {
        Logger.logInfoWithTag(tag, "loadCommentDatas");

        timelineFooterView.setVisibility(View.VISIBLE);
        footerTipsLayout.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.INVISIBLE);
        footerTipsText.setText(R.string.timeline_body_lv_tips_loading);
        loadingFooter.setState(LoadingFooter.FooterState.Loading);

        JsonRequest request = TimelineApi.getComments(statusId, page);
        NetworkManager.getInstance()
                .getLimitedEngine()
                .submit(request, EContactApplication.getContext(),
                        new TimelineLoadCallback(this, isRefresh));
    }

    /**
     * Same footer handling as loadCommentPage, fetching likers, with LikePageCallback receiving
     * isRefresh.
     */
    final void loadLikePage(String statusId, PageParams page,
            final boolean isRefresh) {
        timelineFooterView.setVisibility(View.VISIBLE);
        footerTipsLayout.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.INVISIBLE);
        footerTipsText.setText(R.string.timeline_body_lv_tips_loading);
        loadingFooter.setState(LoadingFooter.FooterState.Loading);

        JsonRequest request = TimelineApi.getLikers(statusId, page);
        NetworkManager.getInstance()
                .getLimitedEngine()
                .submit(request, EContactApplication.getContext(),
                        new LikePageCallback(this, isRefresh));
    }

    /**
     * Same footer handling as loadCommentPage, fetching forwards, with MentionsLoadCallback
     * receiving isRefresh.
     */
    final void loadRelayDatas(String statusId, PageParams page,
            final boolean isRefresh) {
        Logger.logInfoWithTag(tag, "loadRelayDatas");

        timelineFooterView.setVisibility(View.VISIBLE);
        footerTipsLayout.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.INVISIBLE);
        footerTipsText.setText(R.string.timeline_body_lv_tips_loading);
        loadingFooter.setState(LoadingFooter.FooterState.Loading);

        JsonRequest request = TimelineApi.getForwards(statusId, page);
        NetworkManager.getInstance()
                .getLimitedEngine()
                .submit(request, EContactApplication.getContext(),
                        new MentionsLoadCallback(this, isRefresh));
    }

    /**
     * Precondition: timelineStatus is not null, since its id is read directly.
     */
    private void loadRelaysFirstPage() {
        PageParams page = new PageParams(1, 20, "", "");
        loadRelayDatas(timelineStatus.id, page, true);
    }

    @Override
    public void onRefresh() {
        reloadCurrentList();
    }

    /**
     * Before any status has loaded, a pull refetches the status itself; after that it reloads the
     * first page of the visible tab.
     */
    private void reloadCurrentList() {
        if (timelineStatus == null) {
            loadStatusById(statusId, inboxId, true);
        } else {
            switch (listType) {
                case 0:
                    loadCommentsFirstPage();
                    break;
                case 1:
                    loadRelaysFirstPage();
                    break;
                case 2:
                    loadLikesFirstPage();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends a draft with no attachments. Modes 0 and 3 post a status, using the domain constructor
     * when a domain extra was given; mode 1 posts a comment that also forwards when the box is
     * ticked; mode 2 reposts with the forward_weibo label for empty text and commentType 3 when
     * ticked, else 0. Other modes send nothing.
     */
    private void sendTextStatus() {
        switch (draft.getMode()) {
            case 0:
            case 3: {
                PostStatusRequest status;
                if (CommonUtils.isEmptyOrNull(domain))
                    status = new PostStatusRequest(mComeFromCheckin);
                else
                    status = new PostStatusRequest(domain);
                status.mTag = draft;
                status.mAddress = draft.getFeatureName();
                status.mLat = draft.getLat();
                status.longitude = draft.getLon();
                status.mText = draft.getContent();
                status.mGroupID = draft.getGroupID();
                networkClient.submit(status, getApplicationContext(),
                        new WeiboSendCallback(this));
                break;
            }
            case 1: {
                PostCommentRequest comment = new PostCommentRequest();
                comment.mTag = draft;
                comment.mText = draft.getContent();
                comment.forward = forwardCheckBox.isChecked();
                if (!CommonUtils.isEmptyOrNull(draft.getCommentId())) {
                    comment.mCommentID = draft.getCommentId();
                }
                if (!CommonUtils.isEmptyOrNull(draft.getStatusId())) {
                    comment.mStatusID = draft.getStatusId();
                }
                // Comment and repost are submitted through getRoot, so any request chained before
                // them is sent first.
                networkClient.submit(comment.getRoot(), getApplicationContext(),
                        new ImageSendCallback(this));
                break;
            }
            case 2: {
                RepostRequest repost = new RepostRequest();
                repost.mTag = draft;
                repost.mText = CommonUtils.isEmptyOrNull(draft.getContent())
                        ? getResources().getString(R.string.forward_weibo) : draft.getContent();
                repost.mStatusID = draft.getStatusId();
                repost.commentType = forwardCheckBox.isChecked() ? 3 : 0;
                networkClient.submit(repost.getRoot(), getApplicationContext(),
                        new StatusRequestCallback(this));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Refuses when the count is over the limit. Otherwise it writes the placeholder row unless
     * from a checkin, shows the sending notification and takes one path: a visible file card is
     * shared by id and the screen closes at once, attachments upload by media type, and plain text
     * goes to sendTextStatus. Then msg_title opens the public timeline, else the caller gets the
     * draft with result 2.
     */
    final void sendStatus() {
        if (Integer.parseInt(getRemainingCountText()) < 0) {
            ToastUtils.showToast(this, getString(R.string.status_fulltext_hint));
        } else {
            if (!draft.mComeFromCheckin) {
                sendAsDraft();
            }
            showSendingNotification(getApplicationContext(), draft.getMode());
            // For a chat message card only types 8 and 10 take this early path; other types with a
            // visible card fall through to the normal send below.
            if (receivedMessage != null && fileShareLayout != null
                    && fileShareLayout.getVisibility() == View.VISIBLE) {
                if (receivedMessage.msgType == 8 || receivedMessage.msgType == 10) {
                    sendFileShareRequest("");
                    finish();
                    return;
                }
            } else if (shareFileInfo != null && fileShareLayout != null
                    && fileShareLayout.getVisibility() == View.VISIBLE) {
                // A shared DocInfo card also closes the screen without setting a result.
                sendFileShareRequest("");
                finish();
                return;
            }
            if (mAttachments.size() > 0) {
                // The adapter decides the media type: images upload as JPEG, video uploads
                // thumbnail and video pairs, anything else uploads as octet-stream.
                Attachment.MediaType2 mediaType = attachmentAdapter.getMediaType();
                if (mediaType == Attachment.MediaType2.IMAGE) {
                    sendMediaRequest("image/jpeg");
                } else if (mediaType == Attachment.MediaType2.VIDEO) {
                    keepVideoFile = true;
                    sendWithAttachments();
                } else {
                    sendMediaRequest("application/octet-stream");
                }
            } else {
                sendTextStatus();
            }
            if (timelineTitleFlag) {
                Bundle bundle = new Bundle();
                bundle.putString("show_timeline", TimelineType.publicTimeline.name());
                ActivityNavigator.startActivityWithBundle(this, TimelineActivity.class, bundle);
            } else {
                Intent intent = new Intent();
                intent.putExtra("drag", draft);
                intent.putExtra("result", 2);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * True when the JSON differs from the snapshot and the draft either came in stored or now
     * holds something. Example: a new draft whose typed text was deleted, with no location or
     * media, counts as empty, so no prompt appears.
     */
    private boolean isDraftChanged() {
        return (existingDraft || !isDraftEmpty()) && !draft.toJson().equals(draftJson);
    }

    /**
     * Empty means no text, both coordinates below zero as with the -1 default, and no photos or
     * videos.
     */
    private boolean isDraftEmpty() {
        return CommonUtils.isEmptyOrNull(draft.getContent()) && draft.getLat() < 0.0 && draft.getLon() < 0.0
                && (draft.getPhotoAttachments() == null || draft.getPhotoAttachments().size() == 0)
                && (draft.getVideoAttachments() == null || draft.getVideoAttachments().size() == 0);
    }

    /**
     * Copies the attachments into a new list, so later changes to mAttachments do not alter the
     * draft's list.
     */
    final void syncVideoAttachments() {
        ArrayList<Attachment> videos = new ArrayList<Attachment>();
        videos.addAll(mAttachments);
        draft.setVideoAttachments(videos);
    }

    /**
     * Copies the edit box text into the draft.
     */
    final void syncContent() {
        draft.setContent(contentEdit.getText().toString());
    }

    /**
     * Every attachment must be an ImageMessage; any other type makes the cast throw
     * ClassCastException.
     */
    final void syncPhotoAttachments() {
        ArrayList<ImageMessage> photos = new ArrayList<ImageMessage>();
        for (Attachment attachment : mAttachments) {
            photos.add((ImageMessage) attachment);
        }
        draft.setPhotoAttachments(photos);
    }

    /**
     * Back first closes the emoji panel. Otherwise the dialog with save, don't save and cancel
     * appears only for a changed draft with no domain that did not come from a checkin, and
     * SaveDraftDialogListener handles the choice; all other cases close at once.
     */
    final void handleBack() {
        if (emojiPanel.isShowing()) {
            emojiPanel.hide();
        } else {
            UiHelper.hideKeyboard(this);
            if (domain == null && !mComeFromCheckin && isDraftChanged()) {
                String[] items = {getResources().getString(R.string.save_draft),
                        getResources().getString(R.string.not_save), getResources().getString(R.string.cancel)};
                new AlertDialog.Builder(this).setTitle(getResources().getText(R.string.choose_your_operation))
                        .setItems(items, new SaveDraftDialogListener(this)).create().show();
            } else {
                finish();
            }
        }
    }

    /**
     * Refreshes the timestamp, then updates the stored row when the draft has an id, or inserts it
     * as type 1 when the id is -1.
     */
    final void saveDraft() {
        draft.setCreateAt(System.currentTimeMillis());
        StatusDraftDao draftDao = new StatusDraftDao();
        if (draft.getId() != -1L) {
            draftDao.updateDraft(draft);
        } else {
            draft.setType(1);
            List<Draft> drafts = new ArrayList<Draft>(1);
            drafts.add(draft);
            draftDao.saveAll(drafts);
        }
    }

    /**
     * Posts a chat file or a shared file by its server id instead of uploading it. sendStatus
     * passes an empty contentType, so the label step at the top is skipped and an empty text is
     * filled later from the file type. Modes 0 and 3 post a status and mode 1 a comment; the id is
     * the first param picUrl of the chat message, else the DocInfo fileID.
     */
    private void sendFileShareRequest(String contentType) {

        if (CommonUtils.isEmptyOrNull(draft.getContent())
                && !CommonUtils.isEmptyOrNull(contentType)) {
            if (contentType.equals("image/jpeg")) {
                draft.setContent(sharePicture);
            } else {
                draft.setContent(shareVoice);
            }
        }

        FileUploadRequest request = null;
        ArrayList<String> fileIdList = null;

        switch (draft.getMode()) {
            case 0:
            case 3: {

                PostStatusRequest status = new PostStatusRequest();
                status.mTag = draft;
                status.mAttachments = mAttachments;
                status.mAddress = draft.getFeatureName();
                status.mLat = draft.getLat();
                status.longitude = draft.getLon();
                status.mText = draft.getContent();
                status.mGroupID = draft.getGroupID();
                // This is the request's own list, so adding to it and calling joinFileIds attaches
                // the id to the post.
                fileIdList = status.fileIdList;
                if (receivedMessage != null && receivedMessage.param != null && !receivedMessage.param.isEmpty()) {
                    fileIdList.add(receivedMessage.param.get(0).picUrl);
                    status.joinFileIds();
                    if (TextUtils.isEmpty(status.mText)) {
                        // Empty text becomes sharpic for an image file type and share_files for
                        // any other.
                        if (StringUtils3
                                .isImageExtension(receivedMessage.param.get(0).type)) {
                            status.mText = DeviceInfo
                                    .getAppString(R.string.sharpic);
                        } else {
                            status.mText = DeviceInfo.getAppString(R.string.share_files);
                        }
                    }
                } else if (shareFileInfo != null) {
                    // A shared DocInfo keeps the draft text as it is, even when empty.
                    fileIdList.add(shareFileInfo.fileID);
                    status.joinFileIds();
                    status.mText = draft.getContent();
                }

                networkClient.submit(status.getRoot(),
                        getApplicationContext(), new StatusSaveCallback(this));
                break;
            }
            case 1: {
                PostCommentRequest comment = new PostCommentRequest();
                comment.mTag = draft;
                comment.mText = draft.getContent();
                comment.forward = forwardCheckBox.isChecked();
                if (!CommonUtils.isEmptyOrNull(draft.getCommentId())) {
                    comment.mCommentID = draft.getCommentId();
                }
                if (!CommonUtils.isEmptyOrNull(draft.getStatusId())) {
                    comment.mStatusID = draft.getStatusId();
                }
                fileIdList = new ArrayList<String>();
                if (receivedMessage != null && receivedMessage.param != null && !receivedMessage.param.isEmpty()) {
                    fileIdList.add(receivedMessage.param.get(0).picUrl);
                } else if (shareFileInfo != null) {
                    fileIdList.add(shareFileInfo.fileID);
                }
                comment.fileIdList = fileIdList;
                // An empty reply text becomes the picture or file label, as for a post.
                if (TextUtils.isEmpty(comment.mText)) {
                    boolean picture = receivedMessage != null && receivedMessage.param != null
                            && !receivedMessage.param.isEmpty()
                            && StringUtils3.isImageExtension(receivedMessage.param.get(0).type);
                    comment.mText = DeviceInfo.getAppString(picture ? R.string.sharpic : R.string.share_files);
                }
                if (request != null) {
                    request.append(comment);
                } else {
                    comment.joinFileIds();
                }
                // ImageSaveCallback receives the content type this method was given.
                networkClient.submit(comment.getRoot(),
                        getApplicationContext(), new ImageSaveCallback(
                        this, contentType));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Uploads each attachment that has no service id and chains the status or comment after those
     * uploads; attachments already on the server are sent by id. Example: A new, B with id b, C
     * new give upload A, upload C, then the post with fileIdList [b], and submitting the root
     * starts at upload A.
     */
    private void sendMediaRequest(String contentType) {

        if (CommonUtils.isEmptyOrNull(draft.getContent())) {
            if (contentType.equals("image/jpeg")) {
                draft.setContent(sharePicture);
            } else {
                draft.setContent(shareVoice);
            }
        }

        FileUploadRequest request = null;
        ArrayList<String> fileIdList = new ArrayList<String>();
        for (int i = 0; i < mAttachments.size(); i++) {
            Attachment attachment = mAttachments.get(i);
            if (CommonUtils.isEmptyOrNull(attachment.getServiceID())) {
                oauth.signpost.c.RequestParameters.FilePart params = new oauth.signpost.c.RequestParameters.FilePart();
                params.contentType = contentType;
                // 处理用户选择的Gif原图
                if (attachment.mContentType != null && "image/gif".equalsIgnoreCase(attachment.mContentType)) {
                    params.contentType = "image/gif";
                }
                // The thumbnail path is what gets uploaded; fillUploadedIds matches uploads back
                // to attachments by this same path.
                params.path = mAttachments.get(i).getThumbUrl();
                FileUploadRequest imageRequest = new FileUploadRequest(params,
                        domain);
                if (request != null) {
                    request.append(imageRequest);
                }
                request = imageRequest;
            } else {
                fileIdList.add(attachment.getServiceID());
            }
        }

        switch (draft.getMode()) {
            case 0:
            case 3: {
                PostStatusRequest status = null;
                if (CommonUtils.isEmptyOrNull(domain))
                    status = new PostStatusRequest(mComeFromCheckin);
                else
                    status = new PostStatusRequest(domain);
                status.mTag = draft;
                status.mAttachments = mAttachments;
                status.mAddress = draft.getFeatureName();
                status.mLat = draft.getLat();
                status.longitude = draft.getLon();
                status.mText = draft.getContent();
                status.mGroupID = draft.getGroupID();
                status.fileIdList = fileIdList;
                // With no upload pending, joinFileIds attaches the known ids directly; otherwise
                // the status goes last in the chain behind the uploads.
                if (request != null)
                    request.append(status);
                else
                    status.joinFileIds();
                networkClient.submit(status.getRoot(), getApplicationContext(),
                        new StatusRetryCallback(this));
                break;
            }
            case 1: {
                PostCommentRequest comment = new PostCommentRequest();
                comment.mTag = draft;
                comment.mText = draft.getContent();
                comment.forward = forwardCheckBox.isChecked();
                if (!CommonUtils.isEmptyOrNull(draft.getCommentId())) {
                    comment.mCommentID = draft.getCommentId();
                }
                if (!CommonUtils.isEmptyOrNull(draft.getStatusId())) {
                    comment.mStatusID = draft.getStatusId();
                }
                comment.fileIdList = fileIdList;
                // Same chaining as for a status: the comment goes behind the last upload, or joins
                // its ids directly when nothing uploads.
                if (request != null)
                    request.append(comment);
                else
                    comment.joinFileIds();
                networkClient.submit(comment.getRoot(),
                        getApplicationContext(), new ImageUrlCallback(this,
                        contentType));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Same emoji conversion as setEmojiTextWithSelection, with the cursor placed at the end of the
     * text.
     */
    private void setEmojiContent(String text) {
        SpannableString spanString = EmojiHelper.convertToEmojiSpannable(this,
                text, "\\[\\S*?\\]");
        contentEdit.setText(spanString);
        contentEdit.setSelection(contentEdit.getText().length());
    }

    /**
     * 统计文字数量
     */
    private int countCharsWithUrls(String content) {
        int urlCount = 0;
        Pattern urlPattern = Pattern
                .compile("(http[s]?://[a-zA-Z0-9!\"#$%&'()*+,-./:;<=>?@[\\\\]^_`{|}~]*)(\\s)*");
        Matcher matcher = urlPattern.matcher(content);
        while (matcher.find()) {
            content = content.replace(matcher.group(1), "");
            urlCount++;
        }
        int contentCount = countGbkChars(content);
        return contentCount + urlCount * 10;
    }

    /**
     * 统计GBK字符长度
     */
    private int countGbkChars(String content) {
        // Counts a two-byte GBK character as one and a one-byte character as half, rounding the
        // halves up. The variable english holds GBK bytes minus characters, which is the two-byte
        // count, and nonEnglish holds the rest. Example: ab中 is 4 bytes over 3 characters, so 1
        // two-byte and 2 one-byte characters, giving 1 + 1 = 2. If GBK is unsupported, 0 is
        // returned.
        int allCount = 0;
        int english = 0;
        try {
            english = String.valueOf(content).getBytes("GBK").length
                    - content.length();
            int nonEnglish = content.length() - english;
            if (nonEnglish > 0) {
                int chineseCount = nonEnglish / 2;
                int i = nonEnglish % 2;
                allCount = chineseCount + i;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        allCount += english;
        return allCount;
    }

    /**
     * Only RESULT_OK results are handled by request code: 1 and 4 hand work to background tasks, 2
     * and 3 replace the attachments, 5 inserts mentions, 6 a topic and 7 the location. Separately,
     * a result code of 32 from the scope picker carries the chosen group, and an empty choice
     * returns to the default group.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    AsyncExecutor.getInstance().getWorkerPool()
                            .execute(new ImageProcessTask(this, null), getApplicationContext());
                    break;
                }
                case 2: {
                    Serializable selected = data.getSerializableExtra("sl");
                    if (selected != null) {
                        ArrayList<Attachment> list = (ArrayList<Attachment>) selected;
                        // A result without the mdp extra, read as -1, and with the same number of
                        // items is taken as unchanged and ignored.
                        if (data.getIntExtra("mdp", -1) < 0 && mAttachments.size() == list.size()) {
                            break;
                        }
                        mAttachments.clear();
                        mAttachments.addAll(list);
                        // The draft gets a copy of the new list, and the grid is told of the
                        // in-place change.
                        syncPhotoAttachments();
                        attachmentAdapter.notifyDataSetChanged();
                        updateRightButtonState();
                    }
                    break;
                }
                case 3: {
                    Serializable result = data.getSerializableExtra("result");
                    if (result != null) {
                        ArrayList<Attachment> list = (ArrayList<Attachment>) result;
                        mAttachments.clear();
                        mAttachments.addAll(list);
                        syncPhotoAttachments();
                        attachmentAdapter.notifyDataSetChanged();
                        updateRightButtonState();
                    }
                    break;
                }
                case 4: {
                    // The recorded path stays in videoPath, which onStop later checks.
                    videoPath = data.getStringExtra("THE_PATH_OF_VIDEO");
                    AsyncExecutor.getInstance().getWorkerPool()
                            .execute(new VideoProcessTask(this, videoPath), getApplicationContext());
                    break;
                }
                case 5: {
                    List<UserInfo> users = (List<UserInfo>) data.getSerializableExtra("result");
                    if (users != null && users.size() > 0) {
                        // Each picked user adds @name and a space. The text before the cursor
                        // loses everything from its last @, so a typed @ trigger is replaced.
                        // Example: hi @ with the cursor at 4 becomes hi @Ann followed by a space
                        // and the rest of the text, with the cursor at 8.
                        StringBuffer buffer = new StringBuffer();
                        for (UserInfo user : users) {
                            buffer.append("@").append(user.screenName).append(" ");
                        }
                        String text = contentEdit.getText().toString();
                        if (!CommonUtils.isEmptyOrNull(text)) {
                            String before = text.substring(0, contentEdit.getSelectionEnd());
                            int atIndex = before.lastIndexOf("@");
                            if (atIndex != -1) {
                                before = before.substring(0, atIndex);
                            }
                            String after = text.substring(contentEdit.getSelectionEnd(), text.length());
                            setEmojiTextWithSelection(before + buffer.toString() + after,
                                    (before + buffer.toString()).length());
                        } else {
                            // With an empty box the mentions get one more space and the cursor
                            // goes to the end.
                            setEmojiTextWithSelection(buffer.append(" ").toString(), buffer.length());
                        }
                        wordCountText.setText(getRemainingCountText());
                    }
                    break;
                }
                case 6: {
                    String text = contentEdit.getText().toString();
                    String topic = data.getStringExtra("topic");
                    // The topic is inserted at the cursor, and the cursor is placed right after
                    // it.
                    if (!CommonUtils.isEmptyOrNull(text)) {
                        String before = text.substring(0, contentEdit.getSelectionEnd());
                        setEmojiTextWithSelection(before + topic
                                + text.substring(contentEdit.getSelectionEnd(), text.length()),
                                (before + topic).length());
                    } else {
                        setEmojiTextWithSelection(topic, topic.length());
                    }
                    wordCountText.setText(getRemainingCountText());
                    break;
                }
                case 7: {
                    // Removing the place resets both coordinates to -1 and returns the row to the
                    // idle state.
                    if (data.getBooleanExtra("delete", false)) {
                        draft.setFeatureName("");
                        draft.setLat(-1.0);
                        draft.setLon(-1.0);
                        updateLocationState(0);
                        break;
                    }
                    String address = data.getStringExtra("address");
                    if (!CommonUtils.isEmptyOrNull(address)) {
                        draft.setLat(data.getDoubleExtra("mLat", -1.0));
                        draft.setLon(data.getDoubleExtra("mLon", -1.0));
                        draft.setFeatureName(address);
                        updateLocationState(2);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        if (resultCode == 32) {
            // Only the first selected group is used; refreshGroupView then writes its id into the
            // draft.
            ArrayList groups = (ArrayList) data.getSerializableExtra("selectedGroups");
            if (groups != null && groups.size() != 0) {
                selectedGroup = (Group) groups.get(0);
            } else {
                selectedGroup = defaultGroup;
            }
            refreshGroupView(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through handleBack, so an unsaved draft prompts before closing.
        handleBack();
    }

    /**
     * Routes clicks for scope, location, mention, topic and emoji. The location info row opens the
     * place picker (throttled, request 7) once a place is resolved, starts a fix when online, or
     * shows no_connection when offline. The progress row cancels a running fix, and the emoji
     * button toggles between panel and keyboard.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chose_share_dir:
                openShareScope();
                break;
            case R.id.status_new_act_sharetarget_layout:
                if (CommonUtils.isEmptyOrNull(draft.getGroupID())) {
                }
                break;
            case R.id.status_new_act_locationInfo_layout:
                if (locationResolved) {
                    if (UiHelper.checkThrottle(view.getId())) {
                        Intent intent = new Intent(getApplicationContext(), SelectLocationActivity.class);
                        intent.putExtra("mLat", draft.getLat());
                        intent.putExtra("mLon", draft.getLon());
                        intent.putExtra("feature_name", draft.getFeatureName());
                        intent.putExtra("come_from", "fromstatus");
                        startActivityForResult(intent, 7);
                    }
                    break;
                }
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    locationHelper.startLocation();
                    updateLocationState(1);
                    break;
                }
                locationHelper.stopLocation();
                ToastUtils.showToastWithDuration(getApplicationContext(), getString(R.string.no_connection), 0);
                break;
            case R.id.status_new_act_locationProgress_layout:
                if (locationHelper.isStarted()) {
                    locationHelper.stopLocation();
                    updateLocationState(0);
                }
                break;
            case R.id.status_new_act_mention:
                openMentionPicker();
                break;
            case R.id.status_new_act_topic:
                if (emojiPanel.isShowing()) {
                    emojiPanel.hide();
                }
                startActivityForResult(new Intent(getApplicationContext(), GetTopicsTimelineActivity.class), 6);
                break;
            case R.id.status_new_act_smile: {
                if (emojiPanel.isShowing()) {
                    emojiPanel.hide();
                    UiHelper.showKeyboard(getApplication(), contentEdit);
                    break;
                }
                UiHelper.hideKeyboard(this);
                emojiPanel.show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Unbinds the office service only if bound, then recycles the emoji panel and attachment grid
     * and drops both references before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (serviceBound) {
            unbindService(serviceConnection);
        }

        emojiPanel.recycle();
        emojiPanel = null;

        attachmentPanel.recycle();
        attachmentPanel = null;

        super.onDestroy();
    }

    /**
     * When a recorded video file still exists and the shell is in its open mode, the file goes to
     * FileCrypto.scrambleFileAndRename unless keepVideoFile is true; if that throws, the file is
     * deleted.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoPath != null && videoPath.length() > 0) {
            File file = new File(videoPath);
            if (file.exists()) {
                if (ShellPreferences2.getInstance().isWpsOpenMode()) {
                    try {
                        if (!keepVideoFile)
                            FileCrypto.scrambleFileAndRename(videoPath,
                                    this.getPackageName());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 获取上一个页面点击后要显示的列表
     */
    private int timelineFromType = -1;

    /**
     * On the first focus gain after opening from a timeline, the requested tab action runs once
     * and the value is reset to -1 so later focus changes do nothing; in the plain layout it is
     * never set and stays -1.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.logInfoWithTag("onWindowFocusChanged", "onWindowFocusChanged == "
                + hasFocus);
        if (hasFocus && timelineFromType != -1) {
            dispatchAutoAction(timelineFromType);
            timelineFromType = -1;
        }
    }

    /**
     * For an empty list, shows the tip and image with the current tab's no-comments, no-reposts or
     * no-likes text when hideRightImage is true, or the load-failed text when false; a non-empty
     * list hides the tip. Either way the adapter refreshes and the bottom text collapses.
     */
    final void updateFooterState(List items, boolean hideRightImage) {
        if (items.size() == 0) {
            footerTipsLayout.setVisibility(View.VISIBLE);
            footerImage.setVisibility(View.VISIBLE);
            switch (listType) {
                case 0:
                    if (hideRightImage) {
                        footerTipsText
                                .setText(R.string.timeline_body_lv_tips_no_comment);
                    } else {
                        footerTipsText
                                .setText(R.string.timeline_body_lv_tips_loaded_failed);
                    }
                    break;
                case 1:
                    if (hideRightImage) {
                        footerTipsText
                                .setText(R.string.timeline_body_lv_tips_no_relay);
                    } else {
                        footerTipsText
                                .setText(R.string.timeline_body_lv_tips_loaded_failed);
                    }
                    break;
                case 2:
                    if (hideRightImage) {
                        footerTipsText
                                .setText(R.string.timeline_body_lv_tips_no_like);
                    } else {
                        footerTipsText
                                .setText(R.string.timeline_body_lv_tips_loaded_failed);
                    }
                    break;
                default:
                    break;
            }
        } else {
            footerTipsLayout.setVisibility(View.GONE);
            footerTipsText.setText("");
        }
        timelineAdapter.notifyDataSetChanged();
        hideBottomTip();


    }

    /**
     * 0 idle shows show_position, 1 locating shows the progress row, 2 resolved shows the draft's
     * feature name. The send state is recomputed first; states 0 and 2 then call
     * getRemainingCountText, which may enable send again when text is present, while state 1
     * disables send after the recompute so it stays off during a fix.
     */
    final void updateLocationState(int state) {
        updateRightButtonState();
        switch (state) {
            case 0:
                locationResolved = false;
                locationButton.setImageResource(R.drawable.status_location);
                locationInfoLayout.setVisibility(View.VISIBLE);
                locationProgressLayout.setVisibility(View.GONE);
                locationAddressText.setText(getResources().getString(
                        R.string.show_position));
                wordCountText.setText(getRemainingCountText());
                break;
            case 1:
                locationResolved = true;
                locationButton.setImageResource(R.drawable.status_location_down);
                locationProgressLayout.setVisibility(View.VISIBLE);
                locationInfoLayout.setVisibility(View.GONE);
                mTitleBar.setRightBtnEnable(false);
                break;
            case 2:
                locationResolved = true;
                locationButton.setImageResource(R.drawable.status_location_down);
                locationAddressText.setText(draft.getFeatureName());
                locationProgressLayout.setVisibility(View.GONE);
                locationInfoLayout.setVisibility(View.VISIBLE);
                wordCountText.setText(getRemainingCountText());
                break;
            default:
                break;
        }
    }

    /**
     * Maps TimelineFromType: 0 loads comments without changing the tab, 1 opens reposts, 2 opens
     * comments and scrolls to the tabs, 3 only logs.
     */
    private void dispatchAutoAction(int timelineFromType) {
        switch (timelineFromType) {
            case 0:
                loadCommentsFirstPage();
                break;
            case 1:
                showListRelays();
                break;
            case 2:
                showListComments();
                break;
            case 3:
                Logger.logInfoWithTag(tag,
                        getResources().getString(R.string.get_status_object));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading tip; the image stays invisible when the given tab's list is empty, as it
     * is whenever the changeTo methods call this, and otherwise shows that tab's empty picture.
     */
    private void updateFooterEmptyState(int listMode) {
        footerTipsLayout.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.VISIBLE);
        switch (listMode) {
            case 0:
                if (commentList.size() == 0) {
                    footerImage.setVisibility(View.INVISIBLE);
                } else {
                    footerImage.setVisibility(View.VISIBLE);
                    footerImage
                            .setImageResource(R.drawable.status_img_nocomment_normal);
                }
                break;
            case 1:
                if (relayList.size() == 0) {
                    footerImage.setVisibility(View.INVISIBLE);
                } else {
                    footerImage.setVisibility(View.VISIBLE);
                    footerImage
                            .setImageResource(R.drawable.status_img_nofoward_normal);
                }
                break;
            case 2:
                if (likeList.size() == 0) {
                    footerImage.setVisibility(View.INVISIBLE);
                } else {
                    footerImage.setVisibility(View.VISIBLE);
                    footerImage
                            .setImageResource(R.drawable.status_img_nocomment_normal);
                }
                break;
            default:
                break;
        }
        footerTipsText.setText(R.string.timeline_body_lv_tips_loading);
    }

    /**
     * Same entry check and swap as changeToCommentList, but the adapter gets false as its flag,
     * and an empty repost list is fetched whatever the footer state, inside the outer check.
     */
    final void changeToRelayList() {
        if ((loadingFooter.getState() != LoadingFooter.FooterState.Loading && loadingFooter
                .getState() != LoadingFooter.FooterState.TheEnd)
                || 1 != listType) {
            Logger.info("changeToRelayList");
            listType = 1;
            pageSize = relayPageSize;
            timelineBodyHelper.showRelaySelected();
            if (relayList == null) {
                relayList = new ArrayList<Status>();
            }
            timelineAdapter.setItems(relayList, false);
            updateFooterState(relayList, true);
            if (relayList.size() == 0) {
                updateFooterEmptyState(1);
                loadRelaysFirstPage();
            }
        }
    }

    /**
     * Must be called after timelineBodyListener is set, since the helper receives that listener in
     * its constructor.
     */
    private TimelineHeaderItem createTimelineBodyHelper(
            final View timelineBodyHeaderView) {
        return new TimelineHeaderItem(this, timelineBodyHeaderView,
                R.layout.fag_timeline_body_header, timelineBodyListener);
    }

    /**
     * Store chosen in parseTimelineIntent and passed to the status item binder; null when neither
     * a category nor a group id was given.
     */
    CategoryDao<Status> timelineDao = null;

    /**
     * Needs a mounted SD card, otherwise only a toast appears; CommonUtils builds the camera
     * intent from the target file.
     */
    public static void startCaptureForResult(Activity activity,
                                             int requestCode, File image) {
        if (!CommonUtils.isSdCardMounted()) {
            ToastUtils.showToastWithDuration(activity, activity.getResources()
                    .getString(R.string.no_sd_card), 1);
        } else {
            Intent intent = CommonUtils.createCameraIntent(activity, image);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Needs a mounted SD card; the current attachments travel to the chooser under source.
     */
    public static void startMultiImageChooser(Activity activity,
                                              int requestCode, ArrayList<Attachment> mAttachments) {
        if (!CommonUtils.isSdCardMounted()) {
            ToastUtils.showToastWithDuration(activity, activity.getResources()
                    .getString(R.string.no_sd_card), 1);
        } else {
            Intent intent = new Intent();
            intent.putExtra("source", mAttachments);
            intent.setClass(activity, MultiImageChooseActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The index goes under ipl and the list under sl; for request 2, onActivityResult reads the
     * edited list back from sl.
     */
    public static void startPhotoFilter(Activity activity,
                                        ArrayList<Attachment> mAttachments, int requestCode, int index) {
        Intent intent = new Intent(activity, PhotoFilterActivity.class);
        intent.putExtra("ipl", index);
        intent.putExtra("sl", mAttachments);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows only_use below SDK 10, otherwise opens the recorder for a result.
     */
    public static void startMakeVideo(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT < 10) {
            ToastUtils.showToastWithDuration(activity, activity.getResources()
                    .getString(R.string.only_use), 0);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, MakeVideoActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Hides the keyboard before opening the player on source.
     */
    public static void startPlayVideo(Activity activity, String source) {
        UiHelper.hideKeyboard(activity);
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when no pick intent can be built.
     */
    public static void startPickIntentForResult(Activity activity, int requestCode) {
        Intent intent = CommonUtils.createPickIntent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 状态数据
     */
    Status timelineStatus = null;

    /**
     * Ids used to fetch the status when no object was passed; pull-to-refresh reuses them until a
     * status has loaded.
     */
    private String statusId = null;
    private String inboxId = "";

    private BottomListDialog loadingDialog = null;
    private BottomListDialog confirmDialog = null;
    boolean loadingMore = false;
    private String mCategory = null;
    private int loadLimit = 20;
    private int mContentHeight = -1;

    /**
     * Requests the counts for the given status with CountsLoadCallback; a null status sends
     * nothing.
     */
    final void loadStatusDetail(Status status, boolean ifRefresh) {
        if (status != null) {
            JsonRequest request = TimelineApi.getStatusCounts(status.id);
            NetworkManager.getInstance().getLimitedEngine()
                    .submit(request, EContactApplication.getContext(),
                            new CountsLoadCallback(this, status));
        }
    }

    /**
     * Shows the file card for a chat file: name and formatted size from paramJson, and an icon
     * from the type of the first param entry. A JSON error leaves the card partly filled. The
     * close button gets HideBannerClickListener.
     */
    private void showRecMsgCard(ChatMessage2 message) {
        if (message != null) {
            fileShareLayout = (RelativeLayout) findViewById(R.id.rl_file_share);
            fileShareLayout.setVisibility(View.VISIBLE);
            fileShareIcon = (ImageView) findViewById(R.id.iv_file_share);
            fileShareName = (TextView) findViewById(R.id.tv_fileshare_name);
            fileShareSize = (TextView) findViewById(R.id.tv_fileshare_size);
            fileShareClose = (ImageView) findViewById(R.id.iv_file_close);

            try {
                JSONObject jsonObject = new JSONObject(message.paramJson);
                if (jsonObject.optString("name") != null) {
                    fileShareName.setText(jsonObject.optString("name"));
                }
                if (jsonObject.optString("size") != null) {
                    String size = StringUtil.formatFileSize(jsonObject
                            .optString("size"));
                    fileShareSize.setText(size);

                }

                ChatMessage param = message.param.get(0);
                int fileRes = ImageUtils.getFileIconRes(param.type,
                        true, param.isEncrypted);
                if (fileRes != R.drawable.file_img_jpg_big_normal
                        && fileRes != R.drawable.file_img_jpg_big_normal) {
                    fileShareIcon.setImageResource(fileRes);
                } else if (jsonObject.optString("fileId") != null) {
                    String url = ImageLoaderUtils.buildImageUrl(
                            jsonObject.optString("file_id"),
                            "thumbnail");
                    ImageLoaderUtils.displayFaded(
                            getApplicationContext(), url, fileShareIcon, fileRes, false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            fileShareClose.setOnClickListener(new HideBannerClickListener(this));
        }
    }

    /**
     * Shows the file card for a shared DocInfo: name, formatted length and an icon chosen by
     * extension; any error while filling is only printed.
     */
    private void showFileShareCard(DocInfo fileInfo) {
        if (fileInfo != null) {
            fileShareLayout = (RelativeLayout) findViewById(R.id.rl_file_share);
            fileShareLayout.setVisibility(View.VISIBLE);
            fileShareIcon = (ImageView) findViewById(R.id.iv_file_share);
            fileShareName = (TextView) findViewById(R.id.tv_fileshare_name);
            fileShareSize = (TextView) findViewById(R.id.tv_fileshare_size);
            fileShareClose = (ImageView) findViewById(R.id.iv_file_close);

            try {
                fileShareName.setText(fileInfo.fileName);
                fileShareSize.setText(StringUtil.formatFileSize(String.valueOf(fileInfo.length)));
                fileShareIcon.setImageResource(ImageUtils.getFileImageRes(fileInfo.fileExt, true));
            } catch (Exception e) {
                e.printStackTrace();
            }

            fileShareClose.setOnClickListener(new HideViewClickListener(this));
        }
    }

    /**
     * Marks the placeholder timeline row with send status 2; sendAsDraft writes 3 and
     * onSendSuccess writes 1. It keeps the draft in the draft store and broadcasts
     * com.melvenix.status.sendresult with result false. Being static and using the application
     * context, it does not need this activity to still exist.
     */
    public static void onSendFailed(Draft draft, AbsException exception) {
        // The placeholder row is looked up by currentStatusId in the group store for a group
        // draft, else in the public timeline.
        if (StringUtils2.isNotEmpty(draft.getGroupID())) {
            GroupStatusTimelineDao dao = new GroupStatusTimelineDao(EContactApplication
                    .getContext(), draft.getGroupID());
            dao.updateSendStatus(draft.currentStatusId, 2);
        } else {
            StatusTimelineDao dao = new StatusTimelineDao(EContactApplication
                    .getContext(), TimelineType.publicTimeline);
            dao.updateSendStatus(draft.currentStatusId, 2);
        }

        // A draft with an id above 0 is inserted only if the store lacks it; any other id is
        // always inserted. The failure notification is given an intent for StatusDraftActivity.
        if (draft.getId() > 0) {
            StatusDraftDao draftDao = new StatusDraftDao();
            if (!draftDao.existsDraft(String.valueOf(draft.getId()))) {
                draftDao.insertDraft(draft);
            }
        } else {
            StatusDraftDao draftDao = new StatusDraftDao();
            draftDao.insertDraft(draft);
        }

        Intent intent = new Intent("com.melvenix.status.sendresult");
        intent.putExtra("drag", draft);
        intent.putExtra("result", false);
        EContactApplication.getContext().sendBroadcast(intent);
        StatusNewActivity.showSendFailNotification(
                EContactApplication.getContext(), draft.getMode());
    }

    /**
     * Removes the stored draft when its id is above 0, then, for non-checkin sends whose result is
     * a Status, replaces the placeholder row at currentStatusId with the server status marked
     * sendStatus 1 in the group or public timeline. Then it shows the success notification and
     * broadcasts the draft with result true.
     */
    public static void onSendSuccess(Draft draft, Object entity) {
        if (draft.getId() > 0) {
            StatusDraftDao draftDao = new StatusDraftDao();
            draftDao.deleteDraft(draft);
        }

        if (entity instanceof Status && !draft.mComeFromCheckin) {
            Status status = (Status) entity;
            status.sendStatus = 1;
            if (StringUtils2.isNotEmpty(draft.getGroupID())) {
                GroupStatusTimelineDao groupDao = new GroupStatusTimelineDao(
                        EContactApplication.getContext(), draft.getGroupID());
                groupDao.updateById(draft.currentStatusId, status);
            } else {
                StatusTimelineDao timelineDao = new StatusTimelineDao(
                        EContactApplication.getContext(),
                        TimelineType.publicTimeline);
                timelineDao.updateById(draft.currentStatusId, status);
            }
        }
        StatusNewActivity.showSendSuccessNotification(EContactApplication
                .getContext(), draft.getMode());
        Intent intent = new Intent("com.melvenix.status.sendresult");
        intent.putExtra("drag", draft);
        intent.putExtra("result", true);
        EContactApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Copies the ids of finished image and video uploads back onto the matching attachments.
     */
    public static void fillUploadedIds(BaseRequest request, ArrayList<Attachment> attachments) {
        // Walks the chain from the root up to, not including, request itself, and stops at the
        // first upload without an id. A JPEG upload is matched by thumbnail path and gets its id,
        // and the next node is taken as that item's video; the walk ends if either is missing. Any
        // other upload is matched by original path and sets the service id. Example: thumb1,
        // video1, post fills both ids of item 1.
        for (ChainedRequest node = request.getRoot(); node != request; node = node.getNext()) {
            Attachment matched = null;
            FileUploadRequest upload = (FileUploadRequest) node;
            if (CommonUtils.isEmptyOrNull(upload.mID)) {
                break;
            }
            if (upload.params.contentType.equals("image/jpeg")) {
                for (Attachment attachment : attachments) {
                    if (attachment.getThumbUrl().equals(upload.params.path)) {
                        matched = attachment;
                        break;
                    }
                }
                if (matched != null) {
                    matched.setID(upload.mID);
                    // the video upload follows its thumbnail upload in the chain
                    node = node.getNext();
                    FileUploadRequest videoUpload = (FileUploadRequest) node;
                    if (!CommonUtils.isEmptyOrNull(videoUpload.mID)) {
                        matched.setServiceID(videoUpload.mID);
                        continue;
                    }
                }
                return;
            }
            Attachment videoMatch = null;
            for (Attachment attachment : attachments) {
                if (attachment.getOriginalUrl().equals(upload.params.path)) {
                    videoMatch = attachment;
                    break;
                }
            }
            if (videoMatch == null) {
                return;
            }
            videoMatch.setServiceID(upload.mID);
        }
    }

    /**
     * Copies the ids of finished uploads back onto the attachments with the same original path.
     */
    public static void fillUploadedVideoIds(BaseRequest request, ArrayList<Attachment> attachments) {
        // Same walk, but every upload is matched by original path, and with duplicates the last
        // matching attachment wins; it stops at the first upload without an id or without a match.
        for (ChainedRequest node = request.getRoot(); node != request; node = node.getNext()) {
            Attachment matched = null;
            FileUploadRequest upload = (FileUploadRequest) node;
            if (CommonUtils.isEmptyOrNull(upload.mID)) {
                break;
            }
            for (Attachment attachment : attachments) {
                if (attachment.getOriginalUrl().equals(upload.params.path)) {
                    matched = attachment;
                }
            }
            if (matched == null) {
                break;
            }
            matched.setServiceID(upload.mID);
        }
    }

    /**
     * Mode 1 shows reply_sending; every other mode shows weibo_sending.
     */
    public static void showSendingNotification(Context context, int mode) {
        String text;
        switch (mode) {
            case 1:
                text = context.getResources().getString(R.string.reply_sending);
                break;
            case 2:
                text = context.getResources().getString(R.string.weibo_sending);
                break;
            default:
                text = context.getResources().getString(R.string.weibo_sending);
                break;
        }
        NotificationHelper.showNotification((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
                context, new Intent(), R.drawable.notif_icon, text, false);
    }

    /**
     * Mode 1 shows reply_send_success; every other mode shows weibo_send_success, and only this
     * notification passes true as the last flag.
     */
    public static void showSendSuccessNotification(Context context, int mode) {
        String text;
        switch (mode) {
            case 1:
                text = context.getResources().getString(R.string.reply_send_success);
                break;
            case 2:
                text = context.getResources().getString(R.string.weibo_send_success);
                break;
            default:
                text = context.getResources().getString(R.string.weibo_send_success);
                break;
        }
        NotificationHelper.showNotification((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
                context, new Intent(), R.drawable.notif_icon, text, true);
    }

    /**
     * Mode 1 shows reply_send_fail; every other mode shows weibo_send_fail, with an intent for
     * StatusDraftActivity attached.
     */
    public static void showSendFailNotification(Context context, int mode) {
        String text;
        switch (mode) {
            case 1:
                text = context.getResources().getString(R.string.reply_send_fail);
                break;
            case 2:
                text = context.getResources().getString(R.string.weibo_send_fail);
                break;
            default:
                text = context.getResources().getString(R.string.weibo_send_fail);
                break;
        }
        NotificationHelper.showNotification((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
                context, new Intent(EContactApplication.getContext(), StatusDraftActivity.class),
                R.drawable.notif_icon, text, false);
    }

    /**
     * Returns 1000 minus the weighted length of the trimmed text, as a string. An empty box
     * returns 1000 and leaves the button and colour alone; otherwise send is enabled only at 0 or
     * more, and the counter turns grey, or red when over. Example: 1012 weighted characters give
     * -12, red, send disabled.
     */
    protected String getRemainingCountText() {
        String count;
        String text = contentEdit.getText().toString().trim();
        if (CommonUtils.isEmptyOrNull(contentEdit.getText().toString().trim())) {
            count = String.valueOf(1000);
        } else {
            int remaining = 1000 - countCharsWithUrls(text);
            boolean b = remaining > -1;
            mTitleBar.setRightBtnEnable(b);
            if (b) {
                wordCountText.setTextColor(Color.rgb(190, 190, 190));
            } else {
                wordCountText.setTextColor(Color.rgb(255, 0, 0));
            }
            count = String.valueOf(remaining);
        }
        return count;
    }

    public void sendAsDraft() {
        if (draft.getMode() != 1) {
            Status status = new Status();
            status.source = "Andoid";
            status.sendStatus = 3;
            status.groupId = draft.getGroupID();
            status.groupName = draft.getGroupName();
            status.createdAt = new Date(draft.getCreateAt());
            status.updateAt = status.createdAt;
            status.user = UserPrefs.getUser();
            status.text = draft.getContent();
            status.featureName = draft.getFeatureName();
            status.latitude = draft.getLat();
            status.longitude = draft.getLon();

            List<ImageMessage> photoList = draft.getPhotoAttachments();
            if (photoList != null && photoList.size() > 0) {
                for (ImageMessage msg : photoList) {
                    ru.truba.touchgallery.model.PictureInfo pictureInfo = new ru.truba.touchgallery.model.PictureInfo();
                    pictureInfo.thumbnail_pic = "file://" + msg.getThumbUrl();
                    pictureInfo.original_pic = msg.getOriginalUrl();
                    pictureInfo.contentType = "image/*";
                    status.pictures.add(pictureInfo);
                }

            }

            List<Attachment> videoList = draft.getVideoAttachments();

            if (videoList != null && videoList.size() > 0) {
                for (Attachment attachment : videoList) {
                    FileAttachment videoVo = new FileAttachment();
                    videoVo.setFileName(attachment.getOriginalUrl());
                    videoVo.setThumbUrl("file://" + attachment.getThumbUrl());
                    videoVo.setFileSize(attachment.getSize());
                    status.attachment.add(videoVo);

                    ru.truba.touchgallery.model.PictureInfo pictureInfo = new ru.truba.touchgallery.model.PictureInfo();
                    pictureInfo.thumbnail_pic = "file://"
                            + attachment.getThumbUrl();
                    pictureInfo.original_pic = attachment.getOriginalUrl();
                    pictureInfo.contentType = "image/*";
                    status.pictures.add(pictureInfo);

                    status.thumbnail_pic = "file://" + attachment.getThumbUrl();
                    status.attachmentCount = 1;
                }
            }

            // The draft's status loses its own retweet before it becomes this row's retweeted
            // status, so the row holds one level.
            switch (draft.getMode()) {
                case 2:
                    if (draft.status != null) {
                        draft.status.retweeted_status = null;
                        status.retweeted_status = draft.status;
                    }
                    break;
                default:
                    break;
            }

            if (mAttachments.size() > 0) {
                if (CommonUtils.isEmptyOrNull(status.text)) {
                    Attachment.MediaType2 mMediaType = attachmentAdapter.getMediaType();
                    if (mMediaType == Attachment.MediaType2.IMAGE) {
                        status.text = sharePicture;
                    } else if (mMediaType == Attachment.MediaType2.VIDEO) {
                        status.text = shareVideo;
                    }
                }
            }

            // Group drafts use insertItem on that group's store, others insertNew on the public
            // timeline; the returned id is kept on the draft.
            if (StringUtils2.isNotEmpty(draft.getGroupID())) {
                GroupStatusTimelineDao dao = new GroupStatusTimelineDao(
                        EContactApplication.getContext(), draft.getGroupID());
                status.id = dao.insertItem(status);
            } else {
                StatusTimelineDao dao = new StatusTimelineDao(
                        EContactApplication.getContext(),
                        TimelineType.publicTimeline);
                status.id = dao.insertNew(status);
            }
            draft.currentStatusId = status.id;
            Status.addToCache(status);
        }
    }

    /**
     * Uploads video items: for each one, a JPEG thumbnail when it has no ID and the MP4 when it
     * has no service id, with known ids sent in fileIdList. Pairs chain thumbnail then video, each
     * after the previous tail, and the post goes last. Example: item 1 new and item 2 with ID x
     * but no video id give thumb1, video1, video2, then the post with [x].
     */
    private void sendWithAttachments() {
        if (CommonUtils.isEmptyOrNull(draft.getContent())) {
            draft.setContent(getResources().getString(R.string.share_video));
        }

        FileUploadRequest videoRequest = null;
        FileUploadRequest imageRequest = null;
        FileUploadRequest lastRequest = null;
        ArrayList<String> fileIdList = new ArrayList<String>();
        for (int i = 0; i < mAttachments.size(); i++) {
            imageRequest = null;
            videoRequest = null;
            Attachment attachment = mAttachments.get(i);
            if (CommonUtils.isEmptyOrNull(attachment.getID())) {
                oauth.signpost.c.RequestParameters.FilePart params = new oauth.signpost.c.RequestParameters.FilePart();
                params.contentType = "image/jpeg";
                params.path = attachment.getThumbUrl();
                imageRequest = new FileUploadRequest(params, domain);
            } else {
                fileIdList.add(attachment.getID());
            }

            if (CommonUtils.isEmptyOrNull(attachment.getServiceID())) {
                oauth.signpost.c.RequestParameters.FilePart params = new oauth.signpost.c.RequestParameters.FilePart();
                params.contentType = "video/mp4";
                params.path = attachment.getOriginalUrl();
                videoRequest = new FileUploadRequest(params, domain);
            } else {
                fileIdList.add(attachment.getServiceID());
            }
            if (imageRequest == null) {
                imageRequest = videoRequest;
            } else if (videoRequest != null) {
                imageRequest.append(videoRequest);
            }
            if (imageRequest != null) {
                if (lastRequest != null) {
                    lastRequest.append(imageRequest);
                }
                // The tail is the video when there is one, else the thumbnail, so the next pair
                // joins after it.
                lastRequest = videoRequest != null ? videoRequest : imageRequest;
            }
        }
        // 最后将数据发给服务器
        switch (draft.getMode()) {
            case 0:
            case 3: {
                PostStatusRequest status = new PostStatusRequest();
                status.mTag = draft;
                status.mAttachments = mAttachments;
                status.mAddress = draft.getFeatureName();
                status.mLat = draft.getLat();
                status.longitude = draft.getLon();
                status.mText = draft.getContent();
                status.fileIdList = fileIdList;
                status.mGroupID = draft.getGroupID();
                // Without any upload, joinFileIds attaches the known ids directly; otherwise the
                // post rides at the end of the chain.
                if (lastRequest != null)
                    lastRequest.append(status);
                else
                    status.joinFileIds();
                networkClient.submit(status.getRoot(), getApplicationContext(),
                        new AttachmentRenameCallback(this));
                break;
            }
            case 1: {
                PostCommentRequest comment = new PostCommentRequest();
                comment.mTag = draft;
                comment.mAttachments = mAttachments;
                comment.mText = draft.getContent();
                comment.forward = forwardCheckBox.isChecked();
                if (!CommonUtils.isEmptyOrNull(draft.getCommentId())) {
                    comment.mCommentID = draft.getCommentId();
                }
                if (!CommonUtils.isEmptyOrNull(draft.getStatusId())) {
                    comment.mStatusID = draft.getStatusId();
                }
                comment.fileIdList = fileIdList;
                if (lastRequest != null)
                    lastRequest.append(comment);
                else
                    comment.joinFileIds();
                networkClient.submit(comment.getRoot(),
                        getApplicationContext(),
                        new AttachmentLoadCallback(this));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs FeatureNameTask on the worker pool with the coordinates and the current feature name,
     * so the lookup stays off the main thread.
     */
    public void reverseGeocodeLocation(double latitude,
                                       double longtitude, String currentFeature) {
        AsyncExecutor.getInstance().getWorkerPool()
                .execute(new FeatureNameTask(this,
                        new LocationHolder(this, latitude, longtitude), currentFeature),
                        getApplicationContext());
    }

    /**
     * Binds the status item and the tab header counts; a null status does nothing.
     */
    public void onStatusLoaded(Status status) {
        if (status != null) {
            timelineItemHolder.bindItem(status);
            updateStatusCounts(status);
            timelineBodyHelper.bindData(statusCounts);
        }
    }

    /**
     * The activity handles location, emoji, mention, topic and share target clicks in onClick. The
     * scope picker is clickable only for a draft without a group, otherwise its arrow icon is
     * hidden. Text box focus, clicks and edits, and the emoji panel's delete and keyboard switch
     * use separate listener classes.
     */
    public void bindClickListeners() {
        locationButton.setOnClickListener(this);
        smileButton.setOnClickListener(this);
        locationInfoLayout.setOnClickListener(this);
        locationProgressLayout.setOnClickListener(this);
        if (shareDirLayout != null && TextUtils.isEmpty(draft.getGroupID())) {
            shareDirLayout.setOnClickListener(this);
        } else {
            if (rightClickableIcon != null)
                rightClickableIcon.setVisibility(View.GONE);
        }
        findViewById(R.id.status_new_act_sharetarget_layout).setOnClickListener(this);
        findViewById(R.id.status_new_act_mention).setOnClickListener(this);
        findViewById(R.id.status_new_act_topic).setOnClickListener(this);
        attachmentPanel.setOnClickListener(new AttachmentClickListener(this));
        contentEdit.setOnFocusChangeListener(new EmojiFocusListener(this));
        contentEdit.setOnClickListener(new PanelHideClickListener(this));
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        emojiPanel.setDeleteListener(new DeleteKeyClickListener(this));
        emojiPanel.setChangeListener(new FaceKeyboardToggleListener(this));
    }

    /**
     * Created on first use; the repost, comment and like counts come from postCount, replyCount
     * and likeCount.
     */
    final void updateStatusCounts(Status status) {
        if (statusCounts == null) {
            statusCounts = new StatusCounts();
        }

        statusCounts.setRelayCount(status.postCount);
        statusCounts.setCommentCount(status.replyCount);
        statusCounts.setLikeCount(status.likeCount);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast. Example: 20 dp at density 1.5 is
     * 30.5, giving 30; at 2.0 it is 40.5, giving 40.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rebuilds the group row with a 16sp name and a 20dp icon: the company image when the id is
     * empty, else the group picture loaded rounded with a placeholder. Only only_word true makes
     * the row clickable. It also writes the group id into the draft, so the post goes where the
     * row shows.
     */
    private void refreshGroupView(boolean only_word) {
        groupListLayout.removeAllViews();

        TextView name = new TextView(this);
        name.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        name.setText(selectedGroup.getName());
        ImageView image = new ImageView(this);
        image.setLayoutParams(new LinearLayout.LayoutParams(dip2px(this, 20), dip2px(this, 20)));
        image.setPadding(5, 5, 5, 5);
        if ("".equals(selectedGroup.getId())) {
            image.setImageResource(R.drawable.work_img_company_normal);
        } else {
            ImageLoaderUtils.displayRounded(getApplicationContext(),
                    selectedGroup.getProfile_image_url(), image, R.drawable.group, false, 5);
        }
        groupListLayout.addView(name);
        groupListLayout.addView(image);
        if (only_word)
            groupListLayout.setOnClickListener(new StatusActionClickListener(this));
        draft.setGroupID(selectedGroup.getId());
    }

    /**
     * Ends the pull refresh if this was one, closes the loading dialog, binds the now-set
     * timelineStatus and loads its comments.
     */
    final void onStatusRefreshed(boolean isRefresh) {
        if (isRefresh) {
            pullToRefreshLayout.setRefreshComplete();
        }
        LoadingDialog.getInstance().dismiss();
        onStatusLoaded(timelineStatus);
        loadCommentsFirstPage();
    }

    /**
     * Closes the dialog, resets the footer to Idle so tabs can load again, ends any pull refresh
     * and shows refresh_list_failed.
     */
    final void onLoadStatusFailed(boolean isRefresh) {
        Logger.logInfoWithTag(tag, "returnLoadStatusFailed");
        LoadingDialog.getInstance().dismiss();
        hideLoadingFooter();
        if (isRefresh) {
            pullToRefreshLayout.setRefreshComplete();
        }
        ToastUtils.showToastRes(StatusNewActivity.this, R.string.refresh_list_failed);
    }
}
