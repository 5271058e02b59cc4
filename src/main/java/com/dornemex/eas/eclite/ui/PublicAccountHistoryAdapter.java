/*
 * Turns a chat group's message list into list rows, binding each ChatMessage2 into a left or right
 * bubble layout according to its type number: text, pictures, voice, news cards, files, locations,
 * video, merged records or the traceless overlay. The list lives in messages, and messageIdSet
 * holds the same ids, so every add, merge, swap and removal goes through both and duplicates are
 * dropped. notifyDataSetChanged sorts the list inside ChatActivity and then refreshes through
 * refreshTracelessView, which waits while the traceless overlay is open. Long presses build a grid
 * menu whose entries depend on group type, share preferences and message state, and the static
 * selectMode switches rows into forward (1) or delete (2) selection. VoicePlayListener plays voice
 * messages through VoicePlayer, finds the playing row through viewHolderMap and chains on to the
 * next unplayed voice message.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.dailog.GridPopupWindow;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.glide.transform.ResizeWidthTransformation;
import com.melvenix.android.glide.transform.RoundedCornersTransformation;
import com.melvenix.android.glide.transform.SizedImageRequest;
import com.melvenix.android.image.CacheStrategy;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.model.ShareInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.activity.SearchConversationActivity;
import com.melvenix.android.ui.activity.SearchConversationInputActivity;
import com.melvenix.android.ui.baseview.impl.TodoMessageView;
import com.melvenix.android.ui.vedio.playvedio.DownloadRegistry;
import com.melvenix.android.ui.vedio.playvedio.VedioFileUtils;
import com.melvenix.android.ui.vedio.ui.BaseVideoHolder;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.EllipsizedMultilineTextView;
import com.melvenix.android.ui.view.TraclessTextView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.CountDownHelper;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.android.util.EmojiManager;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.PrefsStore;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.TodoMessageManager;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.emp.api.LightAppMenuResponse;
import com.dornemex.emp.api.LightAppsParamRequest;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.eas.eclite.VoicePlayer;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgUnreadCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.message.PersonInfoRequest;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;
import com.dornemex.eas.eclite.message.openaccess.MarkDocMessageRequest;
import com.dornemex.eas.eclite.message.openaccess.MarkDocMessageResponse;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageButton;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.TitleTheme;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DateFormatter;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.melvenix.android.util.DisplayUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.eas.eclite.ui.widget.TimerCircleProgressView;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.TouchView.CircleProgress;

/**
 * List adapter over messages. getCount, getItem and getView all read that one list, so any code
 * that changes it must keep messageIdSet in step. The id set decides what counts as a duplicate,
 * and findMessageById consults it before scanning.
 */
public class PublicAccountHistoryAdapter extends BaseAdapter {

	/**
	 * Static, so every instance of this adapter shares one selection mode. 0 is normal, 1 is
	 * forward selection with check boxes on forwardable types, and 2 is delete selection with a
	 * shelter over each row. The first constructor and exitSelectMode reset it to 0.
	 */
	static int selectMode;

	/**
	 * Parses and formats every sendTime and attachment dateTime in the adapter. Each caller
	 * catches a parse failure and falls back to the raw text or to a default, so a bad date never
	 * throws out of getView.
	 */
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.US);

	/**
	 * Formats the send-time header shown above a row; getView trims its result before showing it.
	 */
	private static DateFormatter timeFormatter = new DateFormatter(
			"# HH:mm", "yyyy/MM/dd HH:mm");

	/**
	 * Used by notifyDataSetChanged when newestFirst is true. oldestFirstComparator serves the
	 * other case and also appendMessagesSorted.
	 */
	private static Comparator<ChatMessage2> newestFirstComparator = new MsgSendTimeAscComparator();

	private static Comparator<ChatMessage2> oldestFirstComparator = new MsgSendTimeDescComparator();

	/**
	 * Cached details of userId, loaded by loadPersonDetail; it stays null when userId is empty.
	 */
	PersonDetail currentPerson;

	/**
	 * Set only by initAudio, which the first constructor calls. registerSensor and
	 * unregisterSensor use it together with proximitySensor.
	 */
	private SensorManager sensorManager;

	Sensor proximitySensor;

	ViewGroup parentView;

	/**
	 * Message to blink once. bindTextMessage clears it as soon as the animation starts, so a later
	 * rebind of the same row does not blink again.
	 */
	private String highlightMsgId;

	long lastRefreshTime;

	/**
	 * Id of the last image-like message bound by the image, location and video cases or by
	 * bindPictureMessage, and likewise lastFileMsgId for file cards. Both follow bind order, so
	 * they name whatever row getView drew last, which is not necessarily the newest message in the
	 * list.
	 */
	public String lastImageMsgId;

	public String lastFileMsgId;

	EditText inputEditText;

	ChatActivity.MessageSender messageCallback;

	AudioManager mAudioManager;

	private int maxWidth;

	private int minWidth;

	/**
	 * Last row index passed to setParentView, which getView calls on every bind.
	 */
	private int position;

	private String todoHint;

	/**
	 * Used by the location case to size the map preview at half the screen width.
	 */
	private int screenWidth = 0;

	/**
	 * Handle of the pending traceless fetch. fetchTracelessMessage cancels it before starting a
	 * new one; -1 means no fetch has started yet.
	 */
	int requestId = -1;

	List<CountDownHelper> pendingMessages = new ArrayList<CountDownHelper>();

	DataChangeListener dataChangeListener = null;

	boolean showSetName = false;

	/**
	 * Whether the "more messages" tip may show at the top; MoreMessagesClickListener turns it off.
	 */
	boolean topTipEnabled = false;

	/**
	 * Avatar of the public account whose messages are shown.
	 */
	String publicUserAvatar;

	/**
	 * Ids of checked rows, keyed by the msgId that getView puts in the check box's tag.
	 * selectedMessages holds the same messages as objects, and toggleSelection, startSelectMode
	 * and exitSelectMode always change both together.
	 */
	HashMap<String, Boolean> selectedMsgIds = new HashMap<String, Boolean>();

	private String searchKeyword = null;

	/**
	 * Per-message unread reader counts for the group. loadUnreadCounts fills it from the
	 * message-unread cache, setSourceMsgRead lowers a count one step at a time, and
	 * bindUnreadIndicator reads it.
	 */
	public Map<String, Integer> unreadCounts = new HashMap<String, Integer>();

	private boolean loadingMore = false;

	/**
	 * Running total of messages reported as loaded through mergeMessages. bindUnreadDivider places
	 * the unread divider that many rows before the end, and only once the total reaches 10.
	 */
	private int loadedCount = 0;

	private BaseDialog commonDialog = null;

	/**
	 * Instance format used to parse an attachment's dateTime when bindTextMessage computes the
	 * remaining countdown.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Chooses the comparator in notifyDataSetChanged and decides which end of the list
	 * getLastMessage reads.
	 */
	private boolean newestFirst = true;

	/**
	 * When true, every row shows its send-time header regardless of the one-minute gap rule in
	 * needsTimeHeader.
	 */
	private boolean showTimeAlways = false;

	private List<ChatMessage2> messages = new LinkedList<ChatMessage2>();

	/**
	 * Mirror of the msgIds in messages. Every insert path treats add returning false as a
	 * duplicate, so a message must never enter messages without its id also entering here.
	 */
	private Set<String> messageIdSet = new HashSet<String>();

	/**
	 * Caches needsTimeHeader's answer per msgId, so the two send times of a row are parsed only
	 * once.
	 */
	private Map<String, Boolean> timeGapCache = new HashMap<String, Boolean>();

	/**
	 * Latest holder bound for each msgId. Holders are recycled, so VoicePlayListener checks
	 * holder.messageId against the message before it touches a holder found here.
	 */
	private Map<String, MessageViewHolder> viewHolderMap = new HashMap<String, MessageViewHolder>();

	/**
	 * Width bounds for voice bubbles: 150 dp and 30 dp converted to pixels in the constructors.
	 * The voice case in getView scales between them.
	 */
	private int maxBubbleWidth = 0;

	private int minBubbleWidth = 0;

	/**
	 * Listeners shared by all rows; each reads what it needs from the tags that getView puts on
	 * the clicked view.
	 */
	View.OnClickListener textLinkClickListener = new TextLinkClickListener(this);

	SensorEventListener sensorListener = new SpeakerProximityListener(this);

	View.OnClickListener avatarClickListener = new PersonTagClickListener(this);

	View.OnLongClickListener avatarLongClickListener = new MentionLongClickListener(this);

	View.OnClickListener imageClickListener = new ImageOpenClickListener(this);

	View.OnClickListener locationClickListener = new LocationClickListener(this);

	private BottomListDialog actionDialog = null;

	private ShareOtherDialog mShareOtherDialog = null;

	/**
	 * Entries of the grid popup. showPopupMenu clears it, then createShareItem results and the
	 * addShareItem helpers append to it.
	 */
	protected List<ShareOtherDialog.ShareItem> menuItems = new ArrayList<ShareOtherDialog.ShareItem>();

	ArrayList<ChatMessage2> selectedMessages = new ArrayList<ChatMessage2>();

	View.OnLongClickListener longClickListener = new MessageLongClickListener(this);

	/**
	 * Created in both constructors with the publicId and groupId. changeGroup and setGroup update
	 * its chatGroupId, so played messages are saved under the right group.
	 */
	VoicePlayListener voiceListener = null;

	final float MAX_SCALE = 4.0F;

	final float MIN_SCALE = 0.5F;

	final float NORMAL_SCALE = 1.0F;

	final float DOUBLE_TAP_SCALE = 2.0F;

	Activity activity;

	private LayoutInflater mInflater;

	private String publicId;

	GroupInfo group;

	String groupId;

	String userId;

	int width;

	/**
	 * False inside the two search activities; rows there get no long-press or item-click handlers
	 * on their bubbles.
	 */
	boolean showActions;

	GridPopupWindow popupMenu;

	MessageActionListener actionListener;

	public PublicAccountHistoryAdapter() {
	}

	/**
	 * Full setup: reads the user's cached details, loads the group, creates the voice listener,
	 * measures the screen, and prepares audio and the proximity sensor. Without a publicId the
	 * group comes from the general cache and unread counts are loaded. With a publicId the
	 * public-account cache is tried first, and the general cache only when it returns nothing.
	 */
	public PublicAccountHistoryAdapter(Activity activity, String publicId,
									   String groupId, String userId) {
		this.activity = activity;
		this.mInflater = LayoutInflater.from(activity);
		this.publicId = publicId;

		this.maxBubbleWidth = DisplayUtils.dip2px(activity, 150.0F);
		this.minBubbleWidth = DisplayUtils.dip2px(activity, 30.0F);

		this.group = null;
		this.groupId = groupId;
		this.userId = userId;

		// Resets the shared selection mode, which is static and may have been left set by an
		// earlier adapter.
		PublicAccountHistoryAdapter.selectMode = 0;

		loadPersonDetail();

		if (StringUtil.isBlank(publicId)) {
			this.group = Cache.loadGroup(groupId);
			loadUnreadCounts();
		} else {
			this.group = PublicGroupCacheItem.loadGroup(groupId);
			if (this.group == null) {
				this.group = Cache.loadGroup(groupId);
			}
		}

		voiceListener = new VoicePlayListener(publicId, groupId);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.width = dm.widthPixels;

		initAudio();

		// Search screens get read-only rows; this flag keeps long-press and tap handlers off the
		// bubbles.
		this.showActions = !(activity instanceof SearchConversationActivity
				|| activity instanceof SearchConversationInputActivity);

		DisplayMetrics dm2 = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm2);
		this.screenWidth = dm.widthPixels;

		popupMenu = new GridPopupWindow(activity);
	}

	/**
	 * Lighter setup that also takes an action listener. Unlike the other constructor, it does not
	 * reset selectMode, load unread counts, fall back to the general cache, call initAudio or
	 * create the popup menu; showPopupMenu creates the popup on first use.
	 */
	public PublicAccountHistoryAdapter(Activity activity, String publicId,
									   String groupId, String userId, MessageActionListener actionListener) {
		this.activity = activity;
		this.mInflater = LayoutInflater.from(activity);
		this.publicId = publicId;

		this.maxBubbleWidth = DisplayUtils.dip2px(activity, 150.0F);
		this.minBubbleWidth = DisplayUtils.dip2px(activity, 30.0F);

		this.group = null;
		this.groupId = groupId;
		this.userId = userId;

		loadPersonDetail();
		if (StringUtil.isBlank(publicId)) {
			this.group = Cache.loadGroup(groupId);
		} else {
			this.group = PublicGroupCacheItem.loadGroup(groupId);
		}

		voiceListener = new VoicePlayListener(publicId, groupId);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.width = dm.widthPixels;

		this.showActions = !(activity instanceof SearchConversationActivity
				|| activity instanceof SearchConversationInputActivity);

		this.actionListener = actionListener;
	}

	private TodoMessageView getViewHolder(View view) {
		TodoMessageView viewHolder = (TodoMessageView) view.getTag(R.id.tag_base_view_template_id);
		if (viewHolder == null) {
			viewHolder = new TodoMessageView();
			viewHolder.bindView(view);
			view.setTag(R.id.tag_base_view_template_id, viewHolder);
		}
		return viewHolder;
	}

	/**
	 * Maps a menu label resource to its icon and click listener, each listener holding this
	 * adapter and the message. A resource not listed here gives an item with only its label set.
	 */
	final ShareOtherDialog.ShareItem createShareItem(int resourceId, ChatMessage2 msg) {
		ShareOtherDialog.ShareItem shareItem = new ShareOtherDialog.ShareItem();
		shareItem.textRes = resourceId;
		if (resourceId == R.string.LONGCLICK_MENU_CANCELMSG) {
			shareItem.iconRes = R.drawable.message_popup_withdraw;
			shareItem.clickListener = new ChatMsgActionListener(this, msg);
		} else if (resourceId == R.string.LONGCLICK_MENU_COLLECTION) {
			shareItem.iconRes = R.drawable.message_popup_fav;
			shareItem.clickListener = new MsgImageOpenListener(this, msg);
		} else if (resourceId == R.string.LONGCLICK_MENU_COPY) {
			shareItem.iconRes = R.drawable.message_popup_copy;
			shareItem.clickListener = new CopyMsgListener(this, msg);
		} else if (resourceId == R.string.LONGCLICK_MENU_DELETE) {
			shareItem.iconRes = R.drawable.message_popup_delete;
			shareItem.clickListener = new MsgDeleteListener(this, msg);
		} else if (resourceId == R.string.LONGCLICK_MENU_RELAY) {
			shareItem.iconRes = R.drawable.message_popup_forward;
			shareItem.clickListener = new MsgForwardListener(this, msg);
		} else if (resourceId == R.string.LONGCLICK_MENU_RELAYTOTASK) {
			shareItem.iconRes = R.drawable.message_popup_task;
			shareItem.clickListener = new MsgToTaskListener(this, msg);
		} else if (resourceId == R.string.LONGCLICK_MENU_RESEND) {
			shareItem.iconRes = R.drawable.message_popup_reply;
			shareItem.clickListener = new MsgResendListener(this, msg);
		} else if (resourceId == R.string.LONGCLICK_MENU_SHARETO) {
			shareItem.iconRes = R.drawable.message_popup_share;
			shareItem.clickListener = new MsgMenuListener(this, msg);
		} else if (resourceId == R.string.LONGCLICK_MENU_SHARETOSTATUS) {
			shareItem.iconRes = R.drawable.message_popup_share;
			shareItem.clickListener = new MsgDetailListener(this, msg);
		} else if (resourceId == R.string.longclick_menu_mark) {
			shareItem.iconRes = R.drawable.message_popup_mark;
			shareItem.clickListener = new MsgShareListener(this, msg);
		} else if (resourceId == R.string.longclick_menu_reply) {
			shareItem.iconRes = R.drawable.message_popup_reply;
			shareItem.clickListener = new MsgSendActionListener(this, msg);
		} else if (resourceId == R.string.longclick_menu_toapp) {
			shareItem.iconRes = R.drawable.to_app;
			shareItem.clickListener = new ToAppListener(this, msg);
		} else if (resourceId == R.string.longclick_menu_ignore_task) {
			shareItem.iconRes = R.drawable.message_popu_ignore;
			shareItem.clickListener = new MsgTodoListener(this, msg);
		}
		return shareItem;
	}

	/**
	 * Sets maxWidth to the screen width minus 140 dp and minWidth to 60 dp, then clamps the given
	 * width into that range and keeps the height as given. On a 1080 px screen where 140 dp is 420
	 * px and 60 dp is 180 px, maxWidth is 660, so width 900 becomes 660 and width 100 becomes 180.
	 * bindSizedImage reads the two fields set here.
	 */
	final void setImageSize(int imageWidth, int imageHeight, ImageView imageView) {
		maxWidth = DisplayUtils.getScreenWidth(activity)
				- CommonUtils.dip2px(activity, 140.0F);
		minWidth = CommonUtils.dip2px(activity, 60.0F);
		ViewGroup.LayoutParams para = imageView.getLayoutParams();
		if (imageWidth > maxWidth) {
			imageWidth = maxWidth;
		}
		para.width = imageWidth < minWidth ? minWidth : imageWidth;
		para.height = imageHeight;
		// Clears any bubble background and padding left over from an earlier bind of this recycled
		// view.
		imageView.setBackgroundResource(0);
		imageView.setPadding(0, 0, 0, 0);
		imageView.setLayoutParams(para);
		imageView.layout(0, 0, 0, 0);
	}

	/**
	 * Shows a sticker image in place of text. The placeholder follows the row type (0 for
	 * right-side rows), the image is loaded with a fade, and tapping the bubble goes to
	 * imageClickListener.
	 */
	private void bindImageShare(int position, MessageViewHolder holder, String sourcePath) {
		holder.shareImageLayout.setVisibility(View.VISIBLE);
		holder.shareImageLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_lay_bg_padding));
		holder.contentImage.setVisibility(View.VISIBLE);
		int placeHolder = getItemViewType(position) == 0 ? R.drawable.small_image_icon_r : R.drawable.small_image_icon;
		holder.contentLayout.setBackgroundColor(0);
		ImageLoaderUtils.displayFaded(activity, sourcePath,
				holder.contentImage, placeHolder, false);
		holder.contentLayout.setOnClickListener(imageClickListener);
	}

	private void showDefaultMenu(View bubbleView, TextView textContainer, ChatMessage2 msg,
								 int position) {
		showPopupMenu(bubbleView, textContainer, msg, false, false, position);
	}

	/**
	 * Binds a text message in layers: an attachment header with the source app name, importance
	 * mark and optional countdown; a sticker short-cut for content of the form [xl:name]; a reply
	 * quote; and the final text with link and keyword spans. Each text view is tagged
	 * msgId.position so ItemClickListener can find the message again.
	 */
	private void bindTextMessage(View view, MessageViewHolder holder, ChatMessage2 msg,
								 int position) {
		String content = msg.content;
		List<ChatMessage> attachs = msg.param;
		if (activity instanceof ChatMsgTodoActivity && msg.mTodoStatusItem != null
				&& msg.mTodoStatusItem.readStatus == 0) {
			TodoMessageManager.markRead(msg, true, null);
		}
		if (attachs != null && attachs.size() > 0) {
			ChatMessage att = attachs.get(0);
			if (!StringUtil.isBlank(att.name)) {
				holder.fromAppText.setVisibility(View.VISIBLE);
				holder.fromAppText.setText(activity.getResources().getString(R.string.from_app_who, att.name));
			}
			if (msg.direction == 1 && msg.important && msg.status == 1) {
				holder.importantImg.setImageResource(R.drawable.dm_img_important_small);
				holder.importantImg.setVisibility(View.VISIBLE);
				holder.fromAppText.setVisibility(View.VISIBLE);
				holder.fromAppText.setText(R.string.message_important_tail);
			}
			holder.contentTextLayout.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			// Emoji codes in square brackets become image spans before the keyword pattern is
			// applied.
			SpannableString emojiContent = EmojiHelper.convertToEmojiSpannable(activity, content, "\\[\\S*?\\]");
			UiHelper.setKeywordText(holder.contentText, emojiContent,
					"\u4eca\u5929|\u660e\u5929|\u540e\u5929|\u65e9\u4e0a|\u4e0a\u5348|\u4e2d\u5348|\u4e0b\u5348|\u665a\u4e0a|\u5f00\u4f1a",
					new KeywordSpanClickListener(this, msg), R.color.text_highlight_orange);
			if (activity instanceof SearchConversationInputActivity) {
				CommonUtils.highlightKeyword(activity, holder.shareText, emojiContent,
						((SearchConversationInputActivity) activity).getKeyword());
			}
			if (showActions) {
				holder.shareText.setOnLongClickListener(longClickListener);
				holder.shareText.setOnClickListener(new ItemClickListener());
			}
			holder.shareText.setTag(msg.msgId + "." + position);
			// A countdown is shown only when the attachment carries both a lifetime in seconds
			// (value) and a start time (dateTime).
			if (!StringUtil.isBlank(att.value) && !StringUtil.isBlank(att.dateTime)) {
				try {
					long duration = Integer.parseInt(att.value);
					// Elapsed whole seconds since dateTime. With value 60 and a dateTime 20
					// seconds ago, 60 > 20, so the timer gets 40 seconds; at 60 or more elapsed
					// seconds no timer is shown.
					long elapsed = (new Date().getTime() - dateTimeFormat.parse(att.dateTime).getTime()) / 1000L;
					// Show a countdown for the remaining lifetime of the message
					if (duration > elapsed) {
						holder.timerLayout.setVisibility(View.VISIBLE);
						// The old timer is removed first, because the row may be recycled from
						// another message that had one.
						holder.timerLayout.removeAllViews();
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						TimerCircleProgressView timerView = new TimerCircleProgressView(activity, null);
						timerView.setLayoutParams(params);
						holder.timerLayout.addView(timerView);
						timerView.setDuration((int) (duration - elapsed));
						timerView.setCallback(new TimerFinishCallback(this, view, msg));
					}
				} catch (ParseException e) {
				}
			}
		} else {
			if (!TextUtils.isEmpty(content)) {
				// Content containing [xl:name] is shown as that sticker image and the method
				// returns at once. The reply quote, link spans, blink and select-mode handling
				// below are therefore skipped for it.
				String emojiName = EmojiManager.findFirstMatch(content, "\\[xl:(.*?)\\]");
				if (emojiName != null) {
					bindImageShare(position, holder, EmojiManager.getEmojiPathByName(emojiName));
					return;
				}
			}
			holder.contentTextLayout.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			if (msg.direction == 1 && msg.important && msg.status == 1) {
				holder.importantImg.setVisibility(View.VISIBLE);
				holder.fromAppText.setVisibility(View.VISIBLE);
				holder.fromAppText.setText(R.string.message_important_tail);
			}
			SpannableString emojiContent = EmojiHelper.convertToEmojiSpannable(activity, content, "\\[\\S*?\\]");
			UiHelper.setKeywordText(holder.contentText, emojiContent,
					"\u4eca\u5929|\u660e\u5929|\u540e\u5929|\u65e9\u4e0a|\u4e0a\u5348|\u4e2d\u5348|\u4e0b\u5348|\u665a\u4e0a|\u5f00\u4f1a",
					new KeywordSpanClickListener(this, msg), R.color.text_highlight_orange);
			if (activity instanceof SearchConversationInputActivity) {
				CommonUtils.highlightKeyword(activity, holder.contentText, emojiContent,
						((SearchConversationInputActivity) activity).getKeyword());
			}
		}
		if (showActions) {
			holder.contentText.setOnLongClickListener(longClickListener);
			holder.contentText.setOnClickListener(new ItemClickListener());
		}
		// For replies, the displayed body switches to getMsgContentForShowing and the quoted text
		// goes into replyText. Both the quote and its jump icon open the source through
		// ReplyJumpClickListener.
		if (msg.isReplyMsg()) {
			content = msg.getMsgContentForShowing();
			holder.replyText.setVisibility(View.VISIBLE);
			holder.replyJumpIcon.setVisibility(View.VISIBLE);
			holder.replyText.setOnClickListener(new ReplyJumpClickListener(this, msg));
			holder.replyJumpIcon.setOnClickListener(new ReplyJumpClickListener(this, msg));
			holder.replyLine.setVisibility(View.VISIBLE);
			SpannableString replyContent = EmojiHelper.convertToEmojiSpannable(activity,
					msg.getMsgReplyForShowing(), "\\[\\S*?\\]");
			holder.replyText.setText(replyContent);
		} else {
			holder.replyText.setVisibility(View.GONE);
			holder.replyJumpIcon.setVisibility(View.GONE);
			holder.replyLine.setVisibility(View.GONE);
		}
		// This final spannable overwrites whatever text the branches above set, now adding link
		// spans. Right-side messages use the own-message keyword colour, and left-side ones use
		// the left colour.
		SpannableString emojiContent = EmojiHelper.convertToEmojiSpannable(activity, content, "\\[\\S*?\\]");
		if (!msg.isLeftShow()) {
			UiHelper.setLinkAndKeywordText(activity, holder.contentText, emojiContent, new LinkSpanClickListener(this),
					"\u4eca\u5929|\u660e\u5929|\u540e\u5929|\u65e9\u4e0a|\u4e0a\u5348|\u4e2d\u5348|\u4e0b\u5348|\u665a\u4e0a|\u5f00\u4f1a",
					new KeywordSpanClickListener(this, msg), R.color.keyword_tasK_me, R.color.keyword_tasK_me,
					R.color.keyword_tasK_me);
		} else {
			UiHelper.setLinkAndKeywordText(activity, holder.contentText, emojiContent, new LinkSpanClickListener(this),
					"\u4eca\u5929|\u660e\u5929|\u540e\u5929|\u65e9\u4e0a|\u4e0a\u5348|\u4e2d\u5348|\u4e0b\u5348|\u665a\u4e0a|\u5f00\u4f1a",
					new KeywordSpanClickListener(this, msg), R.color.keyword_task_left, R.color.keyword_task_left,
					R.color.keyword_task_left);
		}
		// Blink the message that was requested to be highlighted, once
		if (!TextUtils.isEmpty(highlightMsgId) && highlightMsgId.equals(msg.msgId)) {
			highlightMsgId = null;
			// Fades between full and 30% opacity, 300 ms per pass. With 5 repeats in reverse mode
			// that makes six passes, about 1.8 s in all.
			AlphaAnimation animation = new AlphaAnimation(1.0F, 0.3F);
			animation.setRepeatCount(5);
			animation.setDuration(300L);
			animation.setRepeatMode(Animation.REVERSE);
			view.startAnimation(animation);
		}
		holder.contentText.setTag(msg.msgId + "." + position);
		// In forward selection the text views drop their handlers, so taps fall through to the
		// bubble, where getView sets the forward click listener.
		if (selectMode == 1) {
			holder.shareText.setOnLongClickListener(null);
			holder.shareText.setOnClickListener(null);
			holder.contentText.setOnLongClickListener(null);
			holder.contentText.setOnClickListener(null);
		}
	}

	/**
	 * Builds the older text-only long-press menu in an AlertDialog. Withdraw comes first when
	 * allowed. Then containOption gives the task item, deleteOnly gives delete, and an outgoing
	 * message with status 5 gives delete plus resend. Any other message gets copy, forward, task,
	 * share and delete, with favourite added for collectable files. Nothing is shown when no label
	 * was added.
	 */
	private void showActionMenu(TextView textview, ChatMessage2 msg, boolean containOption,
								boolean deleteOnly) {
		List<String> items = new ArrayList<String>();
		if (msg != null) {
			// Minutes within which a message may be withdrawn: -1 turns withdraw off, 0 allows it
			// at any age, and any other value is checked against the send time by isWithinMinutes.
			int cancelMinutes = ShellPreferences2.getInstance().getCanCancelMsgMin();
			// Withdraw is offered only in groups whose type is below 3, and only for the current
			// user's own messages.
			if (group != null
					&& group.groupType < 3
					&& msg.fromUserId.equals(CurrentUser.get().id)
					&& cancelMinutes != -1
					&& (cancelMinutes == 0 || isWithinMinutes(msg.sendTime, cancelMinutes))) {
				items.add(activity.getResources().getString(
						R.string.LONGCLICK_MENU_CANCELMSG));
			}

			if (containOption) {
				addShareLabelWithFlag(items, R.string.LONGCLICK_MENU_RELAYTOTASK, true);
			} else if (deleteOnly) {
				items.add(activity.getResources().getString(
						R.string.LONGCLICK_MENU_DELETE));
			} else {
				if (msg.direction == 1 && msg.status == 5) {
					items.add(activity.getResources().getString(
							R.string.LONGCLICK_MENU_DELETE));
					items.add(activity.getResources().getString(
							R.string.LONGCLICK_MENU_RESEND));
				} else {
					if (msg.msgType == 2) {
						addShareLabel(items, R.string.LONGCLICK_MENU_COPY, textview);
					}
					if (activity instanceof ChatActivity) {
						if (((ChatActivity) activity).isShareAllowed() && msg.ifCanRelay()) {
							addShareLabelWithFlag(items, R.string.LONGCLICK_MENU_RELAY, true);
						}
					} else if (activity instanceof ChatMsgTodoActivity && ((ChatMsgTodoActivity) activity).canShare()
							&& msg.ifCanRelay()) {
						addShareLabelWithFlag(items, R.string.LONGCLICK_MENU_RELAY, true);
					}
					if (msg.msgType == 2) {
						addShareLabelWithFlag(items, R.string.LONGCLICK_MENU_RELAYTOTASK, true);
					}
					if (activity instanceof ChatActivity) {
						if (((ChatActivity) activity).isShareAllowed() && msg.ifCanShare()) {
							addShareLabelWithFlag(items, R.string.LONGCLICK_MENU_SHARETO, false);
						}
					} else if (activity instanceof ChatMsgTodoActivity && ((ChatMsgTodoActivity) activity).canShare()) {
						if (msg.ifOnlyShareToStatus()) {
							if (ShellPreferences2.getInstance().getPartnerType() != 1) {
								addShareLabelWithFlag(items, R.string.LONGCLICK_MENU_SHARETOSTATUS, true);
							}
						} else if (msg.ifCanShare()) {
							addShareLabelWithFlag(items, R.string.LONGCLICK_MENU_SHARETO, false);
						}
					}
					items.add(activity.getResources().getString(
							R.string.LONGCLICK_MENU_DELETE));
				}
				if (msg.ifFileCollection()) {
					items.add(activity.getResources().getString(
							R.string.LONGCLICK_MENU_COLLECTION));
				}
			}

			if (items.size() != 0) {
				AlertDialog.Builder builder = DialogUtils.createAlertBuilder(activity);
				builder.setOnCancelListener(new MenuCancelListener(this, textview));
				builder.setItems((CharSequence[]) items.toArray(new String[items.size()]),
						new MenuItemClickListener(this, textview, items, msg)).show();
			}
		}
	}

	/**
	 * Binds a picture bubble 105 dp high. An attachment marked as an original emoji is resolved
	 * through EmojiManager. Anything else loads the w280 variant of the first attachment's picUrl,
	 * with the top corner on the sender's side rounded, and a tap opens it through
	 * imageClickListener.
	 */
	private void bindPictureMessage(ChatMessage2 msg, int position, MessageViewHolder holder, List<ChatMessage> attachs) {
		ViewGroup.LayoutParams params = holder.contentImage.getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = activity.getResources().getDimensionPixelSize(R.dimen.dp105);
		if (msg.direction == 1) {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_message_bg_picture_right);
		} else {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_message_bg_picture_left);
		}
		holder.shareImageLayout.setVisibility(View.VISIBLE);
		holder.shareImageLayout.setBackgroundDrawable(activity.getResources()
				.getDrawable(R.drawable.share_lay_bg_padding));
		holder.contentImage.setVisibility(View.VISIBLE);

		int placeHolder;
		if (getItemViewType(position) == 0) {
			placeHolder = R.drawable.small_image_icon_r;
		} else {
			placeHolder = R.drawable.small_image_icon;
		}

		if (attachs != null && attachs.size() != 0 && attachs.get(0).isOriginalEmoji()) {
			String picUrl = attachs.get(0).picUrl;
			String emojiPath = EmojiManager.getEmojiUriByFileId(picUrl);
			holder.contentLayout.setBackgroundColor(0);
			if (emojiPath == null) {
				String url = ImageLoaderUtils.buildImageUrl(picUrl, "thumbnail");
				ImageLoaderUtils.displayRounded(activity, url, holder.contentImage, placeHolder, false, 5);
			} else if (emojiPath.startsWith("assets://")) {
				ImageLoaderUtils.displayRounded(activity, emojiPath, holder.contentImage, placeHolder, false, 5);
			} else if (emojiPath.startsWith("file:///android_asset")) {
				boolean showGif = new PrefsStore().getBoolean("gifDisplaySwitch", true);
				EmojiManager.EmojiPaths emojiPaths = EmojiManager.getEmojiPathsByFileId(picUrl);
				params.width = activity.getResources().getDimensionPixelSize(R.dimen.dp105);
				params.height = activity.getResources().getDimensionPixelSize(R.dimen.dp105);
				if (showGif) {
					ImageLoaderUtils.newImageLoader(activity).load(emojiPaths.getGif())
							.placeholder(R.drawable.common_img_place_pic)
							.diskCacheStrategy(CacheStrategy.NONE).into(holder.contentImage);
				} else {
					ImageLoaderUtils.newImageLoader(activity).load(emojiPaths.getPng()).asBitmap()
							.placeholder(R.drawable.common_img_place_pic)
							.diskCacheStrategy(CacheStrategy.NONE).into(holder.contentImage);
				}
			} else if (new File(emojiPath).exists()) {
				ImageLoaderUtils.displayRounded(activity, emojiPath, holder.contentImage, placeHolder, false, 5);
			} else {
				String url = ImageLoaderUtils.buildImageUrl(picUrl, "thumbnail");
				ImageLoaderUtils.displayRounded(activity, url, holder.contentImage, placeHolder, false, 5);
			}
		} else {
			String imageUrl = attachs != null && attachs.size() != 0
					? ImageLoaderUtils.buildImageUrl(attachs.get(0).picUrl, "w280") : null;

			holder.contentLayout.setBackgroundResource(R.color.transparent);

			RoundedCornersTransformation cornerT = msg.isLeftShow()
					? new RoundedCornersTransformation(activity, ImageLoaderUtils.COMMON_CORNERS_RADIUS, 0, 0,
					RoundedCornersTransformation.CornerType.TOP_LEFT)
					: new RoundedCornersTransformation(activity, ImageLoaderUtils.COMMON_CORNERS_RADIUS, 0, 0,
					RoundedCornersTransformation.CornerType.TOP_RIGHT);

			holder.contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoaderUtils.displayWithListenerAndTransforms(activity, imageUrl, holder.contentImage,
					R.drawable.common_img_place_pic, R.drawable.common_img_place_pic,
					new ImageLoadListenerAdapter(this),
					new com.bumptech.glide.load.resource.bitmap.FitCenter(activity), cornerT);
			holder.contentLayout.setOnClickListener(imageClickListener);

			lastImageMsgId = msg.msgId;
		}
	}

	/**
	 * Adds or removes the message by the check box's tag, keeping selectedMsgIds and
	 * selectedMessages in step, and updates the forward bar count in ChatActivity. Up to nine
	 * messages are accepted. With nine already held, adding another shows the maximum-count toast
	 * and unchecks the box.
	 */
	final void toggleSelection(ChatMessage2 msg, CheckBox checkBox) {
		if (!selectedMsgIds.containsKey(checkBox.getTag().toString())) {
			if (selectedMsgIds.size() == 9
					&& !selectedMsgIds.containsKey(checkBox.getTag().toString())) {
				ToastUtil.showShortToast(activity,
						activity.getResources().getString(R.string.transmit_max_count));
				checkBox.setChecked(false);
				return;
			}
			selectedMsgIds.put(checkBox.getTag().toString(), true);
			selectedMessages.add(msg);
			if (activity instanceof ChatActivity) {
				((ChatActivity) activity).showForwardMode(1, selectedMessages.size());
			}
		} else {
			selectedMsgIds.remove(checkBox.getTag().toString());
			selectedMessages.remove(msg);
			if (activity instanceof ChatActivity) {
				((ChatActivity) activity).showForwardMode(1, selectedMessages.size());
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Resets the bubble to wrap content on both sides, because a merged-record row may have
	 * stretched this recycled layout and its parents to full width. On the left side the bubble's
	 * parent is reset as well.
	 */
	private void bindBubbleStyle(ChatMessage2 msg, MessageViewHolder holder) {
		if (!msg.isLeftShow()) {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_msg_bubble_right_text);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.contentLayout
					.getLayoutParams();
			param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.contentLayout.setLayoutParams(param);
		} else {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_msg_bubble_left_text);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.contentLayout
					.getLayoutParams();
			param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.contentLayout.setLayoutParams(param);

			RelativeLayout sendTimeLayout = (RelativeLayout) holder.contentLayout.getParent();
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) sendTimeLayout
					.getLayoutParams();
			params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			sendTimeLayout.setLayoutParams(params2);
		}
	}

	/**
	 * getView hides the divider before calling this, so only the showing branch changes anything.
	 * The divider appears once at least 10 messages have been loaded, on the row loadedCount rows
	 * from the end. With 30 rows and loadedCount 12 it shows on row 18, and ChatActivity's unread
	 * counter is then cleared.
	 */
	private void bindUnreadDivider(MessageViewHolder holder, int position) {
		if (position <= 0) {
			holder.unreadTipsLayout.setVisibility(View.GONE);
		} else if (loadedCount < 10) {
			holder.unreadTipsLayout.setVisibility(View.GONE);
		} else if (position == getCount() - loadedCount) {
			holder.unreadTipsLayout.setVisibility(View.VISIBLE);
			if (activity instanceof ChatActivity) {
				((ChatActivity) activity).showUnreadCount(0);
			}
		}
	}

	/**
	 * Traceless messages show only an icon. The bubble loses its background, padding and long
	 * press, and the icon gets a focusable touch listener that holds the holder, row view, message
	 * and position.
	 */
	private void bindTracelessTouch(MessageViewHolder holder,
									View view, ChatMessage2 msg, int position) {
		holder.contentLayout.setBackgroundResource(0);
		holder.contentLayout.setPadding(0, 0, 0, 0);
		holder.contentLayout.setOnLongClickListener(null);
		holder.shareImageLayout.setVisibility(View.VISIBLE);
		holder.tracelessIcon.setVisibility(View.VISIBLE);
		holder.tracelessIcon.setImageResource(msg.direction == 1
				? R.drawable.selector_message_bg_traceless_right
				: R.drawable.selector_message_bg_traceless_left);
		holder.tracelessIcon.setFocusable(true);
		holder.tracelessIcon.setFocusableInTouchMode(true);
		holder.tracelessIcon.setOnTouchListener(new TracelessTouchListener(this, holder, msg, view,
				position));
	}

	/**
	 * Fills the full-screen traceless overlay with the fetched message. Each early return
	 * dismisses the loading dialog that fetchTracelessMessage showed, so a missing attachment or
	 * overlay view does not leave it on screen. A text attachment (type 2) is shown on a tinted
	 * background; types 8 and 4 load the big image into the subsampling view through
	 * SubsamplingImageCallback.
	 */
	final void bindTracelessContent(MessageViewHolder holder, View view, ChatMessage2 msg,
									int position, ChatMessage2 message) {
		if (message == null || message.param == null || message.param.isEmpty()) {
			LoadingDialog.getInstance().dismiss();
			return;
		}
		ChatMessage attachment = message.param.get(0);
		if (attachment == null) {
			LoadingDialog.getInstance().dismiss();
			return;
		}

		View untraceless = activity.findViewById(R.id.message_traceless);
		if (untraceless == null) {
			LoadingDialog.getInstance().dismiss();
			return;
		}

		SubsamplingScaleImageView image = (SubsamplingScaleImageView) untraceless
				.findViewById(R.id.message_traceless_photo);

		image.setMinimumScaleType(3);
		image.setDoubleTapZoomStyle(1);

		image.setOnImageEventListener(new ImageReadyListener(this, image));

		TextView content = (TextView) untraceless.findViewById(R.id.message_traceless_content);
		TraclessTextView contentParent = (TraclessTextView) untraceless.findViewById(R.id.message_traceless_content_parent);

		// A one-shot flag: when it is set, the hint popup is shown for one second and the flag is
		// reset so the hint does not show again.
		if (AppSettings.getBooleanFlag("chat_popup_traceless")) {
			AppSettings.resetBooleanFlag("chat_popup_traceless");
			View popup = untraceless.findViewById(R.id.message_traceless_popup);
			popup.setVisibility(View.VISIBLE);
			popup.postDelayed(new HideViewTask(this, popup), 1000L);
		}

		TextView time = (TextView) untraceless.findViewById(R.id.message_traceless_time);
		TextView tips = (TextView) untraceless.findViewById(R.id.message_traceless_tips);
		// Only received (left-side) messages count down. The CountDownHelper is kept as the
		// overlay's tag, so each opening reuses one helper and hideTracelessView can cancel it.
		// effectiveDuration is in seconds: 10 gives the label 10s and a 10,000 ms countdown.
		if (msg.isLeftShow()) {
			time.setVisibility(View.VISIBLE);
			tips.setVisibility(View.VISIBLE);
			time.setText(attachment.effectiveDuration + "s");

			CountDownHelper countDownHelper = (CountDownHelper) untraceless.getTag();
			if (countDownHelper == null) {
				countDownHelper = new CountDownHelper();
				untraceless.setTag(countDownHelper);
			}
			countDownHelper.startCountDown(
					attachment.effectiveDuration * 1000,
					new PlayTimeListener(this, time, holder,
							view, msg, position));
		} else {
			time.setVisibility(View.GONE);
			tips.setVisibility(View.GONE);
		}

		if (attachment.msgType == 2) {
			LoadingDialog.getInstance().dismiss();
			untraceless.setBackgroundColor(activity.getResources().getColor(
					R.color.primary_light_fc6));
			contentParent.setVisibility(View.VISIBLE);
			image.setVisibility(View.GONE);

			SpannableString emojiContent = EmojiHelper.convertToEmojiSpannable(
					activity, attachment.content, "\\[\\S*?\\]");

			UiHelper.setHighlightText(
					activity,
					content,
					emojiContent,
					"\u4eca\u5929|\u660e\u5929|\u540e\u5929|\u65e9\u4e0a|\u4e0a\u5348|\u4e2d\u5348|\u4e0b\u5348|\u665a\u4e0a|\u5f00\u4f1a",
					null, R.color.keyword_nor_fc8);
		} else if (attachment.msgType == 8 || attachment.msgType == 4) {
			untraceless.setBackgroundColor(activity.getResources().getColor(
					R.color.white));
			contentParent.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
			String url = ImageLoaderUtils.buildImageUrl(attachment.file_id, "big");

			ImageLoaderUtils.loadImageWithCallback(
					activity, url, R.drawable.no_photo,
					new SubsamplingImageCallback(this, url, image));
		}
		untraceless.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows read-status text under outgoing messages, for which getDirection returns 0, using the
	 * counts in unreadCounts. Group type 1 gets the single-chat unread label. Type 2 gets the
	 * count label, plus the tip when the user preference allows it. A missing or zero count hides
	 * both. For these rows ReplyTargetClickListener is set on the text after the branches.
	 */
	private void bindUnreadIndicator(MessageViewHolder holder, ChatMessage2 msg) {
		if (getDirection(msg) == 0) {
			boolean hasGroup = !(group == null && (groupId == null || groupId.length() <= 0));
			if (hasGroup && unreadCounts.get(msg.msgId) != null
					&& unreadCounts.get(msg.msgId).intValue() > 0) {
				if (hasGroup && group == null || group.groupType == 1) {
					holder.unreadText.setVisibility(View.VISIBLE);
					holder.unreadText.setText(activity.getResources().getString(
							R.string.chat_text_single_unread));
					holder.unreadText.setTextColor(activity.getResources().getColor(
							R.color.guide_fc5));
					holder.unreadText.setOnClickListener(null);
				} else if (group.groupType == 2) {
					if (UserPrefs.isShowMsgUnreadTip()) {
						holder.unreadTips.setVisibility(View.VISIBLE);
					}
					holder.unreadText.setVisibility(View.VISIBLE);
					if (unreadCounts.get(msg.msgId).intValue() > 0) {
						holder.unreadText.setText(activity.getResources().getString(
								R.string.chat_text_multi_unread,
								unreadCounts.get(msg.msgId)));
						holder.unreadText.setTextColor(activity.getResources()
								.getColor(R.color.guide_fc5));
					} else {
						holder.unreadTips.setVisibility(View.GONE);
						holder.unreadText.setVisibility(View.GONE);
					}
				}
			} else {
				holder.unreadTips.setVisibility(View.GONE);
				holder.unreadText.setVisibility(View.GONE);
			}
			holder.unreadText.setOnClickListener(new ReplyTargetClickListener(this, msg));
		}
	}

	/**
	 * Wraps the URL, name and app id in an AppInfo and hands it to whichever of the three hosting
	 * activities is showing; any other host does nothing.
	 */
	final void shareToApp(String url, String content, String name, String appId, ChatMessage2 msg,
							GroupInfo groupInfo) {
		AppInfo appInfo = new AppInfo();
		appInfo.setWebURL(url);
		appInfo.setAppName(name);
		appInfo.setAppId(appId);
		if (activity instanceof ChatActivity) {
			((ChatActivity) activity).shareToApp(appInfo, content, msg, groupInfo);
		} else if (activity instanceof ChatMsgTodoActivity) {
			((ChatMsgTodoActivity) activity).shareToApp(appInfo, content, msg, groupInfo);
		} else if (activity instanceof PublicAccountHistoryActivity) {
			((PublicAccountHistoryActivity) activity).shareToApp(appInfo, content, msg, groupInfo);
		}
	}

	/**
	 * Lists the theme names with a cancel label appended last. The bottom dialog is created once
	 * and reused across calls.
	 */
	final void showThemeList(List<TitleTheme> values, ChatMessage2 msg) {
		List<String> items = new ArrayList<String>();
		for (TitleTheme t : values) {
			items.add(t.getName());
		}
		items.add(activity.getResources().getString(R.string.cancel));
		if (actionDialog == null) {
			actionDialog = new BottomListDialog(activity);
		}
		actionDialog.showWithTitles(items, new AppItemClickListener(this, values, msg));
	}

	/**
	 * With known dimensions, a bigPath that no longer exists on disk is dropped so the loader
	 * falls back to imgID. Large images wider than maxWidth are clamped to it. Images narrower
	 * than minWidth are widened to minWidth with the height scaled in proportion: with minWidth
	 * 120, a 60 x 200 image becomes 120 x 400 and is center-cropped. Unknown dimensions get the
	 * side's placeholder at 181 x 140 dp.
	 */
	final void bindSizedImage(boolean largeImage, String imgID, String bigPath, SizedImageRequest request,
							  int imageWidth, int imageHeight, boolean left, ImageView imageView) {
		if (imageWidth != 0 && imageHeight != 0) {
			if (!TextUtils.isEmpty(bigPath) && !new File(bigPath).exists()) {
				bigPath = "";
			}

			int placeholderId;
			if (left) {
				placeholderId = R.drawable.placeholder_img;
			} else {
				placeholderId = R.drawable.placeholder_img_right;
			}

			if (largeImage) {
				if (imageWidth > maxWidth) {
					imageWidth = maxWidth;
				}
				if (imageWidth < minWidth) {
					// The height is scaled first, because the formula needs the original width.
					imageHeight = minWidth * imageHeight / imageWidth;
					imageWidth = minWidth;
				}

				request.setSize(imageWidth, imageHeight);

				if (imageWidth == minWidth) {
					ImageLoaderUtils.displayFileOrUrl(activity, imgID, bigPath, imageView, placeholderId,
							new ResizeWidthTransformation(activity, maxWidth, minWidth),
							new com.bumptech.glide.load.resource.bitmap.CenterCrop(activity), request);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					ImageLoaderUtils.displayFileOrUrl(activity, imgID, bigPath, imageView, placeholderId,
							new ResizeWidthTransformation(activity, maxWidth, minWidth), request);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			} else {
				ImageLoaderUtils.displaySourceSized(activity, true, imgID, imageView, placeholderId);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		} else {
			imageView.setImageResource(left ? R.drawable.placeholder_img : R.drawable.placeholder_img_right);
			setImageSize(CommonUtils.dip2px(activity, 181.0F), CommonUtils.dip2px(activity, 140.0F), imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	/**
	 * True when sendTime parses and is no more than minute minutes old; a parse failure counts as
	 * too old. The limit is computed in int milliseconds, which holds values up to 35791 minutes;
	 * for example, 2 gives 120000 ms.
	 */
	private static boolean isWithinMinutes(String sendTime, int minute) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date sendDate = sdf.parse(sendTime);
			if (System.currentTimeMillis() - sendDate.getTime() <= minute * 60 * 1000) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void initAudio() {
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starts in normal audio mode; toggleEarpiece switches to call mode when playback begins.
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}

	/**
	 * Loads the cached details of userId, and only when an id is set.
	 */
	private void loadPersonDetail() {
		if (!TextUtils.isEmpty(userId)) {
			currentPerson = PersonCacheItem.getPersonDetail(userId);
		}
	}

	/**
	 * Picks a send time for a message that has none: one second after the last message in the
	 * list, or now if that is later. If the last message was sent at 10:00:05 and now is 10:00:03,
	 * the result is 10:00:06; if now is 10:05:00, the result is now. A parse failure also gives
	 * now.
	 */
	private Date computeNextSendTime() {
		int count = getCount();
		Date nextDate = new Date();
		if (count > 0) {
			try {
				Date lastDate = simpleDateFormat.parse(messages.get(count - 1).sendTime);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(lastDate);
				calendar.add(Calendar.SECOND, 1);
				Date date = calendar.getTime();
				nextDate = !date.after(nextDate) ? nextDate : date;
			} catch (Exception e) {
				// falls back to the current time
			}
		}
		return nextDate;
	}

	private void bindNewsOrTodo(View view, MessageViewHolder holder,
								ChatMessage2 msg, int position) {
		holder.voiceUnread.setVisibility(View.GONE);
		holder.chatLayout.setVisibility(View.GONE);
		holder.personAvailable.setVisibility(View.GONE);
		holder.voiceSeconds.setVisibility(View.GONE);
		List<ChatMessage> attachs = msg.param;
		if (attachs != null && attachs.size() > 0) {
			if ("3".equals(attachs.get(0).type)) {
				// Rows added by an earlier bind of this recycled view are removed before the new
				// ones are added.
				holder.newsItemAdd.removeAllViews();
				holder.newsImgText2.setVisibility(View.VISIBLE);
				holder.newsImgLay2.setVisibility(View.VISIBLE);
				int count = attachs.size();
				ChatMessage att = attachs.get(0);
				try {
					View imgTmp1 = holder.newsImgLay2;
					ImageUtils.ImageKind imgKind1 = ImageUtils.ImageKind.NEWS;
					if (!StringUtil.isBlank(att.picUrl)) {
						att.imageStatus = imgKind1;
						ImageLoaderUtils.displayWithListenerSingle(activity, att.imageUrl, holder.newsImg2,
								R.drawable.small_image_icon, new ImageLoadHideListener(this, imgTmp1));
					} else {
						imgTmp1.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.newsTitle2.setText(att.title);
				holder.newsItem.setOnClickListener(new MessageItemClickListener(this, msg, holder, att));

				if (count >= 2) {
					holder.newsLineInterval.setVisibility(View.VISIBLE);
					LinearLayout newsItemLay = new LinearLayout(activity);
					newsItemLay.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					newsItemLay.setOrientation(LinearLayout.VERTICAL);
					// j counts attachments from 1, so j == count marks the last row, which gets
					// the bottom-rounded background. With three attachments, rows are built for j
					// = 2 and j = 3, and j = 3 is rounded. Each row is tagged msgId.(j-1), the
					// attachment's index.
					int j = 1;
					// The first attachment is the group title; the rest become list items
					for (ChatMessage att1 : attachs) {
						if (j != 1) {
							View itemView = LayoutInflater.from(activity).inflate(
									R.layout.chatting_msg_news_item, null);
							ImageView itemImg = (ImageView) itemView.findViewById(R.id.msg_news_item_img);
							View newsItemRel = itemView.findViewById(R.id.msg_news_item_rel);
							newsItemRel.setVisibility(View.VISIBLE);
							TextView contentView = (TextView) itemView.findViewById(R.id.msg_news_item_con);
							TextView datetime = (TextView) itemView.findViewById(R.id.msg_news_item_datetime);
							try {
								ImageUtils.ImageKind imgKind = ImageUtils.ImageKind.NEWSITEM;
								if (!StringUtil.isBlank(att1.picUrl)) {
									itemImg.setVisibility(View.VISIBLE);
									att1.imageStatus = imgKind;
									ImageLoaderUtils.displayWithListenerSingle(activity, att1.imageUrl, itemImg,
											R.drawable.common_img_userpic_normal,
											new ImageLoadHideListener(this, newsItemRel));
								} else {
									itemImg.setVisibility(View.GONE);
									newsItemRel.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							contentView.setText(att1.name);
							datetime.setVisibility(View.GONE);
							itemView.setOnClickListener(new MessageLinkClickListener(this, msg, holder, att1));
							if (showActions) {
								itemView.setOnLongClickListener(longClickListener);
							}
							itemView.setTag(msg.msgId + "." + (j - 1));
							itemView.setBackgroundDrawable(j == count
									? activity.getResources().getDrawable(R.drawable.news_bottom_round)
									: activity.getResources().getDrawable(R.drawable.news_mid_round));
							newsItemLay.addView(itemView);
						}
						j++;
					}
					holder.newsItemAdd.addView(newsItemLay);
				}
			} else {
				ChatMessage att = attachs.get(0);
				if (group != null && group.groupType == 8) {
					holder.todoView.setVisibility(View.VISIBLE);
					holder.sendTime.setVisibility(View.GONE);
					ChatMessage2 lastMessage = null;
					if (position > 0) {
						lastMessage = (ChatMessage2) getItem(position - 1);
					}
					holder.unreadNewsIcon.setVisibility(View.GONE);
					// This path reads mTodoStatusItem directly, so messages in group type 8 must
					// carry one.
					if (msg.mTodoStatusItem.readStatus == 0) {
						holder.unreadNewsIcon.setVisibility(View.VISIBLE);
					}
					getViewHolder(holder.todoView).setSendTime(msg, lastMessage);
				}

				boolean isNewsTypeFour = "4".equals(att.type);
				if (att.todoNotify && !isNewsTypeFour) {
					holder.todoView.setVisibility(View.VISIBLE);
					if (StringUtil.isBlank(todoHint)) {
						getViewHolder(holder.todoView).bindTodoItem(msg);
					} else {
						getViewHolder(holder.todoView).bindSearchResult(msg, todoHint);
					}
					holder.todoView.setTag(msg.msgId);
					getViewHolder(holder.todoView).setCallback(new MessageSelectCallback(this, position));
				} else {
					boolean isNewsTypeSecond = "2".equals(att.type);
					holder.newsImgText.setVisibility(View.VISIBLE);
					holder.newsImgLay.setVisibility(!isNewsTypeSecond && !isNewsTypeFour ? View.GONE : View.VISIBLE);
					holder.newsImgLay1.setVisibility(View.VISIBLE);

					if (isNewsTypeSecond || isNewsTypeFour) {
						try {
							View imgTmp = holder.newsImgLay1;
							ImageUtils.ImageKind imgKind = ImageUtils.ImageKind.NEWS;
							if (!StringUtil.isBlank(att.picUrl)) {
								att.imageStatus = imgKind;
								ImageLoaderUtils.displayWithListenerSingle(activity, att.imageUrl, holder.newsImg1,
										R.drawable.common_img_userpic_normal,
										new ImageLoadVisibilityListener(this, imgTmp));
							} else {
								imgTmp.setVisibility(View.GONE);
								holder.newsImg1.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (isNewsTypeFour) {
							List<MessageButton> btnList = att.buttons;
							// Buttons are rebuilt on every bind. A 1 px divider goes before each
							// button except the first, and every button takes equal weight.
							holder.newsAllBtnLayout.removeAllViews();
							if (btnList != null && !btnList.isEmpty()) {
								boolean first = true;
								for (MessageButton button : btnList) {
									if (!first) {
										View divider = new View(activity);
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												1, ViewGroup.LayoutParams.MATCH_PARENT);
										divider.setBackgroundResource(R.drawable.dm_img_public_div_normal);
										holder.newsAllBtnLayout.addView(divider, params);
									}
									TextView btn = new TextView(activity);
									LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT);
									param.weight = 1.0F;
									btn.setLayoutParams(param);
									btn.setGravity(Gravity.CENTER);
									btn.setText(button.getTitle());
									btn.setTextColor(activity.getResources().getColor(R.color.list_item_dept));
									// An event takes precedence over a URL; a button with neither
									// gets no click handler.
									if (!StringUtil.isBlank(button.getEvent())) {
										btn.setOnClickListener(new CardEventClickListener(this, button, att, msg));
									} else if (!StringUtil.isBlank(button.getUrl())) {
										btn.setOnClickListener(new LinkOpenClickListener(this, button, att, msg));
									}
									holder.newsAllBtnLayout.addView(btn);
									first = false;
								}
								holder.newsBtnLayout.setVisibility(View.VISIBLE);
							}

							if (att.todoNotify && msg.mTodoStatusItem.readStatus == 0) {
								holder.unreadNewsIcon.setVisibility(View.VISIBLE);
							}
						}
					}

					holder.newsTitle.setText(att.title);

					try {
						// Parsing and reformatting with the same pattern normalises the date text;
						// text that does not parse is shown as it came.
						Date date = simpleDateFormat.parse(att.dateTime);
						String dateStr = simpleDateFormat.format(date);
						holder.newsDatetime.setText(dateStr);
					} catch (Exception e) {
						holder.newsDatetime.setText(att.dateTime);
					}
					holder.newsContent.setText(att.name);
					holder.newsImgText.setOnClickListener(new AttachmentClickListener(this, msg, holder, att));
				}
			}
		}
	}

	/**
	 * Closes the overlay: hides it, replaces the photo with a plain black resource so the last
	 * image is dropped, and cancels the countdown. For received messages the icon is also disabled
	 * and HighlightMessageTask runs after 500 ms.
	 */
	final void hideTracelessView(MessageViewHolder holder, View view, ChatMessage2 msg,
								   int position) {
		View untraceless = activity.findViewById(R.id.message_traceless);
		if (untraceless != null) {
			untraceless.setVisibility(View.GONE);
			((SubsamplingScaleImageView) untraceless.findViewById(R.id.message_traceless_photo))
					.setImage(ImageSource.resource(R.color.black));
			CountDownHelper countDownHelper = (CountDownHelper) untraceless.getTag();
			if (countDownHelper != null) {
				countDownHelper.cancelCountDown();
			}
			if (msg.isLeftShow()) {
				holder.tracelessIcon.setEnabled(false);
				untraceless.postDelayed(new HighlightMessageTask(this, view, position, holder, msg), 500L);
			}
		}
	}

	/**
	 * Keeps only messages that can go into a merged forward. Types 13, 14 and 16 are dropped, as
	 * are messages with status 5 and messages whose first attachment is an original emoji. Input
	 * order is kept.
	 */
	private List<ChatMessage2> filterMergeable(List<ChatMessage2> msgList) {
		List<ChatMessage2> copyList = new ArrayList<ChatMessage2>();
		for (int i = 0; i < msgList.size(); i++) {
			int type = msgList.get(i).msgType;
			if (type != 13 && type != 14 && type != 16
					&& msgList.get(i).status != 5
					&& (msgList.get(i).param == null
					|| msgList.get(i).param.size() <= 0
					|| !msgList.get(i).param.get(0).isOriginalEmoji())) {
				copyList.add(msgList.get(i));
			}
		}
		return copyList;
	}

	/**
	 * Cancels any earlier traceless fetch by requestId, so only the latest result reaches
	 * bindTracelessContent. It then shows the loading dialog and runs MessageFetchTask on the
	 * default executor, with the message as its key.
	 */
	final void fetchTracelessMessage(MessageViewHolder holder, View view, ChatMessage2 message, int position) {
		if (message != null) {
			AsyncExecutor.getInstance().getWorkerPool().cancel(requestId, true);
			if (message != null) {
				LoadingDialog.getInstance().show(activity, "\u6570\u636e\u52a0\u8f7d\u4e2d...");
				requestId = AsyncExecutor.executeDefault(message,
						new MessageFetchTask(this, holder, view, message, position));
			}
		}
	}

	/**
	 * Asks the server for the light-app menu of the given app ids, using the current user's
	 * open_eid; LightAppMenuCallback receives the reply along with the message.
	 */
	final void requestLightAppMenu(String ids, ChatMessage2 msg) {
		LightAppsParamRequest request = new LightAppsParamRequest();
		request.setMid(CurrentUser.get().open_eid);
		request.setAppIds(ids);
		RequestHelper.send(activity, request, new LightAppMenuResponse(),
				new LightAppMenuCallback(this, msg));
	}

	/**
	 * 启动多选模式
	 */
	final void startSelectMode(String action, ChatMessage2 msg) {
		// Only ChatActivity can host selection. Both selection collections are emptied first, then
		// the pressed message is selected: the delete label enters mode 2 and the forward label
		// enters mode 1. Any other action leaves the mode unchanged, with an empty selection.
		if (action != null && activity instanceof ChatActivity) {
			if (selectedMsgIds == null) {
				selectedMsgIds = new HashMap<String, Boolean>();
			} else {
				selectedMsgIds.clear();
			}

			if (selectedMessages == null) {
				selectedMessages = new ArrayList<ChatMessage2>();
			} else {
				selectedMessages.clear();
			}
			if (action.equals(activity.getResources().getString(
					R.string.LONGCLICK_MENU_DELETE))) {
				selectMode = 2;
				selectedMsgIds.put(msg.msgId, true);
				selectedMessages.add(msg);
				this.notifyDataSetChanged();
				((ChatActivity) activity).showForwardMode(2, selectedMessages.size());
			} else if (action.equals(activity.getResources().getString(
					R.string.LONGCLICK_MENU_RELAY))) {
				selectMode = 1;
				selectedMsgIds.put(msg.msgId, true);
				selectedMessages.add(msg);
				this.notifyDataSetChanged();
				((ChatActivity) activity).showForwardMode(1, selectedMessages.size());
			}
		}
	}

	// The send time is shown when the gap to the previous message is at least a minute
	private boolean needsTimeHeader(int index) {
		// Row 0 always gets a header and records true; later rows compare their sendTime with the
		// previous row's. A row at 10:00:59 after 10:00:00 has a 59 s gap and no header, while one
		// at 10:01:00 has 60 s and gets a header. Unparseable times show the header.
		boolean b;
		if (index < 0) {
			b = true;
		} else if (index == 0) {
			ChatMessage2 msg = messages.get(index);
			timeGapCache.put(msg.msgId, true);
			b = true;
		} else {
			ChatMessage2 preMsg = messages.get(index - 1);
			ChatMessage2 msg = messages.get(index);
			// For the last row the cached answer is dropped and recomputed, so the newest row is
			// never judged from a stale neighbour after the list grows or is re-sorted.
			if (index > messages.size() - 2) {
				timeGapCache.remove(msg.msgId);
			}
			if (timeGapCache.containsKey(msg.msgId)) {
				b = timeGapCache.get(msg.msgId).booleanValue();
			} else {
				try {
					Date preDate = simpleDateFormat.parse(preMsg.sendTime);
					long gap = (simpleDateFormat.parse(msg.sendTime).getTime() - preDate.getTime()) / 1000L;
					b = gap >= 60L;
					timeGapCache.put(msg.msgId, b);
				} catch (Exception e) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * Logs the favourite event, then runs FavoriteTask in the background against the stow-file
	 * path of the document service, with the file id and network id.
	 */
	final void collectFile(String fileId) throws JSONException {
		AnalyticsHelper.logEvent(activity, "\tdialog_filelpfavor");
		DocQueryParams params = new DocQueryParams(ServerConfig.ipAddress,
				"/docrest/doc/user/stowfile");
		params.setFileId(fileId);
		params.setNetworkId(UserPrefs.getNetworkId());
		AsyncExecutor.executeDefault(fileId, new FavoriteTask(this, params));
	}

	/**
	 * Bottom-sheet share menu. It offers share to status unless the partner type is 1. Types other
	 * than 8 also get share to others, in group types 3 to 8 when the first participant may share
	 * outside, and in other groups when the limit flag is 0 or 3. Cancel is always last.
	 */
	final void showMessageMenu(ChatMessage2 msg) {
		if (actionDialog == null) {
			actionDialog = new BottomListDialog(activity);
		}
		ArrayList<String> items = new ArrayList<String>();
		if (ShellPreferences2.getInstance().getPartnerType() != 1) {
			addShareLabelWithFlag(items, R.string.LONGCLICK_MENU_SHARETOSTATUS1, true);
		}
		if (8 != msg.msgType) {
			if (group != null && group.groupType >= 3 && group.groupType <= 8) {
				List<PersonDetail> list = group.paticipant;
				if (list != null && list.size() > 0 && list.get(0).isCanShareOutside()) {
					items.add(activity.getResources().getString(
							R.string.LONGCLICK_MENU_SHARETOOTHER));
				}
			} else if (("0".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())
					|| "3".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) && group != null) {
				items.add(activity.getResources().getString(
						R.string.LONGCLICK_MENU_SHARETOOTHER));
			}
		}
		items.add(activity.getResources().getString(R.string.LONGCLICK_MENU_CANCEL));
		actionDialog.showWithTitles(items, new MessageMenuSelectListener(this, items, msg));
	}

	/**
	 * The dialog is created once and reused, and setTextMode changes only for types 2 and 6; every
	 * other type keeps the mode the previous call left. Share items are loaded only when a
	 * ShareInfo can be built from the message.
	 */
	final void showShareOtherDialog(ChatMessage2 msg, GroupInfo groupInfo) {
		if (msg != null) {
			if (mShareOtherDialog == null) {
				mShareOtherDialog = new ShareOtherDialog(activity);
				mShareOtherDialog.setAutoDismiss(true);
			}
			ShareInfo mediaMsgFromRecMsg = ShareInfo.getMediaMsgFromRecMsg(msg, groupInfo);
			if (msg.msgType == 2) {
				mShareOtherDialog.setTextMode(true);
			} else if (msg.msgType == 6) {
				mShareOtherDialog.setTextMode(false);
			}
			if (mediaMsgFromRecMsg != null) {
				mShareOtherDialog.loadShareItems(mediaMsgFromRecMsg);
			}
		}
	}

	/**
	 * Opens ActivityNavigator.openStatusNewWithBundle with the message serialized under the key
	 * recMsg.
	 */
	final void openMessageDetail(ChatMessage2 msg) {
		Bundle b = new Bundle();
		b.putSerializable("recMsg", msg);
		ActivityNavigator.openStatusNewWithBundle(activity, b);
	}

	/**
	 * Sends a mark-document request for this message in this group. The first attachment's picUrl
	 * serves as the file id, so msg.param must hold at least one attachment.
	 */
	final void fetchFileDetail(ChatMessage2 msg) {
		MarkDocMessageRequest param = new MarkDocMessageRequest();
		param.networkId = UserPrefs.getNetworkId();
		param.messageId = msg.msgId;
		param.threadId = groupId;
		param.fileId = msg.param.get(0).picUrl;
		param.userId = UserPrefs.getWbUserId();
		RequestHelper.sendInBackground(param, new MarkDocMessageResponse(),
				new MarkDocCallback(this));
	}

	public void showPopupMenu(View view, TextView textview, ChatMessage2 msg,
							  boolean containOption, boolean deleteOnly, int selectItem) {
		if (msg != null) {
			menuItems.clear();
			msg.selectItem = selectItem;
			if (containOption) {
				addShareItemWithFlag(null, msg, R.string.LONGCLICK_MENU_RELAYTOTASK, true);
			} else if (deleteOnly) {
				if (msg.ifCanMark(group)) {
					ShareOtherDialog.ShareItem item = createShareItem(R.string.longclick_menu_mark, msg);
					menuItems.add(item);
				}
				ShareOtherDialog.ShareItem item = createShareItem(R.string.LONGCLICK_MENU_DELETE, msg);
				menuItems.add(item);
				if (msg.mTodoStatusItem != null && "undo".equals(msg.mTodoStatusItem.todoStatus)) {
					ShareOtherDialog.ShareItem ignoreItem = createShareItem(R.string.longclick_menu_ignore_task, msg);
					menuItems.add(ignoreItem);
				}
			} else if (msg.direction == 1 && msg.status == 5) {
				if (!StringUtil.isBlank(ShellPreferences2.getInstance().getCustomButtonAppId())
						&& (msg.msgType == 4 || msg.msgType == 2)) {
					ShareOtherDialog.ShareItem item = createShareItem(R.string.longclick_menu_toapp, msg);
					menuItems.add(item);
				}
				ShareOtherDialog.ShareItem item = createShareItem(R.string.LONGCLICK_MENU_DELETE, msg);
				menuItems.add(item);
				ShareOtherDialog.ShareItem resendItem = createShareItem(R.string.LONGCLICK_MENU_RESEND, msg);
				menuItems.add(resendItem);
			} else {
				if (msg.msgType == 2) {
					addShareItem(null, msg, R.string.LONGCLICK_MENU_COPY, textview);
				}
				// The same withdraw rule as in showActionMenu, except that type 14 messages are
				// never offered withdraw here.
				int cancelMinutes = ShellPreferences2.getInstance().getCanCancelMsgMin();
				ShareOtherDialog.ShareItem item;
				if (group != null && group.groupType < 3
						&& msg.fromUserId.equals(CurrentUser.get().id)
						&& cancelMinutes != -1 && msg.msgType != 14
						&& (cancelMinutes == 0 || isWithinMinutes(msg.sendTime, cancelMinutes))) {
					item = createShareItem(R.string.LONGCLICK_MENU_CANCELMSG, msg);
					menuItems.add(item);
				} else {
					item = null;
				}
				// Reply appears only in a normal ChatActivity chat, and only for received text
				// messages.
				if (activity instanceof ChatActivity && ((ChatActivity) activity).isChatNormal() && msg.msgType == 2
						&& msg.isLeftShow()) {
					item = createShareItem(R.string.longclick_menu_reply, msg);
					menuItems.add(item);
				}
				if (msg.ifCanMark(group)) {
					item = createShareItem(R.string.longclick_menu_mark, msg);
					menuItems.add(item);
				}
				if (msg.msgType == 2 && ShellPreferences2.getInstance().getPartnerType() != 1) {
					addShareItemWithFlag(item, msg, R.string.LONGCLICK_MENU_RELAYTOTASK, true);
				}
				if (msg.ifFileCollection()) {
					// For type 4 the favourite item needs a fileId in paramJson; bad JSON is
					// logged and the item is left out.
					if (msg.msgType == 4) {
						if (!StringUtil.isBlank(msg.paramJson)) {
							try {
								if (!StringUtil.isBlank(new JSONObject(msg.paramJson).optString("fileId"))) {
									item = createShareItem(R.string.LONGCLICK_MENU_COLLECTION, msg);
									menuItems.add(item);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						item = createShareItem(R.string.LONGCLICK_MENU_COLLECTION, msg);
						menuItems.add(item);
					}
				}
				if (activity instanceof ChatActivity) {
					if (((ChatActivity) activity).isShareAllowed() && msg.ifCanRelay() && msg.msgType != 14) {
						addShareItemWithFlag(item, msg, R.string.LONGCLICK_MENU_RELAY, true);
					}
				} else if (activity instanceof ChatMsgTodoActivity && ((ChatMsgTodoActivity) activity).canShare()
						&& msg.ifCanRelay()) {
					addShareItemWithFlag(item, msg, R.string.LONGCLICK_MENU_RELAY, true);
				}
				if (activity instanceof ChatActivity) {
					if (((ChatActivity) activity).isShareAllowed()) {
						if (msg.ifOnlyShareToStatus()) {
							if (ShellPreferences2.getInstance().getPartnerType() != 1) {
								if (msg.msgType == 8) {
									addShareItemWithFlag(item, msg, R.string.LONGCLICK_MENU_SHARETOSTATUS, true);
								} else {
									addShareItemWithFlag(item, msg, R.string.LONGCLICK_MENU_SHARETO, false);
								}
							}
						} else if (msg.ifCanShare()) {
							addShareItemWithFlag(item, msg, R.string.LONGCLICK_MENU_SHARETO, false);
						}
					}
				} else if (activity instanceof ChatMsgTodoActivity && ((ChatMsgTodoActivity) activity).canShare()) {
					if (msg.ifOnlyShareToStatus()) {
						if (ShellPreferences2.getInstance().getPartnerType() != 1) {
							addShareItemWithFlag(item, msg, R.string.LONGCLICK_MENU_SHARETOSTATUS, true);
						}
					} else if (msg.ifCanShare()) {
						addShareItemWithFlag(item, msg, R.string.LONGCLICK_MENU_SHARETO, false);
					}
				}
				// A custom to-app item is added for types 4 and 2 when an app id is configured,
				// and the next check adds one for type 10 under the same setting.
				if (!StringUtil.isBlank(ShellPreferences2.getInstance().getCustomButtonAppId())
						&& (msg.msgType == 4 || msg.msgType == 2)) {
					ShareOtherDialog.ShareItem toAppItem = createShareItem(R.string.longclick_menu_toapp, msg);
					menuItems.add(toAppItem);
				}
				if (msg.msgType == 10 && !StringUtil.isBlank(ShellPreferences2.getInstance().getCustomButtonAppId())) {
					ShareOtherDialog.ShareItem toAppItem = createShareItem(R.string.longclick_menu_toapp, msg);
					menuItems.add(toAppItem);
				}
				ShareOtherDialog.ShareItem deleteItem = createShareItem(R.string.LONGCLICK_MENU_DELETE, msg);
				menuItems.add(deleteItem);
			}
			// The second constructor does not create the popup, so it is created here on first
			// use.
			if (popupMenu == null) {
				popupMenu = new GridPopupWindow(activity);
			}
			popupMenu.show(view, menuItems);
			popupMenu.setOnDismissListener(new PopupDismissListener(this));
		}
	}

	/**
	 * Same access rule as addShareLabel, but appends a grid item to menuItems. The item argument
	 * is reassigned only locally, so callers find the result in menuItems, not in their own
	 * variable. When an item is added, the text view's movement method is also cleared.
	 */
	public void addShareItem(ShareOtherDialog.ShareItem item, ChatMessage2 msg, int resourceId, TextView textview) {
		if (group != null && group.groupType >= 3 && group.groupType <= 8) {
			List<PersonDetail> list = group.paticipant;
			if (list != null && list.size() > 0
					&& (list.get(0).isCanShareInside() || list.get(0).isCanShareOutside())) {
				item = createShareItem(resourceId, msg);
				menuItems.add(item);
				if (textview != null) {
					textview.setMovementMethod(null);
				}
			}
		} else if (!"1".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag()) && group != null) {
			item = createShareItem(resourceId, msg);
			menuItems.add(item);
			if (textview != null) {
				textview.setMovementMethod(null);
			}
		}
	}

	/**
	 * Access rule for forward and share items. In group types 3 to 8 the first participant's
	 * rights decide: hasFlag needs inside sharing, otherwise inside or outside sharing will do. In
	 * other groups hasFlag needs the limit flag 0 or 2, otherwise any flag but 1. A null group
	 * adds nothing.
	 */
	public void addShareItemWithFlag(ShareOtherDialog.ShareItem item, ChatMessage2 msg, int resourceId, boolean hasFlag) {
		if (group != null && group.groupType >= 3 && group.groupType <= 8) {
			if (hasFlag) {
				List<PersonDetail> list = group.paticipant;
				if (list != null && list.size() > 0 && list.get(0).isCanShareInside()) {
					item = createShareItem(resourceId, msg);
					menuItems.add(item);
				}
			} else {
				List<PersonDetail> list = group.paticipant;
				if (list != null && list.size() > 0
						&& (list.get(0).isCanShareInside() || list.get(0).isCanShareOutside())) {
					item = createShareItem(resourceId, msg);
					menuItems.add(item);
				}
			}
		} else if (hasFlag) {
			if (("0".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())
					|| "2".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) && group != null) {
				item = createShareItem(resourceId, msg);
				menuItems.add(item);
			}
		} else if (!"1".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag()) && group != null) {
			item = createShareItem(resourceId, msg);
			menuItems.add(item);
		}
	}

	public void setMessageCallback(ChatActivity.MessageSender callback) {
		this.messageCallback = callback;
	}

	public void setTopTipEnabled(boolean topTipEnabled) {
		this.topTipEnabled = topTipEnabled;
	}

	public void setPublicUserAvatar(String publicUserAvatar) {
		this.publicUserAvatar = publicUserAvatar;
	}

	/**
	 * One more reader of the message msgId: its unread count drops by one, never below 0.
	 */
	public void setSourceMsgRead(String msgId) {
		Integer count = unreadCounts.get(msgId);
		if (count != null && count > 0) {
			unreadCounts.put(msgId, count - 1);
		}
	}

	public void setDataChangeListener(DataChangeListener listener) {
		this.dataChangeListener = listener;
	}

	/**
	 * Label-list twin of addShareItem with the same rules, used by showActionMenu for the copy
	 * label.
	 */
	public void addShareLabel(List<String> items, int resourceId, TextView textview) {
		if (group != null && group.groupType >= 3 && group.groupType <= 8) {
			List<PersonDetail> list = group.paticipant;
			if (list != null && list.size() > 0
					&& (list.get(0).isCanShareInside() || list.get(0).isCanShareOutside())) {
				items.add(activity.getResources().getString(resourceId));
				if (textview != null) {
					textview.setMovementMethod(null);
				}
			}
		} else if (!"1".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag()) && group != null) {
			items.add(activity.getResources().getString(resourceId));
			if (textview != null) {
				textview.setMovementMethod(null);
			}
		}
	}

	/**
	 * Label-list twin of addShareItemWithFlag with the same rules, used by showActionMenu and
	 * showMessageMenu.
	 */
	public void addShareLabelWithFlag(List<String> items, int resourceId, boolean hasFlag) {
		if (group != null && group.groupType >= 3 && group.groupType <= 8) {
			if (hasFlag) {
				List<PersonDetail> list = group.paticipant;
				if (list != null && list.size() > 0 && list.get(0).isCanShareInside()) {
					items.add(activity.getResources().getString(resourceId));
				}
			} else {
				List<PersonDetail> list = group.paticipant;
				if (list != null && list.size() > 0
						&& (list.get(0).isCanShareInside() || list.get(0).isCanShareOutside())) {
					items.add(activity.getResources().getString(resourceId));
				}
			}
		} else if (hasFlag) {
			if (("0".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())
					|| "2".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) && group != null) {
				items.add(activity.getResources().getString(resourceId));
			}
		} else if (!"1".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag()) && group != null) {
			items.add(activity.getResources().getString(resourceId));
		}
	}

	/**
	 * Merges a batch into the list by id. loaded is added to loadedCount only when countLoaded is
	 * true. A withdraw notice removes its source message and is itself dropped when its content is
	 * blank. An id already present replaces the old copy, and a new id is appended. The list is
	 * refreshed only if something changed.
	 */
	public void mergeMessages(List<ChatMessage2> list, boolean countLoaded, int loaded) {
		if (list != null) {
			if (countLoaded) {
				loadedCount += loaded;
			}
			boolean changed = false;
			for (ChatMessage2 msg : list) {
				// A withdraw notice replaces the message it refers to
				if (msg.msgType == 13 && messageIdSet.contains(msg.sourceMsgId)) {
					ChatMessage2 source = findMessageById(msg.sourceMsgId);
					messageIdSet.remove(msg.sourceMsgId);
					messages.remove(source);
					changed = true;
					if (StringUtil.isBlank(msg.content)) {
						continue;
					}
				}
				if (messageIdSet.contains(msg.msgId)) {
					ChatMessage2 old = findMessageById(msg.msgId);
					messageIdSet.remove(msg.msgId);
					messages.remove(old);
					// The id is re-added right after removal, so the replacement lands at the end
					// of the list; notifyDataSetChanged re-sorts it inside ChatActivity.
					if (messageIdSet.add(msg.msgId)) {
						messages.add(msg);
						changed = true;
					}
				}
				if (messageIdSet.add(msg.msgId)) {
					messages.add(msg);
					changed = true;
				}
			}
			if (changed) {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Returns the live list, not a copy; a caller that adds to it bypasses messageIdSet.
	 */
	public List<ChatMessage2> getMessages() {
		return messages;
	}

	/**
	 * Hands the selected messages and the group to ActivityNavigator, leaves forward mode and logs
	 * the event. An empty selection only shows a tip.
	 */
	public void forwardSelected() {
		if (selectedMessages != null && selectedMessages.size() != 0) {
			ActivityNavigator.forwardChatMessages((Context) activity, (List) selectedMessages, group);
			if (activity instanceof ChatActivity) {
				((ChatActivity) activity).exitForwardMode();
			}
			AnalyticsHelper.logEvent(activity, "msg_forward");
		} else {
			ToastUtil.showShortToast(activity, activity.getResources().getString(R.string.select_transmit_tip));
		}
	}

	/**
	 * If no selected message can be merged, a toast says so. If only some can, a two-button dialog
	 * asks before forwarding the mergeable subset. If all can, they are forwarded as one merged
	 * record and forward mode ends.
	 */
	public void mergeForwardSelected() {
		if (selectedMessages != null && selectedMessages.size() != 0) {
			List<ChatMessage2> list = filterMergeable(selectedMessages);
			if (list.size() == 0) {
				ToastUtils.showToast(activity, activity.getResources().getString(R.string.all_msg_cannot_merge));
			} else if (list.size() < selectedMessages.size()) {
				DialogUtils.createTwoButtonDialog(activity, "",
						activity.getResources().getString(R.string.part_of_merge_msg_cannot_merge),
						activity.getResources().getString(R.string.cancel), new MergeCancelListener(this),
						activity.getResources().getString(R.string.timeline_menu_relay),
						new MergeConfirmListener(this, list));
			} else {
				ActivityNavigator.mergeForwardMessages(activity, list, 0, group);
				if (activity instanceof ChatActivity) {
					((ChatActivity) activity).exitForwardMode();
				}
			}
		} else {
			ToastUtil.showShortToast(activity, activity.getResources().getString(R.string.select_transmit_tip));
		}
	}

	/**
	 * ChatActivity does the deleting; under any other host a non-empty selection does nothing.
	 */
	public void deleteSelected() {
		if (selectedMessages != null && selectedMessages.size() != 0) {
			if (activity instanceof ChatActivity) {
				((ChatActivity) activity).deleteMessages(selectedMessages);
			}
		} else {
			ToastUtil.showShortToast(activity, activity.getResources().getString(R.string.select_delete_tip));
		}
	}

	/**
	 * Returns to normal mode with both selection collections emptied, then rebinds the rows.
	 */
	public void exitSelectMode() {
		selectMode = 0;
		selectedMessages.clear();
		selectedMsgIds.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces all counts with the cached ones for groupId.
	 */
	public void loadUnreadCounts() {
		unreadCounts.clear();
		unreadCounts.putAll(MsgUnreadCacheItem.queryMsgUnreadByGroupId(groupId));
	}

	/**
	 * Empties both the list and the id set, so every message can be added again.
	 */
	public void clearMessages() {
		messages.clear();
		messageIdSet.clear();
		notifyDataSetChanged();
	}

	/**
	 * With newestFirst the last list element is returned, otherwise the first; an empty list gives
	 * null.
	 */
	public ChatMessage2 getLastMessage() {
		int len = messages.size();
		ChatMessage2 result;
		if (len > 0) {
			if (newestFirst) {
				result = messages.get(len - 1);
			} else {
				result = messages.get(0);
			}
		} else {
			result = null;
		}
		return result;
	}

	public void unregisterSensor() {
		sensorManager.unregisterListener(sensorListener);
	}

	/**
	 * Needs sensorManager and proximitySensor from initAudio; sensorListener then receives
	 * proximity readings.
	 */
	public void registerSensor() {
		sensorManager.registerListener(sensorListener, proximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * Only status 0 moves to 1; every other status is kept.
	 */
	public void markAllRead() {
		for (ChatMessage2 message : messages) {
			if (message.status == 0) {
				message.status = 1;
			}
		}
		refreshTracelessView();
	}

	/**
	 * The plain list refresh, without the sorting of notifyDataSetChanged; NotifyWaitTask runs it
	 * once the traceless overlay is closed.
	 */
	final void refreshItems() {
		super.notifyDataSetChanged();
	}

	/**
	 * Refreshes the rows unless the traceless overlay is on screen; in that case NotifyWaitTask is
	 * queued with the overlay instead. It calls super directly, so the sort in this class's
	 * notifyDataSetChanged is not repeated.
	 */
	public void refreshTracelessView() {
		View untraceless = activity.findViewById(R.id.message_traceless);
		if (untraceless != null) {
			if (untraceless.getVisibility() == View.VISIBLE) {
				AsyncExecutor.executeDefault(null, new NotifyWaitTask(this, untraceless));
			} else {
				super.notifyDataSetChanged();
			}
		} else {
			super.notifyDataSetChanged();
		}
	}

	public void setInputEditText(EditText inputEditText) {
		this.inputEditText = inputEditText;
	}

	/**
	 * Acts only when old's id was present. obj replaces old at the end of the list, or, when obj's
	 * id was already in the set, old is simply removed. The refresh that follows sorts the list
	 * inside ChatActivity.
	 */
	public void swapMessage(ChatMessage2 old, ChatMessage2 obj) {
		if (messageIdSet.remove(old.msgId)) {
			if (messageIdSet.add(obj.msgId)) {
				messages.remove(old);
				messages.add(obj);
			} else {
				messages.remove(old);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Takes the given list as the backing list and leaves messageIdSet as it was, unlike
	 * replaceMessages, which rebuilds both.
	 */
	public void setMessages(List<ChatMessage2> messages) {
		this.messages = messages;
		this.notifyDataSetChanged();
	}

	/**
	 * Clears and refills both collections, keeping only the first message for each id.
	 */
	public void replaceMessages(List<ChatMessage2> messages) {
		this.messages.clear();
		this.messageIdSet.clear();
		for (ChatMessage2 msg : messages) {
			if (messageIdSet.add(msg.msgId)) {
				this.messages.add(msg);
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Walks the batch backwards and inserts each new id at index 0, so the batch keeps its order
	 * at the front. For [a, b, c] it inserts c, then b, then a, giving a, b, c followed by the old
	 * rows. Returns how many were new; duplicates are skipped.
	 */
	public int prependMessages(List<ChatMessage2> messagesList) {
		int count = 0;
		for (int i = messagesList.size() - 1; i >= 0; i--) {
			ChatMessage2 msg = messagesList.get(i);
			if (messageIdSet.add(msg.msgId)) {
				count++;
				this.messages.add(0, msg);
			}
		}
		if (count > 0) {
			refreshTracelessView();
		}
		return count;
	}

	public int appendMessagesSorted(List<ChatMessage2> messagesList) {
		int count = 0;
		for (int i = 0; i < messagesList.size(); i++) {
			ChatMessage2 msg = messagesList.get(i);
			if (messageIdSet.add(msg.msgId)) {
				count++;
				this.messages.add(msg);
			}
		}
		if (count > 0) {
			refreshTracelessView();
		}
		// Unlike appendMessages, this sorts with oldestFirstComparator and refreshes every time,
		// even when nothing new was added.
		Collections.sort(messages, oldestFirstComparator);
		super.notifyDataSetChanged();
		return count;
	}

	/**
	 * Appends new ids in order without sorting, and refreshes only when at least one was new.
	 */
	public int appendMessages(List<ChatMessage2> messagesList) {
		int count = 0;
		for (int i = 0; i < messagesList.size(); i++) {
			ChatMessage2 msg = messagesList.get(i);
			if (messageIdSet.add(msg.msgId)) {
				count++;
				this.messages.add(msg);
			}
		}
		if (count > 0) {
			refreshTracelessView();
		}
		return count;
	}

	public void setParentView(ViewGroup parentView, int position) {
		this.parentView = parentView;
		this.position = position;
	}

	/**
	 * Keeps the old object in its place and copies the new one into it, so the row's position is
	 * unchanged. If newMsg's id was already in the set, the old message is removed instead. No
	 * refresh is triggered.
	 */
	public void updateMessage(ChatMessage2 oldMsg, ChatMessage2 newMsg) {
		if (messageIdSet.remove(oldMsg.msgId)) {
			if (messageIdSet.add(newMsg.msgId)) {
				oldMsg.copy(newMsg);
			} else {
				this.messages.remove(oldMsg);
			}
		}
	}

	public void setShowSetName(boolean showSetName) {
		this.showSetName = showSetName;
	}

	public void setNewestFirst(boolean newestFirst) {
		this.newestFirst = newestFirst;
	}

	public void setShowTimeAlways(boolean showTimeAlways) {
		this.showTimeAlways = showTimeAlways;
	}

	public void setTodoHint(String todoHint) {
		this.todoHint = todoHint;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Direction 1 maps to type 0, which uses the right-side layout, and everything else to type 1
	 * and the left layout. getViewTypeCount returns 2 to match, so a recycled view always has the
	 * right side.
	 */
	@Override
	public int getItemViewType(int position) {
		return messages.get(position).direction == 1 ? 0 : 1;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		ChatMessage2 msg = messages.get(i);
		MessageViewHolder holder;
		if (view == null) {
			View itemView;
			if (getItemViewType(i) == 0) {
				itemView = mInflater.inflate(R.layout.fag_xt_chatting_item_msg_text_right, null);
			} else {
				itemView = mInflater.inflate(R.layout.fag_xt_chatting_item_msg_text_left, null);
			}
			holder = new MessageViewHolder();
			holder.itemView = itemView;
			holder.timerLayout = (LinearLayout) itemView.findViewById(R.id.timerlayout);
			holder.sendTime = (TextView) itemView.findViewById(R.id.tv_sendtime);
			holder.systemMsg = (TextView) itemView.findViewById(R.id.tv_systemmsg);
			holder.setNameLayout = itemView.findViewById(R.id.layout_setname);
			holder.unreadTipsLayout = itemView.findViewById(R.id.layout_tips_unread);
			holder.chatLayout = itemView.findViewById(R.id.chatlayout);
			holder.contentLayout = itemView.findViewById(R.id.layout_chatcontent);
			holder.shareAppLayout = itemView.findViewById(R.id.chatcontent_share_app);
			holder.shareImageLayout = itemView.findViewById(R.id.chatcontent_share_image);
			holder.tracelessIcon = (ImageView) itemView.findViewById(R.id.chatting_msg_item_traceless);
			holder.shareTextLayout = itemView.findViewById(R.id.chatcontent_share_text);
			holder.shareText = (TextView) itemView.findViewById(R.id.share_text);
			holder.contentText = (TextView) itemView.findViewById(R.id.chatcontent_text);
			holder.contentTextLayout = (RelativeLayout) itemView.findViewById(R.id.chatcontent_text_layout);
			holder.replyText = (TextView) itemView.findViewById(R.id.chatting_msg_item_tv_reply);
			holder.replyJumpIcon = (ImageView) itemView.findViewById(R.id.chatting_msg_item_iv_jump);
			holder.replyLine = itemView.findViewById(R.id.chatting_msg_item_reply_line);
			holder.fromAppText = (TextView) itemView.findViewById(R.id.from_what_software_text);
			holder.shareFooterText = (TextView) itemView.findViewById(R.id.chatting_share_footer_text);
			holder.voiceLayout = itemView.findViewById(R.id.chatcontent_voice);
			holder.voiceSeconds = (TextView) itemView.findViewById(R.id.chatcontent_voice_seconds);
			holder.voicePic = (ImageView) itemView.findViewById(R.id.chatcontent_voice_pic);
			holder.userName = (TextView) itemView.findViewById(R.id.tv_username);
			holder.departmentText = (TextView) itemView.findViewById(R.id.tv_chat_department);
			holder.userName.setVisibility(View.GONE);
			holder.photo = (ImageView) itemView.findViewById(R.id.photo);
			holder.voiceUnread = (ImageView) itemView.findViewById(R.id.voice_unread);
			holder.loadingIcon = (ImageView) itemView.findViewById(R.id.loading);
			holder.resendButton = (Button) itemView.findViewById(R.id.resendBtn);
			holder.contentImage = (ImageView) itemView.findViewById(R.id.chatcontent_image);
			holder.videoImage = (ImageView) itemView.findViewById(R.id.video_image);
			holder.videoDetail = (RelativeLayout) itemView.findViewById(R.id.vedio_detail);
			holder.playButton = (ImageView) itemView.findViewById(R.id.vedio_start_play);
			holder.videoTime = (TextView) itemView.findViewById(R.id.vedio_time);
			holder.videoSize = (TextView) itemView.findViewById(R.id.vedio_size);
			holder.downloadProgress = (CircleProgress) itemView.findViewById(R.id.vedio_download_progress);
			holder.videoOval = (ImageView) itemView.findViewById(R.id.vedio_oval);
			holder.addressLabel = (TextView) itemView.findViewById(R.id.address_lable);
			holder.personAvailable = (ImageView) itemView.findViewById(R.id.person_available);
			holder.personDeleted = itemView.findViewById(R.id.person_deleted);
			holder.badgeView = new BadgeView(holder.photo.getContext(), holder.photo);
			holder.textLinkLayout = itemView.findViewById(R.id.textlinklayout);
			holder.textLinkTitle = (TextView) itemView.findViewById(R.id.chatcontent_textlink_title);
			holder.textLinkText = (TextView) itemView.findViewById(R.id.chatcontent_textlink_text);
			holder.textLinkLink1 = (TextView) itemView.findViewById(R.id.chatcontent_textlink_link1);
			holder.textLinkLink2 = (TextView) itemView.findViewById(R.id.chatcontent_textlink_link2);
			holder.newsImgText = itemView.findViewById(R.id.news_img_text);
			holder.newsImgLay = itemView.findViewById(R.id.news_img_lay);
			holder.newsImgLay1 = itemView.findViewById(R.id.news_img_lay1);
			holder.newsImgText2 = itemView.findViewById(R.id.news_img_text2);
			holder.newsItemAdd = (LinearLayout) itemView.findViewById(R.id.news_item_add);
			holder.newsImgLay2 = itemView.findViewById(R.id.news_img_lay2);
			holder.newsItem = itemView.findViewById(R.id.news_item);
			holder.newsTitle = (TextView) itemView.findViewById(R.id.news_title);
			holder.newsDatetime = (TextView) itemView.findViewById(R.id.news_datetime);
			holder.newsContent = (TextView) itemView.findViewById(R.id.news_content);
			holder.newsImg1 = (ImageView) itemView.findViewById(R.id.news_img1);
			holder.newsImg2 = (ImageView) itemView.findViewById(R.id.news_img2);
			holder.newsTitle2 = (TextView) itemView.findViewById(R.id.news_title2);
			holder.newsLineInterval = itemView.findViewById(R.id.news_line_interval);
			holder.todoView = itemView.findViewById(R.id.xtchating_item_msg_todo);
			holder.shareTitle = (TextView) itemView.findViewById(R.id.share_title);
			holder.shareContent = (TextView) itemView.findViewById(R.id.share_content);
			holder.shareAppImg = (ImageView) itemView.findViewById(R.id.share_app_img);
			holder.shareFileLayout = itemView.findViewById(R.id.layout_sharefile);
			holder.fileName = (TextView) itemView.findViewById(R.id.fileName);
			holder.fileSize = (TextView) itemView.findViewById(R.id.fileSize);
			holder.fileIcon = (ImageView) itemView.findViewById(R.id.fileIcon);
			holder.newsBtnLayout = itemView.findViewById(R.id.newsBtnLayout);
			holder.newsAllBtnLayout = (LinearLayout) itemView.findViewById(R.id.newsAllBtnLayout);
			holder.importantImg = (ImageView) itemView.findViewById(R.id.img_important);
			holder.unreadNewsIcon = (ImageView) itemView.findViewById(R.id.iv_unread_news);
			holder.selectBox = (CheckBox) itemView.findViewById(R.id.cb_select);
			holder.selectLayout = (RelativeLayout) itemView.findViewById(R.id.rl_choose);
			holder.shelterLayout = itemView.findViewById(R.id.fl_shelter);
			holder.unreadTips = (TextView) itemView.findViewById(R.id.chatcontent_unread_tips);
			holder.unreadText = (TextView) itemView.findViewById(R.id.chatcontent_unread);
			holder.mergeMsgLayout = itemView.findViewById(R.id.fag_chatting_msg_item_mergemsg);
			holder.mergeMsgTitle = (TextView) itemView.findViewById(R.id.mergeMsgTitle);
			holder.mergeMsgContent = (EllipsizedMultilineTextView) itemView.findViewById(R.id.mergeMsgContent);
			holder.mergeMsgContent1 = (EllipsizedMultilineTextView) itemView.findViewById(R.id.mergeMsgContent1);
			holder.mergeMsgContent2 = (EllipsizedMultilineTextView) itemView.findViewById(R.id.mergeMsgContent2);
			holder.mergeMsgContent3 = (EllipsizedMultilineTextView) itemView.findViewById(R.id.mergeMsgContent3);
			itemView.setTag(holder);
			view = itemView;
		} else {
			holder = (MessageViewHolder) view.getTag();
		}
		// The row position is tagged on every bind, so listeners holding the view can read its
		// current index.
		view.setTag(R.id.message_item_position, Integer.valueOf(i));
		holder.addressLabel.setVisibility(View.INVISIBLE);
		holder.messageId = msg.msgId;
		// Records the holder for this id so voice callbacks can find the row; a stale mapping to a
		// recycled holder is caught by the messageId check.
		viewHolderMap.put(msg.msgId, holder);
		holder.downloadProgress.setTag("");
		try {
			Date date = simpleDateFormat.parse(msg.sendTime);
			String timeText = timeFormatter.format(date);
			holder.sendTime.setText(timeText.trim());
		} catch (Exception e) {
			holder.sendTime.setText(msg.sendTime);
		}
		// The check box follows the time header here, but the selection block near the end sets it
		// again for the active select mode.
		if (!needsTimeHeader(i) && !showTimeAlways) {
			holder.sendTime.setVisibility(View.GONE);
			holder.selectBox.setVisibility(View.GONE);
		} else if (activity instanceof ChatMsgTodoActivity) {
			holder.sendTime.setVisibility(View.GONE);
			holder.selectBox.setVisibility(View.GONE);
		} else {
			holder.sendTime.setVisibility(View.VISIBLE);
			holder.selectBox.setVisibility(View.VISIBLE);
		}
		// Cleared first so a recycled bubble keeps no click handler from another message.
		holder.contentLayout.setOnClickListener(null);
		if (showActions && selectMode != 1) {
			holder.contentLayout.setOnLongClickListener(longClickListener);
			holder.contentLayout.setOnClickListener(new ItemClickListener());
		}
		holder.contentLayout.setTag(msg.msgId);
		holder.voiceUnread.setVisibility(View.GONE);
		holder.loadingIcon.setVisibility(View.GONE);
		holder.videoDetail.setVisibility(View.GONE);
		holder.playButton.setVisibility(View.GONE);
		holder.downloadProgress.setVisibility(View.GONE);
		holder.videoOval.setVisibility(View.GONE);
		holder.resendButton.setVisibility(View.GONE);
		holder.systemMsg.setVisibility(View.GONE);
		holder.setNameLayout.setVisibility(View.GONE);
		holder.unreadTipsLayout.setVisibility(View.GONE);
		holder.chatLayout.setVisibility(View.VISIBLE);
		holder.userName.setVisibility(View.GONE);
		holder.tracelessIcon.setVisibility(View.GONE);
		holder.personDeleted.setVisibility(View.GONE);
		holder.fromAppText.setVisibility(View.GONE);
		holder.shareAppLayout.setVisibility(View.GONE);
		holder.shareImageLayout.setVisibility(View.GONE);
		holder.shareTextLayout.setVisibility(View.GONE);
		holder.newsImgText.setVisibility(View.GONE);
		holder.newsImgText2.setVisibility(View.GONE);
		if (showActions && selectMode != 1) {
			holder.newsImgText.setOnLongClickListener(longClickListener);
		}
		holder.newsImgText.setTag(msg.msgId);
		if (showActions && selectMode != 1) {
			holder.newsImgText2.setOnLongClickListener(longClickListener);
			holder.newsImgText2.setOnClickListener(new ItemClickListener());
		} else if (selectMode == 1) {
			holder.newsImgText2.setOnLongClickListener(null);
			holder.newsImgText2.setOnClickListener(null);
		}
		holder.newsImgText2.setTag(msg.msgId);
		if (showActions && selectMode != 1) {
			holder.newsItem.setOnLongClickListener(longClickListener);
			holder.newsItem.setOnClickListener(new ItemClickListener());
		} else if (selectMode == 1) {
			holder.newsItem.setOnLongClickListener(null);
			holder.newsItem.setOnClickListener(null);
		}
		holder.newsItem.setTag(msg.msgId);
		holder.newsLineInterval.setVisibility(View.GONE);
		holder.todoView.setVisibility(View.GONE);
		holder.timerLayout.setVisibility(View.GONE);
		holder.contentText.setVisibility(View.GONE);
		holder.contentTextLayout.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.voiceSeconds.setText("");
		holder.voiceSeconds.setVisibility(View.GONE);
		holder.contentImage.setVisibility(View.GONE);
		holder.videoImage.setVisibility(View.GONE);
		holder.shareFileLayout.setVisibility(View.GONE);
		if (holder.textLinkLayout != null) {
			holder.textLinkLayout.setVisibility(View.GONE);
		}
		if (showActions && selectMode != 1) {
			holder.textLinkLayout.setOnLongClickListener(longClickListener);
			holder.textLinkLayout.setOnClickListener(new ItemClickListener());
		} else if (selectMode == 1) {
			holder.textLinkLayout.setOnLongClickListener(null);
			holder.textLinkLayout.setOnClickListener(null);
		}
		holder.textLinkLayout.setTag(msg.msgId);
		holder.newsBtnLayout.setVisibility(View.GONE);
		holder.importantImg.setVisibility(View.GONE);
		holder.unreadNewsIcon.setVisibility(View.GONE);
		holder.mergeMsgLayout.setVisibility(View.GONE);
		if (holder.unreadTips != null) {
			holder.unreadTips.setVisibility(View.GONE);
		}
		if (holder.unreadText != null) {
			holder.unreadText.setVisibility(View.GONE);
		}
		ViewGroup.LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.contentLayout.setLayoutParams(layoutParams);
		if (msg.direction == 1) {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_msg_bubble_right_text);
		} else {
			holder.contentLayout.setBackgroundResource(R.drawable.selector_msg_bubble_left_text);
		}
		holder.selectBox.setTag(msg.msgId);
		setParentView(parent, i);
		bindBubbleStyle(msg, holder);
		bindUnreadDivider(holder, i);
		switch (msg.msgType) {
			case 0:
			case 1:
			case 13: {
				String content = msg.content;
				holder.contentTextLayout.setVisibility(View.VISIBLE);
				holder.contentText.setVisibility(View.VISIBLE);
				holder.contentText.setText(content);
				holder.systemMsg.setVisibility(View.VISIBLE);
				// The set-name entry appears only on the first row, and only when showSetName is
				// on.
				if (showSetName && i == 0) {
					holder.setNameLayout.setVisibility(View.VISIBLE);
					holder.setNameLayout.setOnClickListener(new SetNameClickListener(this));
				} else {
					holder.setNameLayout.setVisibility(View.GONE);
				}
				holder.selectLayout.setVisibility(View.GONE);
				holder.chatLayout.setVisibility(View.GONE);
				break;
			}
			case 2:
				bindTextMessage(view, holder, msg, i);
				if (selectMode == 1) {
					holder.contentLayout.setOnClickListener(new ForwardItemClickListener(this, msg, holder));
				}
				break;
			case 3: {
				String seconds = msg.msgLen + "\"";
				holder.voiceLayout.setVisibility(View.VISIBLE);
				holder.voiceSeconds.setVisibility(View.VISIBLE);
				holder.voiceSeconds.setText(seconds);
				// Bubble width grows with the voice length
				int voiceWidth = maxBubbleWidth * (122 - msg.msgLen / 3) * msg.msgLen / 3 / 3660;
				// Integer arithmetic, left to right. With maxBubbleWidth 300 and a 60 s clip, 300
				// * 102 * 60 / 3 / 3660 = 167, plus 10 gives 177. A 6 s clip gives 19, which is
				// clamped to the minimum. From 366 s on, the factor (122 - len/3) is zero or less
				// and the minimum applies.
				if (voiceWidth < minBubbleWidth) {
					voiceWidth = minBubbleWidth;
				}
				LinearLayout.LayoutParams voiceParams = (LinearLayout.LayoutParams) holder.voiceLayout.getLayoutParams();
				voiceWidth += 10;
				voiceParams.width = voiceWidth;
				holder.voiceLayout.setLayoutParams(voiceParams);
				holder.voiceLayout.invalidate();
				if (msg.direction == 1) {
					holder.voicePic.setBackgroundResource(R.drawable.dm_img_voice2_normal);
					break;
				}
				holder.voicePic.setBackgroundResource(R.drawable.dm_img_lvoice3_normal);
				break;
			}
			case 4: {
				holder.contentLayout.setBackgroundResource(R.color.transparent);
				ViewGroup.LayoutParams imageParams = holder.contentImage.getLayoutParams();
				imageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				imageParams.height = CommonUtils.dip2px(activity, 140.0F);
				lastImageMsgId = msg.msgId;
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.shareImageLayout.setVisibility(View.VISIBLE);
				holder.shareImageLayout.setBackgroundDrawable(null);
				// A width in paramJson overrides wrap-content; bad JSON is logged and the width
				// stays as set above.
				if (!TextUtils.isEmpty(msg.paramJson)) {
					try {
						int imageWidth = new JSONObject(msg.paramJson).optInt("width", 0);
						if (imageWidth != 0) {
							imageParams.width = imageWidth;
						} else {
							imageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				List<ChatMessage> attachs = msg.param;
				if (attachs != null && attachs.size() > 0) {
					ChatMessage att = attachs.get(0);
					if (!StringUtil.isBlank(att.name)) {
						holder.fromAppText.setVisibility(View.VISIBLE);
						holder.fromAppText.setText(activity.getResources().getString(R.string.from_app_who, att.name));
					}
				} else {
					holder.shareImageLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_lay_bg_padding));
				}
				PhotoSize.ImageAttachment photoSize = new PhotoSize.ImageAttachment();
				photoSize.msgId = msg.msgId;
				photoSize.isGif = msg.isGif;
				// bgType 1 draws the image without bubble colour and leaves the photo size unset;
				// otherwise the large preset size is requested.
				if ("1".equalsIgnoreCase(msg.bgType)) {
					holder.contentLayout.setBackgroundColor(0);
				} else {
					photoSize.width = PhotoSize.LARGE_SIZE.x;
					photoSize.height = PhotoSize.LARGE_SIZE.y;
				}
				// Binding marks the message as status 1 unless it is 3 or 5, as the location and
				// video cases also do.
				if (msg.status != 3 && msg.status != 5) {
					msg.status = 1;
				}
				String imageUrl = ImageUtils.buildImageUrl(photoSize);
				if (imageUrl != null) {
					holder.contentImage.setTag(imageUrl);
					if (activity instanceof ChatActivity) {
						((ChatActivity) activity).setPageCache(holder, imageUrl);
					} else if (activity instanceof SearchConversationActivity) {
						((SearchConversationActivity) activity).cacheView(holder, imageUrl);
					}
				}
				if (getItemViewType(i) == 0) {
				}
				holder.contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
				// The old bitmap is cleared, so a recycled row does not show another message's
				// image while the new one loads.
				holder.contentImage.setImageBitmap(null);
				ImageView imageView = holder.contentImage;
				imageView.setTag(msg);
				SizedImageRequest request = new SizedImageRequest(activity,
						msg.isLeftShow() ? R.drawable.message_bg_speak_left_normal
								: R.drawable.message_bg_speak_right_normal);
				holder.contentImage.setImageResource(msg.isLeftShow() ? R.drawable.placeholder_img
						: R.drawable.placeholder_img_right);
				ImageLoaderUtils.displayWithSizeCallback(activity, imageUrl, imageView, true,
						new MessageImageSizeCallback(this, imageView, msg, imageUrl, request));
				if (selectMode == 1) {
					holder.contentLayout.setOnClickListener(new ForwardItemClickListener(this, msg, holder));
					break;
				}
				holder.contentLayout.setOnClickListener(imageClickListener);
				break;
			}
			case 5: {
				List<ChatMessage> links = new LinkedList<ChatMessage>();
				if (msg.param != null) {
					for (ChatMessage att : msg.param) {
						if ("attach".equals(att.type)) {
							links.add(att);
						}
					}
				}
				// Only attach parameters become links; with none, the message falls through to the
				// plain emoji text below.
				if (holder.textLinkLayout != null && links.size() != 0) {
					String content = msg.content;
					String title = "";
					// The first line is the title, the rest is the body
					if (content.indexOf("\n") > 0) {
						// Splits at the first newline only when it comes after index 0.
						// Title\nBody gives title Title and body Body, and \nBody keeps the whole
						// content as the body with no title. Title\n gives title Title but leaves
						// the content unchanged, since nothing follows the newline.
						int length = "\n".length();
						title = content.substring(0, content.indexOf("\n"));
						if (content.indexOf("\n") + length < content.length()) {
							content = content.substring(length + content.indexOf("\n"), content.length());
						}
					}
					holder.chatLayout.setVisibility(View.GONE);
					holder.textLinkLayout.setVisibility(View.VISIBLE);
					SpannableString emojiContent = EmojiHelper.convertToEmojiSpannable(activity, content, "\\[\\S*?\\]");
					if (TextUtils.isEmpty(title)) {
						holder.textLinkTitle.setVisibility(View.GONE);
					} else {
						holder.textLinkTitle.setVisibility(View.VISIBLE);
						holder.textLinkTitle.setText(title);
					}
					holder.textLinkText.setText(emojiContent);
					// A single link goes in the second slot. With two or more, the first two fill
					// both slots and any further links are not shown. Each link view carries the
					// link value as its tag, the appid under its own id and the message under id +
					// 1.
					if (links.size() == 1) {
						holder.textLinkLink1.setVisibility(View.GONE);
						holder.textLinkLink2.setVisibility(View.VISIBLE);
						holder.textLinkLink2.setText(links.get(0).name);
						holder.textLinkLink2.setTag(links.get(0).value);
						holder.textLinkLink2.setTag(holder.textLinkLink2.getId(), links.get(0).appid);
						holder.textLinkLink2.setTag(holder.textLinkLink2.getId() + 1, msg);
					} else {
						holder.textLinkLink1.setVisibility(View.VISIBLE);
						holder.textLinkLink1.setText(links.get(0).name);
						holder.textLinkLink1.setTag(links.get(0).value);
						holder.textLinkLink1.setTag(holder.textLinkLink1.getId(), links.get(0).appid);
						holder.textLinkLink1.setTag(holder.textLinkLink1.getId() + 1, msg);
						holder.textLinkLink2.setVisibility(View.VISIBLE);
						holder.textLinkLink2.setText(links.get(1).name);
						holder.textLinkLink2.setTag(links.get(1).value);
						holder.textLinkLink2.setTag(holder.textLinkLink2.getId(), links.get(1).appid);
						holder.textLinkLink2.setTag(holder.textLinkLink2.getId() + 1, msg);
					}
					// With actions on and not forwarding, links open through
					// textLinkClickListener. In forward mode they lose their handlers and the
					// whole card selects instead.
					if (showActions) {
						if (selectMode != 1) {
							holder.textLinkLink1.setOnClickListener(textLinkClickListener);
							holder.textLinkLink2.setOnClickListener(textLinkClickListener);
							holder.textLinkLink1.setOnLongClickListener(longClickListener);
							holder.textLinkLink1.setTag(R.id.msgId, msg.msgId);
							holder.textLinkLink2.setTag(R.id.msgId, msg.msgId);
							holder.textLinkLink2.setOnLongClickListener(new MessageLongClickListener(this));
							break;
						}
						holder.textLinkLink1.setOnClickListener(null);
						holder.textLinkLink2.setOnClickListener(null);
						holder.textLinkLink1.setOnLongClickListener(null);
						holder.textLinkLink2.setOnLongClickListener(null);
						holder.textLinkLayout.setOnClickListener(new ForwardItemClickListener(this, msg, holder));
					}
					break;
				}
				String content = msg.content;
				holder.contentTextLayout.setVisibility(View.VISIBLE);
				holder.contentText.setVisibility(View.VISIBLE);
				SpannableString emojiContent = EmojiHelper.convertToEmojiSpannable(activity, content, "\\[\\S*?\\]");
				holder.contentText.setText(emojiContent);
				break;
			}
			case 6:
				bindNewsOrTodo(view, holder, msg, i);
				break;
			case 7: {
				List<ChatMessage> attachs = msg.param;
				if (attachs != null && attachs.size() > 0) {
					holder.shareAppLayout.setVisibility(View.VISIBLE);
					if (msg.direction == 1) {
						holder.contentLayout.setBackgroundResource(R.drawable.selector_chatting_item_msg_share_app_right);
					} else {
						holder.contentLayout.setBackgroundResource(R.drawable.selector_chatting_item_msg_share_app);
					}
					ChatMessage att = attachs.get(0);
					holder.shareTitle.setText(att.title);
					holder.shareContent.setText(att.value);
					if (!StringUtil.isBlank(att.name)) {
						holder.shareFooterText.setText(activity.getResources().getString(R.string.from_app_who, att.name));
					}
					boolean isPartner = ShellPreferences2.getInstance().getPartnerType() == 1;
					if (att.webpageUrl != null && (!att.webpageUrl.startsWith("cloudhub://status") || !isPartner)) {
						holder.contentLayout.setOnClickListener(new MessageTagClickListener(this, msg, holder, att));
					}
					holder.shareAppImg.setVisibility(View.VISIBLE);
					// Without a picture, the card shows the owning group's header image when the
					// group is a public account that has one, and the server's default share image
					// otherwise.
					if (StringUtil.isBlank(att.picUrl)) {
						GroupInfo groupInfo = PublicGroupCacheItem.loadGroup(msg.groupId);
						if (groupInfo == null) {
							groupInfo = Cache.loadGroup(msg.groupId);
						}
						if (groupInfo != null && groupInfo.isPublicAccount()) {
							if (!StringUtil.isBlank(groupInfo.headerUrl)) {
								ImageLoaderUtils.display((Context) activity, groupInfo.headerUrl, holder.shareAppImg,
										R.drawable.type_share_default_img);
								break;
							}
							ImageLoaderUtils.display((Context) activity, ServerConfig.getDefaultShareImageUrl(),
									holder.shareAppImg, R.drawable.type_share_default_img);
							break;
						}
						ImageLoaderUtils.display((Context) activity, ServerConfig.getDefaultShareImageUrl(),
								holder.shareAppImg, R.drawable.type_share_default_img);
						break;
					}
					ImageLoaderUtils.display((Context) activity,
							StringUtil.isBlank(att.picUrl) ? ServerConfig.getDefaultShareImageUrl() : att.picUrl,
							holder.shareAppImg, R.drawable.type_share_default_img);
				}
				break;
			}
			case 8: {
				List<ChatMessage> attachs = msg.param;
				if (attachs != null && attachs.size() != 0 && ImageUtils.isImageType(attachs.get(0).type)) {
					bindPictureMessage(msg, i, holder, attachs);
					break;
				}
				if (attachs != null && attachs.size() != 0) {
					if (showActions) {
						holder.shareFileLayout.setOnLongClickListener(longClickListener);
					}
					holder.fileName.setText(attachs.get(0).name);
					holder.contentLayout.setBackgroundResource(R.color.transparent);
					if (msg.direction == 1) {
						holder.contentLayout.setBackgroundResource(R.drawable.selector_chatting_item_msg_share_app_right);
					} else {
						holder.contentLayout.setBackgroundResource(R.drawable.selector_chatting_item_msg_share_app);
					}
					if (activity instanceof SearchConversationInputActivity) {
						CommonUtils.highlightKeyword(activity, holder.fileName, null,
								((SearchConversationInputActivity) activity).getKeyword());
					}
					holder.fileSize.setText(StringUtil.formatFileSize(attachs.get(0).value));
					holder.fileIcon.setBackgroundResource(ImageUtils.getFileIconRes(attachs.get(0).type, false));
					lastFileMsgId = msg.msgId;
					holder.shareFileLayout.setTag(msg.msgId);
					holder.shareFileLayout.setOnClickListener(new MultiSelectClickListener(this, msg, holder, attachs));
					// Encrypted attachments reuse the importance image and footer text to show an
					// encrypted mark.
					if (attachs.get(0).isEncrypted) {
						holder.importantImg.setImageResource(R.drawable.dm_img_file_encrypted);
						holder.importantImg.setVisibility(View.VISIBLE);
						holder.fromAppText.setVisibility(View.VISIBLE);
						holder.fromAppText.setText(R.string.message_attach_encrypted);
					}
					holder.shareFileLayout.setVisibility(View.VISIBLE);
					break;
				}
				holder.contentTextLayout.setVisibility(View.VISIBLE);
				holder.contentText.setVisibility(View.VISIBLE);
				SpannableString emojiContent = EmojiHelper.convertToEmojiSpannable(activity, msg.content, "\\[\\S*?\\]");
				holder.contentText.setText(emojiContent);
				break;
			}
			case 10:
				bindPictureMessage(msg, i, holder, msg.param);
				break;
			case 11: {
				ViewGroup.LayoutParams imageParams = holder.contentImage.getLayoutParams();
				imageParams.width = activity.getResources().getDimensionPixelSize(R.dimen.dp160);
				imageParams.height = activity.getResources().getDimensionPixelSize(R.dimen.dp105);
				if (msg.direction == 1) {
					holder.contentLayout.setBackgroundResource(R.drawable.selector_chatting_item_msg_share_app_right);
				} else {
					holder.contentLayout.setBackgroundResource(R.drawable.selector_chatting_item_msg_share_app);
				}
				lastImageMsgId = msg.msgId;
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.shareImageLayout.setVisibility(View.VISIBLE);
				holder.shareImageLayout.setBackgroundDrawable(null);
				List<ChatMessage> attachs = msg.param;
				if (attachs != null && attachs.size() > 0) {
					ChatMessage att = attachs.get(0);
				} else {
					holder.shareImageLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_lay_bg_padding));
				}
				PhotoSize.ImageAttachment photoSize = new PhotoSize.ImageAttachment();
				photoSize.msgId = msg.msgId;
				photoSize.isGif = msg.isGif;
				if ("1".equalsIgnoreCase(msg.bgType)) {
					holder.contentLayout.setBackgroundColor(0);
				} else {
					// The preview is half the screen wide at a 4:3 ratio: with screenWidth 1080 it
					// is 540 x 405.
					photoSize.width = (int) (screenWidth * 0.5F);
					photoSize.height = (int) (photoSize.width * 0.75F);
				}
				if (msg.status != 3 && msg.status != 5) {
					msg.status = 1;
				}
				String imageUrl = ImageUtils.buildImageUrl(photoSize);
				if (imageUrl != null) {
					holder.contentImage.setTag(imageUrl);
					if (activity instanceof ChatActivity) {
						((ChatActivity) activity).setPageCache(holder, imageUrl);
					} else if (activity instanceof SearchConversationActivity) {
						((SearchConversationActivity) activity).cacheView(holder, imageUrl);
					}
				}
				if (getItemViewType(i) == 0) {
				}
				holder.addressLabel.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(msg.addressName)) {
					holder.addressLabel.setText(msg.addressName);
				}
				RoundedCornersTransformation cornerT = msg.isLeftShow()
						? new RoundedCornersTransformation(EContactApplication.getContext(),
						ImageLoaderUtils.COMMON_CORNERS_RADIUS, 0, 0, RoundedCornersTransformation.CornerType.TOP_LEFT)
						: new RoundedCornersTransformation(EContactApplication.getContext(),
						ImageLoaderUtils.COMMON_CORNERS_RADIUS, 0, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
				holder.contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoaderUtils.displayFileOrUrl(activity, imageUrl, msg.oriPath, holder.contentImage,
						R.drawable.common_img_place_pic,
						new com.bumptech.glide.load.resource.bitmap.FitCenter(activity), cornerT);
				// Coordinates and address name are stored as tags on the bubble, next to
				// locationClickListener.
				holder.contentLayout.setTag(R.id.lat, Double.valueOf(msg.latitude));
				holder.contentLayout.setTag(R.id.lon, Double.valueOf(msg.longitude));
				holder.contentLayout.setTag(R.id.addressName, msg.addressName);
				if (selectMode == 1) {
					holder.contentLayout.setOnClickListener(new ForwardItemClickListener(this, msg, holder));
					break;
				}
				holder.contentLayout.setOnClickListener(locationClickListener);
				break;
			}
			case 14:
				bindTracelessTouch(holder, view, msg, i);
				break;
			case 16: {
				// A merged record must carry at least one attachment; its title and content fill
				// the card.
				ChatMessage att = msg.param.get(0);
				if (!TextUtils.isEmpty(att.title)) {
					holder.mergeMsgTitle.setText(att.title);
				}
				if (!TextUtils.isEmpty(att.content)) {
					// One trailing newline is dropped so it does not make an empty last line. Up
					// to four lines are shown, and the last visible one gets 20 px of bottom
					// padding; a\nb\n gives two lines, a and b.
					if (att.content.endsWith("\n")) {
						att.content = att.content.substring(0, att.content.length() - 1);
					}
					String[] lines = att.content.split("\n");
					if (lines.length == 1) {
						holder.mergeMsgContent.setText(lines[0]);
						holder.mergeMsgContent.setPadding(0, 0, 0, 20);
						holder.mergeMsgContent1.setVisibility(View.GONE);
						holder.mergeMsgContent2.setVisibility(View.GONE);
						holder.mergeMsgContent3.setVisibility(View.GONE);
					} else if (lines.length == 2) {
						holder.mergeMsgContent.setText(lines[0]);
						holder.mergeMsgContent.setPadding(0, 0, 0, 0);
						holder.mergeMsgContent1.setVisibility(View.VISIBLE);
						holder.mergeMsgContent1.setText("" + lines[1]);
						holder.mergeMsgContent1.setPadding(0, 0, 0, 20);
						holder.mergeMsgContent2.setVisibility(View.GONE);
						holder.mergeMsgContent3.setVisibility(View.GONE);
					} else if (lines.length == 3) {
						holder.mergeMsgContent.setText(lines[0]);
						holder.mergeMsgContent.setPadding(0, 0, 0, 0);
						holder.mergeMsgContent1.setVisibility(View.VISIBLE);
						holder.mergeMsgContent1.setText("" + lines[1]);
						holder.mergeMsgContent1.setPadding(0, 0, 0, 0);
						holder.mergeMsgContent2.setVisibility(View.VISIBLE);
						holder.mergeMsgContent2.setText("" + lines[2]);
						holder.mergeMsgContent2.setPadding(0, 0, 0, 20);
						holder.mergeMsgContent3.setVisibility(View.GONE);
					} else if (lines.length >= 4) {
						holder.mergeMsgContent.setText(lines[0]);
						holder.mergeMsgContent.setPadding(0, 0, 0, 0);
						holder.mergeMsgContent1.setVisibility(View.VISIBLE);
						holder.mergeMsgContent1.setText("" + lines[1]);
						holder.mergeMsgContent1.setPadding(0, 0, 0, 0);
						holder.mergeMsgContent2.setVisibility(View.VISIBLE);
						holder.mergeMsgContent2.setText("" + lines[2]);
						holder.mergeMsgContent2.setPadding(0, 0, 0, 0);
						holder.mergeMsgContent3.setVisibility(View.VISIBLE);
						holder.mergeMsgContent3.setText("" + lines[3]);
						holder.mergeMsgContent3.setPadding(0, 0, 0, 20);
					}
				}
				if (!msg.isLeftShow()) {
					holder.contentLayout.setBackgroundResource(R.drawable.selector_chatting_item_msg_share_app_right);
					RelativeLayout.LayoutParams mergeParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
					mergeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					holder.contentLayout.setLayoutParams(mergeParams);
				} else {
					holder.contentLayout.setBackgroundResource(R.drawable.selector_chatting_item_msg_share_app);
					// Stretch the bubble and its parents to full width, whatever layout types they use
					if (holder.contentLayout.getLayoutParams().getClass().getName()
							.equals("android.widget.RelativeLayout$LayoutParams")) {
						RelativeLayout.LayoutParams mergeParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
						mergeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
						holder.contentLayout.setLayoutParams(mergeParams);
					} else if (holder.contentLayout.getLayoutParams().getClass().getName()
							.equals("android.widget.LinearLayout$LayoutParams")) {
						LinearLayout.LayoutParams mergeParams = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
						mergeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
						holder.contentLayout.setLayoutParams(mergeParams);
					}
					if (holder.contentLayout.getParent().getClass().getName().equals("android.widget.RelativeLayout")) {
						RelativeLayout contentParent = (RelativeLayout) holder.contentLayout.getParent();
						if (contentParent.getLayoutParams().getClass().getName()
								.equals("android.widget.LinearLayout$LayoutParams")) {
							LinearLayout.LayoutParams mergeParams = (LinearLayout.LayoutParams) contentParent.getLayoutParams();
							mergeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							contentParent.setLayoutParams(mergeParams);
						} else if (contentParent.getLayoutParams().getClass().getName()
								.equals("android.widget.RelativeLayout$LayoutParams")) {
							RelativeLayout.LayoutParams mergeParams = (RelativeLayout.LayoutParams) contentParent.getLayoutParams();
							mergeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							contentParent.setLayoutParams(mergeParams);
						}
					} else if (holder.contentLayout.getParent().getClass().getName().equals("android.widget.LinearLayout")) {
						LinearLayout contentParent = (LinearLayout) holder.contentLayout.getParent();
						if (contentParent.getLayoutParams().getClass().getName()
								.equals("android.widget.LinearLayout$LayoutParams")) {
							LinearLayout.LayoutParams mergeParams = (LinearLayout.LayoutParams) contentParent.getLayoutParams();
							mergeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							contentParent.setLayoutParams(mergeParams);
						} else if (contentParent.getLayoutParams().getClass().getName()
								.equals("android.widget.RelativeLayout$LayoutParams")) {
							RelativeLayout.LayoutParams mergeParams = (RelativeLayout.LayoutParams) contentParent.getLayoutParams();
							mergeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							contentParent.setLayoutParams(mergeParams);
						}
					}
					LinearLayout outerParent = (LinearLayout) holder.contentLayout.getParent().getParent();
					RelativeLayout.LayoutParams outerParams = (RelativeLayout.LayoutParams) outerParent.getLayoutParams();
					outerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					outerParent.setLayoutParams(outerParams);
				}
				holder.contentLayout.setPadding(0, 0, 0, 0);
				holder.mergeMsgLayout.setVisibility(View.VISIBLE);
				TextView textView = (TextView) holder.tracelessIcon.findViewById(R.id.chatcontent_text);
				holder.mergeMsgLayout.setOnLongClickListener(new MergeMsgLongClickListener(this, textView, msg, i));
				holder.mergeMsgLayout.setOnClickListener(new MergeRecordClickListener(this, att));
				break;
			}
			case 20: {
				lastImageMsgId = msg.msgId;
				holder.downloadProgress.setMax(100);
				holder.videoImage.setVisibility(View.VISIBLE);
				holder.shareImageLayout.setVisibility(View.VISIBLE);
				holder.shareImageLayout.setBackgroundDrawable(null);
				holder.shareImageLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_lay_bg_padding));
				String thumbnail = "";
				int fileSizeValue = 0;
				int timeLength = 0;
				DocInfo docInfo = new DocInfo();
				try {
					// Video details come from paramJson; a JSON error leaves the defaults of an
					// empty thumbnail and a size and length of 0.
					JSONObject json = new JSONObject(msg.paramJson);
					thumbnail = json.optString("videoThumbnail");
					timeLength = json.optInt("videoTimeLength");
					docInfo.fileID = json.optString("fileId");
					docInfo.fileName = json.optString("name");
					docInfo.fileExt = json.optString("ext");
					docInfo.videoTimeLength = timeLength;
					String sizeText = json.optString("size");
					fileSizeValue = Integer.parseInt(StringUtil.isBlank(sizeText) ? "0" : sizeText);
				} catch (JSONException e) {
				}
				holder.videoDetail.setVisibility(View.VISIBLE);
				holder.videoSize.setText("" + VedioFileUtils.formatSize(fileSizeValue));
				// Duration label in the form 0:ss: 7 gives 0:07 and 45 gives 0:45. Both labels are
				// then hidden.
				if (timeLength >= 10) {
					holder.videoTime.setText("0:" + timeLength);
				} else {
					holder.videoTime.setText("0:0" + timeLength);
				}
				holder.videoSize.setVisibility(View.GONE);
				holder.videoTime.setVisibility(View.GONE);
				if (msg.status != 3 && msg.status != 5) {
					msg.status = 1;
				}
				String thumbUrl = ImageLoaderUtils.buildImageUrl(thumbnail, "w280");
				if (thumbUrl != null) {
					holder.contentImage.setTag(null);
					holder.videoImage.setTag(thumbUrl);
					holder.videoImage.setTag(R.id.vediofileInfos, docInfo);
					if (activity instanceof ChatActivity) {
						((ChatActivity) activity).setPageCache(holder, thumbUrl);
					} else if (activity instanceof SearchConversationActivity) {
						((SearchConversationActivity) activity).cacheView(holder, thumbUrl);
					}
				}
				if (getItemViewType(i) == 0) {
				}
				// The loading icon shows on every video row except status 5.
				if (msg.status == 5) {
					holder.loadingIcon.setVisibility(View.GONE);
				} else {
					holder.loadingIcon.setVisibility(View.VISIBLE);
				}
				String downloadUrl = ServerConfig.getServerUrl() + "/docrest/doc/user/downloadfile";
				holder.contentLayout.setBackgroundResource(R.color.transparent);
				RoundedCornersTransformation cornerT = msg.isLeftShow()
						? new RoundedCornersTransformation(activity, ImageLoaderUtils.COMMON_CORNERS_RADIUS, 0, 0,
						RoundedCornersTransformation.CornerType.TOP_LEFT)
						: new RoundedCornersTransformation(activity, ImageLoaderUtils.COMMON_CORNERS_RADIUS, 0, 0,
						RoundedCornersTransformation.CornerType.TOP_RIGHT);
				holder.videoImage.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoaderUtils.displayWithListenerAndTransforms(activity, thumbUrl, holder.videoImage,
						R.drawable.message_video_placeholder, R.drawable.message_video_placeholder,
						new VideoThumbLoadListener(this),
						new com.bumptech.glide.load.resource.bitmap.FitCenter(activity), cornerT);
				// Registers this holder under the file id with DownloadRegistry. The bubble also
				// carries the DocInfo under the video_id tag, next to VideoClickListener.
				DownloadRegistry.getInstance().register(docInfo.fileID, holder);
				holder.contentLayout.setTag(R.id.video_id, docInfo);
				holder.contentLayout.setOnClickListener(new VideoClickListener(this, msg, holder, downloadUrl));
				break;
			}
			default:
				bindTextMessage(view, holder, msg, i);
				break;
		}
		// Status, avatar and name handling apply to every type except 0, 1 and 13, which put their
		// content into the system line instead.
		if (msg.msgType != 0 && msg.msgType != 1 && msg.msgType != 13) {
			// Statuses 2 and 3 show the loading icon. Status 5 shows resend, which gets a handler
			// only for the current user's own messages.
			if (msg.status != 2 && msg.status != 3) {
				if (msg.status == 5) {
					holder.resendButton.setVisibility(View.VISIBLE);
					if (CurrentUser.get().id.equals(msg.fromUserId)) {
						holder.resendButton.setOnClickListener(new ResendClickListener(activity, msg, holder));
					} else {
						holder.resendButton.setOnClickListener(null);
					}
				}
			} else {
				holder.loadingIcon.setVisibility(View.VISIBLE);
			}
			if (msg.msgType == 3) {
				if (!CurrentUser.get().id.equals(msg.fromUserId)) {
					holder.voiceUnread.setVisibility(msg.status == 0 ? View.VISIBLE : View.GONE);
				}
				if (selectMode == 1) {
					holder.contentLayout.setOnClickListener(null);
				} else {
					holder.contentLayout.setOnClickListener(voiceListener);
				}
				// A recycled row whose message is still playing (status 4) restarts the playing
				// animation.
				if (msg.status == 4) {
					if (msg.direction == 1) {
						holder.voicePic.setBackgroundResource(R.drawable.animation_dm_img_rvoice);
					} else {
						holder.voicePic.setBackgroundResource(R.drawable.animation_dm_img_lvoice);
					}
					((AnimationDrawable) holder.voicePic.getBackground()).start();
				}
			}
			// Type 6 rows keep whatever avatar they had; every other type loads one here.
			if (msg.msgType != 6) {
				if (CurrentUser.get().id.equals(msg.fromUserId)) {
					// Own messages use the current user's photo at spec 180.
					String photoUrl = ImageLoaderUtils.appendSpecParam(CurrentUser.get().photoUrl, 180);
					ImageLoaderUtils.display(activity, photoUrl, holder.photo);
				} else if ("XT-10000".equals(msg.fromUserId)) {
					PersonDetail personDetail = Cache.getPersonDetail(msg.fromUserId);
					String photoUrl = personDetail != null
							? ImageLoaderUtils.appendSpecParam(personDetail.photoUrl, 180) : null;
					ImageLoaderUtils.display(activity, photoUrl, holder.photo);
					holder.personAvailable.setVisibility(View.GONE);
				} else {
					PersonDetail personDetail = Cache.getPersonDetail(msg.fromUserId);
					if (personDetail != null) {
						// Bit 2 of hasOpened chooses the original photo URL. hasOpened 4 gives (4
						// >> 2) & 1 = 1 and the unsized URL; 3 gives 0 and the 180 variant.
						boolean useOriginalPhoto = personDetail.hasOpened >= 0 && (personDetail.hasOpened >> 2 & 1) == 1;
						String sizedUrl = ImageLoaderUtils.appendSpecParam(personDetail.photoUrl, 180);
						String photoUrl = useOriginalPhoto ? personDetail.photoUrl : sizedUrl;
						ImageLoaderUtils.display(activity, photoUrl, holder.photo);
					} else {
						// Unknown senders are fetched in the background, and SenderPhotoCallback
						// receives the reply.
						PersonInfoRequest request = new PersonInfoRequest();
						request.setPersonId(msg.fromUserId);
						RequestHelper.sendInBackground(request, new PersonInfoResponse2(),
								new SenderPhotoCallback(this));
					}
					// Names show in group types 2, 4 and 6. In type 3 they show only for a known
					// sender with direction 1 whose id does not start with XT- or EXT_. Group type
					// 2 also gets the mention long press on the avatar.
					if (this.group != null && (personDetail != null || !StringUtil.isBlank(msg.nickname))) {
						if (this.group.groupType == 2) {
							holder.userName.setVisibility(View.VISIBLE);
							if (showActions) {
								holder.photo.setOnLongClickListener(avatarLongClickListener);
								holder.photo.setOnClickListener(new ItemClickListener());
							}
						} else if (this.group.groupType == 3) {
							if (personDetail != null && msg.direction == 1 && !personDetail.id.startsWith("XT-")
									&& !personDetail.id.startsWith("EXT_")) {
								holder.userName.setVisibility(View.VISIBLE);
							}
						} else if (this.group.groupType == 4) {
							holder.userName.setVisibility(View.VISIBLE);
						} else if (this.group.groupType == 6) {
							holder.userName.setVisibility(View.VISIBLE);
						}
						// The photo's own-id tag holds the nickname when there is one, otherwise
						// the cached name.
						if (StringUtil.isBlank(msg.nickname)) {
							if (personDetail != null) {
								holder.userName.setText(personDetail.name);
								holder.photo.setTag(holder.photo.getId(), personDetail.name);
							}
						} else {
							if (personDetail != null) {
								holder.userName.setText(personDetail.name);
							}
							holder.photo.setTag(holder.photo.getId(), msg.nickname);
						}
					}
					if (personDetail == null || personDetail.hasOpened >= 0 && (personDetail.hasOpened >> 2 & 1) == 1) {
						holder.personAvailable.setVisibility(View.GONE);
					}
					// hasOpened -1 shows the cancelled badge, and a sender whose hasOpened() is
					// false shows the unactivated badge. Otherwise the badge is hidden.
					if (personDetail != null && personDetail.hasOpened == -1) {
						holder.badgeView.setText(activity.getResources().getString(R.string.canceled));
						holder.badgeView.showWithSize((int) activity.getResources().getDimension(R.dimen.common_member_info_avatar),
								(int) activity.getResources().getDimension(R.dimen.common_member_info_avatar));
					} else if (personDetail != null && !personDetail.hasOpened()) {
						holder.badgeView.setText(activity.getResources().getString(R.string.unactivated));
						holder.badgeView.showWithSize((int) activity.getResources().getDimension(R.dimen.common_member_info_avatar),
								(int) activity.getResources().getDimension(R.dimen.common_member_info_avatar));
					} else if (holder.badgeView != null) {
						holder.badgeView.hide();
					}
					// The department shows only in groups that ask for it, and only for a sender
					// outside the current user's department.
					if (personDetail != null && this.group != null && this.group.isShowDepartment()) {
						if (!StringUtils3.isEmpty(personDetail.department)
								&& !CurrentUser.get().isSameDepartment(personDetail)) {
							if (holder.departmentText != null) {
								holder.departmentText.setVisibility(View.VISIBLE);
								holder.departmentText.setText(personDetail.department);
							}
						} else if (holder.departmentText != null) {
							holder.departmentText.setVisibility(View.GONE);
						}
					} else if (holder.departmentText != null) {
						holder.departmentText.setVisibility(View.GONE);
					}
				}
				// The avatar's plain tag is the sender id. It is set after the group-type branch,
				// so avatarClickListener replaces the ItemClickListener set there for group type
				// 2.
				holder.photo.setTag(msg.fromUserId);
				holder.photo.setOnClickListener(avatarClickListener);
			}
			if (holder.personAvailable != null) {
				holder.personAvailable.setVisibility(View.GONE);
			}
		} else {
			holder.systemMsg.setText(msg.content);
		}
		// Search screens replace the bubble and text handlers with TransmitClickListener; it is
		// set after every type branch, so it is the one that stays.
		if (activity instanceof SearchConversationActivity || activity instanceof SearchConversationInputActivity) {
			holder.contentLayout.setOnClickListener(new TransmitClickListener(this, msg));
			holder.contentText.setOnClickListener(new TransmitClickListener(this, msg));
		}
		// Delete selection covers every row with a shelter that swallows taps, and offers a check
		// box on every type except 13 and 0.
		if (selectMode == 2) {
			holder.shelterLayout.setVisibility(View.VISIBLE);
			holder.shelterLayout.setOnClickListener(new EmptyClickListener(this));
			if (msg.msgType != 13 && msg.msgType != 0) {
				holder.selectLayout.setVisibility(View.VISIBLE);
				holder.selectBox.setVisibility(View.VISIBLE);
				holder.selectBox.setOnCheckedChangeListener(new SelectCheckedListener(this, msg));
				if (selectedMsgIds.containsKey(holder.selectBox.getTag().toString())) {
					holder.selectBox.setChecked(true);
				} else {
					holder.selectBox.setChecked(false);
				}
			}
		} else if (selectMode == 1) {
			// Forward selection offers a check box only for types 2, 4, 5, 6, 7, 8, 11, 16 and 20.
			if (msg.msgType != 2 && msg.msgType != 4 && msg.msgType != 8 && msg.msgType != 20 && msg.msgType != 11
					&& msg.msgType != 16 && msg.msgType != 7 && msg.msgType != 6 && msg.msgType != 5) {
				holder.selectLayout.setVisibility(View.GONE);
				holder.selectBox.setVisibility(View.GONE);
			} else if (msg.msgType != 6
					|| !(msg.param != null && msg.param.get(0) != null && msg.param.get(0).todoNotify)) {
				// Todo notifications cannot be forwarded
				holder.selectLayout.setVisibility(View.VISIBLE);
				holder.selectBox.setVisibility(View.VISIBLE);
				holder.selectBox.setEnabled(true);
				if (selectedMsgIds.containsKey(holder.selectBox.getTag().toString())) {
					holder.selectBox.setChecked(true);
				} else {
					holder.selectBox.setChecked(false);
				}
				holder.selectBox.setOnCheckedChangeListener(new SelectLimitCheckedListener(this, msg));
			}
		} else {
			holder.selectLayout.setVisibility(View.GONE);
			holder.selectBox.setVisibility(View.GONE);
			holder.shelterLayout.setVisibility(View.GONE);
		}
		bindUnreadIndicator(holder, msg);
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	public void setPublicAccName(String name) {
		if (group != null) {
			group.publicAccName = name;
		}
	}

	/**
	 * Breaks right after the removal, so the for-each loop never continues over the changed list.
	 * No refresh is triggered.
	 */
	public void removeMessageById(String msgId) {
		for (ChatMessage2 tempMsg : messages) {
			if (tempMsg.msgId.equals(msgId)) {
				messages.remove(tempMsg);
				messageIdSet.remove(msgId);
				break;
			}
		}
	}

	/**
	 * The id set answers misses without a scan; hits are found by scanning from the end of the
	 * list.
	 */
	public ChatMessage2 findMessageById(String msgId) {
		if (messageIdSet.contains(msgId)) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				ChatMessage2 tempMsg = messages.get(i);
				if (tempMsg.msgId.equals(msgId)) {
					return tempMsg;
				}
			}
		}
		return null;
	}

	/**
	 * Reloads the group for the new id from the public-account cache or the general cache,
	 * depending on publicId, and points voice saves at it. Messages and unread counts are not
	 * reloaded.
	 */
	public void changeGroup(String groupId) {
		this.groupId = groupId;
		if (StringUtil.isBlank(publicId)) {
			this.group = Cache.loadGroup(groupId);
		} else {
			this.group = PublicGroupCacheItem.loadGroup(groupId);
		}
		voiceListener.chatGroupId = groupId;
	}

	public void setHighlightMsgId(String msgId) {
		this.highlightMsgId = msgId;
	}

	@Override
	public void notifyDataSetChanged() {
		if (activity instanceof ChatActivity) {
			if (newestFirst) {
				Collections.sort(messages, newestFirstComparator);
			} else {
				Collections.sort(messages, oldestFirstComparator);
			}
		}
		refreshTracelessView();
		if (dataChangeListener != null) {
			dataChangeListener.onDataChanged();
		}
	}

	/**
	 * Fills a missing sendTime from computeNextSendTime so the new message sorts after the last
	 * one, then appends it if its id is new. The caller must trigger the refresh.
	 */
	public void addMessage(ChatMessage2 message) {
		if (StringUtil.isBlank(message.sendTime)) {
			Date date = computeNextSendTime();
			message.sendTime = simpleDateFormat.format(date);
		}
		if (messageIdSet.add(message.msgId)) {
			messages.add(message);
		}
	}

	public void removeMessage(ChatMessage2 message) {
		if (message != null && messageIdSet.contains(message.msgId) && messageIdSet.remove(message.msgId)) {
			messages.remove(message);
			notifyDataSetChanged();
		}
	}

	public void deleteMessageImages(ChatMessage2 msg) {
		try {
			for (ChatMessage att : msg.param) {
			}
		} catch (Exception e) {
			DebugLog.error("deleteImage: " + e.getMessage());
		}
	}

	/**
	 * 0 for direction 1 (right-side rows) and 1 otherwise, the same mapping as getItemViewType.
	 */
	public int getDirection(ChatMessage2 chatMessage) {
		return chatMessage.direction == 1 ? 0 : 1;
	}

	/**
	 * A null group is ignored; otherwise group, groupId and the voice listener's group id change
	 * together.
	 */
	public void setGroup(GroupInfo group) {
		if (group != null) {
			this.group = group;
			this.groupId = group.groupId;
			voiceListener.chatGroupId = groupId;
		}
	}

	/**
	 * Ignores taps in forward selection. It finds the message from the view's tag by cutting at
	 * the last dot, so both plain ids and msgId.position tags work: abc.12 gives abc, and a.b.3
	 * gives a.b.
	 */
	class ItemClickListener implements View.OnClickListener {
		final PublicAccountHistoryAdapter adapter = PublicAccountHistoryAdapter.this;

		@Override
		public void onClick(View view) {
			if (PublicAccountHistoryAdapter.selectMode != 1) {
				String tag = view.getTag().toString();
				String msgId = tag.contains(".") ? tag.substring(0, tag.lastIndexOf(".")) : tag;
				ChatMessage2 msg = PublicAccountHistoryAdapter.this.findMessageById(msgId);
				DeviceUtils.recordTap(view, 300, new MarkClickListener(this, msg));
			}
		}
	}

	/**
	 * Forward-mode tap on a row: toggles the message with the row's check box.
	 */
	static void handleMessageClick(PublicAccountHistoryAdapter adapter, ChatMessage2 msg, CheckBox checkBox) {
		adapter.toggleSelection(msg, checkBox);
	}

	/**
	 * Long press on a message: the grid menu for it, anchored on view.
	 */
	static void showLongPressMenu(PublicAccountHistoryAdapter adapter, View view, TextView textView,
								  ChatMessage2 msg, int position) {
		adapter.showPopupMenu(view, textView, msg, false, false, position);
	}

	/**
	 * Opens a link of a message inside the app, in the light-app browser; appId names the light
	 * app the link belongs to, if any.
	 */
	static void openLinkPage(PublicAccountHistoryAdapter adapter, String url, String backText, String title,
							 String appId, ChatMessage2 msg, GroupInfo group) {
		LightAppLauncher.launch(adapter.activity, url, appId, title, msg, group);
	}

	public interface MessageActionListener {
		void onMessageAction(ChatMessage2 chatMessage);
	}

	/**
	 * One per inflated row, kept as the row's tag and reused when the row is recycled. messageId
	 * names the message last bound, which callbacks compare before they touch the row.
	 */
	public class MessageViewHolder extends BaseVideoHolder {
		public View itemView;
		public CircleProgress downloadProgress;
		public ImageView playButton;
		public ImageView videoOval;
		public TextView addressLabel;
		public TextView fileName;
		public BadgeView badgeView;
		public ImageView fileIcon;
		public TextView shareTitle;
		public TextView shareContent;
		public TextView sendTime;
		public TextView systemMsg;
		public View setNameLayout;
		public View unreadTipsLayout;
		public View chatLayout;
		public TextView userName;
		public TextView departmentText;
		public View contentLayout;
		public View shareAppLayout;
		public View shareImageLayout;
		public View shareTextLayout;
		public TextView contentText;
		public TextView fromAppText;
		public TextView shareFooterText;
		public View voiceLayout;
		public TextView voiceSeconds;
		public ImageView voicePic;
		public ImageView photo;
		public ImageView voiceUnread;
		public ImageView newsImg2;
		public LinearLayout newsItemAdd;
		public LinearLayout newsAllBtnLayout;
		public ImageView shareAppImg;
		public TextView shareText;
		public View shareFileLayout;
		public LinearLayout timerLayout;
		public ImageView importantImg;
		public ImageView unreadNewsIcon;
		public CheckBox selectBox;
		public RelativeLayout selectLayout;
		public View shelterLayout;
		public TextView unreadTips;
		public TextView unreadText;
		public TextView replyText;
		public ImageView replyJumpIcon;
		public View replyLine;
		public RelativeLayout contentTextLayout;
		public RelativeLayout videoDetail;
		public TextView videoTime;
		public TextView videoSize;
		public TextView mergeMsgTitle;
		public EllipsizedMultilineTextView mergeMsgContent;
		public EllipsizedMultilineTextView mergeMsgContent1;
		public EllipsizedMultilineTextView mergeMsgContent2;
		public EllipsizedMultilineTextView mergeMsgContent3;
		public ImageView loadingIcon;
		public Button resendButton;
		public ImageView contentImage;
		public ImageView videoImage;
		public ImageView personAvailable;
		public ImageView tracelessIcon;
		public View personDeleted;
		public View textLinkLayout;
		public TextView textLinkTitle;
		public TextView textLinkText;
		public TextView textLinkLink1;
		public TextView textLinkLink2;
		public View newsImgText;
		public View newsImgLay;
		public View newsImgLay1;
		public View newsImgText2;
		public View newsImgLay2;
		public View newsBtnLayout;
		public View todoView;
		public View newsItem;
		public View newsLineInterval;
		public TextView newsTitle;
		public TextView newsDatetime;
		public TextView newsContent;
		public TextView newsTitle2;
		public ImageView newsImg1;
		public View mergeMsgLayout;
		public String messageId;
		public TextView fileSize;
	}

	/**
	 * Handles taps on voice bubbles and VoicePlayer callbacks. A tap plays the message, and
	 * VoicePlayer reports back through onPlayPrepare, which sets currentMsg and its holder. The
	 * download and playback callbacks then update status and the row, and onCompletion chains to
	 * the next unplayed voice message. onPlayPrepare must run before the other callbacks, since
	 * they all read currentMsg.
	 */
	class VoicePlayListener implements View.OnClickListener, VoicePlayer.PlayerCallback {

		private ChatMessage2 currentMsg = null;

		private MessageViewHolder holder = null;

		/**
		 * True when the tapped message had already been played (status 1); playback then does not
		 * continue to the next message.
		 */
		private boolean isRead = false;

		private String chatGroupId;

		private String publicId;

		public VoicePlayListener(String publicId, String chatGroupId) {
			this.chatGroupId = chatGroupId;
			this.publicId = publicId;
		}

		/**
		 * The holder may since have been recycled for another message; the row is updated only
		 * while its messageId still matches.
		 */
		private boolean isCurrentMessage() {
			return currentMsg.msgId.equals(holder.messageId);
		}

		/**
		 * Returns a playing message to status 1. If its row is still on screen, the animation is
		 * stopped and the idle icon for its side is restored.
		 */
		private void resetVoiceState() {
			if (currentMsg.status == 4) {
				currentMsg.status = 1;
			}
			if (isCurrentMessage()) {
				if (holder.voicePic.getBackground() instanceof AnimationDrawable) {
					((AnimationDrawable) holder.voicePic.getBackground()).stop();
				}
				if (currentMsg.direction == 1) {
					holder.voicePic.setBackgroundResource(R.drawable.dm_img_voice2_normal);
				} else {
					holder.voicePic.setBackgroundResource(R.drawable.dm_img_lvoice3_normal);
				}
			}
		}

		/**
		 * Runs after playback ends: restores speaker routing, clears the player and resets the
		 * finished row before looking for the next message.
		 */
		private void playNextVoice() {
			enableSpeaker();
			VoicePlayer.clear();
			resetVoiceState();
			// Finds the nearest unplayed voice message that follows the current one
			ChatMessage2 nextItem = null;
			// Scans from the end back to the current message and keeps the last match, which is
			// the closest one after it. With [v1 current, v2 unplayed, v3 unplayed], v3 and then
			// v2 match, so v2 plays. With no match, audio focus is released.
			for (int i = messages.size() - 1; i >= 0; i--) {
				ChatMessage2 tmp = messages.get(i);
				if (tmp.msgId.equals(currentMsg.msgId)) {
					break;
				}
				if (!isRead && tmp != null && tmp.msgType == 3 && tmp.status == 0) {
					nextItem = tmp;
				}
			}
			if (nextItem != null && nextItem.msgType == 3 && nextItem.status == 0) {
				playVoice(nextItem);
			} else {
				VoicePlayer.AudioFocusManager.getInstance(activity).abandonFocus();
			}
		}

		/**
		 * Switches to the speakerphone only when the headphone preference is on, no Bluetooth A2DP
		 * or wired headset is in use and the speaker is off.
		 */
		private void enableSpeaker() {
			AudioManager audioManager = (AudioManager) AppUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
			if (Cache.isHeadphoneEnabled() && !audioManager.isBluetoothA2dpOn() && !audioManager.isWiredHeadsetOn()
					&& !audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
				activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}
		}

		/**
		 * Called when playback starts. Under the same preference and no-headset conditions, a
		 * speaker that is on is switched to the earpiece, in call mode with the call volume
		 * stream. Otherwise the speaker is turned on with the music stream.
		 */
		private void toggleEarpiece() {
			AudioManager audioManager = (AudioManager) AppUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
			if (Cache.isHeadphoneEnabled() && !audioManager.isBluetoothA2dpOn() && !audioManager.isWiredHeadsetOn()
					&& audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
				activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			} else {
				audioManager.setSpeakerphoneOn(true);
				activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}
		}

		/**
		 * Plays only when the message's row is bound (found in viewHolderMap with a matching
		 * messageId) and its status is not 3. A failed own message (status 5) is not played, and a
		 * failed received one hides its resend button. Status 0 first deletes the message's file
		 * through MessageFileHelper. The status is set to 1 and saved, with the group count
		 * updated, before focus is requested and VoicePlayer starts.
		 */
		private void playVoice(ChatMessage2 msg) {
			MessageViewHolder theVH = viewHolderMap.get(msg.msgId);
			if (theVH != null && theVH.messageId.equals(msg.msgId) && msg.status != 3) {
				if (msg.status == 5) {
					if (CurrentUser.get().id.equals(msg.fromUserId)) {
						return;
					}
					theVH.resendButton.setVisibility(View.GONE);
				}
				theVH.voiceUnread.setVisibility(View.GONE);
				if (msg.status == 0) {
					MessageFileHelper.deleteFile(msg.msgId);
				}
				msg.status = 1;
				Cache.saveMsg(chatGroupId, msg);
				Cache.updateGroupVdCount(chatGroupId);
				VoicePlayer.AudioFocusManager.getInstance(activity).requestFocus();
				VoicePlayer.play(msg, this, activity);
			}
		}

		@Override
		public void onDownloadStart() {
			// Status 2 while downloading, which matches the loading icon that getView shows for
			// status 2.
			currentMsg.status = 2;
			if (isCurrentMessage()) {
				holder.loadingIcon.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onDownloadEnd() {
			currentMsg.status = 1;
			if (isCurrentMessage()) {
				holder.loadingIcon.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPlaybackStarted(MediaPlayer mp) {
			// Status 4 marks the message as playing, which getView uses to restart the animation
			// on a recycled row.
			toggleEarpiece();
			currentMsg.status = 4;
			if (isCurrentMessage()) {
				if (currentMsg.direction == 1) {
					holder.voicePic.setBackgroundResource(R.drawable.animation_dm_img_rvoice);
				} else {
					holder.voicePic.setBackgroundResource(R.drawable.animation_dm_img_lvoice);
				}
				((AnimationDrawable) holder.voicePic.getBackground()).start();
			}
		}

		@Override
		public void onPlayPrepare(ChatMessage2 msg) {
			this.currentMsg = msg;
			holder = viewHolderMap.get(msg.msgId);
		}

		@Override
		public String getPublicId() {
			return publicId;
		}

		@Override
		public void onCancel() {
			enableSpeaker();
			VoicePlayer.clear();
			resetVoiceState();
		}

		@Override
		public void onClick(View v) {
			// The bubble's tag is the msgId that getView set.
			String msgId = (String) v.getTag();
			ChatMessage2 msg = findMessageById(msgId);
			if (msg != null && msg.msgType == 3) {
				isRead = msg.status == 1;
				playVoice(msg);
			}
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			playNextVoice();
		}

		/**
		 * Marks the message as failed with status 5, saves it with the group count updated, shows
		 * the resend button without a click handler and clears the player.
		 */
		@Override
		public void onError() {
			enableSpeaker();
			currentMsg.status = 5;
			Cache.saveMsg(chatGroupId, currentMsg);
			Cache.updateGroupVdCount(chatGroupId);
			holder.resendButton.setVisibility(View.VISIBLE);
			holder.resendButton.setOnClickListener(null);
			VoicePlayer.clear();
		}
	}

	/**
	 * Resends through ChatActivity only while the holder still shows this message; a click on a
	 * row recycled for another message does nothing.
	 */
	static class ResendClickListener implements View.OnClickListener {

		private ChatMessage2 msg = null;

		private MessageViewHolder holder = null;

		private Activity activity;

		public ResendClickListener(Activity activity, ChatMessage2 msg,
								   MessageViewHolder holder) {
			this.activity = activity;
			this.msg = msg;
			this.holder = holder;
		}

		private boolean isCurrentMessage() {
			return msg.msgId.equals(holder.messageId);
		}

		@Override
		public void onClick(View v) {
			if (isCurrentMessage() && activity instanceof ChatActivity) {
				((ChatActivity) activity).resendItem(msg);
			}
		}
	}

	/**
	 * Told after every notifyDataSetChanged of this adapter.
	 */
	public interface DataChangeListener {
		void onDataChanged();
	}
}
