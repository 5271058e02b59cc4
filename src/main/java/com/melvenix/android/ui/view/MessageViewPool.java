/*
 * Fills two containers of a chat message row, a core area for the message body and an addition
 * area for side markers such as voice length, progress or failure. Views are reused from a shared
 * pool. recycleViews detaches each container's first child and files it by view id, and
 * takeFromPool hands back a view with a matching id. Only when none matches is a new one inflated.
 * The attachment-type bits choose voice, location or a combined text, photo, video and file
 * layout. The static helpers update voice icons and unread markers on views already built.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.glide.cache.ImageLoadingListener;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.model.ChatSession2.SenderType;
import com.melvenix.android.model.ChatSession2.SignType;
import com.melvenix.android.model.FileAttachment;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.client.R;

import java.util.ArrayList;

public class MessageViewPool {
	/**
	 * Pooled views are bucketed by groups of ids. The split is only coarse, because takeFromPool
	 * still matches the exact id, so one list can hold several kinds of view.
	 */
	private ArrayList<View> textViews = new ArrayList<View>();
	private ArrayList<View> mediaViews = new ArrayList<View>();
	private ArrayList<View> voiceViews = new ArrayList<View>();
	/**
	 * One loader callback is shared by every video thumbnail. It finds each thumbnail's container
	 * through the plain tag that buildMessageView sets on the image view.
	 */
	private ImageLoadingListener imageLoadListener = new VideoThumbnailListener(this);
	public static MessageViewPool instance;
	private MessageViewPool() {
		
	}
	/**
	 * Creates the shared pool when there is none; the session screen drops it when destroyed.
	 */
	public static MessageViewPool getInstance() {
		if(instance == null) 
			instance = new MessageViewPool(); 
		return instance;
	}
	
	/**
	 * Only the first child of each container is examined, because buildMessageView adds a single
	 * root view to each area. removeAllViews detaches the pooled views, which matters because
	 * Android will not add a view that still has a parent. A first child whose id matches no case
	 * is dropped, not pooled.
	 */
	private void recycleViews(ViewGroup core, ViewGroup addition) {
		
		if(core != null && core.getChildCount() > 0) {
			View view = core.getChildAt(0);
			int id = view.getId();
			switch(id) {
			// A combined root is pooled together with its part views, and the parent is emptied so
			// each part can later go into another combined root.
			case R.id.session_message_content_combination_ll_root:
				LinearLayout parent = (LinearLayout)view;
				addToPool(id, view);
				for(int i = parent.getChildCount() - 1; i > 0;i--) {

					View child = parent.getChildAt(i);
					addToPool(child.getId(), child);
					
				}
				parent.removeAllViews();
				break;
			case R.id.session_message_content_location_ll_root: //定位
			case R.id.session_message_content_voice_me_fl_root:
			case R.id.session_message_content_voice_other_fl_root:
				addToPool(id, view);
				break;
			}
			core.removeAllViews();
		}
		if(addition != null && addition.getChildCount() > 0) {
			View view = addition.getChildAt(0);
			int id = view.getId();
			switch(id) {
			// This case falls through, so the failure image is pooled like the other addition
			// views.
			case R.id.session_message_content_additionn_image_ig_root:
				
			case R.id.session_message_content_additionn_progress_pg_root:
			case R.id.session_message_content_additionn_voice_root:
				addToPool(id, view);
				break;
			}
			addition.removeAllViews();
			
		}
	}

	
	
	
	/**
	 * Only messages from others are changed. The model's unread flag is updated along with the
	 * marker, and INVISIBLE keeps the marker's space so the row does not shift.
	 */
	public static void setOtherUnread(ImageView view, boolean unread, ChatSession2 msg) {
		
		if(msg.getType() == ChatSession2.SenderType.OTHER) {
			msg.mUnread = unread;
			view.setVisibility(msg.mUnread ? View.VISIBLE : View.INVISIBLE);
		}
	}
	/**
	 * Own messages use the right-facing icons and others the left-facing ones. When playing, any
	 * running frame animation is stopped and cleared before the animation resource is set and
	 * started. When not playing, a still frame is shown.
	 */
	public static void playVoiceAnimation(ImageView view, boolean playing, ChatSession2 msg) {
		
		
		if(msg.getType() == ChatSession2.SenderType.ME) {
			
				if(playing) {
					Drawable mx = view.getDrawable();
					if(mx instanceof AnimationDrawable) {
						((AnimationDrawable)mx).stop();
						view.setImageDrawable(null);
					}
					view.setImageResource(R.drawable.animation_voice_play_right);
					((AnimationDrawable)view.getDrawable()).start();
				} else {
					view.setImageResource(R.drawable.message_voice_play_right_3);
				}
			
		
			
		} else {
			
				if(playing) {
					Drawable mx = view.getDrawable();
					if(mx instanceof AnimationDrawable) {
						((AnimationDrawable)mx).stop();
						view.setImageDrawable(null);
					}
					view.setImageResource(R.drawable.animation_voice_play_left);
					((AnimationDrawable)view.getDrawable()).start();
				} else {
					view.setImageResource(R.drawable.message_voice_play_left_3);
				}
			
			
			
		}
	}
	/**
	 * Files a view into the bucket for its id. Views with ids not listed here are not pooled.
	 */
	private void addToPool(int id, View view) {
		switch(id) {
		case R.id.session_message_content_combination_ll_root:
		case R.id.session_message_content_combination_text_tv_root:
			
			textViews.add(view);
			break;
		case R.id.session_message_content_combination_photo_fl_root:
		case R.id.session_message_content_combination_video_fl_root:
		case R.id.session_message_content_combination_file_ll_root:
			
			mediaViews.add(view);
			break;
		case R.id.session_message_content_voice_me_fl_root:
		case R.id.session_message_content_voice_other_fl_root:
		case R.id.session_message_content_location_ll_root: //定位
		case R.id.session_message_content_additionn_voice_root:
		case R.id.session_message_content_additionn_progress_pg_root:
		case R.id.session_message_content_additionn_image_ig_root:
			
			voiceViews.add(view);
			break;
		}
	}
	
	/**
	 * Picks the voice icon inside a voice root by sender. The view passed in must be the root that
	 * matches the sender, or the lookup returns null.
	 */
	public static ImageView findMeVoiceImage(View view, ChatSession2 msg) {
		return msg.getType() == SenderType.ME ? 
				(ImageView)view.findViewById(R.id.session_message_content_voice_me_imageview) :
		(ImageView)view.findViewById(R.id.session_message_content_voice_other_imageview);
		
	}
	/**
	 * True only for an exact, case-sensitive match with one of the five fixed placeholder strings.
	 * A null text gives false, because equals is called on the literals.
	 */
	public static boolean isShareText(String text){
		return "分享图片".equals(text)
		|| "分享语音".equals(text) || "分享视频".equals(text) || "分享文件".equals(text) || "分享位置".equals(text);
	}
	/**
	 * Returns the unread-voice marker inside an addition voice view for others' messages, and null
	 * for own messages.
	 */
	public static ImageView findOtherVoiceImage(View view, ChatSession2 msg) {
		
		return msg.getType() == SenderType.OTHER ?
				(ImageView)view.findViewById(R.id.session_message_content_additionn_voice_imageview) : null;
		
	}
	/**
	 * Searches the chosen bucket from the front and removes the first view whose id equals the one
	 * asked for, so a view is handed out at most once until it is pooled again. Null tells the
	 * caller to inflate a new view.
	 */
	private View takeFromPool(int id) {
		
		ArrayList<View> views = null;
		switch(id) {
		case R.id.session_message_content_combination_ll_root:
		case R.id.session_message_content_combination_text_tv_root:
			
			views = textViews;
			break;
		case R.id.session_message_content_combination_photo_fl_root:
		case R.id.session_message_content_combination_video_fl_root:
		case R.id.session_message_content_combination_file_ll_root:
			
			views = mediaViews;
			break;
		case R.id.session_message_content_voice_me_fl_root:
		case R.id.session_message_content_voice_other_fl_root:
		case R.id.session_message_content_location_ll_root: //定位
		case R.id.session_message_content_additionn_voice_root:
		case R.id.session_message_content_additionn_progress_pg_root:
		case R.id.session_message_content_additionn_image_ig_root:
			
			views = voiceViews;
			break;
		}
		
		for(int i = 0; i < views.size();i++) {
			
			if(views.get(i).getId() == id) {
				
				return views.remove(i);
			}
			
		}
		return null;
		
	}
	/**
	 * Needs both containers; if either is null, nothing is built. The bits are tested in a fixed
	 * order: voice (2) wins over location (0x20). Only when neither is set does the combined
	 * layout collect text, photo (0x10), video (8) and file (4) parts. For example, 0x18 gives a
	 * combined view with a photo part followed by a video part. The message state then decides the
	 * addition area.
	 */
	public View buildMessageView(Context context,
			ViewGroup core,
			ViewGroup addition,
			ChatSession2 item,
			View.OnClickListener photoClick,
			View.OnClickListener messageClick,
			View.OnClickListener fileClick
			) {
		if(core == null || addition == null)
			return null;
		// Recycling first empties both containers, so the views they held can be taken again
		// below, including by this same row.
		recycleViews(core, addition);
		if((item.mAttachmentType & 2) > 0) { //如果是语音
	       View voiceView = null;
			
		if(item.getType() == SenderType.ME) {
				
				voiceView = takeFromPool(R.id.session_message_content_voice_me_fl_root);
				
				if(voiceView == null) {
					voiceView = LayoutInflater.from(context).inflate(R.layout.session_message_content_voice_me_item, null);
					voiceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER));
	
				}
				
				ImageView imageView = (ImageView)voiceView.findViewById(R.id.session_message_content_voice_me_imageview);

				
				// NORMAL shows the still frame, and any other sign restarts the playing animation.
				// Either way, a recycled view shows the new message's state rather than the old
				// one.
				if(item.mSign == SignType.NORMAL) //还是非播放状态
					imageView.setImageResource(R.drawable.message_voice_play_right_3);
				else {
					Drawable mx = imageView.getDrawable();
					if(mx instanceof AnimationDrawable) {
						((AnimationDrawable)mx).stop();
						imageView.setImageDrawable(null);
					}
					imageView.setImageResource(R.drawable.animation_voice_play_right);
					((AnimationDrawable)imageView.getDrawable()).start();
				}
					
				
			} else {
				voiceView = takeFromPool(R.id.session_message_content_voice_other_fl_root);
				
				if(voiceView == null) {
					
					voiceView = LayoutInflater.from(context).inflate(R.layout.session_message_content_voice_other_item, null);
					voiceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	
				}
				ImageView imageView = (ImageView)voiceView.findViewById(R.id.session_message_content_voice_other_imageview);
				if(item.mSign == SignType.NORMAL) //还是非播放状态
					imageView.setImageResource(R.drawable.message_voice_play_left_3);
				else {
					Drawable mx = imageView.getDrawable();
					if(mx instanceof AnimationDrawable) {
						((AnimationDrawable)mx).stop();
						imageView.setImageDrawable(null);
					}
					imageView.setImageResource(R.drawable.animation_voice_play_left);
					((AnimationDrawable)imageView.getDrawable()).start();
				}
				
			}
			
			core.addView(voiceView);
			
			// Precondition: mAttachments has at least one entry, since the first one is read for
			// the voice length.
			FileAttachment file = item.mAttachments.get(0);
			
			// The length is shown only when it is positive. It is divided by 1000 with integer
			// division, so 12500 gives the label 12" and 999 gives 0".
			if(file.getFileTime() > 0) {
				
				View voiceAddition = takeFromPool(R.id.session_message_content_additionn_voice_root);
				
				if(voiceAddition == null) {
					voiceAddition = LayoutInflater.from(context).inflate(R.layout.session_message_content_addition_voice_item, null);
				}
				
				
				((TextView)voiceAddition.findViewById(R.id.session_message_content_additionn_voice_text)).setText(String.format("%d\"",file.getFileTime() / 1000));

				ImageView audioImageView = (ImageView)voiceAddition.findViewById(R.id.session_message_content_additionn_voice_imageview);
				// The marker's visibility follows the model's unread flag, the same rule
				// setOtherUnread applies.
				audioImageView.setVisibility(item.mUnread ? View.VISIBLE : View.INVISIBLE);
				addition.addView(voiceAddition);
			}
			
			
		} else if((item.mAttachmentType & 0x20) > 0) {
			 //构建位置信息
			
			//位置
			int at = context.getResources().getDisplayMetrics().widthPixels / 2;
			// The map is requested square at half the screen width. On a 1080-pixel-wide screen,
			// at is 540, so the URL asks for 540 by 540.
			String url = CommonUtils.buildStaticMapUrl(item.getLat(), item.getLon(), at, at);

			
			View locationView = takeFromPool(R.id.session_message_content_location_ll_root);
			if(locationView == null) {

				locationView = LayoutInflater.from(context).inflate(R.layout.session_message_content_location_item, null);
				locationView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

				// The sizes of the map image and caption are set only when the view is inflated. A
				// pooled view keeps the size it was first given.
				locationView.findViewById(R.id.session_message_content_location_imageview).setLayoutParams(new FrameLayout.LayoutParams(at, at, Gravity.CENTER));
				locationView.findViewById(R.id.session_message_content_location_featuretext).setLayoutParams(new FrameLayout.LayoutParams(at, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			}
			
			((TextView)locationView.findViewById(R.id.session_message_content_location_featuretext)).setText(item.getFeatureName());

			ImageView locationImage = (ImageView)locationView.findViewById(R.id.session_message_content_location_imageview);
			locationImage.setTag(url);
			ImageLoaderUtils.displayScaled(context, url, locationImage, R.drawable.dm_img_forlocation_normal, ScaleType.CENTER_INSIDE, ScaleType.CENTER_CROP);
			
			core.addView(locationView);
			
			
			
		} else {
			//其他类型，文字、图片和附件其实一个组合控件
			View combinedView = takeFromPool(R.id.session_message_content_combination_ll_root);
			if(combinedView == null) {
				combinedView = LayoutInflater.from(context).inflate(R.layout.session_message_content_combination_item, null);
				combinedView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

			}
		
			// Text is shown when it is non-empty and either is not a placeholder or has no photo,
			// video or file bit. Because && binds tighter than ||, a placeholder with type 0x10 is
			// hidden, while the same text with type 0 is shown.
			String msgText =item.getText();
			// share placeholder texts are hidden when a photo, video or file is attached
			if(!CommonUtils.isEmptyOrNull(msgText) && 
					(!isShareText(msgText) || (item.mAttachmentType & 0x10) <= 0
							&& (item.mAttachmentType & 8) <= 0
							&& (item.mAttachmentType & 4) <= 0

							)
				) {
				
				
				// The cast needs the pooled or inflated text root to be a HighLightTextView.
				HighLightTextView messageview = (HighLightTextView)takeFromPool(R.id.session_message_content_combination_text_tv_root);
				if(messageview == null) {
					messageview = (HighLightTextView)LayoutInflater.from(context).inflate(R.layout.session_message_content_combination_text_item, null);
				}
				
				// Own and others' messages get different text and link colours, set on every build
				// because the view may have been recycled.
				if(ChatSession2.SenderType.ME == item.getType()){
					messageview.setTextColor(context.getResources().getColor(R.color.primary_light_fc6));
					messageview.setLinkTextColor(context.getResources().getColor(R.color.primary_light_fc6));
				}
				else if(ChatSession2.SenderType.OTHER == item.getType()){
					messageview.setTextColor(context.getResources().getColor(R.color.primary_fc1));
					messageview.setLinkTextColor(context.getResources().getColor(R.color.high_text_color));
				}

				// The pattern lazily matches a bracketed token with no whitespace, so "[a][b]"
				// gives two matches, which are handed to the emoji conversion.
				String regex = "\\[\\S*?\\]";
				messageview.setText(EmojiHelper.convertToEmojiSpannable(context, msgText, regex),"","");
				((LinearLayout)combinedView).addView(messageview);
				
			} 
			
			
			//分享类型,图片
			if((item.mAttachmentType & 0x10) > 0) {
				
				View photoImageView = takeFromPool(R.id.session_message_content_combination_photo_fl_root);
				
				if(photoImageView == null) {
					photoImageView = LayoutInflater.from(context).inflate(R.layout.session_message_content_combination_photo_item, null);

				}
				
				ImageView photo = (ImageView)photoImageView.findViewById(R.id.session_message_content_combination_photo_imageview);
				String url = item.mPhotos.get(0).original_pic;
				if(url != null && url.startsWith("/")) {
					url = String.format("file://%s", url);
				}
				photo.setTag(url);
				// The keyed tag carries the message, so a click handler can read it from the view.
				photo.setTag(R.id.session_message_tag_key,item);
				ImageLoaderUtils.displayScaled(context, url, photo, R.drawable.dm_img_forpic_normal,ScaleType.CENTER_INSIDE,ScaleType.CENTER_CROP);

				// Two or more photos turn on the more marker.
				if(item.mPhotos.size() > 1)
					photoImageView.findViewById(R.id.session_message_content_combination_photo_more).setVisibility(View.VISIBLE);
				else
					photoImageView.findViewById(R.id.session_message_content_combination_photo_more).setVisibility(View.GONE);
				((LinearLayout)combinedView).addView(photoImageView);
			}
			
			
			
			// video
			if((item.mAttachmentType & 8) > 0) {
				View videoImageView = takeFromPool(R.id.session_message_content_combination_video_fl_root);
				
					if(videoImageView == null) {
						videoImageView = LayoutInflater.from(context).inflate(R.layout.session_message_content_combination_video_item, null);
							
						
	
					}

					// The thumbnail comes from the first attachment, so a video message needs at
					// least one.
					FileAttachment video = item.mAttachments.get(0);
					
					
					ImageView imageView = (ImageView)videoImageView.findViewById(R.id.session_message_content_combination_video_imageview);
					String url = video.getThumbUrl();
					if(url != null && url.startsWith("/")) {
						url = String.format("file://%s", url);
					}
					videoImageView.setTag(url);
					// The container holds the URL as its tag, and the image view holds the
					// container as its plain tag, which VideoThumbnailListener reads back. The
					// message goes under the keyed tag.
					imageView.setTag(videoImageView);
					imageView.setTag(R.id.session_message_tag_key,item);
					ImageLoaderUtils.displayWithListenerSingle(imageView.getContext(), url, imageView, R.drawable.no_photo, imageLoadListener);
					((LinearLayout)combinedView).addView(videoImageView);	
			}
			
			// file
			if((item.mAttachmentType & 4) > 0) {
				
				// The file part shows no names, only a label built from the attachment count.
				View fileView = takeFromPool(R.id.session_message_content_combination_file_ll_root);
				if(fileView == null) {
					fileView = LayoutInflater.from(context).inflate(R.layout.session_message_content_combination_file_item, null);
					
					
					
				}
				
				// The click listener and the item tag are refreshed every time.
				fileView.findViewById(R.id.session_message_content_combination_file_imageview).setOnClickListener(fileClick);
				fileView.findViewById(R.id.session_message_content_combination_file_imageview).setTag(R.id.session_message_tag_key,item);

				
				((TextView)fileView.findViewById(R.id.session_message_content_combination_file_numtext)).setText(String.format("%d个文档",item.mAttachments.size()));
				((LinearLayout)combinedView).addView(fileView);
			}
			
		
				
			// The combined root is added even when it has no parts, e.g. empty text with no photo,
			// video or file bits.
			core.addView(combinedView);
		}

		int msgState = item.getMsgState();
		// states 2 and 4 keep the addition area as it is
		if(msgState != 4 && msgState != 2) {
			recycleViews(null, addition);
		
			
			// State 3 shows the failure image. Every other remaining state shows a progress view,
			// which is sized from a dimension resource only when inflated.
			if(msgState == 3) {
				View failureImageView = takeFromPool(R.id.session_message_content_additionn_image_ig_root);
				
					if(failureImageView == null) {
						failureImageView = LayoutInflater.from(context).inflate(R.layout.session_message_content_addition_image_item, null);
	
					}
					((ImageView)failureImageView).setImageResource(R.drawable.message_tip_failure);
					addition.addView(failureImageView);
			} else {
			
			
					View progressView = takeFromPool(R.id.session_message_content_additionn_progress_pg_root);
				
					if(progressView == null) {
						progressView = LayoutInflater.from(context).inflate(R.layout.session_message_content_addition_progress_item, null);
						int progressSize = (int)context.getResources().getDimension(R.dimen.session_message_item_progresssize);
						progressView.setLayoutParams(new FrameLayout.LayoutParams(progressSize, progressSize));
	
	
					}
					addition.addView(progressView);
			}
		}
		return null;
	}
	

}
