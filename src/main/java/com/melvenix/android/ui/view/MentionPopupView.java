/*
 * Shows one chat message as a banner inside the activity's chat_top_crouton container and reports
 * taps through a SelectListener. Each show inflates a new banner and wires its row and icon to
 * click listeners that carry the message. It keeps the banner so dismissCrouton can hide it, and
 * the click listeners read the stored listener field.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.crouton.ActivityUtils;
import com.melvenix.android.ui.crouton.CroutonConfig;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;

public class MentionPopupView {
	
	SelectListener listener = null;
	private Activity activity;
	private View mentionView ;
	private ActivityUtils crouton;
	private CroutonConfig croutonConfig;
	private TextView titleText;
	
	private ChatMessage2 notification;
	
	public MentionPopupView(Activity activity){
		this.activity = activity;
		 // One configuration is built per popup and reused for every banner it shows.
		 croutonConfig =  new CroutonConfig.Builder().setDuration(-1).build();
	}
	/**
	 * Null-safe shortcut for dismissCrouton.
	 */
	public static void dismiss(MentionPopupView msgIndicator){
		if (msgIndicator != null) {
			msgIndicator.dismissCrouton();
		} 
	}
	
	public void dismissCrouton() {

		if (crouton != null) {
			ActivityUtils.hide(crouton);
		} 
	}
	
	public ChatMessage2 getNotification(){
		return notification;
	}
	public void show(ChatMessage2 chatMessage,final SelectListener listener){
		notification = chatMessage;
		this.listener = listener;
		// Each call inflates a new view and replaces the stored message, listener and banner, so
		// dismissing hides only the latest banner.
		mentionView = LayoutInflater.from(activity).inflate(R.layout.biz_session_mention, null);
		View mentionItemView = mentionView.findViewById(R.id.session_mention_item);

		titleText = (TextView)mentionView.findViewById(R.id.session_mention_tv_title);
		ImageView iconImage = (ImageView)mentionView.findViewById(R.id.session_mention_icon);
		
		mentionItemView.setOnClickListener(new MentionPopupClickListener(this, chatMessage));
		iconImage.setOnClickListener(new SelectClickListener(this,chatMessage));
		String title = chatMessage.notifyDesc;
		// An empty description gives empty text. Otherwise the description and content are joined
		// with nothing between them, e.g. "A: " and "hi" give "A: hi".
		titleText.setText(StringUtils3.isEmpty(title)?"":title+chatMessage.content);
		crouton = ActivityUtils.make(activity, mentionView, R.id.chat_top_crouton);
		
		crouton.setConfiguration(croutonConfig);
		crouton.show();
		
		
	}
}
