/*
 * Models one direct-message conversation, built from a server JSON object (the constructors and
 * the construct factories), from a stored JSON column through Gson (fromCursor), or locally from a
 * member list (createDefaultDirectMessageLion). Display helpers derive a title and preview text
 * from the subject, the last message and the session user. convertToMessage copies those results
 * into a MessageInfo list row. Equality and hashing use only the id, so threads with the same id
 * match in collections. Several helpers call AppSession.getUser() and need a logged-in user when
 * they run.
 */
package com.melvenix.android.model;

import android.database.Cursor;
import android.os.Bundle;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DateParser;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectMessageThread extends JsonModel implements Serializable {

	private static final long serialVersionUID = -3253021825891789737L;

	/**
	 * convertToMessage maps status 0 to the normal row background and any other value to the
	 * top-item background.
	 */
	public static final int DIRECTMESSAGELION_STATUS_DEFAULT = 0;

	public int status = DIRECTMESSAGELION_STATUS_DEFAULT;

	/**
	 * The factories copy the response-level "total_unread" into every thread; the single-argument
	 * constructor leaves it 0.
	 */
	public long total_unread = 0;

	public boolean temp_local;
	public String temp_local_id;
	public long create_at;

	public String id;
	public int total = 0;
	public DirectMessage dm;

	public long update_at;
	public boolean multi = false;
	public List<UserInfo> userMemberList;
	public int unreadCount = 0;
	public int participantCount = 0;
	public String[] participants_photo;
	public String subject;

	public boolean isMyThread = false;

	public String getId() {
		return id;
	}

	public int getTotal() {
		return total;
	}

	public long getUpdate_at() {
		return update_at;
	}

	public String getSubject() {
		return subject;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUpdate_at(long update_at) {
		this.update_at = update_at;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setMulti(boolean multi) {
		this.multi = multi;
	}

	public void setParticipantCount(int participantCount) {
		this.participantCount = participantCount;
	}

	public void setParticipants_photo(String[] participants_photo) {
		this.participants_photo = participants_photo;
	}

	public DirectMessageThread() {
	};

	public DirectMessageThread(JSONObject json) throws WeiboException {
		this(json, 0);
	}

	/**
	 * Missing keys fall back to optString's empty string, optInt's 0 or optBoolean's false. dm is
	 * set only when "last" is present and not JSON null, so dm can stay null. participants and
	 * participants_photo stay null unless those keys exist.
	 */
	public DirectMessageThread(JSONObject json, long total_unread) throws WeiboException {
		this.total_unread = total_unread;
		id = json.optString("id");
		total = json.optInt("total");
		subject = json.optString("subject");
		unreadCount = json.optInt("unread");
		participantCount = json.optInt("participantCount");
		isMyThread = json.optBoolean("isMyThread", false);
		if (!json.isNull("last")) {
			dm = new DirectMessage(json.optJSONObject("last"));
		}
		// The "update_at" text must match this pattern; the parsed Date is stored as epoch
		// milliseconds.
		update_at = DateParser.parseDate(json.optString("update_at"),
				"EEE MMM dd HH:mm:ss.SSS z yyyy").getTime();
		multi = json.optBoolean("multi");
		if (!json.isNull("participants")) {
			JSONArray array = json.optJSONArray("participants");
			int len = array.length();
			// The list is sized to the array length, and each array element becomes one UserInfo
			// in order.
			userMemberList = new ArrayList<UserInfo>(len);
			for (int i = 0; i < len; i++) {
				userMemberList.add(new UserInfo(array.optJSONObject(i)));
			}
		}

		if (!json.isNull("participants_photo")) {
			JSONArray array = json.optJSONArray("participants_photo");
			participants_photo = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				participants_photo[i] = array.optString(i);
			}
		}
	}

	/**
	 * "total_unread" is read once and handed to every thread, so all threads of one response share
	 * it. optJSONArray returns null when "threads" is absent, so the response must carry that
	 * array.
	 */
	public static List<DirectMessageThread> constructDirectMessages(JSONObject json)
			throws WeiboException {
		int total_unread = json.optInt("total_unread", 0);
		JSONArray array = json.optJSONArray("threads");
		int len = array.length();
		List<DirectMessageThread> messages = new ArrayList<DirectMessageThread>(len);
		for (int i = 0; i < len; i++) {
			messages.add(new DirectMessageThread(array.optJSONObject(i), total_unread));
		}
		return messages;
	}

	/**
	 * A parse failure becomes a WeiboException whose message has the raw input appended.
	 */
	static DirectMessageThread constructThread(String json) throws WeiboException {
		try {
			JSONObject threadMessage = new JSONObject(json);
			return new DirectMessageThread(threadMessage);
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage() + ":" + json, e);
		}
	}

	/**
	 * Returns exactly two lists: index 0 holds the "threads" entries and index 1 the "topThreads"
	 * entries. Both arrays must be present, as in constructDirectMessages.
	 */
	public static List<List<DirectMessageThread>> constructTopDirectMessages(JSONObject json)
			throws WeiboException {
		int total_unread = json.optInt("total_unread", 0);
		List<List<DirectMessageThread>> result = new ArrayList<List<DirectMessageThread>>(2);
		// threads
		JSONArray array = json.optJSONArray("threads");
		int len = array.length();
		List<DirectMessageThread> messages = new ArrayList<DirectMessageThread>(len);
		for (int i = 0; i < len; i++) {
			messages.add(new DirectMessageThread(array.optJSONObject(i), total_unread));
		}
		result.add(messages);

		// topThreads
		array = json.optJSONArray("topThreads");
		len = array.length();
		messages = new ArrayList<DirectMessageThread>(len);
		for (int i = 0; i < len; i++) {
			messages.add(new DirectMessageThread(array.optJSONObject(i), total_unread));
		}
		result.add(messages);
		return result;
	}

	/**
	 * Gson fills fields by their Java names from the "json" column, bypassing the JSON
	 * constructor, so the stored text must use field names such as dm and update_at.
	 */
	public static DirectMessageThread fromCursor(Cursor cursor) {
		Gson gson = new Gson();
		DirectMessageThread directMessageLion = gson.fromJson(
				cursor.getString(cursor.getColumnIndex("json")),
				DirectMessageThread.class);
		// a last message stored with send state 1 is loaded with send state 3
		if (directMessageLion.dm != null
				&& directMessageLion.dm.sendDataProcessType == 1) {
			directMessageLion.dm.sendDataProcessType = 3;
		}
		return directMessageLion;
	}

	/**
	 * True for a group thread without a subject, which is the case where getShowTitle substitutes
	 * the default label.
	 */
	public boolean isDefaultSub() {
		return multi && CommonUtils.isEmptyOrNull(subject);
	}

	public String[] getParticipants_photo() {
		return participants_photo;
	}

	public boolean isMulti() {
		return multi;
	}

	public int getParticipantCount() {
		return participantCount;
	}

	/**
	 * dm must be non-null because dm.sender_id is dereferenced directly. Own messages are prefixed
	 * with the localized "me" string and others with the sender's screen name, giving for example
	 * "name:hello".
	 */
	public String getShowText() {
		String text = "";
		if (dm.sender_id.equals(AppSession.getUser().getId())) {
			text = String.format(
					EContactApplication.getInstance().getString(R.string.me) + ":%s",
					dm.text);
		} else {
			text = String.format("%s:%s", dm.sender_screen_name, dm.text);
		}
		return text;
	}

	/**
	 * For a group, the title is the subject or default label followed by the participant count.
	 * For example, subject "Team" with participantCount 5 gives "Team[5" + people string + "]". A
	 * one-to-one thread without a subject takes its title from the members when there is no last
	 * message, otherwise from the other party of the last message.
	 */
	public String getShowTitle() {
		String showTitle = subject;
		if (multi) {
			if (CommonUtils.isEmptyOrNull(subject)) {
				showTitle = EContactApplication.getInstance().getString(R.string.short_emails);
			}
			showTitle = String.format(
					"%s[%d" + EContactApplication.getInstance().getString(R.string.people) + "]",
					showTitle, participantCount);
		} else {
			if (CommonUtils.isEmptyOrNull(subject)) {
				if (dm == null) {
					// userMemberList must be non-null here, which holds for threads created by
					// createDefaultDirectMessageLion.
					for (UserInfo user : userMemberList) {
						if (!user.getId().equals(AppSession.getUser().getId())) {
							showTitle = user.getScreenName();
							break;
						}
					}
					// If every member is the session user, showTitle is still the empty or null
					// subject, so the user's own name is shown.
					if (CommonUtils.isEmptyOrNull(showTitle)) {
						showTitle = AppSession.getUser().getScreenName();
					}
					return showTitle;
				}
				// When the session user sent the last message, the recipient is the other party;
				// otherwise the sender is.
				if (dm.getSenderId().equals(AppSession.getUser().getId())) {
					showTitle = dm.getRecipientScreenName();
				} else {
					showTitle = dm.getSenderScreenName();
				}
			}
		}
		return showTitle;
	}

	/**
	 * Two or fewer members gives the other member's name, or the user's own name if none differs.
	 * Larger lists give the default label with the member count; for example, 4 members gives
	 * label + "[4" + people string + "]".
	 */
	public static String getShowTitle(List<UserInfo> member) {
		String showTitle;
		if (member.size() <= 2) {
			showTitle = AppSession.getUser().getScreenName();
			for (UserInfo user : member) {
				if (!user.getId().equals(AppSession.getUser().getId())) {
					showTitle = user.getScreenName();
					break;
				}
			}
		} else {
			showTitle = String.format(
					"%s[%d" + EContactApplication.getInstance().getString(R.string.people) + "]",
					EContactApplication.getInstance().getString(R.string.short_emails),
					member.size());
		}
		return showTitle;
	}

	/**
	 * recipient_id becomes the thread id, and more than two members makes the thread a group.
	 * Groups take the photos of the first members, capped at four, so 6 members give 4 photos.
	 * One-to-one threads get a single photo from the other member.
	 */
	public static DirectMessageThread createDefaultDirectMessageLion(List<UserInfo> userMemberList,
			String recipient_id) {

		DirectMessageThread directMessageLion = new DirectMessageThread();
		directMessageLion.id = recipient_id;
		directMessageLion.userMemberList = userMemberList;
		directMessageLion.multi = directMessageLion.userMemberList.size() > 2;
		// Both timestamps receive the same creation time.
		directMessageLion.update_at = directMessageLion.create_at = System.currentTimeMillis();
		directMessageLion.subject = null;
		directMessageLion.participantCount = directMessageLion.userMemberList.size();
		if (directMessageLion.multi) {
			directMessageLion.participants_photo = new String[Math.min(4,
					userMemberList.size())];
			for (int i = 0; i < directMessageLion.participants_photo.length; i++) {
				directMessageLion.participants_photo[i] = directMessageLion.userMemberList.get(i).profileImageUrl;
			}
		} else {
			directMessageLion.participants_photo = new String[1];
			for (UserInfo user : directMessageLion.userMemberList) {
				if (!user.getId().equals(AppSession.getUser().getId())) {
					directMessageLion.participants_photo[0] = user.profileImageUrl;
					break;
				}
			}
			// Falls back to the user's own photo when no other member exists or that member's
			// profileImageUrl is null.
			if (directMessageLion.participants_photo[0] == null) {
				directMessageLion.participants_photo[0] = AppSession.getUser().profileImageUrl;
			}

		}
		return directMessageLion;
	}

	/**
	 * Fills the given MessageInfo, or a new one when null, and returns it. Threads with no last
	 * message or a system last message get state 4 and an empty child local id.
	 */
	public MessageInfo convertToMessage(MessageInfo msgInfo) {
		if (msgInfo == null) {
			msgInfo = new MessageInfo();
		}

		msgInfo.mPhotos = participants_photo;
		msgInfo.mMessageServiceID = id;
		msgInfo.mPriority = status;
		if (msgInfo.mPriority == 0) {
			msgInfo.mBackgroundId = R.drawable.selector_listview_item;
		} else {
			msgInfo.mBackgroundId = R.drawable.selector_listview_topitem;
		}
		msgInfo.mName = getShowTitle();
		if (dm != null) {
			if (dm.system) {
				// For a system message, the sender name and the text are joined by a space instead
				// of the "name:text" form.
				msgInfo.mText = dm.sender_screen_name + " " + dm.text;
				msgInfo.mChildLocalID = "";
				msgInfo.mMessageState = 4;
			} else {
				// getShowText is reached here only with dm non-null, which it requires.
				msgInfo.mText = getShowText();
				msgInfo.mMessageState = dm.sendDataProcessType;
				msgInfo.mChildServiceID = dm.id;
				msgInfo.mChildLocalID = dm.temp_local_id;
			}
		} else {
			msgInfo.mText = "";
			msgInfo.mChildLocalID = "";
			msgInfo.mMessageState = 4;
		}
		msgInfo.mTipNum = unreadCount;
		msgInfo.mUpdateTime = new Date(update_at);

		// The bundle carries the thread id under "tid" and the computed title under "tne".
		Bundle bundle = new Bundle();
		bundle.putString("tid", id);

		bundle.putString("tne", msgInfo.mName);
		msgInfo.mMessageBundle = bundle;
		msgInfo.mHasDetail = false;
		return msgInfo;
	}

	/**
	 * Equality depends on id alone, so two threads with null ids are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (this == o) {
			return true;
		} else if (o instanceof DirectMessageThread) {
			String otherId = ((DirectMessageThread) o).id;
			// The reference check covers two null ids; equals covers distinct strings with the
			// same content.
			if (otherId == id || (id != null && id.equals(otherId))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Matches equals: equal ids hash alike, and a null id hashes to 0.
		return id == null ? 0 : id.hashCode();
	}

}
