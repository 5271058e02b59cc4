/*
 * Builds timeline posts either from a server JSON object or from a stored database row, and keeps
 * one shared object per id in a static least-recently-used cache. fromCursor checks that cache
 * first and otherwise calls fromCursorWithoutCache, which rebuilds the post with Gson and then
 * takes its send state from the row; the result is then cached. The update methods change a flag
 * on this object and mirror it onto the cached object of the same id. Every cache read and write
 * locks on the map itself.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.GsonBuilder;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.DateParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One post of the timeline.
 */
public class Status extends JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";
    private static final int CACHE_SIZE = 200;

    /**
     * Statuses read from the database, by id, so list rows and detail pages share one object.
     * The least recently used entries are dropped beyond CACHE_SIZE.
     */
    private static final Map<String, Status> cache = new LinkedHashMap<String, Status>(16, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Status> eldest) {
            // Runs after each put; since the map is access-ordered (third constructor argument
            // true), the eldest entry is the one least recently read or written, not the first
            // inserted. With 200 entries, putting a new id makes the size 201, so that entry is
            // dropped.
            return size() > CACHE_SIZE;
        }
    };

    public String id;
    public String text;
    public String source;
    public Date createdAt;
    public Date updateAt;
    public UserInfo user;
    public Status retweeted_status;
    public Hyperlinks retweetDetails;
    public String inReplyToStatusId;
    public String inReplyToUserId;
    public String inReplyToScreenName;
    public String inReplyToStatusText;
    public boolean isFavorited;
    public boolean isLiked;
    /**
     * -1 marks a post without coordinates; the JSON constructor keeps it when the key is missing.
     */
    public double latitude = -1;
    public double longitude = -1;
    public String featureName;
    public String groupId;
    public String groupName;
    /**
     * These stay empty, not null, when the JSON has no "pictures" array or the array is empty.
     */
    public String thumbnail_pic = "";
    public String bmiddle_pic = "";
    public String original_pic = "";
    public ArrayList<ru.truba.touchgallery.model.PictureInfo> pictures = new ArrayList<ru.truba.touchgallery.model.PictureInfo>();
    public ArrayList<FileAttachment> attachment = new ArrayList<FileAttachment>();
    /**
     * Set only when the JSON has an "attachment" array, then equal to the number of parsed
     * entries; otherwise 0.
     */
    public int attachmentCount = 0;
    public AppFeed msgExtra;
    public String postCount;
    public String replyCount;
    public String likeCount;
    public String contentCount;
    /**
     * 0 sent, 1 sending, 2 failed, 3 local draft placeholder.
     */
    public int sendStatus = 0;
    public boolean commentIsRead = true;

    public Status() {
    }

    /**
     * optString turns missing keys into empty strings, so id and text are "" rather than null when
     * absent. Nested user, retweet, retweet details and msgExtra objects are built only when their
     * key is present and not JSON null. A WeiboException from any of them, such as a user without
     * an id, aborts the whole post.
     */
    public Status(JSONObject json) throws WeiboException {
        id = json.optString("id");
        text = json.optString("text");
        source = json.optString("source");
        createdAt = DateParser.parseDate(json.optString("created_at"), DATE_FORMAT);
        updateAt = DateParser.parseDate(json.optString("updated_at"), DATE_FORMAT);
        // When parseDate gives null for updated_at, the creation date stands in, so updateAt is
        // null only if createdAt is too.
        if (updateAt == null) {
            updateAt = createdAt;
        }
        inReplyToStatusId = json.optString("in_reply_to_status_id");
        inReplyToUserId = json.optString("in_reply_to_user_id");
        inReplyToScreenName = json.optString("in_reply_to_screen_name");
        inReplyToStatusText = json.optString("in_reply_to_status_text");
        isFavorited = json.optBoolean("favorited");
        isLiked = json.optBoolean("liked");
        latitude = json.optDouble("latitude", -1);
        longitude = json.optDouble("longitude", -1);
        featureName = json.optString("featureName");
        groupId = json.optString("group_id");
        groupName = json.optString("group_name");
        postCount = json.optString("forwards_count", "0");
        replyCount = json.optString("comments_count", "0");
        likeCount = json.optString("like_count", "0");
        contentCount = replyCount;
        if (!json.isNull("user")) {
            user = new UserInfo(json.optJSONObject("user"));
        }
        // Recursive: the forwarded post is parsed by this same constructor, with its own nested
        // objects.
        if (!json.isNull("retweeted_status")) {
            retweeted_status = new Status(json.optJSONObject("retweeted_status"));
        }
        if (!json.isNull("retweet_details")) {
            retweetDetails = new Hyperlinks(json.optJSONObject("retweet_details"));
        }
        if (!json.isNull("msgExtra")) {
            msgExtra = new AppFeed(json.optJSONObject("msgExtra"));
        }
        JSONArray pics = json.optJSONArray("pictures");
        if (pics != null) {
            for (int i = 0; i < pics.length(); i++) {
                pictures.add(new ru.truba.touchgallery.model.PictureInfo(pics.optJSONObject(i)));
            }
            // The first picture supplies the single thumbnail, middle and original urls.
            if (!pictures.isEmpty()) {
                thumbnail_pic = pictures.get(0).thumbnail_pic;
                bmiddle_pic = pictures.get(0).bmiddle_pic;
                original_pic = pictures.get(0).original_pic;
            }
        }
        JSONArray files = json.optJSONArray("attachment");
        if (files != null) {
            for (int i = 0; i < files.length(); i++) {
                attachment.add(new FileAttachment(files.optJSONObject(i)));
            }
            attachmentCount = attachment.size();
        }
    }

    /**
     * Entries that cannot be parsed are left out. A null array gives null.
     */
    public static List<Status> listFromJson(JSONArray array) {
        if (array == null) {
            return null;
        }
        // Sized to the array, but entries that are not objects or fail to parse are skipped, so
        // the list can be shorter; an array of three with one user lacking an id gives two posts.
        List<Status> statuses = new ArrayList<Status>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            try {
                statuses.add(new Status(json));
            } catch (WeiboException e) {
                e.printStackTrace();
            }
        }
        return statuses;
    }

    /**
     * Returns the cached object for the row's id when there is one; otherwise parses the row and
     * caches it.
     */
    public static Status fromCursor(Cursor cursor) {
        // The cache is keyed by the row's "id" column, and a null id skips the lookup. The parsed
        // post is then cached under status.id, which comes from the JSON, not from this column.
        String rowId = cursor.getString(cursor.getColumnIndex("id"));
        synchronized (cache) {
            Status cached = rowId == null ? null : cache.get(rowId);
            if (cached != null) {
                return cached;
            }
        }
        Status status = fromCursorWithoutCache(cursor);
        if (status != null) {
            addToCache(status);
        }
        return status;
    }

    /**
     * The row keeps the status as JSON in the "json" column; the send_status column, updated on
     * its own, wins over the copy inside the JSON.
     */
    public static Status fromCursorWithoutCache(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        if (json == null) {
            return null;
        }
        // Gson matches JSON keys to the Java field names (createdAt, retweeted_status,
        // sendStatus), not to the server's keys, and reads dates with DATE_FORMAT; the stored JSON
        // must use those names.
        Status status = new GsonBuilder().setDateFormat(DATE_FORMAT).create().fromJson(json, Status.class);
        int sendIndex = cursor.getColumnIndex("send_status");
        // The column may be absent from the query (index -1) or NULL; in either case the
        // sendStatus from the JSON is kept.
        if (status != null && sendIndex != -1 && !cursor.isNull(sendIndex)) {
            status.sendStatus = cursor.getInt(sendIndex);
        }
        return status;
    }

    public static void addToCache(Status status) {
        // A post without an id cannot be keyed and is not cached; a later put for an existing id
        // replaces the earlier object.
        if (status == null || status.id == null) {
            return;
        }
        synchronized (cache) {
            cache.put(status.id, status);
        }
    }

    public static void removeFromCache(String id) {
        synchronized (cache) {
            cache.remove(id);
        }
    }

    /**
     * Replaces all three counts from a counts entry and re-derives contentCount. Only this object
     * changes, unlike the flag updates below, which also reach the cached copy.
     */
    public void updateCounts(StatusCounts counts) {
        if (counts == null) {
            return;
        }
        postCount = counts.getRelayCount();
        replyCount = counts.getCommentCount();
        likeCount = counts.getLikeCount();
        contentCount = replyCount;
    }

    /**
     * When this object is itself the cached one, the second write just repeats the first.
     */
    public void updateCommentIsRead(boolean read) {
        this.commentIsRead = read;
        Status cached = cached();
        if (cached != null) {
            cached.commentIsRead = read;
        }
    }

    /**
     * Sets the flag here and on the cached copy of the same status, so every view shows it.
     */
    public void updateFavorite(boolean favorited) {
        this.isFavorited = favorited;
        Status cached = cached();
        if (cached != null) {
            cached.isFavorited = favorited;
        }
    }

    public void updateLiked(boolean liked) {
        this.isLiked = liked;
        Status cached = cached();
        if (cached != null) {
            cached.isLiked = liked;
            // The cached post also takes this object's likeCount, so a count set here before the
            // call is carried over.
            cached.likeCount = likeCount;
        }
    }

    /**
     * Returns the cached post with this id, which may be this very object; null when the id is
     * null or not cached. The get also marks the entry as recently used.
     */
    private Status cached() {
        if (id == null) {
            return null;
        }
        synchronized (cache) {
            return cache.get(id);
        }
    }

    /**
     * Only statuses the server has accepted (loaded from it, 0, or sent from here, 1) can be
     * commented, forwarded or opened.
     */
    public boolean isCanOperator() {
        return sendStatus == 0 || sendStatus == 1;
    }

    /**
     * A task post shows the task content from its extra properties, or its own text when there
     * is none.
     */
    public String getTaskText() {
        if (msgExtra != null && msgExtra.properties != null && msgExtra.properties.content != null
                && msgExtra.properties.content.length() > 0) {
            return msgExtra.properties.content;
        }
        return text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public UserInfo getUser() {
        return user;
    }

    public String getGroupId() {
        return groupId;
    }

    public Status getRetweeted_status() {
        return retweeted_status;
    }
}
