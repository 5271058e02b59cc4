/*
 * Binds chat records to list rows. getView inflates or reuses a row, takes its ViewHolder from the
 * row tag, and switches on item.media.type to show child views and attach per-type click
 * listeners. Each bind resets the visibility of every type-dependent view, because holders are
 * reused across records. Voice rows register their holder in holderMap by record id. One shared
 * VoicePlayListener uses that map to reach the playing row, drive its animation and loading views,
 * and move on to the next voice record. Several paths cast mContext to Activity.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvenix.client.R;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ChatRecord;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.android.util.UiHelper;
import com.melvenix.android.ui.vedio.playvedio.DownloadRegistry;
import com.melvenix.android.ui.vedio.ui.VedioHolder;
import com.dornemex.eas.eclite.VoicePlayer;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.melvenix.android.util.DisplayUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.TouchView.CircleProgress;

public class MessageListAdapter extends BaseAdapter {
    private List<ChatRecord> items;
    Context mContext;
    private VoicePlayListener voiceClickListener;
    /**
     * Maps a voice record's id to the holder last bound to it in getView. Entries are only added
     * or overwritten here, never removed.
     */
    private Map<String, ViewHolder> holderMap = new HashMap<String, ViewHolder>();
    /**
     * Both widths are recomputed from 150 and 40 dp in each ViewHolder constructor.
     */
    private int maxBubbleWidth = 0;
    private int minBubbleWidth = 0;

    public MessageListAdapter(Context mContext, List<ChatRecord> items) {
        super();
        this.mContext = mContext;
        this.items = items;
        // One listener serves all rows, so play state is adapter-wide and only one voice message
        // is tracked at a time.
        this.voiceClickListener = new VoicePlayListener();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id names a slot in the list, not a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row gets a new ViewHolder. A recycled row already carries its
        // holder in the tag from an earlier bind.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.merge_msg_item, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatRecord item = items.get(position);

        // 头像
        ImageLoaderUtils.displayCircle(mContext, item.headUrl, holder.avatarView);
        // 创建人名字
        holder.ownerView.setText(item.title);
        // 发表时间
        String dateDesc = DateTimeUtils.formatSmartDay(DateTimeUtils.formatTimestampWithSeconds(item.updateTime));
        // An empty day text shows the "<未知>" placeholder. If the day text equals the localized
        // "today" string, the clock time is shown instead, so today's records show a time and
        // older ones the day text.
        if (TextUtils.isEmpty(dateDesc)) {
            dateDesc = "<未知>";
        } else if (mContext.getString(R.string.today).equals(dateDesc)) {
            dateDesc = DateTimeUtils.formatTime(DateTimeUtils.formatTimestampWithSeconds(item.updateTime));
        }
        holder.timeView.setText(dateDesc);

        // 正文
        if (item.media != null) {
            // Types 2, 6 and 5 all use the picture view, as their switch branches show: plain
            // image, location thumbnail and video thumbnail.
            if (item.media.type == 2 || item.media.type == 6 || item.media.type == 5) {
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            if (item.media.type == 3) {
                holder.appView.setVisibility(View.VISIBLE);
            } else {
                holder.appView.setVisibility(View.GONE);
            }

            if (item.media.type == 4) {
                holder.voiceView.setVisibility(View.VISIBLE);
            } else {
                holder.voiceView.setVisibility(View.GONE);
            }

            // Text is visible by default. The image, card, voice, video and location branches hide
            // it again.
            holder.contentView.setVisibility(View.VISIBLE);
            // The video and location extras start hidden on each bind, so a reused holder never
            // keeps them from a previous record.
            holder.playButton.setVisibility(View.GONE);
            holder.videoOvalView.setVisibility(View.GONE);
            holder.addressView.setVisibility(View.GONE);

            switch (item.media.type) {
                case 2: {
                    holder.contentView.setVisibility(View.GONE);
                    // Example: "a/b.png" becomes "a/b.png?w280", and "a/b.png?x=1" becomes
                    // "a/b.png?x=1&w280". A null url stays null and is handed to Glide as is.
                    String url = item.media.imgUrl;
                    if (url != null) {
                        if (url.contains("?")) {
                            url += "&w280";
                        } else {
                            url += "?w280";
                        }
                    }
                    // The width wraps the bitmap and the height is fixed to the dp120 dimension,
                    // the same for all three picture types.
                    ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp120);
                    holder.image.setLayoutParams(layoutParams);
                    holder.image.layout(0, 0, 0, 0);
                    Glide.with(mContext).load(url)
                            .asBitmap()
                            .error(R.drawable.common_img_place_pic)
                            .into(new ImageBitmapTarget(this, holder.image, holder));
                    // Replaces any listener the reused image view kept from a video or location
                    // row.
                    holder.image.setOnClickListener(new ImageClickListener(this, item));
                }
                break;
                case 3:
                    holder.contentView.setVisibility(View.GONE);
                    holder.appTitleView.setText(item.media.header);
                    holder.appDescView.setText(item.media.text);
                    holder.appDescView.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(item.media.icon)) {
                        if (item.media.icon.startsWith("drawable://")) {
                            int res = Integer.parseInt(item.media.icon.substring("drawable://".length()));
                            ImageLoaderUtils.displayResource(mContext, res, holder.appIconView, R.drawable.mark_tip_link);
                        } else {
                            if (!item.media.icon.startsWith("http")) {
                                int res = ImageUtils.getFileImageRes(item.media.icon, false);
                                holder.appIconView.setImageResource(res);

                                String fileSizeStr = StringUtil.formatFileSize(item.media.text);

                                if (TextUtils.isEmpty(fileSizeStr)) {

                                    holder.appDescView.setVisibility(View.GONE);
                                } else {
                                    holder.appDescView.setVisibility(View.VISIBLE);
                                    holder.appDescView.setText(fileSizeStr);
                                }
                            } else {
                                ImageLoaderUtils.displayRounded(mContext, item.media.icon, holder.appIconView, R.drawable.mark_tip_link, true, ImageLoaderUtils.COMMON_CORNERS_RADIUS);
                            }
                        }
                    } else {
                        ImageLoaderUtils.displayRounded(mContext, item.media.icon, holder.appIconView, R.drawable.mark_tip_link, true, ImageLoaderUtils.COMMON_CORNERS_RADIUS);
                    }

                    break;
                case 4: {
                    holder.contentView.setVisibility(View.GONE);
                    // The shared voice listener reads the record back from this tag, and finds the
                    // row's holder by the record's id.
                    holder.voiceView.setTag(item);
                    // msgId lets playVoice and isPlayingCurrent check that this holder still shows
                    // this record after reuse.
                    holder.msgId = item.id;
                    holderMap.put(item.id, holder);
                    holder.voiceView.setOnClickListener(this.voiceClickListener);
                }
                break;
                case 5: {
                    holder.contentView.setVisibility(View.GONE);
                    // media.text holds a JSON object with videoThumbnail, videoTimeLength, fileId,
                    // name, ext and size. Missing keys fall back to the opt defaults.
                    String mediaJson = item.media.text;
                    DocInfo vedio = new DocInfo();
                    try {
                        JSONObject objMedia = new JSONObject(mediaJson);
                        String thumbnailUrl = objMedia.optString("videoThumbnail");
                        int videoTimuLength = objMedia.optInt("videoTimeLength");
                        vedio.fileID = objMedia.optString("fileId");
                        vedio.fileName = objMedia.optString("name");
                        vedio.fileExt = objMedia.optString("ext");
                        vedio.videoTimeLength = videoTimuLength;
                        String vedioSizeStr = objMedia.optString("size");
                        // A blank size is treated as "0" before parsing.
                        if (StringUtil.isBlank(vedioSizeStr)) {
                            vedioSizeStr = "0";
                        }
                        int vedioSize = Integer.parseInt(vedioSizeStr);
                        String url = ImageLoaderUtils.buildImageUrl(thumbnailUrl, "thumbnail");
                        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp120);
                        holder.image.setLayoutParams(layoutParams);
                        holder.image.layout(0, 0, 0, 0);
                        Glide.with(mContext).load(url)
                                .asBitmap()
                                .error(R.drawable.common_img_place_pic)
                                .into(new VideoThumbTarget(this, holder.image, holder));
                        //未在下载中的视频显示播放按钮
                        if (!DownloadRegistry.getInstance().getPendingIds().contains(vedio.fileID)) {
                            holder.playButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.videoOvalView.setVisibility(View.VISIBLE);
                        }
                        //播放或进行下载
                        holder.image.setOnClickListener(new VideoClickListener(this, vedio, holder));
                    } catch (JSONException e) {
                        // On malformed JSON the stack trace is printed and the row keeps the
                        // visibility set above.
                        e.printStackTrace();
                    }
                }
                break;
                case 6: {
                    holder.contentView.setVisibility(View.GONE);
                    String media = item.media.text;
                    String url = item.media.imgUrl;
                    if (url != null) {
                        if (url.contains("?")) {
                            url += "&w280";
                        } else {
                            url += "?w280";
                        }
                    }
                    ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp120);
                    holder.image.setLayoutParams(layoutParams);
                    holder.image.layout(0, 0, 0, 0);
                    // Location thumbnails load through ImageLoaderUtils instead of Glide, and
                    // ImageLoadListener transforms the bitmap before it is shown.
                    ImageLoaderUtils.displayWithListenerSingle(mContext, url, holder.image, R.drawable.common_img_place_pic, new ImageLoadListener(this, holder));

                    try {
                        JSONObject objMedia = new JSONObject(media);
                        // Coordinates are read from the JSON as strings and converted with
                        // Double.valueOf.
                        Double mLat = Double.valueOf(objMedia.optString("latitude"));
                        Double mLon = Double.valueOf(objMedia.optString("longitude"));
                        String address = objMedia.optString("addressName");
                        holder.addressView.setText(address);
                        holder.addressView.setVisibility(View.VISIBLE);
                        // The location listener replaces the image click set by any earlier bind.
                        holder.image.setOnClickListener(new LocationClickListener(this, mLat, mLon, address));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                default: {
                    // Text rows clear the content view's click listener, so a reused row does not
                    // keep one.
                    holder.contentView.setOnClickListener(null);
                    // The pattern matches the shortest bracketed run of non-space characters, such
                    // as "[abc]" in "hi [abc] there". EmojiHelper converts each such token.
                    SpannableString spannabletext = EmojiHelper.convertToEmojiSpannable(mContext, item.media.text, "\\[\\S*?\\]");
                    UiHelper.setLinkTextWithOptions((Activity) mContext, holder.contentView,
                            spannabletext,
                            null,
                            null,
                            null,
                            R.color.keyword_nor_fc8,
                            R.color.high_text_color,
                            R.color.high_text_color,
                            false);
                }
                break;
            }
        } else {
            // A record without media shows only avatar, name and time.
            holder.contentView.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.appView.setVisibility(View.GONE);
            holder.voiceView.setVisibility(View.GONE);
            holder.addressView.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            holder.videoOvalView.setVisibility(View.GONE);
        }
        // Set for every row. TagDetailClickListener chooses its action by media type itself.
        holder.appView.setOnClickListener(new TagDetailClickListener(this, item));
        // The first row hides its divider line; every later row shows it.
        if (position == 0) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        holder.ringView.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Plays voice records and receives VoicePlayer callbacks. onPlayPrepare stores the message and
     * looks up its holder. The other callbacks read playingMessage, so they rely on onPlayPrepare
     * having run for the current play. Status is set to 2 on download start, 1 on download end, 4
     * on playback start, back to 1 on reset, and 5 on error.
     */
    public class VoicePlayListener implements View.OnClickListener, VoicePlayer.PlayerCallback {
        private ChatMessage2 playingMessage = null;
        private ViewHolder playingHolder = null;

        /**
         * 是否播放当前的item
         */
        private boolean isPlayingCurrent() {
            // Both fields must be set and the holder must still carry the playing message's id.
            // After the holder is reused for another record, this returns false and UI updates are
            // skipped.
            if (playingMessage != null && playingHolder != null) {
                return playingMessage.msgId.equals(playingHolder.msgId);
            }
            return false;
        }

        private void resetPlayState() {
            // Only the 4 set at playback start is turned back into 1; other statuses are left as
            // they are.
            if (playingMessage.status == 4) {
                playingMessage.status = 1;
            }

            if (isPlayingCurrent()) {
                if (playingHolder.voicePicView.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) playingHolder.voicePicView.getBackground()).stop();
                }
                // Any running animation is stopped first, then the static voice image becomes the
                // background.
                playingHolder.voicePicView.setBackgroundResource(R.drawable.message_voice_play_right_flip_3);
            }
        }

        private void playNextVoice() {
            // The speaker is restored and the player cleared before the next record is chosen.
            enableSpeaker();
            VoicePlayer.clear();

            resetPlayState();

            ChatRecord nextPlayItem = null;
            ChatRecord item;
            // 从后往前找到当前记录为止，最终保留紧随其后的语音记录
            for (int size = items.size(), i = size - 1; i >= 0; i--) {
                item = items.get(i);
                if (item != null && playingMessage.msgId.equals(item.id)) {
                    break;
                }
                if (item != null && item.media != null && item.media.type == 4) {
                    nextPlayItem = item;
                }
            }
            // With no later voice record, audio focus is given up and playback ends.
            if (nextPlayItem != null && nextPlayItem.media != null && nextPlayItem.media.type == 4) {
                ChatMessage2 msg = new ChatMessage2();
                msg.msgId = nextPlayItem.id;
                // A new ChatMessage2 with only msgId set is what playVoice needs, as in onClick.
                playVoice(msg);
            } else {
                VoicePlayer.AudioFocusManager.getInstance(mContext).abandonFocus();
            }
        }

        /**
         * 设置扬声器
         */
        @SuppressWarnings("deprecation")
        private void enableSpeaker() {
            AudioManager am = (AudioManager) AppUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            // Changes routing only when the headphone setting is on, no Bluetooth A2DP or wired
            // headset is active, and the speaker is off. In that case it sets normal mode, turns
            // the speaker on, and makes the activity's volume keys control the music stream.
            if (Cache.isHeadphoneEnabled() && !am.isBluetoothA2dpOn() && !am.isWiredHeadsetOn()
                    && !am.isSpeakerphoneOn()) {
                am.setMode(AudioManager.MODE_NORMAL);
                am.setSpeakerphoneOn(true);
                ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
        }

        /**
         * 设置听筒
         */
        @SuppressWarnings("deprecation")
        private void toggleSpeaker() {
            AudioManager am = (AudioManager) AppUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            // Under the same conditions but with the speaker already on, sound moves to the
            // earpiece in in-call mode with volume keys on the voice-call stream. In every other
            // case the speaker is forced on with the music stream.
            if (Cache.isHeadphoneEnabled() && !am.isBluetoothA2dpOn() && !am.isWiredHeadsetOn()
                    && am.isSpeakerphoneOn()) {
                am.setSpeakerphoneOn(false);
                am.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
                ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                am.setMode(AudioManager.MODE_IN_CALL);
            } else {
                am.setSpeakerphoneOn(true);
                ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
        }

        private void playVoice(ChatMessage2 msg) {

            // Plays only when a holder exists for the id and still carries that id. If that holder
            // has since been rebound to another voice record, the ids differ and the request is
            // dropped.
            ViewHolder holder = holderMap.get(msg.msgId);

            if (holder != null && holder.msgId.equals(msg.msgId)) {
                // Audio focus is requested before each play; playNextVoice gives it up when no
                // voice record is left.
                VoicePlayer.AudioFocusManager.getInstance(mContext).requestFocus();
                VoicePlayer.play(msg, this, mContext);
            }
        }

        @Override
        public void onDownloadStart() {
            playingMessage.status = 2;

            if (isPlayingCurrent()) {
                playingHolder.loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDownloadEnd() {
            playingMessage.status = 1;

            if (isPlayingCurrent()) {
                playingHolder.loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPlaybackStarted(MediaPlayer mediaPlayer) {
            // Runs at each playback start, so routing follows the current headset and speaker
            // state.
            toggleSpeaker();

            playingMessage.status = 4;

            // As in resetPlayState, the background is started only when it is an AnimationDrawable.
            if (isPlayingCurrent() && playingHolder.voicePicView.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) playingHolder.voicePicView.getBackground()).start();
            }
        }

        @Override
        public void onPlayPrepare(ChatMessage2 msg) {
            playingMessage = msg;

            // The holder is null for an id never bound in getView. isPlayingCurrent then returns
            // false and all UI updates are skipped.
            playingHolder = holderMap.get(msg.msgId);

        }

        @Override
        public String getPublicId() {
            return "";
        }

        @Override
        public void onCancel() {
            // Restores the speaker, clears the player and resets status and animation: the same
            // steps playNextVoice takes before choosing the next record.
            enableSpeaker();

            VoicePlayer.clear();

            resetPlayState();
        }

        @Override
        public void onClick(View v) {
            // The tag is the record set in getView for type 4 rows. A null tag is ignored. The
            // record's id is the voice message's id.
            ChatRecord item = (ChatRecord) v.getTag();
            if (item != null) {
                //播放
                ChatMessage2 msg = new ChatMessage2();
                msg.msgId = item.id;
                playVoice(msg);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mediaplayer) {
            // Completion advances to the next voice record instead of stopping.
            playNextVoice();
        }

        @Override
        public void onError() {
            enableSpeaker();

            // An error sets status 5 and clears the player after restoring the speaker.
            playingMessage.status = 5;

            VoicePlayer.clear();

        }
    }

    /**
     * Holds one row's child views. It extends VedioHolder so VideoClickListener can hand it to
     * DownloadRegistry. Fields that are not private are read and written by the listener classes
     * in this package.
     */
    protected class ViewHolder extends VedioHolder {
        private ImageView avatarView;
        private TextView ownerView;
        private TextView timeView;
        private TextView contentView;
        ImageView image;
        public ImageView playButton;
        public CircleProgress downloadProgress;
        public TextView addressView;
        public ImageView videoOvalView;
        private View appView;
        private ImageView appIconView;
        private TextView appTitleView;
        private TextView appDescView;

        private ImageView ringView;
        private View lineView;

        private View voiceView;
        private View voicePicView;
        private ImageView loadingView;
        private TextView voiceSecondsView;
        private View voiceBubbleView;
        private String msgId;

        public ViewHolder(View root) {
            avatarView = (ImageView) root.findViewById(R.id.tag_list_item_avatar);
            ownerView = (TextView) root.findViewById(R.id.tag_list_item_tv_owner);
            timeView = (TextView) root.findViewById(R.id.tag_list_item_tv_time);
            contentView = (TextView) root.findViewById(R.id.tag_list_item_tv_content);
            image = (ImageView) root.findViewById(R.id.tag_list_item_image);
            playButton = (ImageView) root.findViewById(R.id.vedio_start_play);
            downloadProgress = (CircleProgress) root.findViewById(R.id.vedio_download_progress);
            addressView = (TextView) root.findViewById(R.id.address_lable);
            videoOvalView = (ImageView) root.findViewById(R.id.vedio_oval);
            appView = root.findViewById(R.id.tag_list_item_app_view);
            appIconView = (ImageView) root.findViewById(R.id.tag_list_item_app_icon);
            appTitleView = (TextView) root.findViewById(R.id.tag_list_item_app_title);
            appDescView = (TextView) root.findViewById(R.id.tag_list_item_app_description);
            ringView = (ImageView) root.findViewById(R.id.tag_list_item_iv_ring);
            lineView = root.findViewById(R.id.line);
            voiceView = root.findViewById(R.id.chatting_msg_item_voice);
            voicePicView = root.findViewById(R.id.chatting_msg_item_voice_pic);
            loadingView = (ImageView) root.findViewById(R.id.chatting_msg_item_loading);
            voiceSecondsView = (TextView) root.findViewById(R.id.chatting_msg_item_voice_seconds);
            voiceBubbleView = root.findViewById(R.id.voice_bubble);
            // Recomputed from mContext each time a holder is built, overwriting the adapter's
            // fields.
            maxBubbleWidth = DisplayUtils.dip2px(mContext, 150.0F);
            minBubbleWidth = DisplayUtils.dip2px(mContext, 40.0F);
        }

    }

}
