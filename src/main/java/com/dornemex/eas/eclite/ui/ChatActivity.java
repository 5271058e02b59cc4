/*
 * Runs one conversation screen, for group chats, one-to-one chats and public accounts alike.
 * onCreate calls initFromIntent, which reads the extras or a deep link, resolves the group from
 * the caches, binds the bottom bar and the list, builds the adapter and starts LoadMessagesTask.
 * onNewIntent reuses the same screen for another chat by calling releaseResources and then
 * initFromIntent again. Messages sent through MessageSender.send, shareFile and the resend paths
 * become a ChatMessage2 through changeToRec, are added to or swapped in the adapter, saved to
 * Cache and recorded in AppGlobals.pendingKeys; file shares and videos also go through the request
 * client's upload. onResume registers the send listener and, through ChatSyncController, the sync
 * listeners; onPause drops the notice listener and saves the draft; every request code passed to
 * startActivityForResult returns to its own case of onActivityResult.
 */
package com.dornemex.eas.eclite.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.api.request.ApiRequests;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dailog.ChatShareTipsDialog;
import com.melvenix.android.dao.GroupDao;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.DirOrFile;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.model2.ItemList;
import com.melvenix.android.model2.ItemsResult;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.service.GroupRemoteManager;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.activity.MultiImageChooseActivity;
import com.melvenix.android.ui.activity.MultiImageChoosePreviewActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.android.ui.activity.SearchConversationActivity;
import com.melvenix.android.ui.activity.SearchConversationInputActivity;
import com.melvenix.android.ui.activity.SelectReplyContactActivity;
import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.ui.agvoice.VoiceMeetingManager;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.melvenix.android.ui.view.LoadingHeader;
import com.melvenix.android.ui.view.MentionPopupView;
import com.melvenix.android.ui.view.SessionFunctionPanel;
import com.melvenix.android.ui.view.TipPopupWindow;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.DeepLinkHandler;
import com.melvenix.android.util.FileTypeUtils;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.MessageFetcher;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.android.util.UrlEncodeUtil;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.VoicePlayer;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.ChatBottomMenuItem;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.message.CancelMessageRequest;
import com.dornemex.eas.eclite.message.DeleteMessageRequest;
import com.dornemex.eas.eclite.message.MessageDelListResponse;
import com.dornemex.eas.eclite.message.GetMessageDetailResponse;
import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.message.NoOpFlagResponse;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.LightAppInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.HeaderController;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.dornemex.eas.eclite.service.MessageServiceHub;
import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.announcement.AnnouncementDialog;
import com.dornemex.eas.eclite.ui.announcement.AnnouncementParams;
import com.dornemex.eas.eclite.ui.announcement.AnnouncementPopupWindow;
import com.dornemex.eas.eclite.ui.announcement.Notice;
import com.dornemex.eas.eclite.ui.announcement.NoticeRequest;
import com.dornemex.eas.eclite.ui.announcement.NoticeResponse;
import com.dornemex.eas.eclite.ui.announcement.RefreshEvent;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.eas.eclite.ui.widget.LoadingPopup;
import com.dornemex.eas.eclite.ui.widget.MenuPopup;
import com.dornemex.eas.eclite.util.PathConfig;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;
import com.dornemex.eas.eclite.model.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面
 */
public class ChatActivity extends SwipeBackActivity2 {
    /**
     * Location fields are static, so every ChatActivity shares them. sendFileOrLocation copies
     * address, latitude and longitude into the param JSON only when it builds a location message.
     */
    static String address;
    /**
     * Set in onCreate to the newest screen, returned by getInstance, and finished and cleared by
     * finishCurrentInstance. Because it is static it can point to a different ChatActivity than
     * the one whose code is running.
     */
    public static ChatActivity currentInstance;
    /**
     * Filled from the "selectFromGalleryPicDirArr" extra in initFromIntent. While it is non-null,
     * onResume posts SendFilesRunnable one second after resuming.
     */
    public static ArrayList<String> galleryPaths;
    /**
     * Filled from the "sharText" extra; while it is non-empty, onResume posts
     * SendTextMessageRunnable one second after resuming.
     */
    public static String sharedText;
    static double latitude;
    static double longitude;
    /**
     * Static list that initFromIntent, onNewIntent and onDestroy each clear and then set to null.
     */
    public static List<ChatMessage2> pendingMessages = null;
    /**
     * Source of the account id under which releaseResources stores prefixValue.
     */
    private static ShellSession appConfig = ShellSession.getInstance();
    PersonDetail personDetail;
    EditText inputEditText;
    SessionFunctionPanel bottomMenu;
    View quickNetworkFailedView;
    private View agoraTipLayout;
    private TextView voiceTipView;
    PublicAccountHistoryAdapter messageAdapter;
    VoiceMeetingManager voiceMeetingManager;
    /**
     * From the "gallery_shar_pic" extra. When true, the back key in onKeyDown opens
     * HomeMainFragmentActivity before this screen finishes.
     */
    private boolean galleryShare;
    /**
     * True from the "document_helper" extra, or when userId equals the fixed id that
     * initFromIntent compares. showNormalMenu then leaves out the location entry.
     */
    private boolean documentHelper;
    LoadingHeader headerView;
    public RelativeLayout tagBottomLayout;
    TextView recordCountView;
    TipPopupWindow tipsPopup;
    Runnable hideRunnable;
    private RelativeLayout forwardDeleteLayout;
    private TextView forwardDeleteView;
    private RelativeLayout forwardMergeLayout;
    private TextView forwardMergeView;
    /**
     * Set by showForwardMode: 1 shows the forward texts, with a merge button for more than one
     * message, and 2 shows the delete text.
     */
    int forwardMode;
    private File voiceFile;
    MyTouchListView listView;
    private PhotoSize msgSender;
    private MessageItem voiceMessage;
    AnnouncementPopupWindow announcementPopup;
    /**
     * From the "ImageUrl_share" extra; onCreate sends it as a non-original image right after
     * initFromIntent.
     */
    private String shareImageUrl;
    private ImageButton modeButton;
    private ImageButton keyboardButton;
    ImageButton moreButton;
    private ImageButton faceButton;
    private LinearLayout modeLayout;
    private LinearLayout voiceSendLayout;
    private LinearLayout sendLayout;
    private LinearLayout sendInputLayout;
    private LinearLayout mainMenuLayout;
    private View bottomDivider;
    Button sendButton;
    Button recordButton;
    TextView unreadView;
    MenuPopup menuPopup;
    LoadingPopup loadingPopup;
    String msgSendTime;
    PersonDetail publicPerson;
    /**
     * loadAnnouncement sets it to whether notifyType is 4, and showAnnouncementDialog clears it
     * when it opens the dialog.
     */
    boolean announcementNotify;
    private AnnouncementDialog announcementDialog;
    private String defaultPhone;
    GroupInfo group;
    String groupId;
    private boolean hasOpened;
    String lastUpdateTime;
    private MediaRecorder mMediaRecorder;
    private Uri mUri;
    private List<AppMenuNode> menu;
    String msgId;
    String publicId;
    String tag;
    String title;
    String userId;
    boolean syncing = false;
    /**
     * ChatSyncController.resume creates this dialog only while the field is null and syncing is
     * false, so at most one new-messages dialog is made through that path.
     */
    ProgressDialog progressDialog = null;
    private ChatShareTipsDialog tipsDialog = null;
    boolean active = true;
    private final int pageSize = 20;
    /**
     * onPause sets it back to true; ChatSyncController.resume shows the new-messages dialog only
     * while it is true.
     */
    boolean needRefresh = true;
    String lastGroupId = "";
    String lastUserId = "";
    public String draftText = "";
    boolean canLoadMore = true;
    public List<ChatMessage2> messageList = new ArrayList<ChatMessage2>();
    boolean hasMore = false;
    MessageFetcher chatInfo = new MessageFetcher();
    /**
     * State of the message loading tasks (LocateMessageLoadTask, MessageListFetchCallback,
     * MessageLoadCallback, ScrollToLatestTask, EarlierMsgLoadTask): the page last read from the
     * cache and how many rows were read, the cursor for loading back, and the ends of the loaded
     * range.
     */
    List<ChatMessage2> loadedMessages = new ArrayList<ChatMessage2>();
    int loadedCount = 0;
    String backCursor = "";
    boolean needsBackLoad = false;
    boolean fetching = false;
    boolean reloadFromCache = false;
    boolean initialLoadDone = false;
    boolean scrollToTarget = false;
    boolean targetFound = false;
    String earliestMsgId;
    String latestMsgId;
    String firstMsgId;
    String firstSendTime;
    int unreadCount = 0;
    /**
     * Cap for the "groupUnreadCount" extra: 250 becomes 100, while 30 stays 30.
     */
    private int maxUnread = 100;
    /** 录音最长秒数 */
    public int maxRecordSeconds = 179;
    String titleText = "";
    /**
     * Created on first use by loadNewerMessages and reused for every later countdown;
     * releaseResources cancels it.
     */
    private CountDownHelper loadMoreCountDown = null;
    private CountDownHelper refreshCountDown = null;
    int scrollPosition = -1;
    private int scrollOffset = -2;
    ChatMessage2 selectedMessage = null;
    MentionPopupView quickImagePopup = null;
    /**
     * The newest mention of this chat, found by MarkMentionReadTask, and the id of that task.
     */
    ChatMessage2 lastMentionMsg = null;
    boolean loadCancelled = false;
    /**
     * Whether ShowKeyboardRunnable may open the keyboard once the input has focus.
     */
    boolean showKeyboardOnFocus = true;
    int mentionTask = -1;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private boolean autoScroll = true;
    private int pendingCount = 0;
    /**
     * Id that AsyncExecutor returned for the latest LocateMessageLoadTask, or -1 before the first
     * one. locateMessage and onNewIntent cancel it before a new location load starts.
     */
    int requestId = -1;
    int inputMode = 0;
    /**
     * Written into the param of shared files, videos and images as a nested JSON text. With the
     * default value it reads {"bgType":"0"} inside the outer object.
     */
    private String bgType = "0";
    private boolean rightBtnHidden = false;
    private boolean fromPush = false;
    private View.OnClickListener bottomClickListener = new ChatBottomClickListener(this);
    private long voiceDuration = 0L;
    private int retryCount = 3;
    boolean firstLoad = true;
    /**
     * A daemon Timer runs RecordTimerTask every 100 ms while recording. stopVoiceRecord treats a
     * non-null timer or task as the sign that a recording is running.
     */
    private Timer recordTimer = null;
    private TimerTask recordTimerTask = null;
    /**
     * True only from a successful MediaRecorder.start until the start of stopVoiceRecord;
     * onRecordTick changes nothing on screen while it is false.
     */
    private AtomicBoolean recordingFlag = new AtomicBoolean(false);
    private boolean isCreate = false;
    private String publicUserAvatar = null;
    int messageCount = 0;
    private boolean joinVoice = false;
    /**
     * When set, updateRecordVolume shows the cancel panel in place of the volume and countdown
     * panel.
     */
    AtomicBoolean recordCancelFlag = new AtomicBoolean(false);
    MessageSender messageSender = new MessageSender();
    ChatSyncController chatSyncController = new ChatSyncController();
    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Filled by buildMainMenu with one MenuPopup for each top-level node of type "menu" that has
     * sub-nodes, keyed by the node's id.
     */
    Map<String, MenuPopup> subMenuMap = new HashMap<String, MenuPopup>();
    String cameraImageName = "";
    /**
     * Saved by releaseResources under the account and the group id, or the user id when there is
     * no group id. setInputMode(3) resets it to 0.
     */
    int prefixValue = 0;
    /**
     * Created anew in each onResume, so it is null until the first resume. hasRecentImage and
     * setGroupInfo both post to it.
     */
    Handler quickHandler = null;
    private View.OnTouchListener touchListener = new ChatListTouchListener(this);
    private HeaderController chatListener = new ChatRefreshTask(this);
    private View.OnClickListener menuClickListener = new ChatMenuClickListener(this);
    private View.OnClickListener quickImageClickListener = new QuickImageClickListener(this);
    /**
     * Soft references let these view holders be cleared under memory pressure; findMenuView treats
     * a cleared entry as absent.
     */
    private Map<String, SoftReference<PublicAccountHistoryAdapter.MessageViewHolder>> softMenuCache =
        new HashMap<String, SoftReference<PublicAccountHistoryAdapter.MessageViewHolder>>();
    /**
     * Task id that releaseResources cancels in the worker pool.
     */
    private int menuPosition = -1;
    boolean historyLoaded = false;
    boolean reachedEnd = false;
    boolean swipedUp = false;
    boolean createByInfo = false;
    private boolean fromMsgLink = false;
    boolean msgCached = false;
    final Handler handler = new ChatHandler(this);
    private BroadcastReceiver myBroadcastReceiver = new ChatBroadcastReceiver(this);
    /**
     * Set by restoreDraft when the draft ends in "@". checkReplyAt clears it and skips opening the
     * picker that one time.
     */
    boolean skipReplyAt = false;
    /**
     * Index of the "@" that the reply picker's result replaces, in the REQUEST_CODE_SELECT_REPLY
     * case of onActivityResult.
     */
    int atPosition = 0;
    private TextWatcher mTextWatcher = new InputTextWatcher(this);
    /**
     * True from openReplyContacts until the picker returns, whether or not a contact was chosen;
     * saveDraft and restoreDraft do nothing meanwhile.
     */
    private boolean inReplyPicker = false;
    private int groupUnreadCount = 0;
    /**
     * showUnreadCount sets it the first time it shows the banner, and nothing in this class resets
     * it, so the banner appears at most once per screen.
     */
    private boolean unreadShown = false;
    /**
     * -1 until initFromIntent reads the "extra_group_type" extra; a loaded group and
     * updateTitleBar overwrite it. showNormalMenu tests it for 1 and 2.
     */
    private int groupType = -1;
    private boolean tracelessHintShown = false;
    /**
     * replyMsgId, replySummary and replyPersonName are set together by replyMessage and cleared
     * together by clearReplyState; isReplying looks only at replyMsgId.
     */
    String replyMsgId = null;
    String replySummary = null;
    String replyPersonName = null;
    /**
     * Flipped by toggleTraceless and cleared by clearTraceless. While it is set,
     * sendFileOrLocation sends images as type 14 with the traceless flag.
     */
    boolean tracelessMode = false;

    /**
     * openReplyContacts starts the @ picker with this code; the matching case of onActivityResult
     * inserts the chosen names.
     */
    private static final int REQUEST_CODE_SELECT_REPLY = 100;

    /**
     * Builds a video share message of type 20 for the file at oriPath, lists it, caches it and
     * returns it. Nothing is uploaded here: unlike shareFile, the caller has to hand the item to
     * an upload.
     */
    final MessageItem buildVideoShareMessage(String oriPath, int videoTimeLength) {
        MessageItem item = new MessageItem();
        String newMsgId = item.msgId = "" + System.nanoTime();
        item.groupId = groupId;
        item.toUserId = userId;
        item.msgType = 20;
        item.msgType_disk_file_share = true;
        item.content = newMsgId;
        JSONObject paramObject = new JSONObject();
        String fileName = new File(oriPath).getName();
        // Expects a file name with an extension. With no dot, lastIndexOf gives -1 and substring
        // throws StringIndexOutOfBoundsException. For "/sd/clip.mp4" simpleName is "clip", ext is
        // "mp4" and the param name "clip.mp4".
        String simpleName = fileName.substring(0, fileName.lastIndexOf("."));
        String ext = oriPath.substring(oriPath.lastIndexOf(".") + 1, oriPath.length());
        try {
            if (TextUtils.isEmpty(ext)) {
                paramObject.put("name", simpleName);
            } else {
                paramObject.put("name", simpleName + "." + ext);
            }
            paramObject.put("ext", ext);
            // size is the file length in bytes, and mtime is the current time in whole seconds,
            // stored as a string.
            paramObject.put("size", new File(oriPath).length());
            paramObject.put("mtime", "" + System.currentTimeMillis() / 1000L);
            paramObject.put("videoTimeLength", videoTimeLength);
            if (simpleName != null) {
                item.msgLen = Integer.parseInt("" + simpleName.length());
            }
            // The value is JSON text stored inside the JSON. With the default bgType the param
            // holds "bgType":"{\"bgType\":\"0\"}".
            paramObject.put("bgType", "" + String.format("{\"bgType\":\"%s\"}", bgType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The displayed content replaces the id that was put in content above; it is the
        // share_file_flag text built around the bare name.
        item.content = getResources().getString(R.string.share_file_flag, simpleName);
        item.param = paramObject.toString();
        item.oriPath = oriPath;
        // msgLen ends as the file size in bytes; the name length set inside the try is overwritten
        // here.
        item.msgLen = Integer.parseInt("" + new File(item.oriPath).length());
        item.publicId = publicId;
        if (StringUtil.isBlank(item.msgId)) {
            Random random = new Random();
            item.msgId = "" + System.nanoTime() + random.nextInt(25);
        }
        // changeToRec(null) gives the ChatMessage2 that the adapter shows. If a message with the
        // same id is already listed, the new one takes over its sendTime and is swapped in for it
        // rather than added again.
        ChatMessage2 recMsg = item.changeToRec(null);
        ChatMessage2 oldMsg = messageAdapter.findMessageById(recMsg.msgId);
        // A message of type 9 is not listed, cached or added to pendingKeys, but the handler
        // message after this block is still sent.
        if (recMsg.msgType != 9) {
            if (oldMsg == null) {
                messageAdapter.addMessage(recMsg);
            } else {
                recMsg.sendTime = oldMsg.sendTime;
                messageAdapter.swapMessage(oldMsg, recMsg);
            }
            if (!StringUtil.isBlank(groupId)) {
                Cache.saveMsg(groupId, recMsg);
            }
            refreshAdapter();
            // MessageSender.refreshPending uses the ids in pendingKeys to redraw these messages as
            // being sent.
            AppGlobals.pendingKeys.add(item.msgId);
        }
        handler.sendEmptyMessage(19);
        return item;
    }

    /**
     * Builds a disk-file share in the same steps as buildVideoShareMessage, for any msgType, then
     * starts the upload through uploadShareFile, whose ShareFileUploadListener receives the item.
     */
    final void shareFile(String oriPath, int msgType) {
        MessageItem item = new MessageItem();
        String newMsgId = item.msgId = "" + System.nanoTime();
        item.groupId = groupId;
        item.toUserId = userId;
        item.msgType = msgType;
        item.msgType_disk_file_share = true;
        item.content = newMsgId;
        JSONObject paramObject = new JSONObject();
        String name = new File(oriPath).getName();
        // Unlike buildVideoShareMessage, a name without a dot is kept whole here. "report.pdf"
        // gives name "report" and param name "report.pdf".
        if (name.contains(".")) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        String ext = oriPath.substring(oriPath.lastIndexOf(".") + 1, oriPath.length());
        try {
            if (TextUtils.isEmpty(ext)) {
                paramObject.put("name", name);
            } else {
                paramObject.put("name", name + "." + ext);
            }
            paramObject.put("ext", ext);
            paramObject.put("size", new File(oriPath).length());
            paramObject.put("mtime", "" + System.currentTimeMillis() / 1000L);
            if (name != null) {
                item.msgLen = Integer.parseInt("" + name.length());
            }
            paramObject.put("bgType", "" + String.format("{\"bgType\":\"%s\"}", bgType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        item.content = getResources().getString(R.string.share_file_flag, name);
        item.param = paramObject.toString();
        item.oriPath = oriPath;
        // As in buildVideoShareMessage, msgLen ends as the file size in bytes, not the name length
        // set above.
        item.msgLen = Integer.parseInt("" + new File(item.oriPath).length());
        item.publicId = publicId;
        if (StringUtil.isBlank(item.msgId)) {
            Random random = new Random();
            item.msgId = "" + System.nanoTime() + random.nextInt(25);
        }
        ChatMessage2 recMsg = item.changeToRec(null);
        ChatMessage2 oldMsg = messageAdapter.findMessageById(recMsg.msgId);
        if (recMsg.msgType != 9) {
            if (oldMsg == null) {
                messageAdapter.addMessage(recMsg);
            } else {
                recMsg.sendTime = oldMsg.sendTime;
                messageAdapter.swapMessage(oldMsg, recMsg);
            }
            if (!StringUtil.isBlank(groupId)) {
                Cache.saveMsg(groupId, recMsg);
            }
            refreshAdapter();
            AppGlobals.pendingKeys.add(item.msgId);
        }
        handler.sendEmptyMessage(19);
        uploadShareFile(item);
    }

    /** 更改语音面板上的音频波动及录制时间 */
    private void updateRecordVolume(String timeText, int timeCount) {
        int[] arr = {1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 6};
        // getMaxAmplitude returns the highest amplitude sampled since its previous call, so each
        // 100 ms tick reads only the peak of the last tick.
        int maxAmplitude = mMediaRecorder.getMaxAmplitude();
        // Amplitude above 8192 counts as 8192 and then scales onto the 31 table slots. 4096 gives
        // 4096 * 31 / 8192 = 15, arr[15] = 3 and volume image 3; 8192 gives 31, which the next
        // line clamps to slot 30, image 6.
        int ration = (maxAmplitude <= 8192 ? maxAmplitude : 8192) * arr.length / 8192;
        int index = ration == arr.length ? arr.length - 1 : ration;
        findViewById(R.id.record_dialog).setVisibility(View.VISIBLE);
        if (recordCancelFlag.get()) {
            findViewById(R.id.recording_container).setVisibility(View.INVISIBLE);
            findViewById(R.id.recording_cancel_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.recording_container).setVisibility(View.VISIBLE);
            findViewById(R.id.recording_cancel_container).setVisibility(View.INVISIBLE);
            if (recordCountView == null) {
                recordCountView = (TextView) findViewById(R.id.tv_record_count);
            }
            // countDown returns -1 outside the last ten seconds, so the count text stays hidden
            // until then; at 175 seconds it shows 4.
            if (countDown(timeCount) != -1) {
                recordCountView.setVisibility(View.VISIBLE);
                recordCountView.setText(getResources().getString(R.string.record_down_count, Integer.valueOf(countDown(timeCount))));
            } else {
                recordCountView.setVisibility(View.INVISIBLE);
            }
            ImageView viewImg = (ImageView) findViewById(R.id.recording_amp);
            viewImg.getLayoutParams();
            switch (arr[index]) {
                case 1:
                    viewImg.setImageResource(R.drawable.message_tip_volume_1);
                    break;
                case 2:
                    viewImg.setImageResource(R.drawable.message_tip_volume_2);
                    break;
                case 3:
                    viewImg.setImageResource(R.drawable.message_tip_volume_3);
                    break;
                case 4:
                    viewImg.setImageResource(R.drawable.message_tip_volume_4);
                    break;
                case 5:
                    viewImg.setImageResource(R.drawable.message_tip_volume_5);
                    break;
                case 6:
                    viewImg.setImageResource(R.drawable.message_tip_volume_6);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 构建图片查看界面参数
     */
    private ArrayList<ru.truba.touchgallery.model.GalleryImage> buildGalleryImages(ImageMessage imagemsg) {
        ArrayList<ru.truba.touchgallery.model.GalleryImage> urls = new ArrayList<ru.truba.touchgallery.model.GalleryImage>();
        if (imagemsg != null) {
            ru.truba.touchgallery.model.GalleryImage url = new ru.truba.touchgallery.model.GalleryImage();
            url.mUrl = imagemsg.getThumbUrl();
            url.mContentType = imagemsg.mContentType;
            url.mSize = imagemsg.getSize();
            urls.add(url);
        }
        return urls;
    }

    /**
     * Runs SendImageUriTask through AsyncExecutor, tied to this activity so onDestroy's
     * cancelByContext can stop it; a null uri is ignored.
     */
    private void sendImageUri(Uri imgUri, boolean isOriginal, String srcPath) {
        if (imgUri != null) {
            AsyncExecutor.execute(null, new SendImageUriTask(this, imgUri, isOriginal, srcPath), this);
        }
    }

    private void openMenuItem(AppMenuNode node) {
        String url = node.getAndroid();
        String name = node.getName();
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        try {
            // A null url skips this branch and goes on to parseUrlParams.
            if (url != null && !url.contains("?")) {
                intent.setData(Uri.parse(url.trim()));
                startActivity(intent);
                return;
            }
            Map<String, String> paramMap = SessionUtils.parseUrlParams(url);
            // An unknown or missing func returns without opening anything.
            if (url != null && url.startsWith("cloudhub://local")) {
                String funcStr = paramMap.get("func");
                if (funcStr != null) {
                    if (funcStr.equals("camera")) {
                        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        String imageName = System.nanoTime() + ".png";
                        // The name is kept in cameraImageName and in Cache; case 2 of
                        // onActivityResult reads it back from Cache when cameraImageName is blank.
                        cameraImageName = imageName;
                        Cache.saveLastCameraImageName(imageName);
                        captureIntent.putExtra("output", Uri.fromFile(new File(PathConfig.imageDir, imageName)));
                        captureIntent.putExtra("return-data", false);
                        // Request code 2 returns in case 2 of onActivityResult, which builds the
                        // image path from cameraImageName.
                        startActivityForResult(captureIntent, 2);
                        return;
                    }
                    if (funcStr.equals("gallery")) {
                        // Request code 1 returns in case 1 of onActivityResult.
                        startActivityForResult(CommonUtils.createPickImageIntent(this), 1);
                        return;
                    }
                }
                return;
            }
            for (String key : paramMap.keySet()) {
                intent.putExtra(key, paramMap.get(key));
            }
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return;
        } catch (Exception e) {
            // 打开失败时按组件名再尝试
        }
        try {
            if (!StringUtil.isBlank(node.getAndroid())) {
                // Reached only after the first try threw. The package is the text before "://" and
                // the class is the whole link with "://" removed.
                intent.setComponent(new ComponentName(url.split("://")[0], url.replace("://", "")));
                startActivity(intent);
            }
        } catch (Exception e) {
            DialogUtils.showConfirm(this, getResources().getString(R.string.install_app_tip, name),
                    new ConfirmOpenUrlListener(this, node), new InstallAppCancelListener(this));
        }
    }

    private void updateLastMsg(GroupInfo group, ChatMessage2 lastMsg) {
        if (group != null && lastMsg != null) {
            // GroupDao type 3 is chosen whenever publicId is non-empty and 0 otherwise;
            // updateLastMsgDao, finish and onNewIntent pick the type the same way. Nothing happens
            // if either argument is null.
            int type = !TextUtils.isEmpty(publicId) ? 3 : 0;
            GroupDao groupDao = new GroupDao(this, type, publicId);
            group.lastMsg = lastMsg;
            groupDao.updateGroup(group);
        }
    }

    @TargetApi(10)
    private void uploadVideo(MessageItem item, String path, int second) {
        AsyncExecutor.getInstance();
        // VideoFrameTask runs on the default executor with the duration, path and item; it leads
        // to sendVideo.
        AsyncExecutor.executeDefault(null, new VideoFrameTask(this, second, path, item));
    }

    /**
     * Last step of uploadVideo, once VideoFrameTask has saved the cover frame: the cover is
     * uploaded, then the video file, and AttachmentUploadListener sends the message with their
     * file ids and the length. Without a saved cover the video goes alone.
     */
    final void sendVideo(MessageItem msg, String thumbnailPath, int second) {
        if (msg != null) {
            uploadAttachment(msg, thumbnailPath != null ? thumbnailPath : msg.oriPath, second);
        }
    }

    /**
     * Static bridges that let helper classes outside this class reach its private methods on a
     * given activity.
     */
    static void accessSendImageUri(ChatActivity activity, Uri uri, boolean isOriginal, String srcPath) {
        activity.sendImageUri(uri, isOriginal, srcPath);
    }

    static void accessOpenMenuItem(ChatActivity activity, AppMenuNode node) {
        activity.openMenuItem(node);
    }

    static void accessUpdateLastMsg(ChatActivity activity, GroupInfo group, ChatMessage2 msg) {
        activity.updateLastMsg(group, msg);
    }

    static void accessOpenPublicInfo(ChatActivity activity, PersonDetail person) {
        activity.openPublicInfo(person);
    }

    static void accessShowAnnouncementDialog(ChatActivity activity, Notice notice) {
        activity.showAnnouncementDialog(notice);
    }

    static void accessSendFileOrLocation(ChatActivity activity, String imgPath, boolean isOriginal, String srcPath,
            boolean isLocation) {
        activity.sendFileOrLocation(imgPath, isOriginal, srcPath, isLocation);
    }

    /**
     * Only a group whose manager is the current user gets the "more" option, and with no group the
     * dialog's group id is empty. adjustLayout runs after show.
     */
    private void showAnnouncementDialog(Notice notice) {
        announcementNotify = false;
        announcementDialog = new AnnouncementDialog(this, R.style.updateDialogStyle);
        announcementDialog.setShowMore(group != null && group.isGroupManagerIsMe());
        announcementDialog.setGroupId(group != null ? group.groupId : "");
        announcementDialog.setNotice(notice);
        announcementDialog.show();
        announcementDialog.adjustLayout();
    }

    /**
     * Copies in 4 KB chunks and closes both streams in finally. An error during the copy is
     * printed rather than thrown, so the caller cannot tell a partial file from a full one.
     */
    private void copyStream(File file, InputStream in) throws Throwable {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.flush();
                out.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the file at imgPath as a location (type 11), traceless (type 14) or image (type 4)
     * message, checked in that order; srcPath only supplies the name and extension. The displayed
     * copy goes to the list through AddMessageRunnable, and MessageSender.send then lists, caches
     * and sends the item.
     */
    private void sendFileOrLocation(String imgPath, boolean isOriginal, String srcPath, boolean isLocation) {
        if (imgPath != null) {
            MessageItem item = new MessageItem();
            item.msgId = "" + System.nanoTime();
            item.groupId = groupId;
            JSONObject paramObject = new JSONObject();
            String fileName = new File(srcPath).getName();
            // As in buildVideoShareMessage, srcPath's file name needs a dot, or substring throws.
            String simpleName = fileName.substring(0, fileName.lastIndexOf("."));
            String ext = srcPath.substring(srcPath.lastIndexOf(".") + 1, srcPath.length());
            if (isLocation) {
                item.msgType = 11;
                item.content = getResources().getString(R.string.location_flag);
            } else if (tracelessMode) {
                item.msgType = 14;
                item.content = AppUtils.getAppString(R.string.multexpression_item_traceless_f);
                item.traceless = tracelessMode;
            } else {
                item.msgType = 4;
                item.content = getResources().getString(R.string.share_file_flag, simpleName);
            }
            try {
                paramObject.put("name", simpleName);
                paramObject.put("ext", ext);
                // The size comes from imgPath, the file actually sent, not from srcPath.
                paramObject.put("size", new File(imgPath).length());
                paramObject.put("mtime", "" + System.currentTimeMillis() / 1000L);
                if (isLocation) {
                    paramObject.put("latitude", latitude);
                    paramObject.put("longitude", longitude);
                    paramObject.put("addressName", address);
                }
                // putImageSize adds a display height of 140 dp and a width that keeps the image's
                // aspect ratio.
                putImageSize(imgPath, paramObject);
                if (simpleName != null) {
                    item.msgLen = Integer.parseInt("" + simpleName.length());
                }
                paramObject.put("bgType", "" + String.format("{\"bgType\":\"%s\"}", bgType));
                // The param's own msgType stays 4 for all three kinds of message.
                paramObject.put("msgType", 4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            item.param = paramObject.toString();
            item.oriPath = imgPath;
            // isGif is 1 when ActivityNavigator.isGifUri reports a GIF and 0 otherwise.
            item.isGif = ActivityNavigator.isGifUri(this, imgPath) ? 1 : 0;
            File file = new File(item.oriPath);
            // msgLen ends as the file size in bytes, replacing the name length set in the try.
            item.msgLen = Integer.parseInt("" + file.length());
            // The original-image choice travels in the item's bundle as 1 or 0 under
            // "isOriginImage".
            if (isOriginal) {
                item.getBundle().putInt("isOriginImage", 1);
            } else {
                item.getBundle().putInt("isOriginImage", 0);
            }
            item.toUserId = userId;
            ChatMessage2 tmprecmsg = item.changeToRec(null);
            // For a location message the displayed copy gets its address and coordinates from its
            // own param before it is shown. MessageSender.send does the same for the copy it
            // caches.
            if (tmprecmsg.msgType == 11) {
                String paramStr = tmprecmsg.paramJson;
                if (!TextUtils.isEmpty(paramStr)) {
                    try {
                        JSONObject paramJson = new JSONObject(paramStr);
                        tmprecmsg.addressName = paramJson.optString("addressName");
                        tmprecmsg.latitude = paramJson.optDouble("latitude");
                        tmprecmsg.longitude = paramJson.optDouble("longitude");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The addition is queued on the list's UI thread, so it runs after this method
            // returns.
            listView.post(new AddMessageRunnable(this, tmprecmsg));
            refreshAdapter();
            // "BigImg" holds the path that ActivityNavigator.getEncryptedFilePath gives for this
            // message and file.
            item.getBundle().putString("BigImg", ActivityNavigator.getEncryptedFilePath(this, tmprecmsg, file));
            messageSender.send(item);
        }
    }

    /**
     * In traceless mode the input hint belongs to that mode, so the hint is left alone.
     */
    final void clearReplyState() {
        replyMsgId = null;
        replyPersonName = null;
        replySummary = null;
        if (!tracelessMode) {
            inputEditText.setHint("");
        }
    }

    final void notifyAdapterRefresh() {
        refreshAdapter();
    }

    private void hideRecordDialog() {
        findViewById(R.id.record_dialog).setVisibility(View.GONE);
    }

    public static ChatActivity getInstance() {
        return currentInstance;
    }

    /**
     * Needs group to be non-null; refreshGroupAndMessages calls it only for a group of type 2.
     */
    private void initAnnouncement() {
        if (group.isEnable()) {
            mTitleBar.setAnnouncementVisibility(View.VISIBLE);
            mTitleBar.setAnnouncementListener(new GroupNotifyClickListener(this));
        }
    }

    final void initAnnouncementPopup() {
        if (group != null) {
            announcementPopup = new AnnouncementPopupWindow(this);
        }
    }

    /**
     * The dialog and its reference are left as they are while the activity is finishing.
     */
    private void dismissAnnouncementDialog() {
        if (announcementDialog != null && announcementDialog.isShowing() && !isFinishing()) {
            announcementDialog.dismiss();
            announcementDialog = null;
        }
    }

    /**
     * Dismissing also puts the title's announcement button back to its normal background.
     */
    private void dismissAnnouncementPopup() {
        if (announcementPopup != null && announcementPopup.isShowing()) {
            announcementPopup.dismiss();
            announcementPopup = null;
            mTitleBar.setAnnouncementBackgroup(R.drawable.selector_announcement_title);
        }
    }

    /**
     * The data-change listener is set only while autoScroll is on.
     */
    private void initMessageCallback() {
        if (messageAdapter != null && autoScroll) {
            messageAdapter.setDataChangeListener(new ScrollDelayCallback(this));
        }
    }

    /**
     * Adds one equally weighted button per menu node to the main menu bar. Each button's tag is
     * its node, which menuClickListener reads. A node of type "menu" with sub-nodes shows the
     * arrow and gets a prebuilt popup in subMenuMap.
     */
    private void buildMainMenu() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // One LayoutParams object is shared by every item; the gravity 17 set below is
        // Gravity.CENTER.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        for (int i = 0; i < menu.size(); i++) {
            AppMenuNode appMenuNode = menu.get(i);
            View itemView = inflater.inflate(R.layout.xt_menu_item_h, null);
            if (i == 0) { // 去掉第一个分割线
                itemView.findViewById(R.id.menu_diver).setVisibility(View.GONE);
            }
            ImageView slide = (ImageView) itemView.findViewById(R.id.menu_flag);
            Button menuBtn = (Button) itemView.findViewById(R.id.menuBtn);
            menuBtn.setText(appMenuNode.getName());
            menuBtn.setTag(appMenuNode);
            menuBtn.setOnClickListener(menuClickListener);
            params.gravity = 17;
            itemView.setLayoutParams(params);
            mainMenuLayout.addView(itemView);
            if ("menu".equals(appMenuNode.getType()) && appMenuNode.getSub().size() != 0) {
                slide.setVisibility(View.VISIBLE);
                MenuPopup subPopup = new MenuPopup(this, menuClickListener, appMenuNode.getSub());
                subMenuMap.put(appMenuNode.getId(), subPopup);
            }
        }
    }

    /**
     * Queued on handler, so the refresh runs after the caller returns; callers can queue it
     * several times in a row.
     */
    final void refreshAdapter() {
        handler.post(new RefreshAdapterRunnable(this));
    }

    /**
     * Posted to the list so the scroll runs after the list has laid out the rows added just
     * before.
     */
    final void scrollListToBottom() {
        listView.post(new ChatListBottomRunnable(this));
    }

    /**
     * 开启录音
     */
    @SuppressLint("InlinedApi")
    final void startVoiceRecord() {
        // One MediaRecorder is created and reused across recordings, until releaseResources lets
        // it go and the next recording creates another. The timer starts before
        // prepare(). If prepare or start throws, recordingFlag stays false: ticks then update
        // nothing visible until stopVoiceRecord cancels the timer.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        voiceMessage = new MessageItem();
        recordTimerTask = new RecordTimerTask(this);
        recordTimer = new Timer(true);
        recordTimer.schedule(recordTimerTask, 100L, 100L);
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100L);
        // Each recording writes a new AMR file named by System.nanoTime in PathConfig.msgDir;
        // stopVoiceRecord copies it into the message file.
        voiceFile = new File(PathConfig.msgDir, System.nanoTime() + ".amr");
        try {
            // MediaRecorder needs this order: source, then output format, then output file and
            // encoder, then prepare and start. A call out of order throws IllegalStateException,
            // which the catch swallows.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setOutputFile(voiceFile.getAbsolutePath());
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            recordingFlag.set(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void setupEmptyView() {}

    /**
     * In onDestroy this task starts after cancelByContext has run, so that call does not cancel
     * it.
     */
    private void startCleanupTask() {
        AsyncExecutor.execute(null, new ChatCleanupTask(this), this);
    }

    final void showNetworkUnavailable() {
        ToastUtil.showShortToast(this, getResources().getString(R.string.network_unavailable));
    }

    /**
     * Hands the input text, with groupId and publicId, to ActivityNavigator.loadAndOpenChat.
     * updateInputState calls it after clearing the text, so a banned chat is left with an empty
     * draft.
     */
    private void saveDraft() {
        if (!inReplyPicker) {
            ActivityNavigator.loadAndOpenChat(this, groupId, publicId, inputEditText.getText().toString());
        }
    }

    /**
     * Reads the draft through ActivityNavigator.queryPersonName. A draft such as "see @" sets
     * skipReplyAt, so the next checkReplyAt does not open the picker for the restored @. An empty
     * draft changes nothing; otherwise the cursor goes to the end and the keyboard stays closed.
     */
    private void restoreDraft() {
        if (!inReplyPicker) {
            String draft = ActivityNavigator.queryPersonName(this, groupId, publicId);
            if (!TextUtils.isEmpty(draft)) {
                if ("@".equals(draft.substring(draft.length() - 1, draft.length()))) {
                    skipReplyAt = true;
                }
                inputEditText.setText(draft);
                setInputMode(0);
                inputEditText.setSelection(inputEditText.getText().length());
                UiHelper.hideKeyboard(this);
            }
        }
    }

    /**
     * 获取@成员
     */
    final void checkReplyAt() {
        // Opens the picker only for a group whose participant list holds more than one entry; a
        // set skipReplyAt cancels exactly one opening.
        if (skipReplyAt) {
            skipReplyAt = false;
        } else if (group != null && group.paticipant != null && group.paticipant.size() > 1) {
            openReplyContacts();
        }
    }

    /**
     * 打开选择@界面
     */
    private void openReplyContacts() {
        // inReplyPicker keeps saveDraft and restoreDraft from running while the picker is open. It
        // is cleared when the picker returns, chosen or not.
        if (!TextUtils.isEmpty(groupId)) {
            inReplyPicker = true;
            UiHelper.hideKeyboard(this);
            Intent intent = new Intent();
            intent.setClass(this, SelectReplyContactActivity.class);
            intent.putExtra("groupId", groupId);
            startActivityForResult(intent, REQUEST_CODE_SELECT_REPLY);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * 处理推送反馈
     */
    private void handlePushFeedback() {
        // Sends the "push_feedback" extra as a text message (type 2) in keyboard mode;
        // initFromIntent calls this once per chat it opens.
        if (getIntent().getExtras() != null) {
            String feedback = getIntent().getExtras().getString("push_feedback");
            if (!StringUtil.isBlank(feedback)) {
                setInputMode(0);
                MessageItem item = new MessageItem();
                item.groupId = groupId;
                item.toUserId = userId;
                item.msgType = 2;
                item.content = feedback;
                messageSender.send(item);
            }
        }
    }

    /**
     * 报告当前会话被打开
     */
    private void reportSessionOpen() {
        // Logs one analytics label each for group types 2 and 1 and for public accounts; any other
        // chat logs nothing.
        if (group != null) {
            if (group.groupType == 2) {
                AnalyticsHelper.logEventWithLabel(this, "session_open", "\u591a\u4eba\u6d88\u606f");
            } else if (group.groupType == 1) {
                AnalyticsHelper.logEventWithLabel(this, "session_open", "\u5355\u4eba\u6d88\u606f");
            } else if (group.isPublicAccount()) {
                AnalyticsHelper.logEventWithLabel(this, "session_open", "\u516c\u5171\u53f7\u6d88\u606f");
            }
        }
    }

    /** 内部检查是否有新图片了 */
    final boolean hasRecentImage() {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {"_data", "date_added"};
        Cursor cursor = null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MINUTE, -1);
            cursor = getContentResolver().query(contentUri, columns, null, null, "date_added desc");
            // A null cursor throws here, ends in the catch and returns false; the finally swallows
            // the second failure on close.
            if (cursor.getCount() <= 0) {
                return false;
            }
            cursor.moveToFirst();
            String imagePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            // An image already quick-sent, as Cache.getQuickSendImage records, or already shown,
            // as the quick view's tag records, is not offered again.
            if (imagePath.equals(Cache.getQuickSendImage())) {
                return false;
            }
            if (findViewById(R.id.quick_image_layout).getVisibility() == View.VISIBLE
                    && imagePath.equals(findViewById(R.id.quick_imageView).getTag())) {
                return false;
            }
            File file = new File(imagePath);
            // 只处理一分钟内的新图片
            if (!file.exists() || System.currentTimeMillis() - file.lastModified() >= 60000L) {
                return false;
            }
            quickHandler.removeMessages(2);
            quickHandler.removeMessages(3);
            Message message = quickHandler.obtainMessage(2);
            message.getData().putString("quick_send_img", imagePath);
            quickHandler.sendMessage(message);
            quickHandler.sendEmptyMessageDelayed(3, 15000L);
            return true;
        } catch (Exception e) {
            DebugLog.debug("ImageFileObserver", e.getMessage(), e);
            return false;
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {}
        }
    }

    /**
     * 绑定转发视图控件
     */
    private void bindForwardViews() {
        forwardDeleteLayout = (RelativeLayout) findViewById(R.id.rl_forwarding_delete);
        forwardDeleteView = (TextView) findViewById(R.id.tv_forwarding_delete);
        forwardMergeLayout = (RelativeLayout) findViewById(R.id.rl_forward_merge);
        forwardMergeView = (TextView) findViewById(R.id.tv_forward_merge);
        // The merge text and the delete layout get separate listeners; showForwardMode sets their
        // texts.
        forwardMergeView.setOnClickListener(new ChatActivityClickListener(this));
        forwardDeleteLayout.setOnClickListener(new ForwardDeleteClickListener(this));
    }

    /**
     * 绑定底部视图控件
     */
    private void bindBottomViews() {
        // Ends with showNormalMenu, so bottomMenu exists once this returns; updateInputState and
        // releaseResources depend on that.
        modeButton = (ImageButton) findViewById(R.id.chat_bottom_btn_mode);
        keyboardButton = (ImageButton) findViewById(R.id.chat_bottom_btn_keyboard);
        moreButton = (ImageButton) findViewById(R.id.chat_bottom_btn_more);
        faceButton = (ImageButton) findViewById(R.id.chat_bottom_btn_face);
        inputEditText = (EditText) findViewById(R.id.chat_bottom_edit_input);
        inputEditText.addTextChangedListener(mTextWatcher);
        voiceSendLayout = (LinearLayout) findViewById(R.id.chat_bottom_ll_voice_send);
        sendLayout = (LinearLayout) findViewById(R.id.chat_bottom_ll_send);
        modeLayout = (LinearLayout) findViewById(R.id.chat_bottom_ll_mode);
        bottomDivider = findViewById(R.id.chat_bottom_divider);
        sendInputLayout = (LinearLayout) findViewById(R.id.chat_bottom_ll_send_input);
        mainMenuLayout = (LinearLayout) findViewById(R.id.chat_bottom_ll_mainMenu);
        sendButton = (Button) findViewById(R.id.chat_bottom_btn_send);
        recordButton = (Button) findViewById(R.id.chat_bottom_btn_voice_send);
        tagBottomLayout = (RelativeLayout) findViewById(R.id.tag_bottom);
        showNormalMenu();
    }

    /**
     * The LinkedHashMap keeps insertion order, which is the order in which the panel shows the
     * entries. Keys are string resource ids mapped to icon ids, or a light app's URL mapped to its
     * LightAppInfo; two light apps with one URL keep only the later. Each call builds a new panel
     * and replaces bottomMenu.
     */
    final void showNormalMenu() {
        Map<Object, Object> map = new LinkedHashMap<Object, Object>();
        map.put(R.string.multexpression_item_image, R.drawable.inbox_btn_picture_normal);
        map.put(R.string.multexpression_item_camera, R.drawable.inbox_btn_camera_normal);
        map.put(R.string.multexpression_item_camera_video, R.drawable.icon_video_unpress);
        map.put(R.string.multexpression_item_file, R.drawable.inbox_btn_document_normal);
        // The @ entry needs a group chat (type 2) that isExtGroup does not report as external.
        if (groupType == 2 && !isExtGroup()) {
            map.put(R.string.multexpression_item_at, R.drawable.inbox_btn_mention_normal);
        }
        // Voice meetings need the group talk preference "1" and a group or single chat, or a
        // person who is not a public account.
        if (ShellPreferences2.getInstance().getGroupTalk().equals("1")
                && (groupType == 2 || groupType == 1 || personDetail != null && !personDetail.isPublicAccount())) {
            map.put(R.string.multexpression_item_agora, R.drawable.inbox_btn_voicemeeting_normal);
        }
        if (!documentHelper) {
            map.put(R.string.multexpression_item_location, R.drawable.inbox_btn_sign_normal);
        }
        // Traceless messages are offered only for single chats or for a person who is not a public
        // account.
        if (groupType == 1 || personDetail != null && !personDetail.isPublicAccount()) {
            map.put(R.string.multexpression_item_traceless, R.drawable.inbox_btn_traceless_normal);
        }
        // 底部菜单
        if (groupType == 2 || groupType == 1 || personDetail != null && !personDetail.isPublicAccount()) {
            for (LightAppInfo bean : ChatBottomMenuItem.getChatBottomMenu()) {
                map.put(bean.getUrl(), bean);
            }
        }
        bottomMenu = new SessionFunctionPanel(this, inputEditText, findViewById(R.id.chat_lay), (LinkedHashMap) map, false);
        bottomMenu.setDeleteListener(new NormalMenuDeleteListener(this));
        bottomMenu.setPersonSelectCallback(new LightAppClickListener(this));
        bottomMenu.setEmotionSendCallback(new ChatInputListener(this));
        bottomMenu.setItemClickListener(new NormalMenuItemClickListener(this));
    }

    /**
     * 匿名聊天模式
     */
    final void toggleTraceless() {
        AnalyticsHelper.logEvent(this, "msg_notrace");
        tracelessHintShown = false;
        tracelessMode = !tracelessMode;
        if (tracelessMode) {
            setInputMode(3);
            keyboardButton.setEnabled(false);
            keyboardButton.setAlpha(115);
            inputEditText.setBackgroundResource(R.drawable.bg_messge_bottom_box_traceless);
            inputEditText.setHint(R.string.message_traceless_hint);
            inputEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(140)});
        } else {
            inputEditText.setBackgroundResource(R.drawable.bg_messge_bottom_box_normal);
            inputEditText.setHint("");
            keyboardButton.setAlpha(255);
            keyboardButton.setEnabled(true);
            inputEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10000)});
        }
    }

    /**
     * 匿名聊天模式点击加号按钮弹出的菜单
     */
    final void showTracelessMenu() {
        // Only three entries: traceless image, traceless camera and exit. The panel is built with
        // its traceless flag set and without the light-app callback.
        Map<Object, Object> map = new LinkedHashMap<Object, Object>();
        map.put(R.string.multexpression_item_image_traceless, R.drawable.inbox_btn_picture_normal);
        map.put(R.string.multexpression_item_camera_traceless, R.drawable.inbox_btn_camera_normal);
        map.put(R.string.multexpression_item_traceless_exit, R.drawable.inbox_btn_traceless_out_normal);
        bottomMenu = new SessionFunctionPanel(this, inputEditText, findViewById(R.id.chat_lay), (LinkedHashMap) map, true);
        bottomMenu.setDeleteListener(new NormalMenuDeleteListener(this));
        bottomMenu.setEmotionSendCallback(new ChatInputListener(this));
        bottomMenu.setItemClickListener(new PanelItemClickListener(this));
    }

    private void checkPublicAccount() {
        if (group != null && group.isPublicAccount()) {}
    }

    /**
     * Request code 10 returns in case 10 of onActivityResult.
     */
    final void chooseImages() {
        openImageChooser(this, 10);
    }

    final boolean isReplying() {
        return replyMsgId != null;
    }

    /**
     * 绑定底部视图,按钮事件
     */
    private void bindBottomListeners() {
        modeButton.setOnClickListener(bottomClickListener);
        keyboardButton.setOnClickListener(bottomClickListener);
        moreButton.setOnClickListener(bottomClickListener);
        faceButton.setOnClickListener(bottomClickListener);
        sendButton.setOnClickListener(bottomClickListener);
        tagBottomLayout.setOnClickListener(bottomClickListener);
        // Hold-to-talk needs press and release, so the record button gets a touch listener instead
        // of the shared click listener.
        recordButton.setOnTouchListener(new HoldSpeakTouchListener(this));
    }

    /**
     * Makes the same view changes as case 0 of setInputMode, but inputMode keeps its previous
     * value; initFromIntent uses it when a msgId is being located.
     */
    private void showKeyboardMode() {
        mainMenuLayout.setVisibility(View.GONE);
        sendLayout.setVisibility(View.VISIBLE);
        sendInputLayout.setVisibility(View.VISIBLE);
        voiceSendLayout.setVisibility(View.GONE);
        faceButton.setVisibility(View.VISIBLE);
        modeButton.setImageResource(R.drawable.selector_message_btn_menu_down);
        keyboardButton.setImageResource(R.drawable.selector_dm_btn_voice);
        keyboardButton.setTag(Boolean.valueOf(false));
        handler.postDelayed(new ShowKeyboardRunnable(this), 100L);
    }

    /**
     * 退出匿名消息模式
     */
    final void clearTraceless() {
        // Unlike toggleTraceless, this leaves the input mode and panel alone and does nothing when
        // traceless mode is already off.
        if (tracelessMode) {
            tracelessMode = false;
            keyboardButton.setEnabled(true);
            keyboardButton.setAlpha(255);
            inputEditText.setBackgroundResource(R.drawable.bg_messge_bottom_box_normal);
            inputEditText.setHint("");
            inputEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100000)});
        }
    }

    final void clearTracelessHint() {
        if (tracelessHintShown) {
            tracelessHintShown = false;
            inputEditText.setBackgroundResource(R.drawable.bg_messge_bottom_box_normal);
            inputEditText.setHint("");
        }
    }

    private void updateInputState() {
        if (group != null) {
            if (group.isGroupBanned() && !group.isGroupManagerIsMe()) {
                // 禁言时清空输入并屏蔽底部输入区
                setInputMode(0);
                // The bottom panel is switched back from emotions before it is hidden; then the
                // text is cleared and saved as the draft before the input loses focus.
                if (inputMode == 0) {
                    handler.postDelayed(new RequestFocusTask(this), 200L);
                }
                if (bottomMenu.isEmotionVisible()) {
                    bottomMenu.showFunctions();
                }
                if (bottomMenu.isShowing()) {
                    bottomMenu.hide();
                }
                inputEditText.setText("");
                saveDraft();
                inputEditText.setFocusable(false);
                findViewById(R.id.bottom_mask).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.bottom_mask).setVisibility(View.GONE);
                inputEditText.setFocusableInTouchMode(true);
                inputEditText.setFocusable(true);
            }
            // The adapter gets the group whether or not the group is banned.
            if (messageAdapter != null) {
                messageAdapter.setGroup(group);
            }
        }
    }

    /**
     * Reuses one CountDownHelper and passes MentionRefreshCallback to it; nothing happens while
     * autoScroll is off. QuickImageHandler's message 4 calls it with 500 ms.
     */
    final void loadNewerMessages(long milliSeconds) {
        if (autoScroll) {
            if (loadMoreCountDown == null) {
                loadMoreCountDown = new CountDownHelper();
            }
            loadMoreCountDown.startCountDown(milliSeconds, new MentionRefreshCallback(this));
        }
    }

    /**
     * Uploads any file as application/octet-stream under its URL-encoded name through
     * ApiRequests.uploadPicture; AttachmentUploadListener receives msg and second.
     */
    final void uploadAttachment(MessageItem msg, String path, int second) {
        oauth.signpost.c.RequestParameters.FilePart pic = new oauth.signpost.c.RequestParameters.FilePart();
        pic.path = path;
        pic.name = UrlEncodeUtil.encode(new File(path).getName());
        pic.contentType = "application/octet-stream";
        FormPostRequest request = ApiRequests.uploadPicture(pic);
        NetworkManager.getInstance().getRequestClient().send(request, this, new AttachmentUploadListener(this, msg, second));
    }

    /**
     * The popup is created on demand, and group must be non-null from then on. Calling this again
     * while the popup is open only changes the announcement shown; a null notice gives a null
     * selected id.
     */
    final void showAnnouncementPopup(Notice notice) {
        if (announcementPopup == null) {
            initAnnouncementPopup();
        }
        if (announcementPopup != null) {
            AnnouncementParams params = new AnnouncementParams();
            params.setGroupId(group.groupId);
            params.setManager(group.isGroupManagerIsMe());
            params.setSelectedId(notice == null ? null : notice.getId());
            announcementPopup.setParams(params);
            if (!announcementPopup.isShowing()) {
                announcementPopup.showAsDropDown(mTitleBar);
            }
            announcementPopup.showAnnouncement(notice);
        }
    }

    private void sendLocation(String filePath, double latitude, double longitude, String address) {
        Uri uri = Uri.fromFile(new File(filePath));
        if (uri != null) {
            // SendLocationTask runs through AsyncExecutor, tied to this activity, with the
            // coordinates, address, uri and path.
            AsyncExecutor.execute(null, new SendLocationTask(this, latitude, longitude, address, uri, filePath), this);
        }
    }

    final void showMessages(List<ChatMessage2> messages) {
        // Posted to the list, so the messages are appended on the list's UI thread after this
        // returns.
        listView.post(new AppendMessagesTask(this, messages));
    }

    /**
     * Uploads msg.oriPath the same way as uploadAttachment; ImageUploadListener receives msg,
     * serverId and second.
     */
    final void uploadImage(MessageItem msg, String serverId, int second) {
        oauth.signpost.c.RequestParameters.FilePart pic = new oauth.signpost.c.RequestParameters.FilePart();
        pic.path = msg.oriPath;
        pic.name = UrlEncodeUtil.encode(new File(msg.oriPath).getName());
        pic.contentType = "application/octet-stream";
        FormPostRequest request = ApiRequests.uploadPicture(pic);
        NetworkManager.getInstance().getRequestClient().send(request, this, new ImageUploadListener(this, msg, serverId, second));
    }

    /**
     * Static so that other activities can open the chooser too; without a mounted SD card a toast
     * is shown and nothing opens.
     */
    public static void openImageChooser(Activity activity, int code) {
        if (!CommonUtils.isSdCardMounted()) {
            ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.no_sdcard_info), 1);
        } else {
            Intent intent = new Intent();
            intent.putExtra("SHOW_IAMGE_EDIT", true);
            intent.setClass(activity, MultiImageChooseActivity.class);
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * Runs from onDestroy and, before initFromIntent, from onNewIntent, so each call has to follow
     * exactly one initFromIntent: unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered. ChatSyncController.stop runs while publicId still has the
     * value used at resume, so the listener registered for it is the one removed.
     */
    private void releaseResources() {
        AsyncExecutor.getInstance().getWorkerPool().cancel(menuPosition, true);
        startCleanupTask();
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
        chatSyncController.stop();
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        VoicePlayer.onDestroy();
        chatListener.onDestroy();
        if (!StringUtil.isBlank(groupId)) {
            // Saved under the account plus the group id, or the user id when there is no group id.
            ShellPreferences2.getInstance().savePrefixValue(appConfig.getAccountId(), groupId, prefixValue);
        } else if (!StringUtil.isBlank(userId)) {
            ShellPreferences2.getInstance().savePrefixValue(appConfig.getAccountId(), userId, prefixValue);
        }
        unregisterReceiver(myBroadcastReceiver);
        bottomMenu.recycle();
        ImageUtils.recycleCache();
        if (loadMoreCountDown != null) {
            loadMoreCountDown.cancelCountDown();
        }
        MentionPopupView.dismiss(quickImagePopup);
    }

    /**
     * 获取服务端消息
     */
    final void fetchMessages(String targetMsgId, String fromUserId, String startMsgId, String direction) {
        chatInfo.fetchMessages(groupId, fromUserId, startMsgId, direction, 99, lastUpdateTime, group, "front", null, null);
        boolean notCached;
        if (MsgCacheItem.loadMsg(groupId, targetMsgId) != null) {
            msgCached = true;
            notCached = false;
        } else {
            msgCached = false;
            notCached = true;
        }
        if (notCached && !historyLoaded) {
            if (chatInfo.isReachedEnd()) {
                historyLoaded = true;
                reachedEnd = true;
            } else {
                ChatMessage2 earliest = MsgCacheItem.queryEarlyestMsgItemByGroupId(groupId);
                if (earliest != null && earliest.msgId.equals(startMsgId)) {
                    historyLoaded = true;
                    reachedEnd = true;
                } else if (earliest != null) {
                    String earliestId = earliest.msgId;
                    fetchMessages(targetMsgId, earliest.fromUserId, earliestId, "old");
                }
            }
        }
    }

    /**
     * 停止录音
     *
     * @param send true 将录音消息发送出去， false 取消发送录音
     */
    final void stopVoiceRecord(boolean send) {
        FileOutputStream os = null;
        recordButton.setPressed(false);
        // With neither timer nor task there is no recording, and the call only unpresses the
        // button.
        if (recordTimerTask != null || recordTimer != null) {
            // recordingFlag goes false first, so ticks that still arrive stop updating the panel.
            recordingFlag.set(false);
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100L);
            hideRecordDialog();
            // 延迟300ms，否则某些手机上取的的录制时间为0
            SystemClock.sleep(300L);
            // reset() stops the recording and puts the recorder back in its idle state, so
            // startVoiceRecord can configure it again.
            mMediaRecorder.reset();
            recordTimerTask.cancel();
            recordTimer.cancel();
            recordTimer.purge();
            recordTimerTask = null;
            recordTimer = null;
            // msgLen holds whole seconds from onRecordTick, so a recording under one second, such
            // as 8 ticks or 0.8 s, is not sent.
            if (send && voiceMessage.msgLen >= 1) {
                FileInputStream is = null;
                try {
                    voiceMessage.groupId = groupId;
                    voiceMessage.toUserId = userId;
                    voiceMessage.msgType = 3;
                    String newMsgId = "" + System.nanoTime();
                    // The message file is named by a new id, which becomes both msgId and content;
                    // MessageFileHelper.copyWithXor writes the raw recording into it.
                    File msgFile = new File(MessageFileHelper.getFilePath(newMsgId));
                    is = new FileInputStream(voiceFile);
                    os = new FileOutputStream(msgFile);
                    MessageFileHelper.copyWithXor(is, os);
                    voiceMessage.msgId = newMsgId;
                    voiceMessage.content = newMsgId;
                    voiceMessage.getBundle().putString("Voice", msgFile.getAbsolutePath());
                    messageSender.send(voiceMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        is.close();
                    } catch (Exception e) {}
                    try {
                        os.close();
                    } catch (Exception e) {}
                }
            }
            // deleteOnExit only schedules the raw file for deletion when the VM exits.
            voiceFile.deleteOnExit();
            voiceMessage = null;
            voiceDuration = 0L;
        }
    }

    /**
     * Resend path for video shares. The item keeps its id, so the listed message is swapped for
     * the new one with its sendTime kept. The duration is read from the param's videoTimeLength,
     * and stays 0 if the param can't be parsed, before uploadVideo starts.
     */
    private void sendVideoShare(MessageItem msg) {
        msg.publicId = publicId;
        if (StringUtil.isBlank(msg.msgId)) {
            Random random = new Random();
            msg.msgId = "" + System.nanoTime() + random.nextInt(25);
        }
        ChatMessage2 tmprecmsg = msg.changeToRec(null);
        ChatMessage2 tmpOrimsg = messageAdapter.findMessageById(tmprecmsg.msgId);
        if (tmprecmsg.msgType != 9) {
            if (tmpOrimsg == null) {
                messageAdapter.addMessage(tmprecmsg);
            } else {
                tmprecmsg.sendTime = tmpOrimsg.sendTime;
                messageAdapter.swapMessage(tmpOrimsg, tmprecmsg);
            }
            if (!StringUtil.isBlank(groupId)) {
                Cache.saveMsg(groupId, tmprecmsg);
            }
            refreshAdapter();
            AppGlobals.pendingKeys.add(msg.msgId);
        }
        int second = 0;
        try {
            second = BaseResponse2.optInt(new JSONObject(msg.param), "videoTimeLength");
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadVideo(msg, msg.oriPath, second);
        handler.sendEmptyMessage(19);
    }

    /**
     * A content uri is checked by the extension in its _data column, a file uri by the uri text;
     * any other scheme gives false.
     */
    private boolean isGifUri(Uri uri) {
        if (uri.toString().startsWith("content://")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(cursor.getColumnIndex("_data")).toLowerCase().endsWith(".gif")) {
                        return true;
                    }
                }
            } finally {
                cursor.close();
            }
        } else if (uri.toString().startsWith("file://") && uri.toString().toLowerCase().endsWith(".gif")) {
            return true;
        }
        return false;
    }

    /**
     * Resend path for disk-file shares other than video; here the upload starts before the handler
     * message, the other way round from sendVideoShare.
     */
    private void sendFileShare(MessageItem msg) {
        msg.publicId = publicId;
        if (StringUtil.isBlank(msg.msgId)) {
            Random random = new Random();
            msg.msgId = "" + System.nanoTime() + random.nextInt(25);
        }
        ChatMessage2 tmprecmsg = msg.changeToRec(null);
        ChatMessage2 tmpOrimsg = messageAdapter.findMessageById(tmprecmsg.msgId);
        if (tmprecmsg.msgType != 9) {
            if (tmpOrimsg == null) {
                messageAdapter.addMessage(tmprecmsg);
            } else {
                tmprecmsg.sendTime = tmpOrimsg.sendTime;
                messageAdapter.swapMessage(tmpOrimsg, tmprecmsg);
            }
            if (!StringUtil.isBlank(groupId)) {
                Cache.saveMsg(groupId, tmprecmsg);
            }
            refreshAdapter();
            AppGlobals.pendingKeys.add(msg.msgId);
        }
        uploadShareFile(msg);
        handler.sendEmptyMessage(19);
    }

    /**
     * 分享文件发送给人
     */
    private void uploadShareFile(MessageItem msg) {
        // Uploads the same way as uploadAttachment, but always msg.oriPath, and reports to
        // ShareFileUploadListener.
        oauth.signpost.c.RequestParameters.FilePart pic = new oauth.signpost.c.RequestParameters.FilePart();
        pic.path = msg.oriPath;
        pic.name = UrlEncodeUtil.encode(new File(msg.oriPath).getName());
        pic.contentType = "application/octet-stream";
        FormPostRequest request = ApiRequests.uploadPicture(pic);
        NetworkManager.getInstance().getRequestClient().send(request, this, new ShareFileUploadListener(this, msg));
    }

    private boolean isExtGroup() {
        // Without a group but with a user id, the user id decides. Otherwise && binds before ||,
        // so either a group marked external or a groupId that GroupInfo.isExtGroupByGroupId
        // recognises gives true.
        return group == null && !TextUtils.isEmpty(userId) ? GroupInfo.isExtGroupByGroupId(userId)
                : group != null && group.isExtGroup() || GroupInfo.isExtGroupByGroupId(groupId);
    }

    final void sendFilteredImage(String imgPath) {
        // The compressed copy is sent as an original image, with the uncompressed path passed on
        // as the source.
        String path = ImageUtils.compressImage(true, imgPath);
        sendImageUri(Uri.fromFile(new File(path)), true, imgPath);
    }

    /**
     * Does nothing without a groupId; limit goes unchanged to LoadMessagesTask, and initFromIntent
     * passes null.
     */
    final void refreshGroupAndMessages(String limit) {
        if (!StringUtil.isBlank(groupId)) {
            updateTitleBar(group);
            if (group != null && group.groupType == 2) {
                mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_duoren);
                initAnnouncement();
            }
            AsyncExecutor.execute(null, new LoadMessagesTask(this, limit), this);
        }
    }

    /**
     * 切换底部输入模式
     * @param inputMode 0-键盘模式 1-语音输入模式 2-显示底部菜单 3-匿名模式
     */
    final void setInputMode(int inputMode) {
        // Case 0 also queues ShowKeyboardRunnable, which showKeyboardOnFocus gates; case 1 closes
        // the keyboard and the panel; case 2 only swaps layouts; case 3 also resets prefixValue.
        this.inputMode = inputMode;
        switch (inputMode) {
            case 0:
                mainMenuLayout.setVisibility(View.GONE);
                sendLayout.setVisibility(View.VISIBLE);
                sendInputLayout.setVisibility(View.VISIBLE);
                voiceSendLayout.setVisibility(View.GONE);
                faceButton.setVisibility(View.VISIBLE);
                modeButton.setImageResource(R.drawable.selector_message_btn_menu_down);
                keyboardButton.setImageResource(R.drawable.selector_dm_btn_voice);
                keyboardButton.setTag(Boolean.valueOf(false));
                handler.postDelayed(new ShowKeyboardRunnable(this), 100L);
                break;
            case 1:
                UiHelper.hideKeyboard(this);
                bottomMenu.hide();
                mainMenuLayout.setVisibility(View.GONE);
                sendLayout.setVisibility(View.VISIBLE);
                sendInputLayout.setVisibility(View.GONE);
                voiceSendLayout.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.VISIBLE);
                faceButton.setVisibility(View.GONE);
                modeButton.setImageResource(R.drawable.selector_message_btn_menu_down);
                keyboardButton.setImageResource(R.drawable.selector_message_btn_keyboard);
                keyboardButton.setTag(Boolean.valueOf(true));
                break;
            case 2:
                UiHelper.hideKeyboard(this);
                sendLayout.setVisibility(View.GONE);
                mainMenuLayout.setVisibility(View.VISIBLE);
                modeButton.setImageResource(R.drawable.selector_message_btn_menu_up);
                break;
            case 3:
                prefixValue = 0;
                mainMenuLayout.setVisibility(View.GONE);
                sendLayout.setVisibility(View.VISIBLE);
                inputEditText.setVisibility(View.VISIBLE);
                sendInputLayout.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
                faceButton.setVisibility(View.VISIBLE);
                modeButton.setImageResource(R.drawable.selector_message_btn_menu_down);
                keyboardButton.setVisibility(View.VISIBLE);
                keyboardButton.setImageResource(R.drawable.selector_dm_btn_voice);
                keyboardButton.setTag(Boolean.valueOf(false));
                break;
            default:
                break;
        }
    }

    /**
     * searchType comes from the chat settings result: 1 for pictures, 2 for files, 3 for text, and
     * anything else opens nothing. Each search returns with request code 6, whose case locates the
     * chosen message; a pending hideRunnable is removed first.
     */
    private void openSearch(int searchType) {
        switch (searchType) {
            case 1:
                AnalyticsHelper.logEventWithLabel(this, "session_filter", "\u56fe\u7247");
                if (hideRunnable != null) {
                    handler.removeCallbacks(hideRunnable);
                }
                SearchConversationActivity.startPhotoSearch(6, this, groupId, publicId, userId, title, messageAdapter.lastImageMsgId);
                break;
            case 2:
                AnalyticsHelper.logEventWithLabel(this, "session_filter", "\u6587\u4ef6");
                if (hideRunnable != null) {
                    handler.removeCallbacks(hideRunnable);
                }
                SearchConversationActivity.startFileSearch(6, this, groupId, publicId, userId, title, messageAdapter.lastFileMsgId);
                break;
            case 3:
                AnalyticsHelper.logEventWithLabel(this, "session_filter", "\u641c\u7d22");
                if (hideRunnable != null) {
                    handler.removeCallbacks(hideRunnable);
                }
                SearchConversationInputActivity.startSearchInput(6, this, groupId, publicId, userId, title);
                break;
            default:
                break;
        }
    }

    /**
     * A null notification dismisses the popup. Nothing is shown while the voice meeting bar or the
     * voice tip is visible, and a notification with the id already shown is not shown again.
     */
    final void showQuickImage(ChatMessage2 notification) {
        if (notification == null) {
            MentionPopupView.dismiss(quickImagePopup);
        } else if (!voiceMeetingManager.TopViewIsVisible() && agoraTipLayout.getVisibility() != View.VISIBLE) {
            if (quickImagePopup == null) {
                quickImagePopup = new MentionPopupView(this);
            }
            ChatMessage2 lastNotification = quickImagePopup.getNotification();
            if (lastNotification == null || !lastNotification.msgId.equals(notification.msgId)) {
                quickImagePopup.dismissCrouton();
                quickImagePopup.show(notification, new MessageEventListener(this));
            }
        }
    }

    /**
     * Only an enabled group chat of type 2 loads its announcements; immediate and notify are
     * passed on to AnnouncementCallback.
     */
    final void loadAnnouncement(boolean immediate, boolean notify) {
        if (group != null && group.isEnable() && group.groupType == 2) {
            announcementNotify = group.notifyType == 4;
            NoticeRequest req = new NoticeRequest();
            req.setGroupAndToken(group.groupId, HttpRemoter.openToken);
            RequestHelper.send(this, req, new NoticeResponse(), new AnnouncementCallback(this, immediate, notify));
        }
    }

    /**
     * 跳转到原始公众号
     */
    private void openPublicInfo(PersonDetail person) {
        // A person with hasOpened below 0 does not open the info screen.
        if (person != null && person.hasOpened >= 0) {
            Intent intent = new Intent();
            intent.setClass(this, PublicInfoActivity.class);
            intent.putExtra("userId", person.id);
            intent.putExtra("header", person);
            intent.putExtra("isFromChat", true);
            if (group != null) {
                intent.putExtra("groupId", group.groupId);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * For a message in status 2, 5 or 3, MsgCacheItem's latest message for the group stands in for
     * it; any other status returns the message itself.
     */
    final ChatMessage2 getLastestMessage(ChatMessage2 curMsg) {
        new ChatMessage2();
        return curMsg.status == 2 || curMsg.status == 5 || curMsg.status == 3
                ? MsgCacheItem.queryLastestMsgItemByGroupIdWhichNotSendingOrFail(groupId) : curMsg;
    }

    final void onRecordTick() {
        // voiceDuration counts 100 ms ticks and goes up even when recordingFlag is false. At 1750
        // ticks: seconds 175, tenths 0, minutes 2, and the countdown shows 4.
        voiceDuration += 1L;
        if (recordingFlag.get()) {
            int seconds = (int) (voiceDuration / 10L);
            int tenths = (int) (voiceDuration % 10L);
            int minutes = seconds / 60;
            // countSeconds equals seconds below 180; at 180 it wraps to 0 on the tick that ends
            // the recording.
            int countSeconds = seconds % 180;
            try {
                updateRecordVolume(String.format(Locale.US, "%1$02d:%2$02d:%3$d", Integer.valueOf(minutes),
                        Integer.valueOf(countSeconds), Integer.valueOf(tenths)), countSeconds);
                // msgLen is whole seconds, rounded down: 1759 ticks give 175.
                voiceMessage.msgLen = (int) (voiceDuration / 10.0);
                // Recording stops and is sent once seconds exceeds 179, which first happens at
                // tick 1800, 180 s. A formatting error also stops and sends.
                if (seconds > maxRecordSeconds) {
                    stopVoiceRecord(true);
                }
            } catch (Exception e) {
                stopVoiceRecord(true);
                e.printStackTrace();
                DebugLog.error("MyTimer onCreate", "Format string error.");
            }
        }
    }

    /**
     * Passes one image, with its EXIF rotation, to PhotoFilterActivity; request code 5 returns in
     * case 5 of onActivityResult.
     */
    private void openPhotoFilter(Activity activity, String path) {
        ArrayList<ImageMessage> list = new ArrayList<ImageMessage>();
        int degree = ImageUtils.readPictureDegree(path);
        ImageMessage image = new ImageMessage(path);
        image.setThumbUrl(path);
        image.setRotateDegree(degree);
        list.add(image);
        Intent intent = new Intent();
        intent.setClass(this, PhotoFilterActivity.class);
        intent.putExtra("sl", list);
        activity.startActivityForResult(intent, 5);
    }

    /**
     * The first matching branch decides the bottom bar and the details button, so the order of the
     * branches matters. The parameter shadows the field: a group loaded from GroupCacheItem here
     * is used for this call only.
     */
    final void updateTitleBar(GroupInfo group) {
        if (group != null && group.isPublicAccount() || !StringUtil.isBlank(publicId)) {
            listView.setIsShowWaterMark(AppConfig.AppSettings.isLowBitWaterMark());
        } else {
            listView.setIsShowWaterMark(AppConfig.AppSettings.isHighBitWaterMark());
        }
        if (group == null) {
            group = GroupCacheItem.loadGroup(groupId, null);
        }
        if (group != null) {
            groupType = group.groupType;
            if (isSpecialPublicAccount(group)) {
                findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.VISIBLE);
                mTitleBar.setRightBtnStatus(View.VISIBLE);
            } else if (group.isPublicAccount() && group.paticipant.size() > 0 && group.paticipant.get(0).state != 2
                    || publicPerson != null && publicPerson.state != 2) {
                findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.GONE);
                rightBtnHidden = false;
                mTitleBar.setRightBtnStatus(View.INVISIBLE);
            } else if (publicPerson != null && publicPerson.reply == 0) {
                findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.GONE);
            } else if (group.isUnableChatBottom()) {
                findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.GONE);
                rightBtnHidden = false;
                if (!group.isPublicAccount()) {
                    mTitleBar.setRightBtnStatus(View.INVISIBLE);
                }
            } else if (group.groupType == 2) {
                mTitleBar.setRightBtnStatus(View.VISIBLE);
                // If the only listed participant is the current user the count is 1; otherwise it
                // is the list size plus one, so four participants show 5, and no list shows 0.
                if (group.paticipant != null && group.paticipant.size() == 1
                        && group.paticipant.get(0).id.equals(CurrentUser.get().id)) {
                    titleText = getResources().getString(R.string.chat_people_count, group.getGroupName(),
                            Integer.valueOf(group.paticipant.size()));
                } else {
                    titleText = getResources().getString(R.string.chat_people_count, group.getGroupName(),
                            Integer.valueOf(group.paticipant == null ? 0 : group.paticipant.size() + 1));
                }
                mTitleBar.setTopTitle(titleText);
                mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_duoren);
            } else if (group.groupType == 1) {
                if (personDetail != null) {
                    // hasOpened of -1 hides both the bottom bar and the details button.
                    if (personDetail.hasOpened == -1) {
                        findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.GONE);
                        mTitleBar.setRightBtnStatus(View.GONE);
                    }
                } else if (group.paticipant != null && !group.paticipant.isEmpty() && group.paticipant.get(0).hasOpened == -1) {
                    findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.GONE);
                    mTitleBar.setRightBtnStatus(View.GONE);
                }
            }
        }
        updateInputState();
    }

    private void sendImageFile(String path, boolean isOriginal) {
        // SendFileTask runs through AsyncExecutor, tied to this activity.
        AsyncExecutor.execute(null, new SendFileTask(this, isOriginal, path), this);
    }

    private boolean isSpecialPublicAccount(GroupInfo group) {
        // True only for a public account whose first participant has the fixed id compared here
        // and a state other than 2. The same id turns on documentHelper in initFromIntent.
        return group != null
                ? group.isPublicAccount() && group.paticipant.size() > 0 && group.paticipant.get(0).state != 2
                && group.paticipant.get(0).id.equals("XT-0060b6fb-b5e9-4764-a36d-e3be66276586") : false;
    }

    /**
     * 获取到群信息
     */
    final void setGroupInfo(GroupInfo group) {
        // A null group is ignored. quickHandler must already exist, which it does after the first
        // onResume, because the title update is posted to it.
        if (group != null) {
            this.group = group;
            if (voiceMeetingManager != null) {
                voiceMeetingManager.setGroup(this.group);
            }
            quickHandler.post(new TitleUpdateRunnable(this));
        }
    }

    private void updateLastMsgDao(GroupInfo group) {
        // Deletes the group's row; deleteMessage and deleteMessages call it when no message is
        // left in the list.
        if (group != null) {
            int type = !TextUtils.isEmpty(publicId) ? 3 : 0;
            new GroupDao(this, type, publicId).deleteGroup(group);
        }
    }

    private void initFromIntent(Intent intent) {
        // The receiver registered below is unregistered in releaseResources; the two calls have to
        // stay paired.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.dornemex.xt.chatactivity_close");
        filter.addAction("light_app_share_chat");
        filter.addAction("com.dornemex.xt.net_state");
        filter.addAction("com.dornemex.network.connect.success");
        filter.addAction("light_app_share");
        shareImageUrl = intent.getStringExtra("ImageUrl_share");
        registerReceiver(myBroadcastReceiver, filter);
        // The "please_finish_yourself" broadcast goes out app-wide on every call, before this
        // chat's state is read.
        EContactApplication.getContext().sendBroadcast(new Intent("please_finish_yourself"));
        galleryPaths = intent.getStringArrayListExtra("selectFromGalleryPicDirArr");
        sharedText = intent.getStringExtra("sharText");
        galleryShare = intent.getBooleanExtra("gallery_shar_pic", false);
        Bundle bundle = intent.getExtras();
        // Extras describe the chat directly; without extras the chat comes from the intent's data
        // uri.
        if (bundle != null) {
            isCreate = bundle.getBoolean("isCreate", false);
            groupId = bundle.getString("groupId");
            msgId = bundle.getString("msgId");
            GroupRemoteManager.getInstance().setCurrentGroupId(groupId);
            publicId = bundle.getString("publicId");
            publicPerson = PersonCacheItem.getPersonDetail(publicId);
            userId = bundle.getString("userId");
            msgSendTime = bundle.getString("msgSendTime");
            groupType = bundle.getInt("extra_group_type", -1);
            publicUserAvatar = bundle.getString("publicUserAvatar");
            // 防止未读数过大
            unreadCount = bundle.getInt("groupUnreadCount") > maxUnread ? maxUnread : bundle.getInt("groupUnreadCount");
            fromPush = bundle.getBoolean("isPush", false);
            // A GroupInfo passed as "header" is used as it is; otherwise the group is resolved
            // from the caches further down.
            if (bundle.getSerializable("header") != null && bundle.getSerializable("header") instanceof GroupInfo) {
                group = (GroupInfo) bundle.getSerializable("header");
            }
            // A public account whose manager value is 1 hides the details button.
            if (group != null && group.isPublicAccount() && group.manager == 1) {
                mTitleBar.setRightBtnStatus(View.GONE);
            } else {
                mTitleBar.setRightBtnStatus(View.VISIBLE);
            }
            personDetail = (PersonDetail) bundle.getSerializable("personDetail");
            if (personDetail == null && userId != null) {
                // 个人信息不存在的情况下，再次向缓存中获取一次
                personDetail = PersonCacheItem.getPersonDetail(userId);
            }
            tag = bundle.getString("tag");
            hasOpened = bundle.getBoolean("hasOpened", true);
            defaultPhone = bundle.getString("defaultPhone");
            title = bundle.getString("title");
            documentHelper = bundle.getBoolean("document_helper", false);
            if (userId != null && userId.equals("XT-0060b6fb-b5e9-4764-a36d-e3be66276586")) {
                documentHelper = true;
            }
            joinVoice = bundle.getBoolean("joinVoice");
            // A missing title falls back to the group name, or an empty string with no group.
            if (title == null) {
                title = group != null ? group.groupName : "";
            }
            if (group != null && group.groupType == 2) {
                groupType = group.groupType;
                if (group.paticipant != null && group.paticipant.size() == 1
                        && group.paticipant.get(0).id.equals(CurrentUser.get().id)) {
                    titleText = getResources().getString(R.string.chat_people_count, title,
                            Integer.valueOf(group.paticipant.size()));
                } else {
                    titleText = getResources().getString(R.string.chat_people_count, title,
                            Integer.valueOf(group.paticipant == null ? 0 : group.paticipant.size() + 1));
                }
            } else {
                if (personDetail != null && StringUtil.isBlank(title)) {
                    title = personDetail.name;
                }
                titleText = title;
            }
        } else {
            // The deep-link path requires data; without it super.finish ends the screen, skipping
            // this class's finish, so no result is set and nothing is marked read.
            if ((mUri = intent.getData()) == null) {
                super.finish();
                return;
            }
            userId = DeepLinkHandler.getQueryParam(intent.getData(), "userId");
            msgId = DeepLinkHandler.getQueryParam(intent.getData(), "msgId");
            groupId = DeepLinkHandler.getQueryParam(intent.getData(), "groupId");
            title = DeepLinkHandler.getQueryParam(intent.getData(), "title");
            msgSendTime = DeepLinkHandler.getQueryParam(getIntent().getData(), "scheme_todomsg_sendtime");
            titleText = title;
        }
        // A msgId means the chat was opened to locate a message: fromMsgLink makes the next
        // onResume skip chatSyncController.resume once, and the loading dialog shows meanwhile.
        if (msgId != null) {
            fromMsgLink = true;
            LoadingDialog.getInstance().show(this, getResources().getString(R.string.load_msg_tip), true, false,
                    new ProgressCancelListener(this));
        }
        if (personDetail != null) {
            menu = personDetail.menu;
            // 只能点击不能回复的公众号,底部控件隐藏
            if (personDetail.reply == 0 && personDetail.isPublicAccount()) {
                findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.GONE);
            }
        }
        // Blank ids become "" so later isBlank checks and comparisons see one value.
        if (StringUtil.isBlank(publicId)) {
            publicId = "";
        }
        if (StringUtil.isBlank(userId)) {
            userId = "";
        }
        // Without a group, a chat with no publicId gets its groupId from the single-chat cache by
        // userId and its group from Cache; a public chat loads from PublicGroupCacheItem.
        if (group == null) {
            if (StringUtil.isBlank(publicId)) {
                if (StringUtil.isBlank(groupId)) {
                    groupId = Cache.getSingleGroupId(userId);
                }
                if (!StringUtil.isBlank(groupId)) {
                    group = Cache.loadGroup(groupId);
                    if (group != null && group.groupType == 2) {
                        groupType = group.groupType;
                    }
                    if (group != null && !StringUtil.isBlank(group.groupName)) {
                        titleText = group.groupName;
                    }
                }
            } else {
                group = PublicGroupCacheItem.loadGroup(groupId);
            }
        }
        // Views are bound before the adapter, the title bar and the input modes use them;
        // bindBottomViews also builds bottomMenu.
        bindBottomViews();
        bindBottomListeners();
        checkPublicAccount();
        bindForwardViews();
        listView = (MyTouchListView) findViewById(R.id.listview);
        listView.setWaterMarkCompanyName(getResources().getString(R.string.app_name));
        listView.setWaterMarkUserName(AppConfig.UserPrefs.getPhoneNumber());
        if (group != null && group.isPublicAccount() || !StringUtil.isBlank(publicId)) {
            listView.setIsShowWaterMark(AppConfig.AppSettings.isLowBitWaterMark());
        } else {
            listView.setIsShowWaterMark(AppConfig.AppSettings.isHighBitWaterMark());
        }
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.setStackFromBottom(false);
        listView.setMyTouchEvent(new ChatTouchListener(this));
        msgSender = new PhotoSize();
        messageAdapter = new PublicAccountHistoryAdapter(this, publicId, groupId, userId);
        messageAdapter.setTopTipEnabled(isCreate);
        messageAdapter.setPublicUserAvatar(publicUserAvatar);
        if (group != null && !StringUtil.isBlank(group.publicAccName)) {
            messageAdapter.setPublicAccName(group.publicAccName);
        }
        initMessageCallback();
        // initHeader runs before setAdapter, because on Android before 4.4 addHeaderView after
        // setAdapter throws.
        initHeader(this);
        messageAdapter.setMessageCallback(messageSender);
        chatListener.setListView(listView, null);
        listView.setAdapter(messageAdapter);
        listView.setOnTouchListener(touchListener);
        listView.setOnScrollListener(new ChatScrollListener(this));
        scrollListToBottom();
        messageAdapter.setInputEditText(inputEditText);
        inputEditText.setOnClickListener(new InputClickListener(this));
        inputEditText.setOnFocusChangeListener(new InputFocusListener(this));
        if (!StringUtil.isBlank(groupId)) {
            updateTitleBar(group);
            if (StringUtil.isBlank(publicId)) {
                // Group chats and public chats keep their last update time in different caches.
                lastUpdateTime = Cache.getUpdateLastUpdateTime(groupId);
            } else {
                lastUpdateTime = PublicGroupCacheItem.getUpdateLastUpdateTime(groupId);
            }
        }
        if (group != null && group.groupType == 2) {
            mTitleBar.setRightBtnStatus(View.VISIBLE);
            mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_duoren);
        }
        refreshGroupAndMessages(null);
        setupEmptyView();
        // The saved text-or-voice preference picks the input mode; with a msgId it uses
        // showKeyboardMode, which leaves inputMode unchanged.
        if (!StringUtil.isBlank(groupId)) {
            if (AppConfig.AppSettings.getInputMethodTextOrVoice() == 0) {
                if (StringUtil.isBlank(msgId)) {
                    setInputMode(0);
                } else {
                    showKeyboardMode();
                }
            } else {
                setInputMode(1);
            }
        } else if (!StringUtil.isBlank(userId)) {
            if (AppConfig.AppSettings.getInputMethodTextOrVoice() == 0) {
                setInputMode(0);
            } else {
                setInputMode(1);
            }
        }
        // A public account menu overrides the choice above and switches to menu mode 2.
        if (menu != null && menu.size() != 0) {
            buildMainMenu();
            modeLayout.setVisibility(View.VISIBLE);
            mainMenuLayout.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            setInputMode(2);
        } else {
            modeLayout.setVisibility(View.GONE);
            mainMenuLayout.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }
        quickNetworkFailedView = findViewById(R.id.quick_network_failed);
        quickNetworkFailedView.setVisibility(NetworkStateReceiver.isNetworkConnected().booleanValue() ? View.GONE : View.VISIBLE);
        if (userId != null && userId.equals("XT-0060b6fb-b5e9-4764-a36d-e3be66276586")) {
            // 文档助手首次进入默认展开底部菜单
            bottomMenu.show();
        }
        // The draft is restored after the input mode is set, since restoreDraft switches to
        // keyboard mode itself.
        restoreDraft();
        if (pendingMessages != null) {
            pendingMessages.clear();
            pendingMessages = null;
        }
        handlePushFeedback();
        reportSessionOpen();
        if (group != null) {
            groupUnreadCount = group.unreadCount;
            groupType = group.groupType;
        }
        unreadView = (TextView) findViewById(R.id.chat_unread);
        unreadView.setVisibility(View.GONE);
        unreadView.setOnClickListener(new UnreadClickListener(this));
        agoraTipLayout = findViewById(R.id.chat_top_agora);
        voiceTipView = (TextView) findViewById(R.id.tv_voice_tip);
        agoraTipLayout.setVisibility(View.GONE);
        agoraTipLayout.setOnClickListener(new PanelCloseClickListener(this));
        voiceMeetingManager = new VoiceMeetingManager(this);
        voiceMeetingManager.init(group, groupId, userId);
        // The "joinVoice" extra joins a running voice meeting; otherwise "createVoice" starts one.
        if (joinVoice) {
            voiceMeetingManager.joinVoiceSession();
        } else if (getIntent().getBooleanExtra("createVoice", false)) {
            voiceMeetingManager.createVoiceSession();
        }
        updateInputState();
        mTitleBar.setTopTitle(titleText);
        // A chat opened from a push loads announcements with (false, true), any other chat with
        // (true, false).
        if (group != null && group.notifyType == 4) {
            if (fromPush) {
                loadAnnouncement(false, true);
            } else {
                loadAnnouncement(true, false);
            }
        }
    }

    public void openLightApp(AppMenuNode menuNode, String msgId, ChatMessage2 msg, GroupInfo group) {
        // An app id takes precedence; a node with only a URL carries the share permission on msg;
        // a node with neither opens nothing.
        if (!StringUtil.isNullOrBlank(menuNode.getAppid())) {
            LightAppLauncher.launch(this, menuNode, msgId, msg, 0, group, null);
        } else if (!StringUtil.isBlank(menuNode.getUrl())) {
            if (msg != null) {
                msg.isCanShareFlag = isShareAllowed();
            }
            LightAppLauncher.launch(this, menuNode.getUrl(), msgId, menuNode.getName(), msg, group);
        }
    }

    public void setPageCache(PublicAccountHistoryAdapter.MessageViewHolder holder, String position) {
        // Keyed by the same position string that findMenuView later compares with the holder's
        // image tag.
        softMenuCache.put(position, new SoftReference<PublicAccountHistoryAdapter.MessageViewHolder>(holder));
    }

    // 点击头像时候调用
    public void openPersonInfo(String userId, HeaderController.PhotoItem obj) {
        // Blank ids, "XT-10000" and a PersonDetail with hasOpened below 0 open nothing. Ids
        // without the "XT-" or "EXT_" prefix open the user info screen, the rest the public info
        // screen; request code 3 returns in case 3.
        if (!StringUtil.isBlank(userId) && !userId.equals("XT-10000") && (obj == null
                || !(obj instanceof PersonDetail) || ((PersonDetail) obj).hasOpened >= 0)) {
            UiHelper.hideKeyboard(this);
            Intent intent = new Intent();
            if (!userId.startsWith("XT-") && !userId.startsWith("EXT_")) {
                intent.setClass(this, XTUserInfoFragmentActivity.class);
                if (group != null) {
                    intent.putExtra("extra_group_type", group.groupType);
                }
                intent.putExtra("ParentActivityName", "ChatActivity");
                AnalyticsHelper.logEvent(this, "contact_personinfo");
                AnalyticsHelper.logEvent(this, "contact_total");
            } else {
                intent.setClass(this, PublicInfoActivity.class);
            }
            intent.putExtra("userId", userId);
            intent.putExtra("header", obj);
            intent.putExtra("isFromChat", true);
            startActivityForResult(intent, 3);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public void sendFileList(List<DirOrFile> dirs, MessageItem msgNew) {
        // FileShareTask runs through AsyncExecutor; a null list is ignored.
        if (dirs != null) {
            AsyncExecutor.execute(null, new FileShareTask(this, dirs, msgNew), this);
        }
    }

    public void sendFilesInThread(List<DirOrFile> dirs, MessageItem msgNew, String type, int begin) {
        // Unlike sendFileList, this starts a plain thread, which onDestroy's cancelByContext does
        // not reach.
        if (dirs != null) {
            new SendFilesThread(this, dirs, msgNew, type, begin).start();
        }
    }

    /**
     * Writes a version of the image at uri, fitted inside maxWidth by maxHeight, to file as PNG. A
     * GIF is copied unchanged (or only detected when gifCheckOnly is set), and only that case
     * returns true; a scaled write and any failure both return false, so callers check the file
     * instead.
     */
    public boolean saveScaledImage(Uri uri, File file, int maxWidth, int maxHeight, int quality, boolean gifCheckOnly) {
        try {
            if (isGifUri(uri)) {
                if (!gifCheckOnly) {
                    copyStream(file, getContentResolver().openInputStream(uri));
                }
                return true;
            }
            if (gifCheckOnly) {
                return false;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPurgeable = true;
            options.inInputShareable = true;
            InputStream boundsStream = getContentResolver().openInputStream(uri);
            Bitmap boundsBitmap = BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            // The sample size is the larger integer ratio: 4000 by 3000 into 100 by 100 gives 40
            // and 30, so 40.
            int widthRatio = outWidth / maxWidth;
            int sampleSize = outHeight / maxHeight;
            if (sampleSize <= widthRatio) {
                sampleSize = widthRatio;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            if (sampleSize > 1) {
                // BitmapFactory rounds inSampleSize down to a power of two, so 40 decodes at 1/32:
                // 125 by 93.
                decodeOptions.inSampleSize = sampleSize;
            }
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inPurgeable = true;
            decodeOptions.inInputShareable = true;
            if (boundsBitmap != null && !boundsBitmap.isRecycled()) {
                boundsBitmap.recycle();
            }
            InputStream decodeStream = getContentResolver().openInputStream(uri);
            Bitmap decoded = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
            decodeStream.close();
            int width = decoded.getWidth();
            int height = decoded.getHeight();
            float scaleWidth = maxWidth * 1.0F / width;
            float scaleHeight = maxHeight * 1.0F / height;
            Bitmap scaled;
            // The smaller of the two scale factors fits both sides: 100/125 = 0.8 and 100/93 > 1
            // give 0.8, so 100 by 74. An image already inside the bounds is kept as decoded.
            if (!(scaleWidth < 1.0F) && !(scaleHeight < 1.0F)) {
                scaled = decoded;
            } else {
                Matrix matrix = new Matrix();
                if (!(scaleWidth < scaleHeight)) {
                    scaleHeight = scaleWidth;
                }
                matrix.postScale(scaleHeight, scaleHeight);
                scaled = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, false);
            }
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores quality here.
            if (scaled.compress(Bitmap.CompressFormat.PNG, quality, out)) {
                out.flush();
                out.close();
            }
            if (!decoded.isRecycled()) {
                decoded.recycle();
            }
            if (!scaled.isRecycled()) {
                scaled.recycle();
            }
        } catch (Throwable e) {
            DebugLog.error("GET_IMAGE", e.getMessage(), e);
        }
        return false;
    }

    /**
     * 显示转发删除界面
     */
    public void showForwardMode(int mode, int count) {
        // 隐藏聊天界面底部默认工具条
        if (findViewById(R.id.xt_chat_ll_bottom).getVisibility() != View.VISIBLE) {
            // A hidden bottom bar is shown and tagged "gone" so exitForwardMode can hide it again.
            findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.xt_chat_ll_bottom).setTag("gone");
        }
        findViewById(R.id.chat_bottom_view).setVisibility(View.GONE);
        findViewById(R.id.session_function_item_layout).setVisibility(View.GONE);
        forwardDeleteLayout.setVisibility(View.VISIBLE);
        // rightBtnHidden records a visible details button so exitForwardMode can bring it back.
        if (mTitleBar.getTopRightBtn().getVisibility() == View.VISIBLE) {
            rightBtnHidden = true;
        }
        mTitleBar.setRightBtnStatus(View.GONE);
        mTitleBar.setLeftBtnText(getResources().getString(R.string.btn_cancel));
        this.forwardMode = mode;
        switch (mode) {
            case 1:
                if (count > 1) { // 多条合并转发
                    forwardMergeLayout.setVisibility(View.VISIBLE);
                    forwardMergeView.setText(getResources().getString(R.string.merge_forward_count, Integer.valueOf(count)));
                    forwardDeleteView.setText(getResources().getString(R.string.forward_count, Integer.valueOf(count)));
                    break;
                }
                forwardMergeLayout.setVisibility(View.GONE);
                // A single message gets the plain confirm text and no merge button.
                forwardDeleteView.setText(getResources().getString(R.string.confirm_transmit, Integer.valueOf(count)));
                break;
            case 2:
                forwardDeleteView.setText(getResources().getString(R.string.confirm_delete, Integer.valueOf(count)));
                break;
            default:
                break;
        }
    }

    /**
     * 退出转发删除界面
     */
    public void exitForwardMode() {
        // The left button shows the "BUNDLE_TITLEBAR_TITLE" extra, or the back text when the extra
        // is missing or empty.
        String backText = getString(R.string.nav_back);
        String titleExtra;
        if (getIntent() == null || TextUtils.isEmpty(titleExtra = getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE"))) {
            titleExtra = backText;
        }
        mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, titleExtra);
        if (rightBtnHidden) {
            mTitleBar.setRightBtnStatus(View.VISIBLE);
            rightBtnHidden = false;
        }
        forwardDeleteLayout.setVisibility(View.GONE);
        forwardMergeLayout.setVisibility(View.GONE);
        // 显示正常的聊天底部工具条
        findViewById(R.id.chat_bottom_view).setVisibility(View.VISIBLE);
        // Only a bar that showForwardMode tagged "gone" is hidden again, and the tag is cleared.
        if (findViewById(R.id.xt_chat_ll_bottom).getTag() != null
                && "gone".equals(findViewById(R.id.xt_chat_ll_bottom).getTag().toString())) {
            findViewById(R.id.xt_chat_ll_bottom).setVisibility(View.GONE);
            findViewById(R.id.xt_chat_ll_bottom).setTag("");
        }
        if (messageAdapter != null) {
            messageAdapter.exitSelectMode();
        }
    }

    // 重新加载聊天消息
    public void reloadMessages() {
        // The loading dialog opens only if none is showing; ReloadMessagesTask runs regardless.
        if (!LoadingDialog.getInstance().isShowing()) {
            LoadingDialog.getInstance().show(this, getResources().getString(R.string.load_msg_tip), true, false,
                    new ChatCancelReloader(this));
        }
        AsyncExecutor.execute(null, new ReloadMessagesTask(this), this);
    }

    public void finishCurrentInstance() {
        // Finishes the static instance, which need not be this screen, and clears it; with no
        // instance the call throws.
        currentInstance.finish();
        currentInstance = null;
    }

    /**
     * Called before another screen finishes this chat to open a different one: the draft is kept,
     * and this chat stops taking the message service's replies and syncs, so the chat that
     * replaces it gets them.
     */
    public void beforeFinish() {
        saveDraft();
        chatSyncController.stop();
        messageSender.unregister();
    }

    /**
     * Called by FocusCheckRunnable once the keyboard has been shown or hidden: the list goes back
     * to the newest message, which the keyboard would otherwise cover.
     */
    final void onFocusChecked() {
        scrollListToBottom();
    }

    /**
     * Loads the next page towards the first unread message. ScrollToLatestTask calls it again
     * after each page it prepends, until the list holds every unread message.
     */
    final void refreshMorePanel() {
        AsyncExecutor.execute(null, new ScrollToLatestTask(this), this);
    }

    /**
     * Re-binds the network bar to the current network state after a sync reply.
     */
    final void refreshConnectionState() {
        if (quickNetworkFailedView != null) {
            quickNetworkFailedView.setVisibility(NetworkStateReceiver.isNetworkConnected() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows or hides the title's details button and its announcement button. A details button
     * hidden here is recorded in rightBtnHidden and comes back with the next call that shows it
     * (the announcement popup's dismissal).
     */
    final void setTitleButtonsVisible(boolean rightVisible, boolean announcementVisible) {
        if (!rightVisible) {
            if (mTitleBar.getTopRightBtn().getVisibility() == View.VISIBLE) {
                rightBtnHidden = true;
            }
            mTitleBar.setRightBtnStatus(View.GONE);
        } else if (rightBtnHidden) {
            mTitleBar.setRightBtnStatus(View.VISIBLE);
            rightBtnHidden = false;
        }
        mTitleBar.setAnnouncementVisibility(announcementVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the next page of older messages of this chat, as scrolling to the top does. The
     * "more messages" tip of the list calls it with the list's group id; showLoading puts the
     * list header into its loading state meanwhile.
     */
    final void loadMoreMessages(String groupId, String userId, boolean showLoading) {
        // A blank own groupId compares as "", so a caller passing "" matches a chat without a
        // group id.
        if (TextUtils.equals(groupId, StringUtil.isBlank(this.groupId) ? "" : this.groupId)) {
            if (showLoading) {
                headerView.setState(LoadingHeader.HeaderState.Loading);
            }
            AsyncExecutor.execute(null, new EarlierMsgLoadTask(new ChatScrollListener(this)), this);
        }
    }

    public boolean isShareAllowed() {
        // Sharing is allowed when there is no person; otherwise the person's flag decides.
        return personDetail == null ? true : personDetail.isCanShare();
    }

    public void switchToKeyboard() {
        setInputMode(0);
    }

    public void syncMessages() {
        // ChatSyncController.resume calls this as its last step; MessageListFetchCallback runs
        // through AsyncExecutor.
        AsyncExecutor.execute(null, new MessageListFetchCallback(this), this);
    }

    public void resetAnnouncementBackground() {
        // Skipped while finishing; otherwise it also brings back a details button that
        // setTitleButtonsVisible had hidden.
        if (!isFinishing()) {
            mTitleBar.setAnnouncementBackgroup(R.drawable.selector_announcement_title);
            setTitleButtonsVisible(true, true);
        }
    }

    public void putImageSize(String srcPath, JSONObject paramObject) {
        // The display height is always 140 dp in pixels, and the width keeps the aspect ratio: an
        // 800 by 600 image at 280 px gives 800 * 280 / 600 = 373 px. Only the bounds are decoded;
        // a missing file adds nothing.
        if (!TextUtils.isEmpty(srcPath) && new File(srcPath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            if (options != null) {
                int showWidth = options.outWidth;
                int showHeight = options.outHeight;
                try {
                    paramObject.put("height", CommonUtils.dip2px(this, 140.0F));
                    paramObject.put("width",
                            (int) (showWidth * CommonUtils.dip2px(this, 140.0F) * 1.0F / showHeight));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void initHeader(Context context) {
        // The header is added before the list gets its adapter, and its progress bar starts hidden
        // until loadMoreMessages sets the loading state.
        headerView = new LoadingHeader(context);
        listView.addHeaderView(headerView.getView(), null, false);
        headerView.getProgressBar().setVisibility(View.GONE);
    }

    @Override
    public void closeUnrelateActivity(String id) {
        super.closeUnrelateActivity(id);
        // Only a close request for this chat's group id finishes the screen; blank ids never
        // match.
        if (!StringUtil.isBlank(id) && !StringUtil.isBlank(groupId) && id.equals(groupId)) {
            finish();
        }
    }

    @Override
    public void finish() {
        if (!StringUtil.isBlank(groupId)) {
            if (groupId.equals(GroupRemoteManager.getInstance().getCurrentGroupId())) {
                GroupRemoteManager.getInstance().setCurrentGroupId("");
            }
        } else {
            GroupRemoteManager.getInstance().setCurrentGroupId("");
        }
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", title);
        intent.putExtra("unreadCount", 0);
        ChatMessage2 chatMsg = messageAdapter.getLastMessage();
        if (chatMsg != null) {
            intent.putExtra("lastMessageId", chatMsg.msgId);
            intent.putExtra("lastMessageSendTime", chatMsg.sendTime);
        }
        // setResult has to come before super.finish, or the result is not delivered. The result
        // carries the group, title, an unread count of 0 and the last message's id and send time.
        setResult(RESULT_OK, intent);
        UiHelper.hideKeyboard(this);
        super.finish();
        // Marking read happens after super.finish. The other exits through super.finish in this
        // class skip this method and so never mark anything read.
        int groupDaoType = !TextUtils.isEmpty(publicId) ? 3 : 0;
        ActivityNavigator.markMessagesRead(this, new GroupDao(this, groupDaoType, publicId), groupId);
    }

    public void startVoiceMeeting(boolean isCreate) {
        // false joins the running voice meeting, true creates one.
        if (!isCreate) {
            voiceMeetingManager.joinVoiceSession();
        } else {
            voiceMeetingManager.createVoiceSession();
        }
    }

    /**
     * The cache holds soft references, so a holder can be cleared under memory pressure. A holder
     * whose tag (picture first, else video thumbnail) no longer equals position was reused for
     * another row and is not returned.
     */
    public PublicAccountHistoryAdapter.MessageViewHolder findMenuView(String position) {
        SoftReference<PublicAccountHistoryAdapter.MessageViewHolder> menuHolder = softMenuCache.get(position);
        PublicAccountHistoryAdapter.MessageViewHolder holder = menuHolder == null ? null : menuHolder.get();
        if (holder == null) {
            return null;
        }
        Object tag;
        if (holder.contentImage.getTag() == null) {
            tag = holder.videoImage.getTag();
        } else {
            tag = holder.contentImage.getTag();
        }
        return tag == null || !position.equals(tag.toString()) ? null : holder;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title starts empty; initFromIntent sets the real text later.
        mTitleBar.setTopTitle("");
        mTitleBar.setRightBtnStatus(View.VISIBLE);
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_details);
        mTitleBar.setTopRightClickListener(new ChatGroupDetailClickListener(this));
        mTitleBar.setTopLeftClickListener(new ChatBackClickListener(this));
    }

    public boolean isChatNormal() {
        return group != null && group.isChatNormal();
    }

    void cancelMessage(ChatMessage2 item) {
        // A null item is ignored; MsgDeleteCallback receives the item when the cancel request
        // answers.
        if (item != null) {
            CancelMessageRequest request = new CancelMessageRequest();
            request.setGroupId(groupId);
            request.setMsgId(item.msgId);
            RequestHelper.send(request, new GetMessageDetailResponse(), new MsgDeleteCallback(this, item));
        }
    }

    /**
     * 图片预览
     */
    public void openImagePreview(String targetMsgId) {
        boolean publicAcc = false;
        int count = messageAdapter.getCount();
        ArrayList<ru.truba.touchgallery.model.GalleryImage> galleryImages = new ArrayList<ru.truba.touchgallery.model.GalleryImage>();
        int initIdx = -1;
        for (int i = 0; i < count; i++) {
            ChatMessage2 message = (ChatMessage2) messageAdapter.getItem(i);
            if (message.msgType == 4 || message.msgType == 10 || message.msgType == 8) {
                ru.truba.touchgallery.model.GalleryImage galleryImage = new ru.truba.touchgallery.model.GalleryImage();
                List<ChatMessage> iPs = message.param;
                galleryImage.msgId = message.msgId;
                galleryImage.idOnServer = message.msgId;
                if (iPs != null && !iPs.isEmpty()) {
                    try {
                        galleryImage.mSize = message.msgLen;
                    } catch (Exception e) {}
                    galleryImage.isOriginal = message.isOriginal();
                    if (message.msgType == 8) {
                        if (!ImageUtils.isImageType(iPs.get(0).type) || iPs.get(0).isOriginalEmoji()) {
                            continue;
                        }
                        // For type 8 the server id is the first param's picUrl; for type 4 the
                        // file id comes from the param JSON.
                        galleryImage.idOnServer = iPs.get(0).picUrl;
                    } else if (message.msgType == 4) {
                        try {
                            galleryImage.idOnXtServer = new JSONObject(message.paramJson).optString("fileId");
                        } catch (Exception e) {}
                    }
                }
                galleryImage.isGifType = message.isGif;
                // fromServer is 0 for type 4 and 1 for types 10 and 8.
                galleryImage.fromServer = message.msgType == 4 ? 0 : 1;
                galleryImages.add(galleryImage);
                if (message.ifCanRelay()) {}
                if (targetMsgId.equals(message.msgId)) {
                    initIdx = galleryImages.size() - 1;
                }
            }
        }
        if (initIdx >= 0) {
            listView.getRootView().getWindowVisibleDisplayFrame(new Rect());
            // publicAcc stays false, so forwarding is allowed only for a known group that is not
            // external.
            boolean canForward = group != null && !group.isExtGroup() ? true : publicAcc;
            MultiImagesFrameActivity.startWithOptions(this, publicId, galleryImages, initIdx, canForward, true, true, group, true);
        }
    }

    /**
     * 消息定位
     */
    public void locateMessage(String messageId) {
        // A null id is ignored; the earlier location load is cancelled before the new one starts,
        // and hasMore is cleared.
        if (messageId != null) {
            hasMore = false;
            AsyncExecutor.getInstance().getWorkerPool().cancel(requestId, true);
            requestId = AsyncExecutor.execute(null, new LocateMessageLoadTask(this, messageId), this);
        }
    }

    /**
     * 删除消息
     */
    void deleteMessage(ChatMessage2 msg) {
        // Removes the message from the cache (if it has an id), from the list and from the group's
        // last message, then asks the server to delete it. When no message is left, the group's
        // row is deleted and updateLastMsg receives null, so it does nothing.
        if (msg != null) {
            try {
                if (!StringUtil.isBlank(msg.msgId)) {
                    MsgCacheItem.delete("", msg);
                }
            } catch (Exception e) {
                DebugLog.error("ChatActivity", "deleteMsg: " + e.getMessage());
            }
            messageAdapter.removeMessage(msg);
            ChatMessage2 lastMsg = messageAdapter.getLastMessage();
            if (lastMsg == null) {
                updateLastMsgDao(group);
            }
            updateLastMsg(group, lastMsg);
            DeleteMessageRequest request = new DeleteMessageRequest();
            request.setGroupId(groupId);
            request.setMsgId(msg.msgId);
            request.setPublicId(publicId);
            RequestHelper.send(request, new NoOpFlagResponse(), new DeleteMessageListener(this, msg));
        }
    }

    void copyText(String text) {
        try {
            // Below API 11 only the old text ClipboardManager exists; both branches use the same
            // clipboard service.
            if (Build.VERSION.SDK_INT < 11) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
            } else {
                ((android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(null, text));
            }
            AnalyticsHelper.logEvent(this, "msg_copy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jumpToMessage(String messageId) {
        jumpToMessage(messageId, false);
    }

    public int countDown(int timeCount) {
        // Gives the seconds left in the last ten of the recording limit, otherwise -1: with the
        // limit 179, 169 gives 10, 175 gives 4, 179 gives 0 and 168 gives -1.
        return timeCount >= 0 && timeCount <= maxRecordSeconds && timeCount >= maxRecordSeconds - 10
                ? maxRecordSeconds - timeCount : -1;
    }

    public void showUnreadCount(int count) {
        // Fewer than 10 unread hides the banner; counts above 99 show "99+", so 150 shows "99+".
        if (count < 10) {
            unreadView.setVisibility(View.GONE);
        } else if (!unreadShown) {
            unreadShown = true;
            unreadView.setVisibility(View.VISIBLE);
            String countText = count > 99 ? "99+" : String.valueOf(count);
            unreadView.setText(getString(R.string.chat_tips_new_unread, countText));
        }
    }

    /**
     * 消息没有发送成功时的重发
     */
    public void resendItem(ChatMessage2 message) {
        // The converted item keeps its id, so the list swaps the failed message in place with its
        // sendTime kept. Disk-file shares of type 20 go through sendVideoShare, other shares
        // through sendFileShare, everything else through MessageSender.send.
        MessageItem item = MessageItem.changeFromRecMessageItem(message);
        if (item != null) {
            item.groupId = groupId;
            item.toUserId = userId;
            if (item.msgType_disk_file_share) {
                if (item.msgType == 20) {
                    sendVideoShare(item);
                } else {
                    sendFileShare(item);
                }
            } else {
                messageSender.send(item);
            }
            AnalyticsHelper.logEvent(this, "msg_resend");
        }
    }

    public void replyMessage(ChatMessage2 msg) {
        if (msg != null) {
            switchToKeyboard();
            replyMsgId = msg.msgId;
            replyPersonName = msg.nickname;
            // Without a nickname the name comes from the cached person detail for the sender.
            if (TextUtils.isEmpty(replyPersonName)) {
                replyPersonName = Cache.getPersonDetail(msg.fromUserId).name;
            }
            replySummary = msg.getSendReplySummary();
            inputEditText.setText("");
            clearTracelessHint();
            // A reply is never sent traceless, so the mode is turned off and its hint is replaced
            // by the reply hint.
            if (tracelessMode) {
                clearTraceless();
            }
            if (msg != null) {
                inputEditText.setHint(msg.getReplyHint());
            }
        }
    }

    // 点击设置
    public void openChatSetting(String id, String userId, boolean isSetName) {
        // Request code 0 returns in case 0 of onActivityResult; the group status is passed only
        // when there is a group.
        UiHelper.hideKeyboard(this);
        Intent intent = new Intent();
        intent.setClass(this, ChatSettingActivity.class);
        intent.putExtra("groupId", id);
        intent.putExtra("userId", userId);
        intent.putExtra("IsSetName", isSetName);
        if (group != null) {
            intent.putExtra("status", group.status);
        }
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 in the checks below is Activity.RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (-1 == resultCode) {
                    messageAdapter.setTopTipEnabled(false);
                    String newGroupId = "";
                    if (data.hasExtra("groupId")) {
                        newGroupId = data.getStringExtra("groupId");
                    }
                    boolean markAllAsRead = data.hasExtra("MarkAllAsRead") ? data.getBooleanExtra("MarkAllAsRead", false)
                            : false;
                    boolean deleteAll = data.hasExtra("DeleteAll") ? data.getBooleanExtra("DeleteAll", false) : false;
                    // A different group id from the settings screen ends this screen with
                    // "NewGroupId"; super.finish skips this class's finish, and the code below in
                    // this case still runs.
                    if (!StringUtil.isBlank(newGroupId) && !newGroupId.equals(groupId)) {
                        Intent result = new Intent();
                        result.putExtra("NewGroupId", newGroupId);
                        setResult(RESULT_OK, result);
                        UiHelper.hideKeyboard(this);
                        super.finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                    // Delete-all empties the list, and mark-all-read marks the listed messages
                    // read, before any search starts.
                    if (deleteAll) {
                        messageAdapter.setMessages(new LinkedList<ChatMessage2>());
                        listView.setStackFromBottom(false);
                    }
                    if (markAllAsRead) {
                        messageAdapter.markAllRead();
                    }
                    openSearch(data.getIntExtra("SearchType", -1));
                    if (group != null && group.groupType == 2) {
                        if (voiceMeetingManager != null) {
                            voiceMeetingManager.setGroup(group);
                        }
                        // A group chat is reloaded from Cache so name and members changed in
                        // settings reach the title.
                        group = Cache.loadGroup(group.groupId);
                        if (group != null) {
                            title = group.groupName;
                            setGroupInfo(group);
                        }
                    }
                    if (group != null && group.notifyType == 4) {
                        loadAnnouncement(false, true);
                    }
                }
                // A file list chosen from settings is sent only when the result is OK.
                if (data != null && data.getSerializableExtra("fileList") != null && -1 == resultCode) {
                    sendFileList((List<DirOrFile>) data.getSerializableExtra("fileList"), null);
                }
                break;
            case 1:
                if (-1 == resultCode) {
                    String path = CommonUtils.getPath(this, data.getData());
                    // A picked image goes to the photo filter first (request code 5); any other
                    // file is sent straight away as not original.
                    if (FileTypeUtils.isImage(path)) {
                        openPhotoFilter(this, path);
                        break;
                    }
                    sendImageUri(data.getData(), false, path);
                }
                break;
            case 2:
                if (-1 == resultCode) {
                    // Every camera entry saves the file name to this field and to Cache; the cached
                    // name is used whenever this field is blank.
                    if (StringUtil.isBlank(cameraImageName)) {
                        cameraImageName = Cache.getLastCameraImageName();
                    }
                    String imgPath = PathConfig.imageDir + File.separator + cameraImageName;
                    String resultPath = ImageUtils.handleCameraImage(this, new File(imgPath));
                    ArrayList<ImageMessage> images = new ArrayList<ImageMessage>();
                    ImageMessage image = new ImageMessage(resultPath);
                    image.setSize(new File(resultPath).length());
                    images.add(image);
                    Intent intent = new Intent(this, MultiImageChoosePreviewActivity.class);
                    intent.putExtra("datas", buildGalleryImages(image));
                    intent.putExtra("FROM_PIC_CAMERA", true);
                    intent.putExtra("position", 0);
                    intent.putExtra("max", 1);
                    intent.putExtra("source", images);
                    startActivityForResult(intent, 9);
                }
                break;
            case 3:
                if (-1 == resultCode && data != null) {
                    String newUserId = "";
                    if (data.hasExtra("userId")) {
                        newUserId = data.getStringExtra("userId");
                    }
                    // A user id from the info screen ends this screen with "NewUserId" and the
                    // chat details, skipping this class's finish.
                    if (!StringUtil.isBlank(newUserId)) {
                        Intent result = new Intent();
                        result.putExtra("NewUserId", newUserId);
                        result.putExtra("header", data.getStringExtra("header"));
                        result.putExtra("title", data.getStringExtra("title"));
                        result.putExtra("hasOpened", data.getBooleanExtra("hasOpened", true));
                        result.putExtra("defaultPhone", data.getStringExtra("defaultPhone"));
                        setResult(RESULT_OK, result);
                        UiHelper.hideKeyboard(this);
                        super.finish();
                    }
                }
                break;
            case 4:
                if (-1 == resultCode) {
                    sendFileList((List<DirOrFile>) data.getSerializableExtra("fileList"), null);
                }
                break;
            case 5:
                if (-1 == resultCode) {
                    ArrayList sourceList = (ArrayList) data.getSerializableExtra("sl");
                    if (sourceList != null && sourceList.size() > 0) {
                        sendFilteredImage(((ImageMessage) sourceList.get(0)).getThumbUrl());
                    }
                }
                break;
            case 6:
                if (-1 == resultCode) {
                    locateMessage(data.getStringExtra("extra_messageid"));
                }
                break;
            case 7:
                if (-1 == resultCode && data != null) {
                    int mCallStatus = data.getIntExtra("mCallStatus", -1);
                    if (mCallStatus >= 0) {
                        // group must be non-null here; the call status from the voice screen
                        // updates the meeting tip.
                        group.mCallStatus = mCallStatus;
                        voiceMeetingManager.showVoiceMeettingTip();
                    }
                }
                break;
            case 8:
                if (-1 == resultCode && data != null) {
                    String imgDir = data.getStringExtra("imgdir");
                    String addressExtra = data.getStringExtra("address");
                    data.getStringExtra("address_detail");
                    // The coordinates default to 0.0 when missing, and nothing is sent without an
                    // address.
                    double lat = data.getDoubleExtra("mLat", 0.0);
                    double lon = data.getDoubleExtra("mLon", 0.0);
                    ImageMessage image = new ImageMessage(imgDir);
                    image.setSendOriginPic(false);
                    if (!TextUtils.isEmpty(addressExtra)) {
                        String addressName;
                        try {
                            addressName = new String(addressExtra.getBytes(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            addressName = "";
                        }
                        sendLocation(image.getThumbUrl(), lat, lon, addressName);
                    }
                }
                break;
            case 9:
                if (resultCode == -1) {
                    // The chooser's static selection is copied and cleared before sending, and on
                    // cancel it is cleared too, so no selection leaks into the next pick.
                    List<ImageMessage> result = new ArrayList<ImageMessage>(MultiImageChooseActivity.selectedImages);
                    MultiImageChooseActivity.selectedImages.clear();
                    for (ImageMessage m : result) {
                        m.setSendOriginPic(MultiImageChooseActivity.isOriginal);
                        sendImageFile(m.getThumbUrl(), m.isSendOriginPic());
                    }
                    break;
                }
                MultiImageChooseActivity.selectedImages.clear();
                break;
            case 10:
                if (-1 == resultCode) {
                    for (ImageMessage m : (List<ImageMessage>) data.getExtras().get("result")) {
                        m.setSendOriginPic(data.getExtras().getBoolean("result_original"));
                        sendImageFile(m.getThumbUrl(), m.isSendOriginPic());
                    }
                }
                break;
            case 53: // 拍摄小视频回调处理
                // This case checks only for data, not the result code; no item exists yet, so
                // uploadVideo gets null.
                if (data != null) {
                    uploadVideo(null, data.getStringExtra("VEDIO_PATH"), data.getIntExtra("VEDIO_TIME_LENGTH", 0));
                }
                break;
            case REQUEST_CODE_SELECT_REPLY:
                // The picker flag is cleared whatever the result, so drafts are saved and restored
                // again.
                inReplyPicker = false;
                if (-1 == resultCode) {
                    // In a banned group a user who is not a manager cannot insert names.
                    if (group.isGroupBanned() && !group.isGroupManagerIsMe()) {
                        break;
                    }
                    boolean isAtAll = data.getBooleanExtra("at_all", false);
                    String temp = inputEditText.getText().toString();
                    StringBuffer sb = new StringBuffer();
                    String before = temp.substring(0, atPosition);
                    // The "@" at atPosition is replaced: with "hi @ there", atPosition 3 and
                    // people X and Y chosen, before is "hi ", after is " there", and the text
                    // becomes "hi @X @Y  there" with the cursor after "@Y ".
                    String after = temp.substring((atPosition + 1 <= temp.length() ? 1 : 0) + atPosition, temp.length());
                    if (isAtAll) {
                        sb.append("@ALL ");
                    } else {
                        List selectedPersonList = (List) TempDataHolder.getInstance().getData();
                        if (selectedPersonList != null && selectedPersonList.size() > 0) {
                            for (int i = 0; i < selectedPersonList.size(); i++) {
                                PersonDetail person = (PersonDetail) selectedPersonList.get(i);
                                sb.append("@").append(person.name).append(" ");
                            }
                        }
                    }
                    inputEditText.setText(before + sb.toString() + after);
                    inputEditText.setSelection((before + sb.toString()).length());
                }
                break;
            case 8215: // 拍照动作
                if (resultCode == RESULT_OK) {
                    // The photo path comes from the "extra_output" extra and is sent as not
                    // original only if the file exists.
                    String newFilePath = data.getStringExtra("extra_output");
                    Log.e("_tag3", newFilePath);
                    if (new File(newFilePath).exists()) {
                        sendImageFile(newFilePath, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_xtchat_new);
        initActionBar(this);
        currentInstance = this;
        initFromIntent(getIntent());
        if (!TextUtils.isEmpty(shareImageUrl)) {
            sendImageFile(shareImageUrl, false);
        }
    }

    @Override
    protected void onDestroy() {
        BusProvider.unregister(this);
        AsyncExecutor.getInstance().getWorkerPool().cancelByContext(this, true);
        if (pendingMessages != null) {
            pendingMessages.clear();
            pendingMessages = null;
        }
        super.onDestroy();
        if (getIntent().getBooleanExtra("createVoice", false) && group.mCallStatus == 1) {
            Agora.logout(groupId);
        }
        listView.setStackFromBottom(false);
        dismissAnnouncementDialog();
        releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismiss();
                return true;
            }
            // 回复状态且输入为空时还原
            if (isReplying() && TextUtils.isEmpty(inputEditText.getText().toString())) {
                clearReplyState();
                return true;
            }
            if (forwardDeleteLayout.getVisibility() == View.VISIBLE) {
                exitForwardMode();
                return true;
            }
            if (galleryShare) { // 相册分享返回键事件处理
                startActivity(new Intent(this, HomeMainFragmentActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 消息删除
    @com.squareup.otto.Subscribe
    public void onMessaageDeleteChanged(ItemList items) {
        for (MessageDelListResponse.MsgRef msgRef : items.getItems()) {
            ChatMessage2 msg = new ChatMessage2();
            msg.msgId = msgRef.getMsgId();
            messageAdapter.removeMessage(msg);
        }
    }

    @com.squareup.otto.Subscribe
    public void onMsgUnreadChanged(ItemsResult result) {
        hasMore = result.hasMore;
        if (result.success) {
            for (ChatMessage2 msg : result.items) {
                messageAdapter.setSourceMsgRead(msg.sourceMsgId);
            }
            messageAdapter.notifyDataSetChanged();
        } else {
            messageAdapter.loadUnreadCounts();
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        groupId = intent.getExtras().getString("groupId");
        if (!StringUtil.isBlank(groupId)) {
            group = Cache.loadGroup(groupId);
        }
        GroupRemoteManager.getInstance().setCurrentGroupId("");
        UiHelper.hideKeyboard(this);
        int groupDaoType = !TextUtils.isEmpty(publicId) ? 3 : 0;
        ActivityNavigator.markMessagesRead(this, new GroupDao(this, groupDaoType, publicId), groupId);
        if (requestId != -1) {
            AsyncExecutor.getInstance().getWorkerPool().cancel(requestId, true);
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
            pendingMessages = null;
        }
        releaseResources();
        initFromIntent(intent);
    }

    @Override
    protected void onPause() {
        active = false;
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        super.onPause();
        voiceMeetingManager.dismiss();
        VoicePlayer.onDestroy();
        EContactApplication.markActivityHidden();
        saveDraft();
        needRefresh = true;
        messageAdapter.unregisterSensor();
        chatSyncController.pause();
    }

    @Override
    protected void onResume() {
        GroupRemoteManager.getInstance().setCurrentGroupId(groupId);
        super.onResume();
        EContactApplication.markActivityVisible();
        BusProvider.register(this);
        quickHandler = new QuickImageHandler(this);
        // The sync runnable is posted for no group, an enabled group, type 6, or the special
        // public account.
        if (group == null || group.isEnable() || group.groupType == 6 || isSpecialPublicAccount(group)) {
            handler.postDelayed(new ResumeSyncRunnable(this), 500L);
        }
        // fromMsgLink skips the sync resume only once, then resets.
        if (!fromMsgLink) { // 从消息定位点进来的消息，不需要定位刷新
            chatSyncController.resume();
        }
        fromMsgLink = false;
        // The send worker keeps one send listener: the chat on screen takes the send replies.
        messageSender.register();
        messageAdapter.registerSensor();
        if (tipsPopup != null && tipsPopup.isShowing() && tipsPopup.isShowing() && hideRunnable != null) {
            handler.postDelayed(hideRunnable, 1000L);
        }
        if (voiceMeetingManager != null) {
            voiceMeetingManager.showVoiceMeettingTip();
        }
        if (!TextUtils.isEmpty(sharedText)) { // 图片分享的时候从这里进入的
            // Shared text and gallery files are sent a second later through a new Handler on the
            // main thread.
            new Handler().postDelayed(new SendTextMessageRunnable(this), 1000L);
        }
        if (galleryPaths != null) { // 相册分享的时候从这里进入的
            new Handler().postDelayed(new SendFilesRunnable(this), 1000L);
        }
        if (ShellPreferences2.getInstance().getGroupTalk().equals("1") && group != null && group.groupType == 2) {}
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Retries in GroupRemoteManager stay off while the screen is stopped.
        GroupRemoteManager.getInstance().setRetryEnabled(false);
    }

    public void deleteLocalMessage(ChatMessage2 msg) {
        // The local delete runs as DeleteMsgCallback through AsyncExecutor, the list drops the
        // message at once, and the server request uses its own request class.
        if (msg != null) {
            AsyncExecutor.execute(null, new DeleteMsgCallback(this, msg), this);
            messageAdapter.removeMessage(msg);
            com.dornemex.emp.api.DeleteMessageRequest request =
                    new com.dornemex.emp.api.DeleteMessageRequest();
            request.groupId = groupId;
            request.msgId = msg.msgId;
            RequestHelper.send(request, new NoOpFlagResponse(), new NetResultCallback(this));
        }
    }

    @com.squareup.otto.Subscribe
    public void refreshAnnouncement(RefreshEvent event) {
        // A changed detail closes the popup; otherwise the announcements reload and notify only
        // when the list changed.
        if (event.isDetailDirty()) {
            dismissAnnouncementPopup();
        } else {
            loadAnnouncement(false, event.isListDirty());
        }
    }

    public void jumpToMessage(String messageId, boolean showLoading) {
        // With showLoading, a loading dialog opens before the location load; the id is then
        // highlighted in the adapter.
        if (showLoading) {
            LoadingDialog.getInstance()
                    .show(this, "\u6b63\u5728\u83b7\u53d6\u6d88\u606f\uff0c\u8bf7\u7a0d\u5019...", true, false);
        }
        locateMessage(messageId);
        messageAdapter.setHighlightMsgId(messageId);
    }

    public void downloadLightAppImage(String groupId, String imageUrl, String path) {
        // A null URL or group id starts nothing; the download runs in its own thread.
        if (imageUrl != null && groupId != null) {
            new LightAppImageThread(this, groupId, imageUrl, path).start();
        }
    }

    /**
     * Removes each message from the cache, the list and the group's last message, then sends one
     * delete request with all ids joined by commas: ids a, b, c become "a,b,c".
     */
    void deleteMessages(ArrayList<ChatMessage2> msgs) {
        if (msgs != null && msgs.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < msgs.size(); i++) {
                if (i < msgs.size() - 1) {
                    sb.append(msgs.get(i).msgId + ",");
                } else if (i == msgs.size() - 1) {
                    sb.append(msgs.get(i).msgId);
                }
                try {
                    if (!StringUtil.isBlank(msgs.get(i).msgId)) {
                        MsgCacheItem.delete("", msgs.get(i));
                    }
                } catch (Exception e) {
                    DebugLog.error("ChatActivity", "deleteMsg: " + e.getMessage());
                }
                messageAdapter.removeMessage(msgs.get(i));
                ChatMessage2 lastMsg = messageAdapter.getLastMessage();
                if (lastMsg == null) {
                    updateLastMsgDao(group);
                }
                updateLastMsg(group, lastMsg);
            }
            DeleteMessageRequest request = new DeleteMessageRequest();
            request.setGroupId(groupId);
            request.setMsgId(sb.toString());
            request.setPublicId(publicId);
            RequestHelper.send(request, new NoOpFlagResponse(), new DeleteMessageCallback(this));
        }
    }

    /**
     * Builds, shows and sends outgoing messages, and owns the listener that MessageServiceHub
     * reports sends to.
     */
    public class MessageSender {
        final ChatActivity activity = ChatActivity.this;
        private Random random = new Random();
        private ServiceListener listener = new SendMessageCallback(this);
        private Set<String> sentKeys = new HashSet<String>();

        /**
         * Logs a feedback event for the "XT-10000" chat and one send label for types 2, 3, 4 and
         * 8; other types log no label.
         */
        private void reportSendEvent(Context ctx, MessageItem msg) {
            if (msg != null) {
                if ("XT-10000".equals(ChatActivity.this.userId)) {
                    AnalyticsHelper.logEvent(ChatActivity.this, "feedback_submit");
                }
                if (msg.msgType == 2) {
                    AnalyticsHelper.logEventWithLabel(ctx, "msg_send", "\u53d1\u6587\u5b57");
                } else if (msg.msgType == 3) {
                    AnalyticsHelper.logEventWithLabel(ctx, "msg_send", "\u53d1\u8bed\u97f3");
                } else if (msg.msgType == 4) {
                    AnalyticsHelper.logEventWithLabel(ctx, "msg_send", "\u53d1\u56fe\u7247");
                } else if (msg.msgType == 8) {
                    AnalyticsHelper.logEventWithLabel(ctx, "msg_send", "\u53d1\u6587\u4ef6");
                }
            }
        }

        public void unregister() {
            MessageServiceHub.unregisterListener(listener);
        }

        public void register() {
            MessageServiceHub.registerListener(listener);
        }

        /**
         * Hands each item straight to MessageServiceHub, without listing, caching or adding it to
         * pendingKeys.
         */
        public void sendAll(List<MessageItem> msgs) {
            for (MessageItem item : msgs) {
                MessageServiceHub.sendChatMessage(item);
            }
        }

        public void send(MessageItem msg) {
            msg.publicId = ChatActivity.this.publicId;
            if (StringUtil.isBlank(msg.msgId)) {
                // A new id is the nanoTime digits followed by a random 0 to 24, e.g. "1234567890"
                // plus "7"; an item with an id, such as a resend, keeps it.
                msg.msgId = "" + System.nanoTime() + random.nextInt(25);
            }
            ChatMessage2 cm = msg.changeToRec(null);
            ChatMessage2 oldMsg = ChatActivity.this.messageAdapter.findMessageById(cm.msgId);
            // Type 9 is neither listed nor cached nor added to pendingKeys, but it is still sent.
            if (cm.msgType != 9) {
                if (oldMsg == null) {
                    ChatActivity.this.messageAdapter.addMessage(cm);
                } else {
                    cm.sendTime = oldMsg.sendTime;
                    ChatActivity.this.messageAdapter.swapMessage(oldMsg, cm);
                }
                if (!StringUtil.isBlank(ChatActivity.this.groupId)) {
                    // A location message gets its address and coordinates parsed from its param
                    // before it is cached.
                    if (cm.msgType == 11) {
                        String paramStr = cm.paramJson;
                        if (!TextUtils.isEmpty(paramStr)) {
                            try {
                                JSONObject paramJson = new JSONObject(paramStr);
                                cm.addressName = paramJson.optString("addressName");
                                cm.latitude = paramJson.optDouble("latitude");
                                cm.longitude = paramJson.optDouble("longitude");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Cache.saveMsg(ChatActivity.this.groupId, cm);
                }
                AppGlobals.pendingKeys.add(msg.msgId);
            }
            ChatActivity.this.handler.sendEmptyMessage(19);
            ChatActivity.this.refreshAdapter();
            // The service send comes after the list and cache updates, so the message is on screen
            // before any reply.
            MessageServiceHub.sendChatMessage(msg);
            reportSendEvent(ChatActivity.this, msg);
        }

        /**
         * Redraws the messages still waiting for the server's answer: each one in the list whose
         * key is still pending and has not failed shows as being sent (3).
         */
        public void refreshPending() {
            for (ChatMessage2 shown : ChatActivity.this.messageAdapter.getMessages()) {
                if (AppGlobals.pendingKeys.contains(shown.msgId) && shown.status != 5) {
                    shown.status = 3;
                }
            }
            ChatActivity.this.refreshAdapter();
        }
    }

    /**
     * Registers and removes the sync listeners. Group chats use groupListener and public chats
     * publicListener, chosen by publicId, and both use noticeListener.
     */
    class ChatSyncController {
        final ChatActivity activity = ChatActivity.this;
        /**
         * running is set by stop and resume; requesting starts false.
         */
        AtomicBoolean running = new AtomicBoolean(true);
        AtomicBoolean requesting = new AtomicBoolean(false);
        private ServiceListener groupListener = new GroupRefreshCallback(this);
        private ServiceListener publicListener = new MessageSyncCallback(this);
        private ServiceListener noticeListener = new MessageLoadCallback(this);

        private ChatSyncController() {}

        /**
         * Removes the listener chosen by the current publicId, so it must run before publicId
         * changes, as releaseResources does in onNewIntent.
         */
        public void stop() {
            running.set(false);
            if (StringUtil.isBlank(ChatActivity.this.publicId)) {
                MessageServiceHub.unregisterListener(groupListener);
            } else {
                MessageServiceHub.unregisterListener(publicListener);
            }
            MessageServiceHub.unregisterListener(noticeListener);
        }

        /**
         * Removes only the notice listener; the group or public listener stays until stop.
         */
        public void pause() {
            MessageServiceHub.unregisterListener(noticeListener);
        }

        public void resume() {
            running.set(true);
            // Pending hub sync tasks are cancelled before this chat's listeners are registered.
            MessageServiceHub.cancelSyncTasks();
            MessageServiceHub.registerListener(noticeListener);
            if (StringUtil.isBlank(ChatActivity.this.publicId)) {
                MessageServiceHub.registerListener(groupListener);
            } else {
                MessageServiceHub.registerListener(publicListener);
            }
            // 本地最后一条与会话最后一条不一致时显示加载框
            if (!ChatActivity.this.syncing && ChatActivity.this.needRefresh && ChatActivity.this.progressDialog == null
                    && ChatActivity.this.group != null && ChatActivity.this.messageAdapter != null
                    && ChatActivity.this.messageAdapter.getLastMessage() != null
                    && !TextUtils.equals(ChatActivity.this.group.lastMsgId, ChatActivity.this.messageAdapter.getLastMessage().msgId)) {
                // The dialog can be cancelled and is shown only while the activity is not
                // finishing.
                ChatActivity.this.progressDialog = DialogUtils.createProgressDialog(ChatActivity.this,
                        "\u6b63\u5728\u83b7\u53d6\u65b0\u6d88\u606f\uff0c\u8bf7\u7a0d\u5019...");
                ChatActivity.this.progressDialog.setCancelable(true);
                if (!ChatActivity.this.isFinishing()) {
                    ChatActivity.this.progressDialog.show();
                }
            }
            // Sync starts whether or not the dialog was shown.
            ChatActivity.this.syncMessages();
        }
    }

    /**
     * Shows and hides the quick image thumbnail for hasRecentImage (2 and 3) and triggers a
     * delayed load of newer messages (4).
     */
    class QuickImageHandler extends Handler {
        ChatActivity activity;

        QuickImageHandler(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    String imgPath = msg.getData().getString("quick_send_img");
                    Uri uri = Uri.fromFile(new File(imgPath));
                    FileInputStream is = null;
                    File tempFile = null;
                    try {
                        // The thumbnail is written at 100 by 100 to the app's private file
                        // "image", decoded, and the file is deleted in finally.
                        tempFile = AppUtils.getAppContext().getFileStreamPath("image");
                        activity.saveScaledImage(uri, tempFile, 100, 100, 60, false);
                        if (!tempFile.exists()) {
                            DebugLog.debug("SHOW_QUICK_IMAGE", "file no exists");
                        } else {
                            is = new FileInputStream(tempFile);
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            ImageView imageView = (ImageView) activity.findViewById(R.id.quick_imageView);
                            imageView.setImageBitmap(bitmap);
                            // The tag holds the source path, which hasRecentImage compares to
                            // avoid offering the same image twice.
                            imageView.setTag(imgPath);
                            imageView.setOnClickListener(activity.quickImageClickListener);
                            View view = activity.findViewById(R.id.quick_image_layout);
                            view.setVisibility(View.VISIBLE);
                            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.popwindow_in_from_buttom));
                        }
                    } catch (Exception e) {
                        DebugLog.debug("SHOW_QUICK_IMAGE", e.getMessage(), e);
                    } finally {
                        IOUtils.closeQuietly(is);
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                    }
                    break;
                }
                case 3: {
                    View view = activity.findViewById(R.id.quick_image_layout);
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popwindow_out_to_buttom);
                    // QuickImageAnimationListener receives this handler so it can act when the
                    // slide-out animation ends.
                    animation.setAnimationListener(new QuickImageAnimationListener(this));
                    view.startAnimation(animation);
                    break;
                }
                case 4:
                    ChatActivity.this.loadNewerMessages(500L);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A message sent to a page of the company's custom light app: the page opens with the
     * message.
     */
    public void shareToApp(AppInfo appInfo, String content, ChatMessage2 msg, GroupInfo group) {
        LightAppLauncher.launch(this, appInfo.getWebURL(), appInfo.getAppId(), appInfo.getAppName(), msg, group);
    }
}
