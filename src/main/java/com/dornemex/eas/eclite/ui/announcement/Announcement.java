package com.dornemex.eas.eclite.ui.announcement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One group announcement as the list, popup, dialog and detail screens show it. Fields are
 * written to a parcel in the order id, creator, title, content, createTime; Notice reads them
 * back in that order.
 */
public abstract class Announcement implements Parcelable {

    private String id;
    private String creator;
    private String title;
    private String content;
    private long createTime;

    protected Announcement() {
    }

    protected Announcement(Parcel in) {
        id = in.readString();
        creator = in.readString();
        title = in.readString();
        content = in.readString();
        createTime = in.readLong();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * The publisher shown under the announcement is its creator.
     */
    public String getPublisher() {
        return creator;
    }

    /**
     * createTime formatted by age, as AnnouncementDateFormatter.formatByAge picks the pattern; empty
     * when no time was given.
     */
    public String getPublishTime() {
        return createTime <= 0 ? "" : AnnouncementDateFormatter.formatByAge(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(creator);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(createTime);
    }
}
